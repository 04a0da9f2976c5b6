/*
 * Shows one exercise question in a WebView and, for question types that take a photo answer, lets
 * the student pick or shoot a picture and upload it. initWidget sets the visibility of the photo
 * area and picks the asset page from ceStatus and status, then initView loads that page and, once
 * it finishes, passes the question as JSON into the page's init function. Choices made in the page
 * come back through JsInterface.submit and are written into the host activity's mListData. Photos
 * flow from TakePhoto through takeSuccess, uploadPhoto (compression) and commit (upload), and the
 * returned URL is handed to the host through UpdateAnswerListInterface. position indexes both
 * mSubjectsList and the activity's list.
 */
package com.garravo.xm.fragment.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.SExercisesInfo;
import com.garravo.xm.bean.STaskUpLoadPic;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.task.STaskDetailActivity;
import com.garravo.xm.util.DialogHelp;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.InitTaskWeb;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.VDHLinearLayout;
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

import net.qiujuer.genius.ui.widget.Loading;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import uk.co.senab.photoview.PhotoView;

public class STaskQuestionFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Index values of the picture-source dialog entries as compared in goToSelectPicture: 0 opens
     * the gallery, 1 the camera.
     */
    public static final int ACTION_TYPE_ALBUM = 0;
    public static final int ACTION_TYPE_PHOTO = 1;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.bt_commit)
    TextView btCommit;
    @Bind(R.id.iv_add_photo)
    PhotoView ivAddPhoto;
    @Bind(R.id.handle)
    ImageView handle;
    @Bind(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @Bind(R.id.content)
    ScrollView content;
    @Bind(R.id.iv_task_answer)
    ImageView ivTaskAnswer;
    @Bind(R.id.iv_delete_pic)
    ImageView ivDeletePic;
    @Bind(R.id.animProgress)
    Loading animProgress;
    @Bind(R.id.rl_answer_pic)
    RelativeLayout rlAnswerPic;
    @Bind(R.id.tv_add_pic)
    TextView tvAddPic;
    @Bind(R.id.tv_bottom_title)
    TextView tvBottomTitle;
    @Bind(R.id.topView)
    View topView;
    @Bind(R.id.vdh_view)
    VDHLinearLayout vdhView;
    /**
     * Holds the file of the last picked image; it is cleared when the picture is deleted and when
     * the view is destroyed.
     */
    private File protraitFile;
    private String protraitPath;
    /**
     * Kept only while a permission request is pending, so that onRequestPermissionsResult can
     * resume the TakePhoto call that asked for it.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private WebView webTaskContent;
    private JsInterface jsInterface;

    private STaskDetailActivity mActivity;
    private List<SExercisesInfo.SubjectsBean> mSubjectsList;
    /**
     * Index of this fragment's question in mSubjectsList and in the activity's mListData.
     */
    private int position;
    private String url;
    private String answer;
    private String picUrl;
    private String escapedJson;
    private RequestManager mImgLoader;
    private UpdateAnswerListInterface updateAnswerListInterface;
    private SExercisesInfo taskData;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement UpdateAnswerListInterface, or this cast throws
        // ClassCastException at attach time; commit reports uploaded picture URLs through it.
        updateAnswerListInterface = (UpdateAnswerListInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        updateAnswerListInterface = null;
    }

    public STaskQuestionFragment() {
    }

    /**
     * Supplies the activity, question list, index and task data that initWidget, initView and the
     * click handlers read.
     */
    public STaskQuestionFragment(STaskDetailActivity context, int position, SExercisesInfo taskData, List<SExercisesInfo.SubjectsBean> mSubjects) {
        mActivity = context;
        this.position = position;
        mSubjectsList = mSubjects;
        this.taskData = taskData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_s_task_question;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so when the fragment's view is created again the same tree
        // is returned and initWidget and initData are not run a second time.
        if (mRoot == null) {
            mRoot = inflater.inflate(getLayoutId(), container, false);

            webTaskContent = (WebView) mRoot.findViewById(R.id.web_task_content);
            ButterKnife.bind(this, mRoot);
            initWidget(mRoot);
            initData();
        }
        // Binding on every call refills the fields that onDestroyView cleared with unbind when the
        // cached root is returned again.
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Question types 1 to 3 hide the photo answer area; type 0 and types above 3 show it. For
        // example, type 2 hides it and type 5 shows it.
        if (mSubjectsList.get(position).getTSubject() <= 3 && mSubjectsList.get(position).getTSubject() != 0) {
            vdhView.setVisibility(View.GONE);
        } else {
            vdhView.setVisibility(View.VISIBLE);
            // With ceStatus 1 and status 1, the saved answer is only displayed. answerRemark is
            // preferred over stuAnswer when both are set, and the add controls come back only when
            // neither exists.
            if (taskData.getCeStatus() == 1) {
                if (taskData.getStatus() == 1) {
                    tvBottomTitle.setText("我的答案");
                    tvAddPic.setVisibility(View.GONE);
                    ivAddPhoto.setVisibility(View.GONE);
                    ivDeletePic.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mSubjectsList.get(position).getAnswerRemark())) {
                        rlAnswerPic.setVisibility(View.VISIBLE);
                        ivTaskAnswer.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(Glide.with(mContext), ivTaskAnswer, mSubjectsList.get(position).getAnswerRemark());
                    } else if (!TextUtils.isEmpty(mSubjectsList.get(position).getStuAnswer())) {
                        ivTaskAnswer.setVisibility(View.VISIBLE);
                        rlAnswerPic.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(Glide.with(mContext), ivTaskAnswer, mSubjectsList.get(position).getStuAnswer());
                    } else {
                        rlAnswerPic.setVisibility(View.GONE);
                        tvAddPic.setVisibility(View.VISIBLE);
                        ivAddPhoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Not yet submitted: only the prompt and the add controls are set here, and
                    // the picture area keeps its layout state until an upload succeeds.
                    tvBottomTitle.setText("请在纸上作答, 拍照上传, 以便教师查看");
                    tvAddPic.setVisibility(View.VISIBLE);
                    ivAddPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other ceStatus shows the saved picture without a delete button; tapping add
                // in this state only shows a toast, as onViewClicked shows.
                tvBottomTitle.setText("我的答案");
                ivDeletePic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mSubjectsList.get(position).getAnswerRemark())) {
                    goneRlAnswerPic();
                    ImageLoader.loadImage(Glide.with(mContext), ivTaskAnswer, mSubjectsList.get(position).getAnswerRemark());
                } else if (!TextUtils.isEmpty(mSubjectsList.get(position).getStuAnswer())) {
                    goneRlAnswerPic();
                    ImageLoader.loadImage(Glide.with(mContext), ivTaskAnswer, mSubjectsList.get(position).getStuAnswer());
                } else {
                    rlAnswerPic.setVisibility(View.GONE);
                    tvAddPic.setVisibility(View.VISIBLE);
                    ivAddPhoto.setVisibility(View.VISIBLE);
                }

            }
        }
        jsInterface = new JsInterface();

        // Total and the 1-based current index are stored on the question before initView
        // serializes it, so the page receives them. Position 0 of 5 questions gives current 1 and
        // total 5.
        mSubjectsList.get(position).setTotal(mSubjectsList.size());
        mSubjectsList.get(position).setCurrent(position + 1);
        // ceStatus 2 loads the analysis page. Otherwise, status 0 loads the answering page and
        // shows the commit button only on the last question, and any other status loads the
        // selected-answer page without touching the commit button.
        if (taskData.getCeStatus() == 2) {
            url = "file:///android_asset/ceshi/stuAnalyse.html";
        } else {
            url = "file:///android_asset/ceshi/j1.html";
            if (taskData.getStatus() == 0) {
                if (position == mSubjectsList.size() - 1) {
                    btCommit.setVisibility(View.VISIBLE);
                }else {
                    btCommit.setVisibility(View.GONE);
                }
            }else {
                url="file:///android_asset/ceshi/stuSelected.html";
            }
        }
        initView();
    }

    /**
     * 弹出选择图片的Dialog
     */
    private void handleSelectPicture() {
        DialogHelp.getSelectDialog(mContext, "选择图片", getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                goToSelectPicture(which);
            }
        }).show();
    }

    /**
     * 进入摄像头或者图库
     *
     * @param item
     */
    private void goToSelectPicture(int item) {
        // A timestamped file under temp on external storage is made as the camera's output target;
        // the gallery branch does not use it.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        switch (item) {
            case ACTION_TYPE_ALBUM:
                getTakePhoto().onPickFromGallery();
                break;
            case ACTION_TYPE_PHOTO:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            default:
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original, uncompressed path is used here. The upload starts only when that path is
        // non-empty and the file exists, and compression happens later in uploadPhoto.
        protraitPath = result.getImage().getOriginalPath();
        protraitFile = new File(result.getImage().getOriginalPath());
        if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
            uploadPhoto(protraitFile);
        } else {
            Toast.makeText(mContext, "图片不存在,请上传图片", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        InitTaskWeb.initWebView(webTaskContent, mActivity);
        webTaskContent.setVerticalScrollBarEnabled(false);//垂直
        webTaskContent.setHorizontalScrollBarEnabled(false);
        // The question is serialized with the app's Gson; this JSON is what onPageFinished later
        // hands to the page.
        String json = AppContext.createGson().toJson(mSubjectsList.get(position));
        Log.i("webTaskContent", json);
        // Without JSON the page is never loaded and only the error layout is updated.
        if (TextUtils.isEmpty(json)) {
            if (errorLayout != null) {
                errorLayout.setErrorType(7);
            }
        } else {
            // errorLayout covers the page while it loads and is hidden once progress reaches 100.
            webTaskContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (errorLayout != null) {
                        if (newProgress == 100) {
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Exposed to page scripts under the name android, so the page can call android.submit
            // with the selected answer.
            webTaskContent.addJavascriptInterface(jsInterface, "android");
            webTaskContent.loadUrl(url);

            webTaskContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links opened inside the page load in this same WebView instead of leaving
                    // the app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The JSON is placed inside single quotes in a javascript: URL, so it is
                    // escaped first; a value such as it's becomes it\'s and cannot end the string
                    // early.
                    escapedJson = toJsStringLiteral(json);
                    view.loadUrl("javascript:init('" + escapedJson + "')");
                }
            });
        }
    }

    /**
     * Escapes a string for use inside a single-quoted JavaScript literal. Backslash, single quote,
     * CR, LF and the two Unicode line and paragraph separators, which JavaScript treats as line
     * ends, become escape sequences, and the percent sign becomes a six-character Unicode escape
     * so no percent sequence appears in the URL given to loadUrl. Double quotes and all other
     * characters are copied unchanged. For the 4-character input a'b\ the output is the 6
     * characters a\'b\\.
     */
    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                case '%':
                    sb.append("\\u0025");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * JS与Java交互接口
     */
    private class JsInterface {

        /**
         * Called by page scripts on a WebView background thread, which is why the loadUrl below is
         * posted to the view. The selection is stored in the activity's mListData only for
         * question types 1 to 3, the same types whose photo area initWidget hides; other types
         * keep their photo answer.
         */
        @JavascriptInterface
        public void submit(final String select) {
            Log.i("mainViewpager", "submit = " + select + "--" + mSubjectsList.get(position).getSubjectId());
            if (mActivity.mListData.get(position).getTSubject() < 4 && mActivity.mListData.get(position).getTSubject()!=0) {
                answer = select;
                mActivity.mListData.get(position).setStuAnswer(answer);
            }

            webTaskContent.post(new Runnable() {
                @Override
                public void run() {
                    webTaskContent.loadUrl("javascript:init()");
                }
            });
        }

    }


    @OnClick({R.id.iv_delete_pic, R.id.iv_add_photo})
    public void onViewClicked(View view) {
        // Both bound views share this handler and are told apart by ID.
        switch (view.getId()) {
            case R.id.iv_delete_pic:
                // Deleting clears the stored answer in the activity's list and swaps the picture
                // area back to the add controls.
                mActivity.mListData.get(position).setStuAnswer("");
                protraitFile = null;
                rlAnswerPic.setVisibility(View.GONE);
                ivAddPhoto.setVisibility(View.VISIBLE);
                tvAddPic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_add_photo:
                // A picture can be picked only while ceStatus is 1 and status is not 1; otherwise
                // a toast says the work was submitted or has ended.
                if (taskData.getCeStatus() == 1) {
                    if (taskData.getStatus() == 1) {
                        AppContext.showToast("作业已提交");
                    } else {
                        handleSelectPicture();
                    }
                } else {
                    AppContext.showToast("作业已结束");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null file is ignored. Compression errors are printed and the user gets a message.
     */
    private void uploadPhoto(File path) {
        if (path != null) {
            // Luban compresses the image asynchronously and passes the compressed file to commit
            // on success.
            Luban.with(mContext)
                    .load(path)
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
                            AppContext.showToast("图片添加失败,请重新添加");
                        }
                    }).launch();
        }
    }

    private void commit(File file) {

        // The image is decoded only to read its size for the upload name; a 1080x1920 image gives
        // 1080-1920_ followed by the current milliseconds and .jpg.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        String filePath = bitmap.getWidth() + "-" + bitmap.getHeight() + "_" + System.currentTimeMillis() + ".jpg";

        // emptyLayout acts as the busy overlay during the upload; onError and onResponse both hide
        // it again.
        showEmptyLayout();
        String mUrl = Constants.TASK_UPLOAD_IMAGE;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("cosPath", "exercise");
        // The request is tagged with the context so that onDestroy can cancel it with cancelTag.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(getContext()).params(params);
        if (file != null && file.exists()) {
            postFormBuilder.addFile("file", filePath, file);
        }
        postFormBuilder.url(mUrl).build().execute(new Callback<ResultBean<STaskUpLoadPic>>() {
            @Override
            public ResultBean<STaskUpLoadPic> parseNetworkResponse(Response response, int id) throws Exception {
                // Runs off the main thread and parses the body into a ResultBean using the type
                // from getType.
                return AppContext.createGson().fromJson(response.body().string(), getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                goneEmptyLayout();
                AppContext.showToast("图片添加失败,请重新添加");
            }

            @Override
            public void onResponse(ResultBean<STaskUpLoadPic> response, int id) {
                goneEmptyLayout();
                // A success without an access URL shows the server message. With a URL, the URL
                // and this question's position go to the host as strings, and the picture is shown
                // only if rlAnswerPic is still bound. A non-success result only hides the overlay.
                if (null != response && response.isSuccess()) {
                    if (TextUtils.isEmpty(response.getData().getAccessUrl())) {
                        AppContext.showToast(response.getMsg());
                    } else {
                        picUrl = response.getData().getAccessUrl();
                        updateAnswerListInterface.updateAnswerList(picUrl + "", position + "");
                        if (rlAnswerPic != null) {
                            showImage(picUrl);
                        }
                    }
                }

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, the page's submit function is run so the current
        // choice can be reported back; it is run on the UI thread because WebView calls need it.
        if (!isVisibleToUser) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webTaskContent != null) {
                        webTaskContent.loadUrl("javascript: submit()");
                    }
                }
            });
        }
    }

    public View getWebView() {
        return webTaskContent;
    }

    public interface UpdateAnswerListInterface {
        public void updateAnswerList(String picUrl, String position);
    }

    @OnClick(R.id.bt_commit)
    public void onClick() {
        // Runs the page's submit and then calls showQusetion on the activity, in that order,
        // within one UI-thread task.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webTaskContent.loadUrl("javascript: submit()");
                mActivity.showQusetion();
            }
        });

    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the implementation in a proxy so that TakePhoto calls needing a permission
            // pass through invoke first; the proxy is created once and reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppContext.showToast("图像不存在，上传失败");
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a runtime permission request has been started; the parameter is kept so that
        // handlePermissionsResult can continue the pending call once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result back to TakePhoto together with the saved invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public synchronized RequestManager getImgLoader() {
        // Created lazily under synchronization, so every caller gets the same Glide RequestManager
        // tied to this fragment.
        if (mImgLoader == null)
            mImgLoader = Glide.with(this);
        return mImgLoader;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state first, so that a result arriving after recreation can
        // still be matched.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results must be forwarded here; TakePhoto then reports through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showImage(String picUrl) {
        tvAddPic.setVisibility(View.GONE);
        ivAddPhoto.setVisibility(View.GONE);
        rlAnswerPic.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(Glide.with(mContext), ivTaskAnswer, picUrl);
    }

    private void goneRlAnswerPic() {
        // Shows the answer picture area and hides the add controls; initWidget uses it when an
        // answer image already exists.
        rlAnswerPic.setVisibility(View.VISIBLE);
        ivTaskAnswer.setVisibility(View.VISIBLE);
        tvAddPic.setVisibility(View.GONE);
        ivAddPhoto.setVisibility(View.GONE);
    }

    private void goneEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected Type getType() {// 获取解析类型
        // The anonymous TypeToken keeps the generic ResultBean<STaskUpLoadPic> type, which Gson
        // needs to parse the nested data.
        Type type = new TypeToken<ResultBean<STaskUpLoadPic>>() {
        }.getType();
        return type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        protraitFile = null;

        // unbind nulls the view fields, so late callbacks such as the upload response check fields
        // like rlAnswerPic and emptyLayout for null before using them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any upload still running, matched by the tag set in commit.
        OkHttpUtils.getInstance().cancelTag(getContext());
    }
}
