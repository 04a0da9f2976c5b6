/*
 * Lets a logged-in user write a titled notice, optionally attach one photo from the gallery or
 * camera, and post it to one or more classes. A ClassInfo passed through show fixes the target
 * class. When none is given, pressing confirm first fetches the user's classes and shows
 * ClassChooseDialog, whose onConfirmClick joins the chosen ids and calls commit. Pictures come
 * through a lazily created TakePhoto instance; results arrive in takeSuccess, are compressed with
 * Luban and kept in answerPath for upload. commit validates the fields and sends a multipart form,
 * and the confirm button stays disabled from sending until a callback or onPause re-enables it.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.ui.ClassNoticeActivity;
import com.garravo.xm.ui.dialog.ClassChooseDialog;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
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
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布通知的页面
 * 但是它要确定ClassInfo有没有被呼上
 *　如果有呼上，直接用
 *　没有要弹个框，选班级／班级列表
 */
public class TPublishNoticeActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener,ClassChooseDialog.OnConfirmClickListener{

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.iv_screen)
    FrameLayout flNoticeList;

    @Bind(R.id.rl_publish_notice)
    RelativeLayout rlPublishNotice;

    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    public static final String BUNDLE_KEY_CLASS_ID="BUNDLE_KEY_CLASS_ID";
    private static final String FILE_SAVEPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()+"/BookShelf/Portrait/";

    /**
     * Original path of the chosen picture, which commit checks against the 10 MB limit; deleting
     * the picture sets it to an empty string.
     */
    private String protraitPath;
    private File protraitFile;
    /**
     * Compressed copy produced by Luban. This file, not protraitPath, is uploaded as img1, and
     * null means no attachment.
     */
    private File answerPath;
    private static final int CROP = 800;

    private InvokeParam invokeParam;
    private TakePhoto takePhoto;

    private RequestManager mImgLoader;

    @Bind(R.id.et_title)
    EditText etTitle;

    @Bind(R.id.tv_leftnum)
    TextView tvLeftNum;

    @Bind(R.id.et_content)
    EditText etContent;

    @Bind(R.id.iv_add)
    ImageView ivAdd;

    @Bind(R.id.button_cancle)
    Button btnCancle;

    @Bind(R.id.button_confirm)
    Button btnConfirm;

    private ImageView mImageView;
    private int mIndex=0;
    /**
     * Maximum title length. The title watcher uses it both for the counter and to trim input that
     * goes over the limit.
     */
    private int num = 50;
    int count =0;
    /**
     * True only after a compressed picture is shown on ivAdd; it decides whether a long press
     * offers deletion.
     */
    private boolean hasPicture=false;

    /**
     * Built in initClassListDialog, which initWidget calls only when classInfo is null;
     * requestClassList fills and shows it.
     */
    private ClassChooseDialog classChooseDialog;

    /**
     * Target class. Null means the classes must be picked in classChooseDialog before posting.
     */
    private ClassInfo classInfo;
    private String classListUrl = Constants.BASE_URL_V3+"clazz/clazz/myAllClass";
    private static final String TAG = "TPublishNoticeActivity";

    /**
     * Starts this screen with the given ClassInfo stored as an extra under BUNDLE_KEY_CLASS_ID,
     * where initBundle and onNewIntent read it back. Passing null leads to the class-picking flow.
     */
    public static void show (Context context,ClassInfo classInfo){
        Intent intent =new Intent(context,TPublishNoticeActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_ID,classInfo);
        context.startActivity(intent);
    }

    private String mClassId;
    @Override
    protected int getContentView() {
        return R.layout.activity_t_publish_notice;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves classInfo null, which later selects the picker path on confirm.
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_ID);
        return super.initBundle(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent, and classInfo reflects
        // the latest launch rather than the first.
        setIntent(intent);
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_ID);
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Without a preset class, the picker dialog is prepared now so that requestClassList can
        // fill it later.
        if (classInfo==null){
          initClassListDialog();
        }
        ivAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no picture, returning false leaves the long press unconsumed. With a
                // picture, the user is asked before it is deleted.
                if (!hasPicture){
                    return false;
                }else {
                    DialogHelp.getConfirmDialog(TPublishNoticeActivity.this, "提示", "删除图片?", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clearing all three fields means commit neither size-checks nor
                            // uploads the removed picture, and ivAdd shows the add placeholder
                            // again.
                            hasPicture=false;
                            protraitPath="";
                            answerPath=null;
                            ivAdd.setImageResource(R.mipmap.img_tianjiazhaopian);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    return true;
                }
            }
        });
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }



            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length: for a 12-character title, number is 38,
                // and 50 - 38 gives "12/50".
                int number = num - editable.length();
                tvLeftNum.setText(50 - number + "/50");
                selectionStart = etTitle.getSelectionStart();
                selectionEnd = etTitle.getSelectionEnd();
                // Once the text exceeds num, the character before the cursor is removed. For
                // example, a 51st character typed at the end with the cursor at 51 is cut by
                // delete(50, 51), leaving 50.
                if (temp.length() > num) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    etTitle.setText(editable);
                    etTitle.setSelection(tempSelection);
                }

            }
        });

        flNoticeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved bundle before the base class runs, restoring what its own
        // onSaveInstanceState call stored there.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_screen, R.id.iv_add, R.id.button_cancle, R.id.button_confirm})
    @Override
    public void onClick(View v) {
        // Each bound view routes here, and the view id selects the action.
        switch (v.getId()) {
            case R.id.iv_screen:
                // A second tap inside NoDoubleClickUtils' window does nothing; otherwise the class
                // notice list opens for classInfo, which may be null.
                if(NoDoubleClickUtils.isDoubleClick()) {
                }else {
                    ClassNoticeActivity.show(this,classInfo);
                }
                break;
            case R.id.iv_add:
                count++;
                handleSelectPicture();
                break;
            case R.id.button_cancle:
                finish();
                break;
            case R.id.button_confirm:
                // With no preset class, the post waits for the picker: requestClassList shows the
                // dialog and onConfirmClick later calls commit. Otherwise the single class id is
                // sent as a string.
                if (classInfo==null){
                    requestClassList();
                }else {
                    commit(classInfo.getClassId()+"");
                }
                break;
        }
    }

    /**
     * Posts the notice to classId, which is either a single id or a comma-separated list. Checks
     * run in the order title, content, picture size; on failure each shows a toast and returns
     * without sending a request.
     */
    private void commit(String classId){
        // The picker closes before validation, so a failed check returns the user to the form
        // rather than the dialog.
        hideClassChooseDialog();
        final String title = etTitle.getText().toString().trim();
        final String  content = etContent.getText().toString().trim();

        if (StringUtils.isEmpty(title)) {
            AppContext.showToast("请输入标题");
            etTitle.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(content)) {
            AppContext.showToast("请输入内容");
            etContent.requestFocus();
            return;
        }
        // The limit applies to the original picture. size/1024f is kilobytes, compared against
        // 10240, so a 12,000,000-byte file gives about 11719 KB and is refused.
        if (!StringUtils.isEmpty(protraitPath)&&protraitFile.exists()){
            long size = FileUtil.getFileSize(protraitPath);
            if (size/1024f>10*1024){
                AppContext.showToast("图片过大,请重新选取图片");
                return;
            }
        }

        showWaitDialog("提交中...");
        // Stays disabled until onError, onResponse or onPause re-enables it, which blocks
        // duplicate posts while the request runs.
        btnConfirm.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("classIds",classId);
        params.put("title", title);
        params.put("content", content);


        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params);
        // The compressed file is sent as form field img1, with its lower-cased path as the file
        // name. Without one, the form carries text only.
        if (answerPath != null && answerPath.exists()) {
            postFormBuilder.addFile("img1", answerPath.getPath().toLowerCase(), answerPath);
            TLog.log(TAG,"answerPath:"+answerPath.getPath());
        }

        String mUrl = Constants.BASE_URL_V3 + "clazz/notice/createNotice";
        // The request is tagged with this activity so onDestroy can cancel it; read and write each
        // time out after 20 seconds.
        postFormBuilder.url(mUrl).tag(this).build().readTimeOut(20 * 1000).writeTimeOut(20 * 1000)
                .execute(new Callback<ResultBean>(){

            @Override
            public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean>(){}.getType();
                // The whole body is read and parsed into a ResultBean with the app's Gson
                // instance.
                ResultBean bean = AppContext.createGson().fromJson(response.body().string(),type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("上传失败");
                hideWaitDialog();
                btnConfirm.setEnabled(true);
            }

            @Override
            public void onResponse(ResultBean response, int id) {
                hideWaitDialog();
                btnConfirm.setEnabled(true);
                // On success the screen closes with RESULT_OK. Code -6 also logs the user out and
                // opens login, any other failure just shows the server message, and a null result
                // is handled through onError as an upload failure.
                if (response != null) {
                    if (response.isSuccess()) {
                        AppContext.showToast(response.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (response.getCode() != -6) {
                            AppContext.showToast(response.getMsg());
                        } else if (response.getCode() == -6) {
                            AppContext.showToast(response.getMsg());
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TPublishNoticeActivity.this);
                        }
                    }
                } else {
                    onError(null, null, 0);
                }
            }
        });
    }

    private void handleSelectPicture() {
        DialogHelp.getSelectDialog(TPublishNoticeActivity.this, "选择图片", getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                goToSelectPicture(i);
            }
        }).show();
    }

    private void goToSelectPicture(int position) {
        // A timestamped file under temp1 on external storage is the camera target, and its folder
        // is created first; the gallery path does not use it.
        File file = new File(Environment.getExternalStorageDirectory(), File.separator + "temp1" + File.separator + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs(); //Create folder if it does not exist
        Log.i("Bitmap", "takePhoto:" + file.getName());
        Uri imageUri = Uri.fromFile(file);
        // The position is the dialog row index: 0 matches ACTION_TYPE_ALBUM and 1 matches
        // ACTION_TYPE_PHOTO. Any other index does nothing.
        switch (position) {
            case ACTION_TYPE_ALBUM:
                getTakePhoto().onPickFromGallery();
                break;
            case ACTION_TYPE_PHOTO:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
        }
    }

    /**
     * Created once on first use and then reused. The implementation is bound through
     * TakePhotoInvocationHandler with this activity, which is also the InvokeListener whose invoke
     * checks permissions.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
            Log.i("Bitmap", "takePhoto");
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("Bitmap", "选取图片成功");
        // Path and file both come from the original image; an empty path or a missing file stops
        // here with a toast.
        protraitPath = result.getImage().getOriginalPath();
        protraitFile = new File(result.getImage().getOriginalPath());

        if (StringUtils.isEmpty(protraitPath) || !protraitFile.exists()) {
            Toast.makeText(
                    TPublishNoticeActivity.this,
                    "图片不存在,请上传图片", 0).show();
        }else {
            // Compression runs asynchronously. Only onSuccess sets answerPath, shows the result in
            // ivAdd and sets hasPicture, so a failed compression leaves answerPath and hasPicture
            // as they were.
            Luban.with(this).load(protraitFile).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    TLog.log(TAG,"onStart");
                }

                @Override
                public void onSuccess(File file) {
                    answerPath=file;
                    setImageFromNet(ivAdd, file.getPath(), R.mipmap.img_tianjiazhaopian);
                    hasPicture=true;
                    TLog.log(TAG,"onSuccess");
                }

                @Override
                public void onError(Throwable e) {
                    TLog.log(TAG,"onError");
                    AppContext.showToast("图片压缩失败,请重新选取图片");
                }
            }).launch();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("Bitmap", "takeFail");
        AppContext.showToast("图像不存在，上传失败");
    }

    @Override
    public void takeCancel() {
        Log.i("Bitmap", "takeCancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission request is pending. The call is kept so that
        // onRequestPermissionsResult can hand it to handlePermissionsResult once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    protected void setImageFromNet(ImageView imageView, String imageUrl, int placeholder) {
        ImageLoader.loadImage(getImgLoader(), imageView, imageUrl, placeholder);
    }

    /**
     * Lazily creates one Glide RequestManager tied to this activity; the method is synchronized so
     * that concurrent first calls build only one.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto state into the same bundle that onCreate later hands back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded to TakePhoto, which reports them through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any commit or class-list request still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        answerPath =null;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen re-enables confirm and closes the picker, so the form is usable on
        // return.
        btnConfirm.setEnabled(true);
        if (classChooseDialog!=null){
            classChooseDialog.dismiss();
        }
    }




    public void initClassListDialog(){
        classChooseDialog = new ClassChooseDialog(this,1);
        classChooseDialog.setOnConfirmClickListener(this);
    }

    /**
     * Fetches the user's classes; on success it fills the picker and shows it at the bottom of
     * rlPublishNotice. Code -6 logs out, opens login and finishes this screen, while other
     * failures show the server message, or a network error when the result is null.
     */
    private void requestClassList(){
        showWaitDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());

        OkHttpUtils
                .post()
                .url(classListUrl)
                .params(params)
                .tag(this)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<ResultBean<List<ClassInfo>>>() {
                    @Override
                    public ResultBean<List<ClassInfo>> parseNetworkResponse(Response response, int id) throws Exception {
                        return AppContext.createGson().fromJson(response.body().string(),
                                new TypeToken<ResultBean<List<ClassInfo>>>() {}.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                        AppContext.showToast(R.string.state_network_error);
                    }

                    @Override
                    public void onResponse(ResultBean<List<ClassInfo>> response, int id) {
                        hideWaitDialog();
                        if (response != null && response.isSuccess()) {
                            classChooseDialog.setData(response.getData());
                            classChooseDialog.showAtLocation(rlPublishNotice,Gravity.BOTTOM,0,0);
                        } else if (response !=null && response.getCode() == -6){
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TPublishNoticeActivity.this);
                            TPublishNoticeActivity.this.finish();
                        } else if (response != null) {
                            AppContext.showToast(response.getMsg());
                        } else {
                            AppContext.showToast(R.string.state_network_error);
                        }
                    }
                });
    }

    @Override
    public void onConfirmClick(List<String> classInfoList) {
        // Joins the chosen ids with commas, so ["3", "7"] gives "3,7". An empty list leaves ids
        // empty, which shows the toast instead of committing.
        String ids = "";
        for (int i = 0;i <classInfoList.size();i++){
            if (i==0){
                ids = classInfoList.get(i);
            }else {
                ids = ids +","+ classInfoList.get(i);
            }
        }
        if (StringUtils.isEmpty(ids)){
            AppContext.showToast("请选择一个班级");
        }else {
            commit(ids);
        }
    }
    private void hideClassChooseDialog(){
        // The null check covers the case where classInfo was preset and the dialog was never
        // built.
        if (classChooseDialog!=null){
            if (classChooseDialog.isShowing()){
                classChooseDialog.dismiss();
            }
        }
    }
}
