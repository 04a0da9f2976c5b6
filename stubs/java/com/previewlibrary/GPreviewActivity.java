/*
 * Stand-in for ZoomPreviewPicture (com.previewlibrary), which no registry serves: the preview screen.
 * It shows the chosen picture of the list full-screen in a plain ImageView, loaded through the loader
 * given to ZoomMediaLoader (no zooming or paging).
 */
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

public class GPreviewActivity extends Activity {

    static final String EXTRA_DATA = "imagePaths";
    static final String EXTRA_INDEX = "position";
    static final String EXTRA_SINGLE_FLING = "isSingleFling";
    static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);

        List<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, data.get(index).getUrl(), imageView);
        if (getIntent().getBooleanExtra(EXTRA_SINGLE_FLING, false)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
