/*
 * Shows the user's collection list in a MyCollectListFragment and lets the user select entries and
 * delete them on the server. Tapping tv_edit toggles edit mode: showEditState sets isShow, shows
 * the bt_clear bar and passes the flag to the fragment, and leaving edit mode hides the bar again.
 * A delete tap takes the fragment's selected map and posts the joined ids to
 * Resource/del_collection. On success it refreshes the list and clears the collected flag on
 * matching local greenDAO rows. A static copy of the delete button lets the static updataButton
 * enable it or grey it out.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.CollectionBean;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.fragment.MyCollectListFragment;
import com.garravo.xm.greendao.MyTestErrorDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.util.UIHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.widget.Button;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyCollectActivity extends BaseActivity{

    @Bind(R.id.bt_allclear)
    Button btAllclear;
    @Bind(R.id.bt_deleter)
    Button btDeleter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bt_clear)
    LinearLayout btClear;
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Static copy of the delete button, set in onCreate so that static updataButton can reach it
     * without an instance. onDestroy clears it.
     */
    private static Button bt_deleter;
    /**
     * Assigned only in showEditState, by looking up the tag "MyCollect". onClick reads its data
     * and its selected map.
     */
    private MyCollectListFragment fragment;
    /**
     * The instance added in initWidget under the tag "MyCollect", which showEditState later finds
     * again.
     */
    private MyCollectListFragment fragment11;
    private Map<String, CollectionBean> mSelectedMap;
    /**
     * Edit-mode flag set by showEditState. The options menu is invalidated after each change.
     */
    public  boolean isShow=false;
    /**
     * Comma-joined ids of the last delete request. It is a field because the response callback
     * splits it again to match local rows.
     */
    private StringBuffer index;
    private List<MyTestStatu> myTestStatusList;
    private List<MyTestError> myErrorList;

    @Override
    protected int getContentView() {
        return R.layout.activity_mycollect;
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void show(Context mContext){
        Intent intent=new Intent(mContext,MyCollectActivity.class);
        mContext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The same button is also kept in the static field so that updataButton works from static
        // calls.
        bt_deleter = ((Button) findViewById(R.id.bt_deleter));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves edit mode while the bar is showing and closes the activity otherwise. Both
        // paths return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
             if(btClear.getVisibility()== View.VISIBLE){
                 showEditState(false);
                 btClear.setVisibility(View.GONE);
                 tvEdit.setVisibility(View.VISIBLE);

             }else{
                 finish();
             }
        }
        return false;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tag "MyCollect" is the key showEditState uses to retrieve this fragment.
        fragment11 = new MyCollectListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment11,"MyCollect").commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_edit, R.id.bt_allclear, R.id.bt_deleter,R.id.bt_clear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // With no list data, the tap only toggles the bar and makes the delete button
                // unclickable. The fragment is not put into edit mode.
                if (fragment.data==null||fragment.data.size() == 0) {
                    if(btClear.getVisibility()==View.VISIBLE){
                        btClear.setVisibility(View.GONE);
                    }else{
                        tvEdit.setVisibility(View.GONE);
                        btClear.setVisibility(View.VISIBLE);
                        btDeleter.setClickable(false);
                    }
                } else {
                    tvEdit.setVisibility(View.GONE);
                    if (btClear.getVisibility() == View.VISIBLE) {
                        showEditState(false);
                        btClear.setVisibility(View.GONE);
                        // Leaving edit mode here also greys out the delete button through
                        // updataButton.
                        updataButton(false);
                    } else {
                        showEditState(true);
                        btClear.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // bt_allclear works as cancel: it leaves edit mode and restores tv_edit without
            // sending anything.
            case R.id.bt_allclear:
                showEditState(false);
                btClear.setVisibility(View.GONE);
                tvEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_deleter:
                // An empty selection only disables the button. Otherwise the request is sent and
                // edit mode ends at once, before the server answers.
                mSelectedMap = fragment.getmSelectedMap();
                if (mSelectedMap.size() == 0) {
                    btDeleter.setClickable(false);
                } else {
                    deleterCollect();
                    showEditState(false);
                    btClear.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 删除收藏
     */
    private void deleterCollect() {
        // Every request carries the login token and uid from AppContext.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        if (mSelectedMap.size() == 0) {
            btClear.setClickable(false);
        } else {
            btClear.setClickable(true);
            // Joins the selected keys into a single string; for keys "12" and "34" the loop yields
            // "12,34," and the trailing comma is then removed. That removal needs at least one
            // entry, which the size check guarantees.
            index = new StringBuffer();
            for(Map.Entry<String, CollectionBean> entry : mSelectedMap.entrySet()){
                index.append(entry.getKey());
                index.append(",");
            }
            index.deleteCharAt(index.length()-1);
            params.put("resourceId", index.toString());
            // tag(this) lets onDestroy cancel this request by the activity.
            String mUrl = AppContext.getInstance().getBaseURL() + "Resource/del_collection";
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(mUrl)
                    .tag(this)
                    .build()
                    .execute(new Callback<ResultBean>() {
                        @Override
                        public ResultBean parseNetworkResponse(Response response, int id) throws Exception {
                            // The response body is parsed into a ResultBean with the Gson instance
                            // from AppContext.createGson.
                            Type typeToken = new TypeToken<ResultBean>() {
                            }.getType();
                            ResultBean result = AppContext.createGson().fromJson(response.body().string(), typeToken);
                            return result;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network or parse failure only shows a toast, and the selection is
                            // already gone from edit mode.
                            Toast.makeText(MyCollectActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(ResultBean response, int id) {
                            // Code -6 opens the login screen and logs out. Other responses that
                            // are not successful are ignored without a message.
                            if(response!=null&&response.getCode()==-6){
                                UIHelper.showLoginActivity(MyCollectActivity.this);
                                AppContext.getInstance().Logout();
                            }else if (response != null && response.isSuccess()) {
                                Toast.makeText(MyCollectActivity.this, "删除成功",
                                        Toast.LENGTH_SHORT).show();
                                tvEdit.setVisibility(View.VISIBLE);
                                updataButton(false);
                                fragment.onRefreshing();

                                // Only rows of the logged-in user are read. Each row whose TId
                                // is one of the joined ids gets its collected flag
                                // cleared and is written back.
                                List<String> deletedIds = Arrays.asList(index.toString().split(","));
                                // The count query skips the update loop when the logged-in user
                                // has no status rows.
                                if(getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size()!=0){
                                    QueryBuilder<MyTestStatu> where = getMyTestStatuDao().queryBuilder().where(MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                                    myTestStatusList = where.list();
                                    for(int i=0;i<myTestStatusList.size();i++){
                                        if(deletedIds.contains(myTestStatusList.get(i).getTId())){
                                            MyTestStatu myTestStatu = myTestStatusList.get(i);
                                            myTestStatu.setIsCollect(false);
                                            getMyTestStatuDao().update(myTestStatu);
                                        }
                                    }
                                }
                                // The same pass runs over the error rows in MyTestErrorDao,
                                // matched by TId against the same ids.
                                if(getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid())).list().size()!=0){
                                    QueryBuilder<MyTestError> whereError = getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                                    myErrorList = whereError.list();
                                    for(int i=0;i<myErrorList.size();i++){
                                        if(deletedIds.contains(myErrorList.get(i).getTId())){
                                            MyTestError myTestErrorStatu = myErrorList.get(i);
                                            myTestErrorStatu.setIsCollect(false);
                                            getMyTestErrorDao().update(myTestErrorStatu);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 更改删除按钮状态
     */
    public static void updataButton(boolean flag) {
        // bt_deleter is null before onCreate and after onDestroy clears it, so calls then do
        // nothing.
        if (bt_deleter == null) {
            return;
        }
        if (flag) {
            bt_deleter.setClickable(true);
            // When enabled, the button is clickable and drawn in main_color. When disabled, it is
            // unclickable and drawn in grey #dddddd.
            bt_deleter.setTextColor(AppContext.context().getResources().getColor(R.color.main_color));
        } else {
            bt_deleter.setClickable(false);
            bt_deleter.setTextColor(Color.parseColor("#dddddd"));
        }
    }

    /**
     * 更改编辑状态
     */
    public void showEditState(boolean flag) {
        isShow = flag;
        // Rebuilds the options menu so it can reflect the new isShow value.
        supportInvalidateOptionsMenu();
        // The bar is shown even when flag is false; callers that leave edit mode hide it right
        // after this call.
        btClear.setVisibility(View.VISIBLE);
        // Refreshes the fragment field from the tag set in initWidget. A null result skips the
        // fragment update.
        fragment = (MyCollectListFragment) getSupportFragmentManager().findFragmentByTag("MyCollect");
        if(fragment!=null){
            fragment.showEditState(flag);
        }
    }

    /**
     * Both DAO getters fetch from the app-wide DaoSession on each call.
     */
    public MyTestStatuDao getMyTestStatuDao() {
        return AppContext.getInstance().getDaoSession().getMyTestStatuDao();
    }

    public MyTestErrorDao getMyTestErrorDao() {
        return AppContext.getInstance().getDaoSession().getMyTestErrorDao();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        // The static reference is cleared only if it still points at this instance's button, so a
        // button set by a newer instance is kept.
        if (bt_deleter == btDeleter) {
            bt_deleter = null;
        }
    }

    @Override
    protected void initWindow() {
        // Sets the translucent status bar flag on this activity's window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
