/*
 * Shows a picture in a GraffitiImageView so it can be drawn on, then hands the edited bitmap back
 * to the caller. The source bitmap and an optional overlay come from static fields of
 * TTaskSeePicAnswerActivity, not from the intent. Saving writes the result back into
 * TTaskSeePicAnswerActivity.imgBitmap, returns result code 1 with the status the screen was
 * started with, and finishes. The clear, undo and redo icons start disabled and are switched by
 * the drawing view's change callback as its path history changes.
 */
package com.garravo.xm.ui.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.androids.utils.StatusBarUtil;

import com.garravo.xm.R;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.widget.GraffitiImageView;

import java.util.List;

public class TTaskCorrectPicActivity extends BaseActivity {

    /**
     * Read from the launch bundle and returned unchanged in the result intent.
     */
    private int status;
    private Bitmap sourceBitmap;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.iv_last)
    ImageView ivLast;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.graffiti_imageview)
    GraffitiImageView graffitiImageView;

    @Override
    protected int getContentView() {

        return R.layout.activity_ttask_answer_correct;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {

        status = bundle.getInt("status");

        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The bitmap must be read before initGraffitiView runs, because that method returns early
        // when the bitmap is null or recycled, which leaves the drawing view empty.
        sourceBitmap = TTaskSeePicAnswerActivity.imgBitmap;
        toolbar.setTitle("");
        initEditButton();
        initGraffitiView();
    }


    @OnClick({R.id.tv_mToolbar, R.id.iv_clear, R.id.iv_last, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mToolbar:
                // The activity does not close here; it closes in the onSaved callback below.
                graffitiImageView.save();
                break;
            case R.id.iv_clear:
                graffitiImageView.clear();
                break;
            case R.id.iv_last:
                graffitiImageView.undo();
                break;
            case R.id.iv_next:
                graffitiImageView.recover();
                break;
        }
    }

    private void initGraffitiView() {
        StatusBarUtil.setStatusBarTranslucent(this, true, false);
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        graffitiImageView.setBitmap(sourceBitmap, TTaskSeePicAnswerActivity.imgGraffitiBitmap, 2, new GraffitiImageView.GraffitiListener() {

            @Override
            public void onSaved(Bitmap bitmap) {
                // 涂鸦完成后，返回并显示bitmap

                TTaskSeePicAnswerActivity.imgBitmap = bitmap;
                Intent intent = new Intent();
                intent.putExtra("status",status);
                // The edited image travels through the static field above and not through the
                // intent, which carries only status.
                setResult(1,intent);
                finish();

            }

                @Override
                public void onCanvasChangeListener (List < GraffitiImageView.GraffitiPath > cancelPathList, List < GraffitiImageView.GraffitiPath > recoverPathList){

                    // A non-empty undo history enables both clear and undo. For example, one drawn
                    // path in cancelPathList and an empty recoverPathList give clear and undo full
                    // opacity and leave redo disabled at 0.5.
                    if (cancelPathList != null && !cancelPathList.isEmpty()) {
                        ivClear.setEnabled(true);
                        ivClear.setAlpha(1.0F);

                        ivLast.setEnabled(true);
                        ivLast.setAlpha(1.0F);
                    } else {
                        ivClear.setEnabled(false);
                        ivClear.setAlpha(0.5F);

                        ivLast.setEnabled(false);
                        ivLast.setAlpha(0.5F);
                    }

                    if (recoverPathList != null && !recoverPathList.isEmpty()) {
                        ivNext.setEnabled(true);
                        ivNext.setAlpha(1.0F);
                    } else {
                        ivNext.setEnabled(false);
                        ivNext.setAlpha(0.5F);
                    }
                }

            });
    }

    /**
     * Back presses are swallowed. In this class the only finish call is in onSaved, so leaving the
     * screen goes through save.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void initWindow() {
        // Lets the content draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 设置按钮亮色
     */
    public void setAlpha() {
        ivClear.setAlpha(1f);
        ivLast.setAlpha(1f);
        ivNext.setAlpha(1f);
    }




    /**
     * All three start dimmed and disabled because nothing has been drawn yet; the canvas callback
     * enables them again.
     */
    private void initEditButton() {
        ivClear.setAlpha(0.5f);
        ivLast.setAlpha(0.5f);
        ivNext.setAlpha(0.5f);
        ivClear.setEnabled(false);
        ivLast.setEnabled(false);
        ivNext.setEnabled(false);
    }





}
