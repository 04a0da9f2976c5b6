/*
 * Reads one image URL from the intent, shows it full screen with Glide, and closes when the
 * picture is tapped. initBundle stores the URL before initWidget loads it.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;

/**
 * Full-screen preview of one picture URL. Every caller passes a single URL; a tap closes it.
 */
public class PhotosActivity extends BaseActivity {

    /**
     * This key is shared by showImagePreview, which writes it, and initBundle, which reads it.
     */
    public static final String BUNDLE_KEY_IMAGE_URL = "BUNDLE_KEY_IMAGE_URL";

    private String imageUrl;

    public static void showImagePreview(Context context, String imageUrl) {
        Intent intent = new Intent(context, PhotosActivity.class);
        intent.putExtra(BUNDLE_KEY_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_photos;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        imageUrl = getIntent().getStringExtra(BUNDLE_KEY_IMAGE_URL);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWindow() {
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView imageView = (ImageView) findViewById(R.id.iv_photo_preview);
        // If loading fails, Glide shows the default photo drawable instead.
        Glide.with(this).load(imageUrl).error(R.drawable.img_photo_default).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
