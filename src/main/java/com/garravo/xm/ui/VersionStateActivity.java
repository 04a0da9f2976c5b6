/*
 * Shows a fixed feature introduction screen. initWindow makes the status bar translucent.
 * initWidget blanks the toolbar title, sets a back arrow that finishes the activity, then fills
 * three caption-and-image pairs from literal strings and drawable resources. Nothing is read from
 * the network or the Intent, so the content is the same on every launch.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.R;

public class VersionStateActivity extends BaseActivity {

    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_version_introduce1)
    TextView tvVersionIntroduce1;
    @Bind(R.id.iv_version_introduce1)
    ImageView ivVersionIntroduce1;
    @Bind(R.id.tv_version_introduce2)
    TextView tvVersionIntroduce2;
    @Bind(R.id.iv_version_introduce2)
    ImageView ivVersionIntroduce2;
    @Bind(R.id.tv_version_introduce3)
    TextView tvVersionIntroduce3;
    @Bind(R.id.iv_version_introduce3)
    ImageView ivVersionIntroduce3;

    @Override
    protected int getContentView() {
        return R.layout.activity_versionstate;
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // toolbar
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the toolbar setup and needs all six bound caption and image views to be
        // non-null.
        setVersionIntroduce();

    }

    private void setVersionIntroduce() {
        // Captions and images are paired by number, with tvVersionIntroduce1 going with
        // ivVersionIntroduce1 and so on, so reordering one list requires reordering the other.
        tvVersionIntroduce1.setText("1、教材：教材内有自测题、电子书、课本章节资源、课后习题");
        tvVersionIntroduce2.setText("2、教师端班级：班级内可以签到、应答、作业、通知");
        tvVersionIntroduce3.setText("3、学生端班级：班级内可以签到、应答、作业、通知");
        ivVersionIntroduce1.setImageResource(R.mipmap.img_version_introduce_resource);
        ivVersionIntroduce2.setImageResource(R.mipmap.img_version_introduce_class_teaacher);
        ivVersionIntroduce3.setImageResource(R.mipmap.img_version_introduce_class_student);
    }
}
