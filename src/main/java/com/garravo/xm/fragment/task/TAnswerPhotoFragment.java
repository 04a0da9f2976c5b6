/*
 * Lets the user compose a question and post it to the server to start answering. A question has
 * text of up to 500 characters and/or one picture, a type (single choice, multiple choice or
 * judge), the correct option letters and one of three durations. Every click goes through onClick,
 * which updates answerType, answerDuration, answerRight and the single and judge answer strings;
 * isCanCommit then validates that state and builds answerKey. Confirm either submits at once when
 * isfrom is "3", or first fetches the class list and lets the user pick a class. A picked picture
 * is compressed by Luban before commit posts the form through the shared callback.
 */
package com.garravo.xm.fragment.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.dialog.ClassChooseDialog;
import com.garravo.xm.ui.teacher.StartAnswerActivity;
import com.garravo.xm.ui.teacher.TAnsweringActivity;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ImageLoader;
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

import net.qiujuer.genius.ui.widget.Button;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Besides the class dialog listener, the fragment is the TakePhoto result listener, the permission
 * InvokeListener used by the TakePhoto proxy, and the touch listener of the text field.
 */
public class TAnswerPhotoFragment extends BaseFragment implements ClassChooseDialog.OnConfirmClickListener,
        TakePhoto.TakeResultListener, InvokeListener,View.OnTouchListener {
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.iv_add)
    ImageView pvAdd;
    @Bind(R.id.tv_leftnum)
    TextView tvLeftNum;
    @Bind(R.id.rb_single)
    RadioButton rbSingle;
    @Bind(R.id.rb_multi)
    RadioButton rbMulti;
    @Bind(R.id.cb_a)
    CheckBox cbA;
    @Bind(R.id.cb_b)
    CheckBox cbB;
    @Bind(R.id.cb_c)
    CheckBox cbC;
    @Bind(R.id.cb_d)
    CheckBox cbD;
    @Bind(R.id.cb_e)
    CheckBox cbE;
    @Bind(R.id.rb_time1)
    RadioButton rbTime1;
    @Bind(R.id.rb_time2)
    RadioButton rbTime2;
    @Bind(R.id.rb_time3)
    RadioButton rbTime3;
    @Bind(R.id.button_cancle)
    Button buttonCancle;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    @Bind(R.id.ll_choose)
    LinearLayout llChoose;
    @Bind(R.id.rb_judge)
    RadioButton rbJudge;

    private RequestManager mImgLoader;
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    /**
     * 1 for single choice, 2 for multiple choice, 3 for judge; onClick sets it from the
     * question-type buttons and commit sends it as answerType.
     */
    private int answerType = 1;
    // 答案时长
    private String answerDuration = "300";
    // 题目内容
    private String answerTitle = "";
    // 正确答案
    private int[] answerRight = {0, 0, 0, 0, 0};
    /**
     * answerRight holds one flag per option A to E, 1 meaning marked correct. answerKey is emptied
     * and rebuilt on every isCanCommit call, e.g. "B" for single choice or "A,C" for multiple
     * choice.
     */
    private String answerKey = "";
    private File protraitFile;
    private String protraitPath;
    /**
     * Set only by takeSuccess and cleared by cleanState; when true, validation accepts an empty
     * question text.
     */
    private boolean hasPicture = false;
    /**
     * Comes from the bundle, and is replaced by the first id the user confirms in the class
     * dialog.
     */
    private String class_id;
    /**
     * When "3", confirm submits with the bundle's class id and skips the class dialog.
     */
    private String isfrom;
    /**
     * Host activity, used both as the dialog anchor and for finishing the screen after cancel or a
     * successful submit.
     */
    private StartAnswerActivity mContext;
    /**
     * Character limit enforced by the text watcher and shown in the counter.
     */
    private int num = 500;
    private ClassChooseDialog classChooseDialog;
    private TakePhoto takePhoto;
    private String singleAnswer;
    private String judgeAnswer;
    /**
     * One callback object, built in initCallback, handles the response of every commit.
     */
    private Callback<ResultBean<Answering>> callback;

    public TAnswerPhotoFragment(StartAnswerActivity context) {
        mContext = context;
    }

    /**
     * The framework recreates fragments through this constructor, so in that case mContext comes
     * only from onAttach.
     */
    public TAnswerPhotoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a StartAnswerActivity host is stored; under any other host mContext stays as the
        // constructor left it.
        if (context instanceof StartAnswerActivity) {
            mContext = (StartAnswerActivity) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_t_answer_photo;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The callback must exist before any commit can run, so it is built as soon as the widgets
        // are ready.
        initCallback();
        addTextChangedListener();
        // Lets a long question scroll inside the field instead of the page; see onTouch.
        etContent.setOnTouchListener(this);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {

            // Both values may be absent, leaving the fields null.
            isfrom = bundle.getString("ISFROM");
            class_id = bundle.getString("CLASS_ID");
        }
    }

    /**
     * Left empty; the selection is handled by the anonymous listener set in requestClassList.
     */
    @Override
    public void onConfirmClick(List<String> selects) {
    }

    /**
     * Validates first, so the class dialog never opens for an incomplete question. It then posts
     * token and uid, and on success shows the class list at the bottom of the host's main view.
     * Confirming there submits, compressing the picture first when one was taken.
     */
    private void requestClassList() {
        if (!isCanCommit()) {
            String classListUrl = Constants.BASE_URL_V3 + "clazz/clazz/myAllClass";
            showWaitDialog(R.string.loading);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", AppContext.getInstance().getLoginToken());
            params.put("uid", AppContext.getInstance().getLoginUid());
            ((PostFormBuilder) OkHttpUtils.post().url(classListUrl)).params(params).tag(this).build()
                    .execute(new Callback<ResultBean<List<ClassInfo>>>() {
                        @Override
                        public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            return AppContext.createGson().fromJson(response.body().string(),
                                    new TypeToken<ResultBean<List<ClassInfo>>>() {
                                    }
                                            .getType());
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                            AppContext.showToast(R.string.state_network_error);
                        }

                        @Override
                        public void onResponse(ResultBean<List<ClassInfo>> response, int id) {
                            hideWaitDialog();
                            // A response code of -6 logs the user out and opens the login screen;
                            // any other failure shows the server message.
                            if (response != null && response.isSuccess()) {
                                classChooseDialog = new ClassChooseDialog(getContext(), 0);
                                classChooseDialog.setData(response.getData());
                                classChooseDialog.showAtLocation(mContext.getMainView(), Gravity.BOTTOM, 0, 0);
                                classChooseDialog.setOnConfirmClickListener(new ClassChooseDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(List<String> selects) {
                                        TLog.log("classInfoList",selects.toString());
                                        if (selects.size() > 0) {
                                            // Only the first selected class is used, even if
                                            // several were checked.
                                            class_id = selects.get(0);
                                            if (protraitFile != null)
                                                uploadPhoto(protraitFile);
                                            else
                                                commit(protraitFile);
                                        } else {
                                            AppContext.showToast("请选择班级");
                                        }
                                    }
                                });
                            } else if (response != null && response.getCode() == -6) {
                                AppContext.getInstance().Logout();
                                UIHelper.showLoginActivity(getContext());
                            } else if (response != null) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Returns true when the question cannot be submitted, after showing a toast for the first
     * missing item; returns false when ready. Checks run in order: text or picture, question type,
     * duration, then the correct answer. As a side effect it refreshes answerTitle and answerKey,
     * which commit then sends.
     */
    private boolean isCanCommit() {
        answerKey = "";
        answerTitle = etContent.getText().toString().trim();
        int sum = 0;
        // Either text or a picture is enough; the question fails only when both are missing.
        if (StringUtils.isEmpty(answerTitle) && !hasPicture) {
            AppContext.showToast("请输入内容或添加图片");
            etContent.requestFocus();
            return true;
        } else if (!rbSingle.isChecked() && !rbMulti.isChecked() && !rbJudge.isChecked()) {
            AppContext.showToast("请选择题目类型");
            return true;
        } else if (StringUtils.isEmpty(answerDuration)) {
            AppContext.showToast("请选择答题时间");
            return true;
        } else {
            // Single choice and judge take the stored letter as is, while multiple choice builds
            // the key from answerRight.
            if (rbSingle.isChecked()) {
                answerKey = singleAnswer;
                if (StringUtils.isEmpty(answerKey)) {
                    AppContext.showToast("请选择答案");
                    return true;
                }
            } else if (rbJudge.isChecked()) {
                answerKey = judgeAnswer;
                if (StringUtils.isEmpty(answerKey)) {
                    AppContext.showToast("请选择答案");
                    return true;
                }
            } else {
                // Walks A to E in order, appending each marked letter with a comma after the
                // first. Example: answerRight {1,0,1,1,0} gives "A", then "A,C", then "A,C,D", and
                // sum ends at 3.
                for (int i = 0; i < answerRight.length; i++) {
                    sum += answerRight[i];
                    if (i == 0 && answerRight[i] == 1) {
                        answerKey = "A";
                    }
                    if (i == 1 && answerRight[i] == 1) {
                        if (!StringUtils.isEmpty(answerKey))
                            answerKey += ",B";
                        else answerKey = "B";
                    }
                    if (i == 2 && answerRight[i] == 1) {
                        if (!StringUtils.isEmpty(answerKey))
                            answerKey += ",C";
                        else answerKey = "C";
                    }
                    if (i == 3 && answerRight[i] == 1) {
                        if (!StringUtils.isEmpty(answerKey))
                            answerKey += ",D";
                        else answerKey = "D";
                    }
                    if (i == 4 && answerRight[i] == 1) {
                        if (!StringUtils.isEmpty(answerKey))
                            answerKey += ",E";
                        else answerKey = "E";
                    }
                }
                // sum counts marked options, so 0 means none is marked.
                if (sum == 0) {
                    AppContext.showToast("请选择正确答案");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs validation again, which rebuilds answerTitle and answerKey from the current state. On
     * success it closes the class dialog if open, then posts the form to the answer-creation
     * endpoint, and the shared callback handles the result.
     */
    private void commit(File file) {
        if (!isCanCommit()) {
            hideClassChooseDialog();
            showWaitDialog(R.string.submit_ing);
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", AppContext.getInstance().getLoginUid());
            params.put("token", AppContext.getInstance().getLoginToken());
            params.put("classId", "" + class_id);
            params.put("answerTitle", answerTitle);
            params.put("answerRight", answerKey);
            params.put("answerType", "" + answerType);
            params.put("answerDuration", answerDuration);
            // Always sent as "0" from this screen.
            params.put("answerFrom", "0");
            PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params);
            // The picture is attached only when the file exists; otherwise the form goes out
            // without one. The lowercased path is used as the upload file name.
            if (null != file && file.exists())
                postFormBuilder.addFile("picFile", file.getPath().toLowerCase(), file);
            String answerUrl = AppContext.getInstance().getBaseURL() + "Answer/createAnswer";
            // connTimeOut(20000) gives this request a 20-second connect timeout.
            postFormBuilder.url(answerUrl).tag(this).build().connTimeOut(20000).execute(callback);
        }
    }

    /**
     * Unchecks all five boxes without touching answerRight or the answer strings; callers reset
     * those themselves.
     */
    private void setCheckedFalse() {
        cbA.setChecked(false);
        cbB.setChecked(false);
        cbC.setChecked(false);
        cbD.setChecked(false);
        cbE.setChecked(false);
    }

    private void addTextChangedListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            // temp keeps the latest text so afterTextChanged can test its length.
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
                // Shows the current length against 500. Example: 12 characters give number = 488,
                // so the counter reads "12/500".
                int number = num - editable.length() ;
                tvLeftNum.setText(500-number + "/" + 500);
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                // Over the limit, the character before the cursor through the selection end is
                // deleted. Example: typing a 501st character at position 501 removes range 500 to
                // 501, and the cursor is put back at 501.
                if (temp.length() > num) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    etContent.setText(editable);
                    etContent.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Compresses the picture with Luban and submits the compressed file. On a compression error
     * the user is told and no request is sent.
     */
    private void uploadPhoto(File protraitFile) {
        // A null file leads to no compression and no request.
        if (protraitFile != null) {
            Luban.with(getContext()).load(protraitFile).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // The compressed file, not the original, is what gets submitted.
                    commit(file);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    AppContext.showToast("图片压缩失败,请重新选取图片");
                }
            }).launch();
        }
    }

    /**
     * Parses the body as a ResultBean of Answering with the app's Gson and hides the wait dialog
     * on every outcome.
     */
    private void initCallback() {
        callback = new Callback<ResultBean<Answering>>() {
            @Override
            public ResultBean<Answering> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<Answering>>() {
                }.getType();
                ResultBean<Answering> bean = AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                AppContext.showToast(R.string.state_network_error);
            }

            @Override
            public void onResponse(ResultBean<Answering> response, int id) {
                hideWaitDialog();

                // On success the form is reset, the answering screen opens with the returned data,
                // and the host activity finishes.
                if (response != null && response.isSuccess()) {
                    response.getMsg();
                    AppContext.showToast("发起应答成功");
                    cleanState();
                    TAnsweringActivity.show(getContext(), response.getData());
                    mContext.finish();
                } else if (response != null && response.getCode() == -6) {
                    AppContext.getInstance().Logout();
                    UIHelper.showLoginActivity(getContext());
                } else if (response != null) {
                    AppContext.showToast(response.getMsg());
                }
            }
        };
    }

    @Override
    @OnClick({R.id.button_confirm, R.id.iv_add, R.id.rb_time1, R.id.rb_time2, R.id.rb_time3, R.id.button_cancle,
            R.id.rb_single, R.id.rb_multi, R.id.rb_judge, R.id.cb_a, R.id.cb_b, R.id.cb_c, R.id.cb_d, R.id.cb_e})
    public void onClick(View view) {
        // Each case updates fragment state only; nothing is sent until confirm passes validation.
        int id = view.getId();
        switch (id) {
            case R.id.iv_add:
                handleSelectPicture();
                break;
            case R.id.rb_time1:
                // Durations are sent as strings; the field starts at "300", the same value rbTime2
                // sets.
                answerDuration = "180";
                break;
            case R.id.rb_time2:
                answerDuration = "300";
                break;
            case R.id.rb_time3:
                answerDuration = "600";
                break;
            case R.id.button_cancle:
                mContext.finish();
                break;
            case R.id.button_confirm:
                // From "3" the bundle's class id is used directly; from anywhere else the class
                // must first be chosen.
                if (isfrom.equals("3")) {
                    if (protraitFile != null)
                        uploadPhoto(protraitFile);
                    else
                        commit(protraitFile);

                } else {
                    requestClassList();
                }
                break;
            case R.id.rb_single:
                answerType = 1;
                // Switching to single choice hides E, shows C and D, and clears every mark and the
                // stored single letter.
                if (rbSingle.isChecked()) {
                    singleAnswer = "";
                    cbE.setVisibility(View.GONE);
                    cbC.setVisibility(View.VISIBLE);
                    cbD.setVisibility(View.VISIBLE);
                    setCheckedFalse();
                    for (int i = 0; i < answerRight.length; i++) {
                        answerRight[i] = 0;
                    }

                }
                break;
            case R.id.rb_multi:
                answerType = 2;
                // Multiple choice shows all five options and clears the marks.
                if (rbMulti.isChecked()) {
                    cbE.setVisibility(View.VISIBLE);
                    cbC.setVisibility(View.VISIBLE);
                    cbD.setVisibility(View.VISIBLE);
                    setCheckedFalse();
                    for (int i = 0; i < answerRight.length; i++) {
                        answerRight[i] = 0;
                    }
                }
                break;
            case R.id.rb_judge:
                answerType=3;
                // Judge shows only A and B; answerRight is zeroed even when the button ends up
                // unchecked.
                if(rbJudge.isChecked()){
                    judgeAnswer = "";
                    cbC.setVisibility(View.GONE);
                    cbD.setVisibility(View.GONE);
                    cbE.setVisibility(View.GONE);
                    setCheckedFalse();
                }
                for (int i = 0; i < answerRight.length; i++) {
                    answerRight[i] = 0;
                }
                break;
            case R.id.cb_a:
                // Checking A sets its flag; for single choice or judge it also unchecks the other
                // boxes and stores "A" as both the single and judge answer. Unchecking A clears
                // its flag and both strings.
                if (cbA.isChecked()) {
                    answerRight[0] = 1;
                    if (rbSingle.isChecked()||rbJudge.isChecked()) {
                        cbB.setChecked(false);
                        cbC.setChecked(false);
                        cbD.setChecked(false);
                        cbE.setChecked(false);
                        singleAnswer = "A";
                        judgeAnswer = "A";
                    }
                } else {
                    answerRight[0] = 0;
                    singleAnswer = "";
                    judgeAnswer = "";
                }
                break;
            case R.id.cb_b:
                if (cbB.isChecked()) {
                    answerRight[1] = 1;
                    if (rbSingle.isChecked()||rbJudge.isChecked()) {
                        cbA.setChecked(false);
                        cbC.setChecked(false);
                        cbD.setChecked(false);
                        cbE.setChecked(false);
                        singleAnswer = "B";
                        judgeAnswer = "B";
                    }
                } else {
                    answerRight[1] = 0;
                    singleAnswer = "";
                    judgeAnswer = "";
                }
                break;
            case R.id.cb_c:
                if (cbC.isChecked()) {
                    answerRight[2] = 1;
                    // C is offered only for single and multiple choice, so only the single answer
                    // is updated here.
                    if (rbSingle.isChecked()) {
                        cbA.setChecked(false);
                        cbB.setChecked(false);
                        cbD.setChecked(false);
                        cbE.setChecked(false);
                        singleAnswer = "C";
                    }
                } else {
                    answerRight[2] = 0;
                    singleAnswer = "";
                }
                break;
            case R.id.cb_d:
                if (cbD.isChecked()) {
                    answerRight[3] = 1;
                    if (rbSingle.isChecked()) {
                        cbA.setChecked(false);
                        cbB.setChecked(false);
                        cbC.setChecked(false);
                        cbE.setChecked(false);
                        singleAnswer = "D";
                    }
                } else {
                    answerRight[3] = 0;
                    singleAnswer = "";
                }
                break;
            case R.id.cb_e:
                // Sets or clears E's flag and, for single choice, unchecks the other boxes.
                if (cbE.isChecked()) {
                    answerRight[4] = 1;
                    if (rbSingle.isChecked()) {
                        cbA.setChecked(false);
                        cbB.setChecked(false);
                        cbC.setChecked(false);
                        cbD.setChecked(false);
                    }
                } else {
                    answerRight[4] = 0;
                }
                break;
        }
    }

    /**
     * The dialog item index is passed on as which.
     */
    private void handleSelectPicture() {
        DialogHelp.getSelectDialog(getContext(), "选择图片", getResources().getStringArray(R.array.choose_picture),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToSelectPicture(which);
                    }
                }).show();
    }

    /**
     * which 0 picks from the gallery, 1 takes a photo, matching ACTION_TYPE_ALBUM and
     * ACTION_TYPE_PHOTO.
     */
    private void goToSelectPicture(int which) {
        // A timestamped target file under external storage, with parent folders created if
        // missing; only the camera branch uses it.
        File file = new File(Environment
                .getExternalStorageDirectory(), "/temp1/" + System.currentTimeMillis()
                + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        switch (which) {
            case ACTION_TYPE_ALBUM:
                getTakePhoto().onPickFromGallery();
                break;

            case ACTION_TYPE_PHOTO:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
        }
    }

    /**
     * Built lazily and wrapped by TakePhotoInvocationHandler, which calls invoke to check
     * permissions before each TakePhoto method runs.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the field can still scroll, the parent is asked not to intercept touches, so a
        // drag scrolls the text; on ACTION_UP the parent gets them back.
        if (v.getId() == R.id.et_content) {
            if (canVerticalScroll(etContent)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the field still handle the touch itself.
        return false;
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding.
     * Example: layout 600 and visible 400 give a difference of 200; scrollY 0 returns true since 0
     * < 199. When the text fits, e.g. difference -100, both tests fail and it returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        } else {
            return (scrollY > 0) || (scrollY < scrollDifference - 1);
        }
    }

    /**
     * Resets the text, marks, key, picture preview and picture state after a successful submit.
     */
    private void cleanState() {
        etContent.setText("");
        answerRight[0] = 0;
        answerRight[1] = 0;
        answerRight[2] = 0;
        answerRight[3] = 0;
        answerRight[4] = 0;
        answerKey = "";
        pvAdd.setImageResource(R.mipmap.img_tianjiazhaopian);
        hasPicture = false;
        cbA.setChecked(false);
        cbB.setChecked(false);
        cbC.setChecked(false);
        cbD.setChecked(false);
        cbE.setChecked(false);
        protraitFile = null;
        protraitPath = "";
        singleAnswer = "";
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original path is kept; compression happens later in uploadPhoto.
        protraitPath = result.getImage().getOriginalPath();
        protraitFile = new File(result.getImage().getOriginalPath());
        // Only an existing file is previewed and marked as the question's picture.
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            setImageFromNet(pvAdd, protraitFile.getPath(), R.mipmap.img_tianjiazhaopian);
            pvAdd.setVisibility(View.VISIBLE);
            hasPicture = true;
        } else {
            AppContext.showToast("图片不存在,请上传图片");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppContext.showToast("图像不存在，上传失败");
    }

    @Override
    public void takeCancel() {

    }

    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a permission request is pending, so the call is saved for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the saved call back to PermissionManager, which resumes or drops it according to
        // the user's answer.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    protected void setImageFromNet(ImageView imageView, String imageUrl, int placeHolderRes) {
        // Also used for local file paths, as takeSuccess shows.
        ImageLoader.loadImage(getImgLoader(), imageView, imageUrl, placeHolderRes);
    }

    @Override
    public synchronized RequestManager getImgLoader() {
        // Created once per fragment; synchronized so concurrent callers share the same Glide
        // manager.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded so TakePhoto can keep its state across recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so picked or captured images reach takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void hideClassChooseDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if ((null != classChooseDialog) && classChooseDialog.isShowing()) {
            classChooseDialog.dismiss();
        }
    }
}
