/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: picks a picture from the
 * gallery or the camera and reports its file path to a TakeResultListener.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Restores the capture target kept by onSaveInstanceState. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Must receive the host's activity results; ignores requests it did not start. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPickFromGallery();

    /** Opens the camera, which writes the photo to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
