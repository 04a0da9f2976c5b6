/*
 * Shows the notice list screen. initWidget puts a TClassNoticeListFragment into
 * R.id.fragment_container and keeps it in mFragment, and the activity refreshes that fragment
 * after a result with request code 99 or after a successful clear. Tapping the flDelect frame
 * opens a confirmation dialog; its OK button posts token and uid to Message/delMsg, and on success
 * the dialog closes, the frame is hidden and the list reloads. The dialog field is shared between
 * onClick and the network callbacks, so clearNotice expects onClick to have created it first.
 */
package com.garravo.xm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.TClassNoticeListFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TClassNoticeActivity extends BaseActivity {

    @Bind(R.id.notice_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.ll_notice_background)
    LinearLayout bg;
    @Bind(R.id.fl_delect)
    FrameLayout flDelect;
    // 自定义dialog
    private AlertDialog dialog;
    private TClassNoticeListFragment mFragment;

    public static void show(Context context) {
        Intent intent = new Intent(context, TClassNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_t_class_notice;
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
        // The fragment reference is kept so that onActivityResult and a successful clear can call
        // onRefreshing on it. commitAllowingStateLoss lets the replace go through even after state
        // has been saved.
        mFragment = new TClassNoticeListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mFragment)
                .commitAllowingStateLoss();

    }

    /**
     *   隐藏或显示清除消息的布局
     */
    public void setButtonGone(int flag) {
        // Any non-zero flag shows the clear button: 0 hides it, while 1 or -1 both show it.
        if (flag==0){
            flDelect.setVisibility(View.GONE);
        }else {
            flDelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 together with RESULT_OK triggers a reload. Any other result leaves
        // the list as it is, as does a fragment that has not been created yet.
        if (resultCode == Activity.RESULT_OK && requestCode == 99)
        {
            // 刷新通知列表
            if (mFragment != null) {
                mFragment.onRefreshing();
            }
        }
    }

    @Override
    protected void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    /**
     * 更改背景颜色
     * @param color
     */
    public void changeBg(int color) {
        // color is a resolved ARGB int, not a resource id; an R.color constant passed here would
        // be read as a raw color value.
        bg.setBackgroundColor(color);
    }

    /**
     * activity上的点击事件
     *
     */
    @OnClick(R.id.fl_delect)
    public void onClick() {
        // A new dialog is built on every tap and replaces the reference in dialog. The network
        // callbacks later dismiss whichever dialog is stored at that moment.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customview = View.inflate(this, R.layout.custom_delectdialog, null);
        builder.setView(customview);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
        //设置dialog大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        lp.height = (int) (width * 0.45);
        lp.width = (int) (height * 0.45);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setAttributes(lp);
        //设置window背景
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        //修改提示内容
        TextView tvContent = (TextView) customview.findViewById(R.id.tv_context);
        tvContent.setText("是否清空所有消息?");
        //确定按钮
        View tvOk = customview.findViewById(R.id.tv_ok);
        // OK does not dismiss the dialog itself. It stays open until clearNotice's callback closes
        // it after an error or a successful result; a response with success false only shows a
        // toast.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交服务器端, 清空所有通知
                clearNotice();
            }
        });

        //取消
        View tvCancel = customview.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void clearNotice() {
        // Both form parameters come from the current login held by AppContext.
        String mUrl = AppContext.getInstance().getBaseURL() + "Message/delMsg";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());

        OkHttpUtils.post()
                .url(mUrl)
                .tag(TClassNoticeActivity.this)
                .params(params)
                .build()
                .execute(new Callback<ResultBean>() {
                    @Override
                    public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string and maps it with the app's Gson onto
                        // ResultBean; an exception thrown here is passed to onError instead of
                        // onResponse.
                        ResultBean data = AppContext.createGson().fromJson(response.body().string(), ResultBean.class);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppContext.showToast(R.string.footer_type_error);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(ResultBean response, int id) {
                        if (response != null && response.isSuccess()) {
                            dialog.dismiss();
                            flDelect.setVisibility(View.GONE);
                            mFragment.onRefreshing();
                        } else {
                            if (response != null) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a delMsg request still in flight so that its callbacks do not touch dialog,
        // flDelect or mFragment after the activity is gone.
        OkHttpUtils.getInstance().cancelTag(TClassNoticeActivity.this);
    }
}
