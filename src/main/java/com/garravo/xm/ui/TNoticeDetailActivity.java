/*
 * Shows the detail of one notice. show packs the notice id, a type and a resType value into the
 * Intent, and initBundle reads them back and rejects an empty id. initData posts token, type and
 * message_id to an endpoint chosen from type and resType, then Gson parses the reply into
 * ResultBean<NoticeDetail>. On success the progress container is hidden and handleNoticeDetail
 * fills in the title, time, view count, first image and content. The split image list is kept in
 * mImgArray, which the image click handler reads to open a preview.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.NoticeDetail;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TNoticeDetailActivity extends BaseActivity {

    /**
     * These keys are shared by show and initBundle. The third extra uses the literal key resType
     * in both places, so renaming it on one side breaks the lookup.
     */
    public static final String BUNDLE_KEY_NOTICE_ID = "BUNDLE_KEY_NOTICE_ID";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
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
    @Bind(R.id.animProgress)
    LinearLayout animProgress;

    private String mUrl;
    private String[] mImgArray;

    /**
     * initBundle overwrites mType and idType from the Intent, using defaults 2 and 0 when the
     * extras are absent, so these initial values do not reach initData.
     */
    private int mType = 1;
    private String mNoticeId;
    private int idType = 1;

    public static void show(Context context, String noticeID, int type, int id) {
        Intent intent = new Intent(context, TNoticeDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_NOTICE_ID, noticeID);
        intent.putExtra(BUNDLE_KEY_TYPE, type);
        intent.putExtra("resType", id);

        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_notice_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "系统通知";
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mNoticeId = getIntent().getStringExtra(BUNDLE_KEY_NOTICE_ID);
        // With no extras, type becomes 2 and resType becomes 0, which makes initData pick the
        // Notice/tea_notice_info endpoint.
        mType = getIntent().getIntExtra(BUNDLE_KEY_TYPE, 2);
        idType = getIntent().getIntExtra("resType", 0);

        boolean isRight;
        // An empty or null id shows a toast and returns false without calling the base initBundle.
        if (StringUtils.isEmpty(mNoticeId)) {
            AppContext.showToast(R.string.bundle_null);
            isRight = false;
        } else {
            isRight = super.initBundle(bundle);
        }
        return isRight;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // toolbar
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.mipmap.ic_arrow_left);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        //获取通知详情
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("type", "" + mType);

        if (mType==2){
            params.put("message_id", mNoticeId);
        } else {
            params.put("message_id", mNoticeId);
        }

        // The endpoint is chosen in order. Type 7 uses class_notice_info whatever resType is;
        // otherwise resType 0 uses tea_notice_info; otherwise resType 1 with type 2 uses
        // class_notice_info. For example, type 7 with resType 0 still gives class_notice_info
        // because the first test wins. Any other combination leaves mUrl unchanged.
        if (mType==7){
            mUrl = AppContext.getInstance().getBaseURL() + "Notice/class_notice_info";
        }else if (idType==0){
            mUrl = AppContext.getInstance().getBaseURL() + "Notice/tea_notice_info";
        }else if (idType==1&&mType==2){
            mUrl = AppContext.getInstance().getBaseURL() + "Notice/class_notice_info";
        }
        OkHttpUtils.post()
                .params(params)
                .tag(TNoticeDetailActivity.this)
                .url(mUrl)
                .build()
                .execute(new Callback<ResultBean<NoticeDetail>>() {
                    @Override
                    public ResultBean<NoticeDetail> parseNetworkResponse(Response response, int id) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds the data field as a NoticeDetail rather than a plain map.
                        Type type = new TypeToken<ResultBean<NoticeDetail>>() {
                        }.getType();
                        ResultBean<NoticeDetail> bean = AppContext.createGson().fromJson(response.body().string(), type);
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the spinner is hidden and a toast is shown; the detail views
                        // keep their layout defaults.
                        animProgress.setVisibility(View.GONE);
                        AppContext.showToast("获取失败");
                    }

                    @Override
                    public void onResponse(ResultBean<NoticeDetail> response, int id) {
                        // A null body or success false changes nothing, so the progress container
                        // stays visible.
                        if (response != null && response.isSuccess()) {

                            animProgress.setVisibility(View.GONE);
                            NoticeDetail noticeDetail = (NoticeDetail) response.getData();
                            handleNoticeDetail(noticeDetail);
                        }
                    }
                });
    }

    private void handleNoticeDetail(NoticeDetail noticeDetail) {
        if (noticeDetail != null) {
            // 标题
            mTvNoticeTitle.setText(noticeDetail.getTitle());

            if (noticeDetail == null) {
                Toast.makeText(this, "该通知已被删除!", Toast.LENGTH_SHORT).show();
            } else {
                //发布时间
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(noticeDetail.getAdd_time());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.sign_ed));
                stringBuilder.setSpan(colorSpan, 0, noticeDetail.getAdd_time().length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The label and the time are wrapped in separate font tags, so Html.fromHtml
                // colors them differently within one TextView.
                mTvNoticeTime.setText(Html.fromHtml("<font color='#999999'>" + "发布时间  :   " + "</font>" + "<font color='#1490c3'>" + noticeDetail.getAdd_time() + "</font>"));

                //浏览
                SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(String.valueOf(noticeDetail.getNum()));
                stringBuilder1.setSpan(colorSpan, 0, String.valueOf(noticeDetail.getNum()).length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNoticeScanCount.setText(Html.fromHtml("<font color='#999999'>" + "浏览  :   " + "</font>" + "<font color='#1490c3'>" + noticeDetail.getNum() + "</font><font color='#999999'>" + "次" + "</font>"));

                // 图片
                String imgs = noticeDetail.getImg();
                if (!StringUtils.isEmpty(imgs)) {
                    // img is a comma-separated list, and only index 0 is ever displayed, and only
                    // when it is non-empty. For example, "a.jpg,b.jpg" loads a.jpg, while ",b.jpg"
                    // shows no image because index 0 is empty.
                    mImgArray = imgs.split(",");
                    int length = mImgArray.length;
                    for (int i = 0; i < length; i++) {
                        String nameTemp = mImgArray[i];
                        if (!StringUtils.isEmpty(nameTemp)) {
                            if (i == 0) {
                                mIvImg01.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(getImageLoader(), mIvImg01, mImgArray[0]);
                            }

                        }
                    }
                }
                // 通知内容
                mTvNoticeContent.setText(noticeDetail.getContent());
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_img_01)
    @Override
    public void onClick(View v) {
        // Only iv_img_01 is handled. The preview reads mImgArray, which is set only when the
        // notice had a non-empty img string, and opens its first entry.
        switch (v.getId()) {
            case R.id.iv_img_01:
                // 图片预览
                if (mImgArray.length > 0 && !StringUtils.isEmpty(mImgArray[0])) {
                    PhotosActivity.showImagePreview(this, mImgArray[0]);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the detail request if it is still pending so its callbacks do not update views
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(TNoticeDetailActivity.this);
    }
}
