/*
 * Lets a logged-in user submit a name and an ID photo for teacher verification, and shows one of
 * three panels based on the user's stored verification status. Photos come from the TakePhoto
 * library, either the gallery or the camera, and it reports back through takeSuccess. The chosen
 * file is kept in protraitFile and protraitPath and previewed in ivAddPaper. On submit, the photo
 * is compressed with Luban and then posted with the name, token and uid as a form through
 * OkHttpUtils. A successful submit marks the cached user as pending and, when the screen was
 * opened with ISFROM 1, starts a three-second countdown into MainActivity. TakePhoto needs the
 * create, save-state, activity-result and permission callbacks, so those hooks forward to it.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.AppManager;
import com.garravo.xm.R;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import uk.co.senab.photoview.PhotoView;

/**
 * 教师身份认证
 **/
public class TAttestationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @Bind(R.id.iv_add)
    PhotoView ivAdd;
    @Bind(R.id.iv_add_paper)
    ImageView ivAddPaper;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ll_attestation_no)
    LinearLayout llAttestationNo;
    @Bind(R.id.ll_attestation_ok)
    LinearLayout llAttestationOk;
    @Bind(R.id.ll_attestation_ing)
    LinearLayout llAttestationIng;
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_add)
    FrameLayout flAdd;
    @Bind(R.id.tv_paper)
    TextView tvPaper;
    @Bind(R.id.tv_jump)
    TextView tvJump;
    @Bind(R.id.tv_timing)
    TextView tvTiming;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    /**
     * These match positions in the choose_picture list shown by handleSelectPicture:
     * goToSelectPicture sends index 0 to the gallery and 1 to the camera, and any other index does
     * nothing.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    private TakePhoto takePhoto;
    private int type;
    /**
     * Holds a TakePhoto call that was paused while waiting for a runtime permission, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    /**
     * Set only in takeSuccess. A null value means no photo has been picked, which makes the commit
     * button skip compression.
     */
    private File protraitFile;
    private String protraitPath;
    /**
     * Read from the ISFROM extra in initBundle. A value of 1 shows the skip link and turns on the
     * post-submit countdown; any other value leaves both off.
     */
    private int isfrom;
    /**
     * Reloaded from AppContext on every onResume. After a successful submit its status is changed
     * locally and saved back.
     */
    private User mUser;
    private RequestManager mImgLoader;
    /**
     * Created only in commitSuccess. onDestroy cancels it so onFinish cannot start MainActivity
     * after this screen is gone.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The caller's isFrom goes into the same "ISFROM" key that initBundle reads back.
     */
    public static void show(Context context, int isFrom) {
        Intent intent = new Intent(context, TAttestationActivity.class);
        intent.putExtra("ISFROM", isFrom);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the saved state to TakePhoto so a pick or capture in progress can continue after
        // the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        toolbar.setTitle("");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (isfrom == 1) {
            tvJump.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A null bundle leaves isfrom at its default of 0, so the skip link stays hidden.
        if (bundle != null) {
            isfrom = bundle.getInt("ISFROM", 0);
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the user again on each resume picks up any status saved with updateUserInfo,
        // including the pending state set after a submit.
        mUser = AppContext.getInstance().getLoginUser();
        Log.i("mUser", mUser.getTeaVerifyStatus() + "-----");
        // 认证状态：1 已认证，0 审核中，2 / -1 未认证
        if (mUser.getTeaVerifyStatus() == 1) {
            // Each branch shows exactly one panel. Statuses 2 and -1 both show the form. A status
            // outside 1, 0, 2 and -1 matches no branch and leaves the panels as they were.
            llAttestationNo.setVisibility(View.GONE);
            llAttestationOk.setVisibility(View.VISIBLE);
            llAttestationIng.setVisibility(View.GONE);
        } else if (mUser.getTeaVerifyStatus() == 2) {
            llAttestationNo.setVisibility(View.VISIBLE);
            llAttestationOk.setVisibility(View.GONE);
            llAttestationIng.setVisibility(View.GONE);
        } else if (mUser.getTeaVerifyStatus() == 0) {
            llAttestationNo.setVisibility(View.GONE);
            llAttestationOk.setVisibility(View.GONE);
            llAttestationIng.setVisibility(View.VISIBLE);
        } else if (mUser.getTeaVerifyStatus() == -1) {
            llAttestationNo.setVisibility(View.VISIBLE);
            llAttestationOk.setVisibility(View.GONE);
            llAttestationIng.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tattestation;
    }

    @OnClick({R.id.bt_commit, R.id.iv_add, R.id.tv_jump, R.id.tv_timing, R.id.fl_back, R.id.iv_add_paper})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // With a photo, the submit goes through Luban first, and commit receives the
                // compressed file. Without one, commit(null) runs directly so the user still gets
                // the name prompt or the photo prompt.
                if (protraitFile != null) {
                    uploadPhoto(protraitFile);
                } else {
                    commit(protraitFile);
                }
                break;
            case R.id.iv_add:
                handleSelectPicture();
                break;
            case R.id.tv_jump:
                showDialog();
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_timing:
                // Tapping the countdown label skips the wait and does the same thing as the
                // timer's onFinish.
                Intent intent = new Intent(TAttestationActivity.this, MainActivity.class);
                startActivity(intent);
                // Also finishes any SelectRoleActivity tracked by AppManager before this screen
                // closes.
                AppManager.getAppManager().finishActivity(SelectRoleActivity.class);
                finish();
                break;
            case R.id.iv_add_paper:
                handleSelectPicture();
                break;
        }
    }

    /**
     * Confirms skipping verification. OK performs the same move to MainActivity as tv_timing, and
     * cancel only closes the dialog.
     */
    private void showDialog() {
        View customview = View.inflate(this, R.layout.custom_delectdialog, null);
        TextView tv_context = (TextView) customview.findViewById(R.id.tv_context);
        TextView tv_cancel = (TextView) customview.findViewById(R.id.tv_cancel);
        tv_cancel.setTextColor(Color.parseColor("#666666"));
        tv_context.setText("您可在我的-个人信息里进行教师身份认证");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customview);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        customview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(TAttestationActivity.this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishActivity(SelectRoleActivity.class);
                finish();
            }
        });
        customview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The size is applied after show(), because the dialog window's layout is set up when it
        // is shown and earlier changes could be overridden.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) getResources().getDimension(R.dimen.space_272);
        lp.height = (int) getResources().getDimension(R.dimen.space_160);
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Compression runs asynchronously. Only onSuccess continues to commit, passing the compressed
     * file, while onError ends the submit with a toast. A null file does nothing.
     */
    private void uploadPhoto(File file) {
        if (file != null) {
            Luban.with(this)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            commit(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            AppContext.showToast("提交失败");
                        }
                    }).launch();
        }
    }

    /**
     * The checks use the picked protraitFile and protraitPath, not the parameter. For example, a
     * name of spaces trims to empty and gets the name prompt, and a real name with no picked photo
     * gets the photo prompt.
     */
    private void commit(File file) {


        String content = etName.getText().toString().trim();

        if (StringUtils.isEmpty(content)) {
            AppContext.showToast("请输入姓名");
        } else if (content.length() > 0 && protraitFile != null && !StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            showWaitDialog("提交中...");
            Map<String, String> params = new HashMap<>();
            params.put("token", AppContext.getInstance().getLoginToken());
            params.put("uid", AppContext.getInstance().getLoginUid());
            params.put("teacherName", content);
            PostFormBuilder postFormBuilder = OkHttpUtils.post()
                    .params(params);
            // The picFile part is added only when the passed file exists; otherwise the form
            // carries just the three text fields.
            if (file != null && file.exists()) {
                postFormBuilder.addFile("picFile", file.getPath(), file);
            }
            final String mUrl = AppContext.getInstance().getBaseURL() + "Member/uploadTeacherInfo";
            // tag(this) lets onDestroy cancel this request through cancelTag. connTimeOut is in
            // milliseconds, so 20000 is 20 seconds.
            postFormBuilder.url(mUrl)
                    .tag(this)
                    .build()
                    .connTimeOut(20000)
                    .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean>() {

                        @Override
                        public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // The anonymous TypeToken subclass records the ResultBean type for
                            // Gson to parse into.
                            Type typeToken = new TypeToken<ResultBean>() {

                            }.getType();
                            return AppContext.createGson().fromJson(response.body().string(), typeToken);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                            AppContext.showToast("提交失败");

                        }

                        @Override
                        public void onResponse(ResultBean response, int id) {
                            hideWaitDialog();
                            // On success, the form panel switches to the pending panel and the
                            // cached user is saved with status 0, matching what onResume will show
                            // next time.
                            if (response != null && response.isSuccess()) {
                                AppContext.showToast(response.getMsg());
                                llAttestationNo.setVisibility(View.GONE);
                                llAttestationIng.setVisibility(View.VISIBLE);
                                mUser.setTeaVerifyStatus(0);
                                AppContext.getInstance().updateUserInfo(mUser);
                                commitSuccess();
                            } else if (response != null && response.getCode() == -6) {
                                UIHelper.showLoginActivity(TAttestationActivity.this);
                                AppContext.getInstance().Logout();
                                finish();
                            } else {
                                if (response != null) {
                                    AppContext.showToast(response.getMsg());
                                }
                                // Any other outcome, including a null result, brings back the form
                                // so the user can try again. A message is shown only if the
                                // response exists.
                                llAttestationNo.setVisibility(View.VISIBLE);
                                llAttestationIng.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请上传证件照", Toast.LENGTH_SHORT).show();
        }
    }

    private void commitSuccess() {
        // Only runs when isfrom is 1: back and skip are hidden so the countdown label is the only
        // way forward.
        if (isfrom == 1) {
            llAttestationNo.setVisibility(View.GONE);
            llAttestationOk.setVisibility(View.GONE);
            llAttestationIng.setVisibility(View.VISIBLE);
            tvTiming.setVisibility(View.VISIBLE);
            flBack.setVisibility(View.GONE);
            tvJump.setVisibility(View.GONE);
            mCountDownTimer = new CountDownTimer(3000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 2987 ms remaining shows as 2s and the label
                    // never shows the full 3.
                    tvTiming.setText("进入首页(" + millisUntilFinished / 1000 + "s" + ")");
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent(TAttestationActivity.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity(SelectRoleActivity.class);
                    finish();
                }
            }.start();
        }
    }

    public void setProperties(Properties ps) {
        // Writes the given properties into the AppConfig obtained for this activity.
        AppConfig.getAppConfig(this).set(ps);
    }

    private void handleSelectPicture() {

        // The tapped item's index is passed on unchanged to goToSelectPicture.
        DialogHelp.getSelectDialog(this, "选择图片", getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToSelectPicture(i);
            }
        }).show();
    }

    private void goToSelectPicture(int position) {
        // A new timestamp-named jpg path under external storage's temp folder is built on every
        // call, and its folder is created if missing. Only the camera branch hands this path to
        // TakePhoto.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        switch (position) {
            case ACTION_TYPE_ALBUM:
                getTakePhoto().onPickFromGallery();
                break;
            case ACTION_TYPE_PHOTO:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler routes TakePhoto calls through invoke()
            // below, which runs a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is in progress, so the call is kept until the user
        // answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the stored invokeParam to continue or abandon the paused TakePhoto call, depending
        // on the permission result.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original path is stored before the existence check. A missing image therefore still
        // replaces an earlier pick, and commit will then refuse it.
        protraitPath = result.getImage().getOriginalPath();
        protraitFile = new File(result.getImage().getOriginalPath());
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            // Shows the picked image and hides the initial add button. Later taps on the preview
            // open the picker again.
            setImageFromNet(ivAddPaper, protraitFile.getPath(), R.mipmap.img_tianjiazhengjianzhao);
            ivAddPaper.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, "图片不存在,请上传图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppContext.showToast("图像不存在，上传失败");
    }

    @Override
    public void takeCancel() {
    }

    protected void setImageFromNet(ImageView imageView, String imageUrl, int placeholder) {
        // Loads through ImageLoader using this activity's lazily created Glide RequestManager.
        ImageLoader.loadImage(getImgLoader(), imageView, imageUrl, placeholder);
    }

    /**
     * Synchronized so every caller gets the same RequestManager, tied to this activity by
     * Glide.with(this).
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the same bundle that onCreate later passes back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the results of the gallery and camera intents it started, then calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any submit request tagged with this activity, and stops the countdown so it
        // cannot navigate after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        protraitFile = null;
    }

    @Override
    protected void initWindow() {
        // Makes the status bar translucent, so the layout can extend beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
