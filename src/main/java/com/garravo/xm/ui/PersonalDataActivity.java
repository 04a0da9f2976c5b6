package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.StringUtils;

/**
 * The logged-in user's profile from the stored login user: picture, name, phone and role. The
 * teacher verification row opens TAttestationActivity.
 */
public class PersonalDataActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_user_phone_number)
    TextView tvUserPhoneNumber;
    @Bind(R.id.tv_user_role)
    TextView tvUserRole;
    @Bind(R.id.ll_tea_verify)
    LinearLayout llTeaVerify;
    @Bind(R.id.tv_tea_verify_status)
    TextView tvTeaVerifyStatus;

    public static void show(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Read again on every resume, so a verification sent from TAttestationActivity shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User user = AppContext.getInstance().getLoginUser();
        Glide.with(this).load(user.getPic()).placeholder(R.drawable.img_default_head)
                .error(R.drawable.img_default_head).into(ivPortrait);
        tvUsername.setText(StringUtils.isEmpty(user.getUsername()) ? "昵称未设置" : user.getUsername());
        tvUserPhoneNumber.setText(StringUtils.isEmpty(user.getMobile()) ? "" : StringUtil.replacePhoneNumber(user.getMobile()));
        // A verified teacher (status 1) is a teacher everywhere else in the app; anyone else is a
        // student.
        tvUserRole.setText(user.getTeaVerifyStatus() == 1 ? "身份：教师" : "身份：学生");
        // 认证状态：1 已认证，0 审核中，2 / -1 未认证
        if (user.getTeaVerifyStatus() == 1) {
            tvTeaVerifyStatus.setText("已认证");
        } else if (user.getTeaVerifyStatus() == 0) {
            tvTeaVerifyStatus.setText("审核中");
        } else {
            tvTeaVerifyStatus.setText("未认证");
        }
    }

    @OnClick(R.id.ll_tea_verify)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tea_verify:
                // isFrom 0: no skip link, and no countdown to the home screen after sending.
                TAttestationActivity.show(this, 0);
                break;
        }
    }
}
