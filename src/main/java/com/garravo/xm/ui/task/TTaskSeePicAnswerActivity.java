/*
 * Shows a student's picture answer, lets the teacher mark it right, half right or wrong, and
 * uploads the marked picture. initWidget reads the AnsweredListBean extra, loads the chosen
 * picture with Glide into imgBitmap and the image view, and sets the mark controls from the stored
 * status. Tapping ivStatu spreads out the three marks; choosing one records status 2, 4 or 3 and
 * collapses them again with an animation. tv_finish saves imgBitmap to a file, Luban compresses
 * it, and commitCorrect posts it with the status. tv_addCorrection opens TTaskCorrectPicActivity,
 * whose result returns a status and redisplays the public static imgBitmap.
 */
package com.garravo.xm.ui.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.TSubjectTextBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.ImageUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.TouchImageView;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 学生图片解答题批改详情
 */

public class TTaskSeePicAnswerActivity extends BaseActivity {
    /**
     * Filled only from the intent extra in initWidget and dereferenced there without a check, so
     * the activity must be started through show().
     */
    private TSubjectTextBean.AnsweredListBean mData;
    @Bind(R.id.tv_mToolbar)
    TextView tvMToolbar;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_answer_pic)
    TouchImageView ivAnswerPic;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.rl_task_picdetial)
    RelativeLayout rlTaskPicdetial;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.iv_righthalf)
    ImageView ivRighthalf;
    @Bind(R.id.iv_error)
    ImageView ivError;
    @Bind(R.id.tv_addCorrection)
    TextView tvAddCorrection;
    @Bind(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.iv_statu)
    ImageView ivStatu;
    private Bitmap bitmap;
    private String picUrl;
    public static Bitmap imgBitmap;     //需要编辑的原图Bitmap
    public static Bitmap imgGraffitiBitmap; //画板上图片的Bitmap
    //图片路径
    private String filesPath;
    //屏幕宽
    private int windowWidth;
    /**
     * 0 means no mark chosen yet, and tv_finish refuses to submit while it is 0. ivRight sets 2,
     * ivError sets 3 and ivRighthalf sets 4. The value is posted as the "status" form field.
     */
    private int status = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_ttask_seepic_answer;
    }

    /**
     * The extra key must match the one initWidget reads, and the bean must come back as a
     * Serializable because of the cast there.
     */
    public static void show(Context context, TSubjectTextBean.AnsweredListBean data) {
        Intent intent = new Intent(context, TTaskSeePicAnswerActivity.class);
        intent.putExtra("AnsweredListBean", data);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {

        return super.initBundle(bundle);
    }

    /**
     * windowWidth is measured here before any click can run an animation, because both animations
     * derive their offsets from it.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        // init toolbar
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mData = (TSubjectTextBean.AnsweredListBean) getIntent().getSerializableExtra("AnsweredListBean");
        // When the bean already has a non-empty answer remark, that picture is shown instead of
        // the student's own answer.
        if (!StringUtils.isEmpty(mData.getAnswerRemark())) {
            picUrl = mData.getAnswerRemark();
        } else {
            picUrl = mData.getStuAnswer();
        }

        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowWidth = outMetrics.widthPixels;

        loadImage(ivAnswerPic, picUrl);
        initBottomView();
    }

    /**
     * Statuses 2, 3 and 4 collapse the marks into the single ivStatu icon. Any other value leaves
     * status at 0 and the layout as it is, so a mark must be chosen before tv_finish works.
     */
    private void initBottomView() {
        if (mData.getStatus() == 2) {
            status = 2;
            viewGone();
            ivStatu.setBackgroundResource(R.drawable.icon_corrections_fill_right);
        } else if (mData.getStatus() == 3) {
            status = 3;
            viewGone();
            ivStatu.setBackgroundResource(R.drawable.con_corrections_fill_error);
        } else if (mData.getStatus() == 4) {
            status = 4;
            viewGone();
            ivStatu.setBackgroundResource(R.drawable.icon_corrections_fill_righthalf);
        }
    }

    /**
     * Collapsed state: only ivStatu is visible and the three mark buttons are hidden.
     */
    private void viewGone() {
        ivStatu.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        ivError.setVisibility(View.GONE);
        ivRighthalf.setVisibility(View.GONE);
    }

    /**
     * Expanded state: the current mark gets the filled icon and the other two get outline icons.
     * When status is 0, no branch runs and the buttons keep their layout backgrounds.
     */
    private void viewVisible() {
        if (status == 2) {
            ivRight.setBackgroundResource(R.drawable.icon_corrections_fill_right);
            ivError.setBackgroundResource(R.drawable.con_corrections_error);
            ivRighthalf.setBackgroundResource(R.drawable.icon_corrections_righthalf);
        } else if (status == 3) {
            ivError.setBackgroundResource(R.drawable.con_corrections_fill_error);
            ivRight.setBackgroundResource(R.drawable.icon_corrections_right);
            ivRighthalf.setBackgroundResource(R.drawable.icon_corrections_righthalf);
        } else if (status == 4) {
            ivRighthalf.setBackgroundResource(R.drawable.icon_corrections_fill_righthalf);
            ivRight.setBackgroundResource(R.drawable.icon_corrections_right);
            ivError.setBackgroundResource(R.drawable.con_corrections_error);
        }

        ivStatu.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivError.setVisibility(View.VISIBLE);
        ivRighthalf.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_finish, R.id.tv_addCorrection, R.id.iv_right, R.id.iv_righthalf, R.id.iv_error, R.id.iv_statu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Blocks submission until a mark has been chosen, either from the server status or
                // from a tap.
                if (status == 0) {
                    AppContext.showToast("请先判断正误");
                    return;
                }
                // emptyLayout serves as a busy overlay until the upload ends. The IOException
                // path, the compression error and the request callbacks each hide it again.
                emptyLayout.setVisibility(View.VISIBLE);
                // If Glide has not supplied a bitmap yet, or it was recycled, the shown drawable's
                // bitmap is taken instead. The cast assumes the view holds a BitmapDrawable.
                if (imgBitmap == null || imgBitmap.isRecycled())
                    imgBitmap = ((BitmapDrawable) ivAnswerPic.getDrawable()).getBitmap();
                if (imgGraffitiBitmap == null || imgGraffitiBitmap.isRecycled())
                    imgGraffitiBitmap = ((BitmapDrawable) ivAnswerPic.getDrawable()).getBitmap();
                filesPath = AppConfig.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".JPG";
                File file2 = new File(filesPath);
                try {
                    // Saves at quality 100; Luban then does the compression. If saving throws,
                    // nothing is uploaded and the overlay is removed.
                    ImageUtils.saveImageToSD(TTaskSeePicAnswerActivity.this, filesPath, imgBitmap, 100);
                    uploadPhoto(file2);
                } catch (IOException e) {
                    e.printStackTrace();
                    emptyLayout.setVisibility(View.GONE);
                    AppContext.showToast("图片存储异常，请稍后重试");
                }
                break;
            case R.id.tv_addCorrection:
                // Makes sure both static bitmaps are set before the editor starts.
                if (imgBitmap == null || imgBitmap.isRecycled())
                    imgBitmap = ((BitmapDrawable) ivAnswerPic.getDrawable()).getBitmap();
                if (imgGraffitiBitmap == null || imgGraffitiBitmap.isRecycled())
                    imgGraffitiBitmap = ((BitmapDrawable) ivAnswerPic.getDrawable()).getBitmap();
                Intent intent = new Intent(this, TTaskCorrectPicActivity.class);
                intent.putExtra("status", status);
                // Request code 1 is the only one that onActivityResult handles.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_right:
                // Each mark first sets the field, then passes the same value into the animation,
                // which picks the collapsed icon from it.
                status = 2;
                startCloseAnimation(status);
                break;
            case R.id.iv_righthalf:
                status = 4;
                startCloseAnimation(status);
                break;
            case R.id.iv_error:
                status = 3;
                startCloseAnimation(status);
                break;
            // Tapping the collapsed icon spreads the three marks out again so the mark can be
            // changed.
            case R.id.iv_statu:
                viewVisible();
                startOpenAnimation();
                break;
            default:
                break;
        }
    }

    //启用收缩动画
    private void startCloseAnimation(final int status) {
        // Offset is windowWidth / 2 - 2 × ivRight's width in integer math. For example, 1080 / 2 -
        // 2 × 100 = 340, so ivError slides 340 px left and ivRight 340 px right over 800 ms.
        // ivRighthalf is not animated.
        TranslateAnimation animation = new TranslateAnimation(0, -(windowWidth / 2 - ivRight.getWidth() * 2), 0, 0);
        animation.setDuration(800);
        ivError.startAnimation(animation);

        TranslateAnimation animation2 = new TranslateAnimation(0, windowWidth / 2 - ivRight.getWidth() * 2, 0, 0);
        animation2.setDuration(800);
        ivRight.startAnimation(animation2);

        // Only animation2 has a listener. Both animations last 800 ms, so its end stands for both.
        // With no fillAfter the views snap back, and viewGone hides them at that moment.
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGone();
                if (status == 2) {
                    ivStatu.setBackgroundResource(R.drawable.icon_corrections_fill_right);
                } else if (status == 4) {
                    ivStatu.setBackgroundResource(R.drawable.icon_corrections_fill_righthalf);
                } else {
                    ivStatu.setBackgroundResource(R.drawable.con_corrections_fill_error);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startOpenAnimation() {
        // Mirror of the close animation: the views start displaced by the same offset and return
        // to 0, and fillAfter holds them at rest.
        TranslateAnimation animation = new TranslateAnimation(-(windowWidth / 2 - ivRight.getWidth() * 2), 0, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(800);
        ivError.startAnimation(animation);

        TranslateAnimation animation2 = new TranslateAnimation(windowWidth / 2 - ivRight.getWidth() * 2, 0, 0, 0);
        animation2.setFillAfter(true);
        animation2.setDuration(800);
        ivRight.startAnimation(animation2);

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // viewVisible runs again at the end. ivStatu's click already called it before the
                // animation started, so the icons are set throughout.
                viewVisible();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A missing "status" extra resets status to 0, which makes
        // tv_finish refuse until a mark is chosen again.
        if (requestCode == 1 && data != null) {
            status = data.getIntExtra("status", 0);
            // Shows the static imgBitmap, so any replacement made to it while the editor ran
            // becomes visible here.
            ivAnswerPic.setImageBitmap(imgBitmap);
        }
    }

    private void loadImage(final ImageView imageView, String url) {
        // asBitmap makes Glide deliver a Bitmap to the SimpleTarget instead of setting a drawable
        // on the view itself.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // imgBitmap holds Glide's result. imgGraffitiBitmap comes from
                // Bitmap.createBitmap, which may return the same object rather than a copy.
                imgBitmap = resource;
                imgGraffitiBitmap = resource.createBitmap(resource);
                imageView.setImageBitmap(resource);
                imageView.setVisibility(View.VISIBLE);
                // Only a successful load reveals tv_finish and tv_addCorrection. On failure only
                // the overlay and progress bar are hidden.
                hideLoadingView();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                emptyLayout.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                AppContext.showToast("图片加载失败，请稍后重试");
            }
        });
    }

    /**
     * Luban compresses the saved JPEG asynchronously. The file it produces, not the original, goes
     * to commitCorrect.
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
                            commitCorrect(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            emptyLayout.setVisibility(View.GONE);
                            AppContext.showToast("图片压缩异常，请稍后重试");
                        }
                    }).launch();

        }
    }

    private void commitCorrect(File file) {
        String mUrl = AppContext.getInstance().getBaseURL() + "Exercises/remarkSubjectTea";
        // The compressed file is decoded only to read its size for the upload name. That decoded
        // bitmap is recycled only after a successful response.
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        //图片命名采用：width-height_时间戳  这种结构
        String mFileName_picture = bitmap.getWidth() + "-" + bitmap.getHeight() + "_" + System.currentTimeMillis() + ".jpg";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("sUid", mData.getSUid() + "");
        params.put("exercisesId", mData.getExercisesId() + "");
        params.put("subjectId", mData.getSubjectId()+"");
        params.put("status", status + "");
        // Tagging the request with this activity lets onDestroy cancel it.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .tag(this)
                .params(params);
        // The picture is attached under "answerRemarkFile" only when the file exists. Otherwise
        // the form posts just the marking fields.
        if (file != null && file.exists()) {
            postFormBuilder.addFile("answerRemarkFile", mFileName_picture, file);
        }
        postFormBuilder.url(mUrl)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is read as a string and parsed with the app's Gson into a
                        // ResultBean, using the TypeToken from getType.
                        ResultBean resultBean = AppContext.createGson().fromJson(response.body().string(), getType());
                        return resultBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        emptyLayout.setVisibility(View.GONE);
                        AppContext.showToast("批改提交失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        emptyLayout.setVisibility(View.GONE);
                        // On success the server message is shown and the screen closes. Code -4
                        // only shows a toast, and code -6 logs the user out and opens the login
                        // screen. Any other code, or a null response, just hides the overlay and
                        // stays on the screen.
                        if (response != null && response.isSuccess()) {
                            AppContext.showToast(response.getMsg());
                            bitmap.recycle();
                            finish();
                        } else if (response != null && response.getCode() == -4) {
                            AppContext.showToast("图片加载失败");
                        } else if (response != null && response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(TTaskSeePicAnswerActivity.this);
                        }
                    }
                });
    }

    /**
     * Ends the loading state: hides the overlay and spinner and shows the two action buttons.
     */
    private void hideLoadingView() {
        emptyLayout.setVisibility(View.GONE);
        tvAddCorrection.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
    }

    /**
     * The anonymous TypeToken subclass captures ResultBean as a reflective Type for Gson.
     */
    protected Type getType() {
        return new TypeToken<ResultBean>() {
        }.getType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder. Any use of those fields depends on this
        // call having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initWindow() {
        // Lets the layout draw beneath a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any commitCorrect request still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
