/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: starts the gallery
 * (ACTION_PICK, else ACTION_GET_CONTENT) or the camera (MediaStore.ACTION_IMAGE_CAPTURE) for a
 * result from an Activity or a support Fragment, and turns the result into a file path.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_FROM_GALLERY = 0x7101;
    private static final int RC_PICK_FROM_CAPTURE = 0x7102;
    private static final String KEY_CAPTURE_URI = "takephoto.captureUri";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    /** Where the camera writes the photo (as given to onPickFromCapture). */
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CAPTURE_URI, captureUri);
    }

    @Override
    public void onPickFromGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startForResult(pick, RC_PICK_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.addCategory(Intent.CATEGORY_OPENABLE);
            getContent.setType("image/*");
            startForResult(getContent, RC_PICK_FROM_GALLERY);
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toSharableUri(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_GALLERY && requestCode != RC_PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(new TResult(null), "Unexpected result code " + resultCode);
            return;
        }
        Uri uri = requestCode == RC_PICK_FROM_CAPTURE ? captureUri : (data != null ? data.getData() : null);
        if (uri == null) {
            listener.takeFail(new TResult(null), "No picture was returned");
            return;
        }
        String path;
        try {
            path = toFilePath(uri);
        } catch (IOException e) {
            listener.takeFail(new TResult(null), "Cannot read the picture: " + e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(new TImage(path)));
    }

    private void startForResult(Intent intent, int requestCode) {
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().startActivityForResult(intent, requestCode);
        } else {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A file: Uri cannot be handed to another app on Android 7+; when the app registers a
     * FileProvider with the authority {@code <package>.fileprovider}, the file is passed through it.
     */
    private Uri toSharableUri(Uri uri) {
        Context context = contextWrap.getActivity();
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        String authority = context.getPackageName() + ".fileprovider";
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return uri;
        }
        return FileProvider.getUriForFile(context, authority, new File(uri.getPath()));
    }

    /** The path of a file: Uri; any other Uri (a picked image) is copied into a .jpg under the cache dir. */
    private String toFilePath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = contextWrap.getActivity();
        // Each picked image that is not a file: Uri is copied here into a new timestamped .jpg in
        // the cache directory, and the copy's path is reported; the TakePhoto library instead
        // looks up the picked image's own path through the content resolver.
        File out = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }
}
