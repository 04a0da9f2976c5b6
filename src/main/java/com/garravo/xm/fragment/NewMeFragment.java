/*
 * Shows the logged-in user's profile card, with avatar, nickname, phone number and
 * teacher-verification badge, and opens other screens from its menu rows. The card is drawn from
 * the login user stored in AppContext and is redrawn on every onResume and after a successful
 * verification reply. initWidget builds the verification callback and then calls
 * requestVerifyInfo, which POSTs the uid and token; a successful reply writes the new status into
 * the stored user. Requests are tagged with the host activity and cancelled in onPause, and
 * onActivityResult asks for the status again.
 */
package com.garravo.xm.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.MainPageInfo;
import com.garravo.xm.bean.TeaVerifyInfo;
import com.garravo.xm.bean.User;
import com.garravo.xm.bean.YiBeansNumBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.ui.AccountSetActivity;
import com.garravo.xm.ui.MyCollectActivity;
import com.garravo.xm.ui.PersonalDataActivity;
import com.garravo.xm.ui.TClassNoticeActivity;
import com.garravo.xm.ui.WebPageActivity;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.NoDoubleClickUtils;
import com.garravo.xm.util.StringUtil;
import com.garravo.xm.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * “我的”界面
 */
public class NewMeFragment extends BaseFragment {

    @Bind(R.id.civ_user_pic)
    CircleImageView civUserPic;
    @Bind(R.id.iv_tea_verify_status)
    ImageView ivTeaVerifyStatus;
    @Bind(R.id.fl_portrait_and_teaverify)
    FrameLayout flPortraitAndTeaverify;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_user_phone_number)
    TextView tvUserPhoneNumber;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_notice)
    LinearLayout llNotice;
    @Bind(R.id.ll_help)
    LinearLayout llHelp;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.fragment_main)
    LinearLayout fragmentMain;

    ResultBean<MainPageInfo> bean;
    /**
     * Must be assigned before requestVerifyInfo runs, because that method passes this field to
     * execute.
     */
    private Callback<ResultBean<TeaVerifyInfo>> mTeaVerifyCallback;
    /**
     * Read again from AppContext each time initUserView runs, so it always reflects the stored
     * login user.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newme3_2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the base class's mContext, which the settings row passes to AccountSetActivity.
        this.mContext = context;
    }

    @SuppressWarnings("unused")
    protected Type getType() {
        Type type = new TypeToken<ResultBean<YiBeansNumBean>>() {
        }.getType();
        return type;
    }



    @OnClick({R.id.tv_user_phone_number, R.id.ll_collect, R.id.civ_user_pic, R.id.tv_username,
            R.id.ll_notice, R.id.ll_help, R.id.ll_setting})
    public void onViewClicked(View view) {
        // A repeat tap reported by NoDoubleClickUtils ends here before any screen opens.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Phone number, avatar and nickname all open PersonalDataActivity.
        switch (view.getId()) {
            case R.id.tv_user_phone_number://手机号
                PersonalDataActivity.show(getContext());
                break;
            case R.id.ll_collect://我的收藏里面
                MyCollectActivity.show(getContext());
                break;
            case R.id.civ_user_pic://头像
                PersonalDataActivity.show(getContext());
                break;
            case R.id.tv_username://昵称
                PersonalDataActivity.show(getContext());
                break;
            case R.id.ll_notice://我的消息
                TClassNoticeActivity.show(getContext());
                break;
            case R.id.ll_help://帮助中心
                WebPageActivity.show(getContext(), Constants.HELP_URL, "帮助中心");
                break;
            case R.id.ll_setting://设置里面
                AccountSetActivity.show(mContext);
                break;
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        //获取老师认证的状态
        mTeaVerifyCallback = new Callback<ResultBean<TeaVerifyInfo>>() {
            @Override
            public ResultBean<TeaVerifyInfo> parseNetworkResponse(Response response, int id) throws Exception {
                Type type = new TypeToken<ResultBean<TeaVerifyInfo>>() {
                }.getType();
                // Parses the raw body with a TypeToken, so Gson builds a TeaVerifyInfo inside the
                // result wrapper.
                ResultBean bean =  AppContext.createGson().fromJson(response.body().string(), type);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResultBean<TeaVerifyInfo> response, int id) {
                // The reply is dropped once the host activity is finishing or destroyed.
                if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                if (null != response && response.isSuccess()) {
                    // The stored user is updated here and the badge is refreshed at once.
                    User user = AppContext.getInstance().getLoginUser();
                    user.setTeaVerifyStatus(response.getData().getStatus());
                    AppContext.getInstance().updateUserInfo(user);
                    initUserView();
                }
            }
        };

        // Sent only after the callback has been assigned above.
        requestVerifyInfo();
    }

    //显示个人信息
    @Override
    public void onResume() {
        super.onResume();
        initUserView();
    }

    private void initUserView() {
        // mRoot is null until the view exists, so a call from onResume or the callback does
        // nothing before that.
        if (mRoot!=null){
            mUser = AppContext.getInstance().getLoginUser();
            if (mUser != null) {
                if (tvUsername != null && civUserPic != null) {
                    //界面显示头像
                    ImageLoader.loadImage(getImgLoader(), civUserPic, mUser.getPic(), R.drawable.img_default_head);
                    // An empty username shows a "nickname not set" text, and an empty mobile shows
                    // nothing; otherwise StringUtil.replacePhoneNumber formats the number.
                    tvUsername.setText(StringUtils.isEmpty(mUser.getUsername()) ? "昵称未设置" : mUser.getUsername());
                    tvUserPhoneNumber.setText(StringUtils.isEmpty(mUser.getMobile()) ? "" : StringUtil.replacePhoneNumber(mUser.getMobile()));
                }
            }
            // The badge is shown only for status 1; any other value, or no logged-in user, hides
            // it.
            if(mUser != null && mUser.getTeaVerifyStatus()==1){
                ivTeaVerifyStatus.setVisibility(View.VISIBLE);
            }else{
                ivTeaVerifyStatus.setVisibility(View.GONE);
            }
        }
    }

    private void requestVerifyInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppContext.getInstance().getLoginUid());
        map.put("token", AppContext.getInstance().getLoginToken());
        String url = AppContext.getInstance().getBaseURL() + "Member/getTeacherVerify";
        // Tagged with the activity so onPause can cancel it through cancelTag.
        OkHttpUtils.post().url(url).tag(getActivity()).params(map).build().execute(mTeaVerifyCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A reply that arrives after a pause is lost, and onResume only redraws from the stored
        // user without asking again.
        OkHttpUtils.getInstance().cancelTag(getActivity());
    }

    //这个onactivityresult时要刷新老师认证的状态的
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The status is requested again for every result, whatever the request and result codes
        // are.
        requestVerifyInfo();
    }
}
