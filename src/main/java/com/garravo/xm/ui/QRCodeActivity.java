/*
 * Shows a class's QR code and invite code, and lets the teacher lock or unlock the class with a
 * switch. The ClassInfo passed to show drives the header text, the QR image and the first state of
 * the switch. Flipping the switch disables it and sends a lockClass request. The reply either
 * keeps the new state or sets the switch back through revertSwitch, which uses the reverting flag
 * to stop the listener from sending another request. setActivityResult always reports the latest
 * confirmed lock state (0 or 1) to the caller.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.QRCodeUtil;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.util.WritePictureUtil;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QRCodeActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ctv_personal)
    CircleImageView circleImageView;
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.tv_stu_num)
    TextView tvClassStuNum;
    @Bind(R.id.iv_class_qrcode)
    ImageView ivClassQRcode;
    @Bind(R.id.tv_class_invitecode)
    TextView tvClassInviteCode;
    @Bind(R.id.switch_button)
    SwitchButton switchButton;

    /**
     * Comes from the intent extra read in initBundle. initWidget uses it without a null check, so
     * the activity must be started through show.
     */
    private ClassInfo classInfo;
    /**
     * Kept after drawing so that the long-press save can write it and onDestroy can recycle it.
     */
    private Bitmap bitmap;
    /**
     * True only while revertSwitch is changing the switch, so the listener can tell that change
     * apart from a user's flip.
     */
    private boolean reverting;

    /**
     * Sends the ClassInfo as a Serializable extra under the same key that initBundle reads back.
     */
    public static void show(Context context, ClassInfo classInfo) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("BUNDLE_KEY_CLASS_MAIN", classInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // 获取数据
        classInfo = (ClassInfo) getIntent().getSerializableExtra("BUNDLE_KEY_CLASS_MAIN");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For example, class name "A" and course "B" give "A - B".
        tvClassName.setText(classInfo.getClassname() + " - " + classInfo.getCoursename());
        tvClassStuNum.setText(classInfo.getStuNum() + " 人");

        ImageLoader.loadImage(Glide.with(this), circleImageView,
                AppContext.getInstance().getLoginUser().getPic(), R.drawable.img_default_head,
                R.drawable.img_default_head, false);
        tvClassInviteCode.setText("邀请码 ∶ " + classInfo.getInvitationCode());

        // An isLock of 1 means the class is locked: the switch is off and the badge is gray. Any
        // other value is treated as unlocked.
        if (classInfo.getIsLock() == 1) {
            switchButton.setChecked(false);
            tvClassInviteCode.setBackgroundResource(R.drawable.img_erweima_gray);
            // Sets a result right away, so a caller that gets control back without any toggle
            // still receives the current lock state.
            setActivityResult(1);
        } else {
            tvClassInviteCode.setBackgroundResource(R.drawable.img_erweima_b);
            switchButton.setChecked(true);
            setActivityResult(0);
        }

        // The listener is attached only after the first setChecked call above, so loading the
        // initial state never sends a lock request.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                // The switch stays disabled until onError or onResponse enables it again, so only
                // one request can run at a time.
                switchButton.setEnabled(false);
                showWaitDialog(R.string.waiting);
                // The switch turned on means unlock (isLock 0), and turned off means lock (isLock
                // 1).
                if (isChecked) {
                    lockClass(0);
                } else {
                    lockClass(1);
                }
            }
        });
        //生成二维码
        bitmap = QRCodeUtil.createQrCode(classInfo.getNumber(), 350, 350);
        ivClassQRcode.setImageBitmap(bitmap);
        ivClassQRcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelp.getConfirmDialog(QRCodeActivity.this, "提示", "保存二维码?", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The file is named after the invite code, for example code "X1"
                                // gives "X1.jpg".
                                WritePictureUtil.saveBitmap(bitmap, classInfo.getInvitationCode() + ".jpg");
                            }
                        },

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return true;
            }
        });

    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips recycling when no QR bitmap was created.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Posts classId, isLock (the value of type), uid and token to the "Class/lockClass" endpoint
     * under the base URL. The request is tagged with this activity.
     */
    private void lockClass(final int type) {
        String lockClassUrl = AppContext.getInstance().getBaseURL() + "Class/lockClass";
        Map<String, String> params = new HashMap<>();
        params.put("classId", classInfo.getClassId() + "");
        params.put("isLock", type + "");
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());

        OkHttpUtils.post()
                .params(params)
                .url(lockClassUrl)
                .tag(this)
                .build()
                .execute(new Callback<ResultBean>() {

                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Gson reads the raw response body into a ResultBean.
                        Type type = new TypeToken<ResultBean>() {
                        }.getType();
                        ResultBean bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        switchButton.setEnabled(true);
                        // Puts the switch back to where it was before the flip. For example, a
                        // failed lock (type 1) started from an unchecked switch, so this sets it
                        // to checked.
                        revertSwitch(type == 1);
                        AppContext.showToast(R.string.state_network_error);
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        switchButton.setEnabled(true);
                        hideWaitDialog();
                        // Only a non-null reply that reports success keeps the new switch
                        // position. Then the badge and the activity result follow the requested
                        // state.
                        if ((response != null && response.isSuccess())) {
                            if (type == 1) {
                                DialogHelp.getConfirmDialog(QRCodeActivity.this, "班级锁定成功", "此班级当前不可加入或退出！", "", "确定", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                                tvClassInviteCode.setBackgroundResource(R.drawable.img_erweima_gray);
                                setActivityResult(1);
                            } else {
                                DialogHelp.getConfirmDialog(QRCodeActivity.this, "班级解锁成功", "此班级当前可以加入或退出！", "", "确定", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                                tvClassInviteCode.setBackgroundResource(R.drawable.img_erweima_b);
                                setActivityResult(0);
                            }
                        } else if (response != null && response.getCode() == -6) {
                            // 如果没有登录
                            revertSwitch(type == 1);
                            UIHelper.showLoginActivity(QRCodeActivity.this);
                            AppContext.getInstance().Logout();
                        } else {
                            if (response != null) {
                                revertSwitch(type == 1);
                                AppContext.showToast(response.getMsg());
                            } else {
                                // A null reply goes through the same path as a network error,
                                // which sets the switch back and shows the network-error toast.
                                onError(null, null, 0);
                            }

                        }

                    }
                });
    }

    /**
     * Uses result code 2 with a "lock" extra of 0 or 1. Each call replaces the result set before,
     * so the last successful change is the one returned.
     */
    public void setActivityResult(int lock) {
        Intent intent = new Intent();
        intent.putExtra("lock", lock);
        setResult(2, intent);
    }

    /**
     * setChecked calls the listener right away, within the same call. The flag is raised around
     * that call, so the listener returns early and sends no request.
     */
    private void revertSwitch(boolean checked) {
        reverting = true;
        switchButton.setChecked(checked);
        reverting = false;
    }
}
