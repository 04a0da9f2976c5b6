/*
 * Shows one class notice fetched from the server. show packs a class record and the notice into
 * the intent, and initBundle unpacks them. initWidget sets up the back-arrow toolbar, and initData
 * posts the login token, uid and notice id to an endpoint chosen from the class type or the user's
 * teacher status. On success, handleNoticeDetail fills the title, time, view count, first image
 * and body, and mImgArray tells the click handler which image list was shown. The request is
 * tagged with the activity and cancelled in onDestroy.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.bean.ClassNotice;
import com.garravo.xm.bean.ClassNoticeDetail;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ClassNoticeDetailActivity extends BaseActivity {

    /**
     * Extras keys: initBundle reads back under the same constants that show writes with.
     */
    public static final String BUNDLE_KEY_CLASS_INFO= "BUNDLE_KEY_TYPE";
    public static final String BUNDLE_KEY_NOTICE = "BUNDLE_KEY_NOTICE_ID";
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @Bind(R.id.tv_notice_time)
    TextView mTvNoticeTime;
    @Bind(R.id.tv_notice_scan_count)
    TextView mTvNoticeScanCount;
    @Bind(R.id.iv_img_01)
    ImageView mIvImg01;
    @Bind(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    private String mNoticeId;
    @Bind(R.id.animProgress)
    LinearLayout animProgress;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String mUrl;
    private int mType = 1;
    private ClassInfo classInfo;
    private ClassNotice classNotice;
    private int idType=1;
    /**
     * Stays null until handleNoticeDetail finds at least one image in the server detail.
     */
    private String[] mImgArray;

    /**
     * 展示通知详情
     *
     * @param context  调用上下文
     * @param classInfo 较早页面传递的班级数据
     * @param classNotice 要展示的通知
     */
    public static void show(Context context, ClassInfo classInfo,ClassNotice classNotice) {
        // Both objects travel as extras that initBundle reads back with getSerializableExtra and
        // casts.
        Intent intent = new Intent(context, ClassNoticeDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_CLASS_INFO, classInfo);
        intent.putExtra(BUNDLE_KEY_NOTICE, classNotice);
        context.startActivity(intent);
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_t_notice_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // classInfo may be absent, and initData handles that null; classNotice is dereferenced
        // without a check in initData, so callers must supply it through show.
        classInfo = (ClassInfo) getIntent().getSerializableExtra(BUNDLE_KEY_CLASS_INFO);
        classNotice = (ClassNotice) getIntent().getSerializableExtra(BUNDLE_KEY_NOTICE);
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        // The navigation arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("noticeId", "" + classNotice.getNoticeId());
        // Default endpoint, replaced by the teacher endpoint in two cases: there is no class
        // record and the logged-in user's teacher verification status is 1, or there is a class
        // record whose type is 1. For example, class type 2 keeps Notice/noticeInfo. The
        // replacement is built on getBaseURL, not BASE_URL_V2.
        mUrl = Constants.BASE_URL_V2 + "Notice/noticeInfo";
        if (classInfo==null){
            if (AppContext.getInstance().getLoginUser().getTeaVerifyStatus()==1)
            {
                mUrl= AppContext.getInstance().getBaseURL()+"Notice/noticeInfoTea";
            }
        }else {
            if (classInfo.getType()==1)
            {
                mUrl= AppContext.getInstance().getBaseURL()+"Notice/noticeInfoTea";
            }
        }
        // tag(this) marks the request so that onDestroy can cancel it by the same tag.
        OkHttpUtils.post()
                .params(params)
                .tag(this)
                .url(mUrl)
                .build()
                .execute(new Callback<ResultBean<ClassNoticeDetail>>() {
                    @Override
                    public ResultBean<ClassNoticeDetail> parseNetworkResponse(Response response, int id) throws Exception {
                        // The TypeToken keeps the full generic type ResultBean<ClassNoticeDetail>,
                        // which a class literal would lose to erasure, so Gson can build the
                        // nested data object.
                        Type type = new TypeToken<ResultBean<ClassNoticeDetail>>() {
                        }.getType();
                        ResultBean<ClassNoticeDetail> bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse failure hides the progress view and shows a generic
                        // failure toast.
                        animProgress.setVisibility(View.GONE);
                        AppContext.showToast("获取失败");
                    }

                    @Override
                    public void onResponse(ResultBean<ClassNoticeDetail> response, int id) {
                        // A null or unsuccessful result hides the progress view, shows the server's
                        // message (or a toast) and fills nothing.
                        if (response != null && response.isSuccess()) {
                            animProgress.setVisibility(View.GONE);
                            ClassNoticeDetail noticeDetail = response.getData();
                            Log.i("notice",""+response.getData());
                            handleNoticeDetail(noticeDetail);
                        } else {
                            animProgress.setVisibility(View.GONE);
                            AppContext.showToast(response != null ? response.getMsg() : "获取失败");
                        }
                    }
                });
    }

    private void handleNoticeDetail(ClassNoticeDetail noticeDetail) {
            // A successful response that carries no data is treated as a deleted notice, and every
            // field stays empty.
            if (noticeDetail==null){
                Toast.makeText(this,"该通知已被删除!",Toast.LENGTH_SHORT).show();
            }else {
                mTvNoticeTitle.setText(noticeDetail.getTitle());
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // addTime must be a string of epoch milliseconds, or Long.valueOf throws
                // NumberFormatException. The value is formatted as year-month-day hour:minute in
                // the device's default time zone.
                String format = sdf.format(Long.valueOf(noticeDetail.getAddTime()));
                SpannableStringBuilder builder = new SpannableStringBuilder(noticeDetail.getAddTime());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.sign_ed));
                builder.setSpan(colorSpan,0,noticeDetail.getAddTime().length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNoticeTime.setText(Html.fromHtml("<font color='#999999'>" + "" + "</font>" + "<font color='#999999'>" + "" + format + "</font>"));
                SpannableStringBuilder builder1 = new SpannableStringBuilder(String.valueOf(noticeDetail.getNum()));
                builder1.setSpan(colorSpan,0,String.valueOf(noticeDetail.getNum()).length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Rendered through Html.fromHtml so that the grey #999999 font tags apply: the
                // label, then the number, then the times suffix.
                mTvNoticeScanCount.setText(Html.fromHtml("<font color='#999999'>" + "浏览  :   " + "</font>" + "<font color='#999999'>" + "" + noticeDetail.getNum() + "</font><font color='#999999'>次</font>"));
                List<String> imgs = noticeDetail.getImgs();
                // Only the first image is ever shown. The loop visits every entry but acts only at
                // index 0, and only when that entry is non-empty. With no images in the detail,
                // the intent's notice supplies its first image instead. If neither source has
                // images, the view keeps its layout visibility.
                if (imgs.size()>0)
                {
                    mImgArray = imgs.toArray(new String[imgs.size()]);
                    for (int i = 0, length = mImgArray.length; i < length; i++) {
                                if (!StringUtils.isEmpty("" + mImgArray[i])) {
                                    if (i==0){
                                        mIvImg01.setVisibility(View.VISIBLE);
                                        ImageLoader.loadImage(getImageLoader(), mIvImg01, "" + mImgArray[0]);
                                    }
                                }
                            }
                }else
                if (classNotice.getImgs().size()>0)
                {
                    mIvImg01.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getImageLoader(), mIvImg01, "" + classNotice.getImgs().get(0));
                }
                mTvNoticeContent.setText(noticeDetail.getContent());
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick(R.id.iv_img_01)
    public void onClick(View view) {
        // The preview opens the detail's first image when the detail supplied images, otherwise
        // the intent notice's first image.
        switch (view.getId()) {
            case R.id.iv_img_01:
                if (mImgArray != null) {
                    PhotosActivity.showImagePreview(this, mImgArray[0]);
                } else {
                    PhotosActivity.showImagePreview(this, classNotice.getImgs().get(0));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any still-pending notice request that initData tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void initWindow() {
        // Lets the content draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

}
