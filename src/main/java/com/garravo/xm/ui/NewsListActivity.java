/*
 * Screen that shows a news list: it sets up a toolbar with a back arrow and places a
 * NewsListFragment into the fragment container. The window uses a translucent status bar.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.NewsListFragment;

/*
 UI界面-ActivityNewsList
* */
public class NewsListActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private NewsListFragment mFragment;

    /**
     * Starts this activity from any context with no extras.
     */
    public static void show(Context context){
        Intent intent=new Intent(context,NewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The empty title keeps the toolbar from showing its own title text.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_left_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListActivity.this.finish();
            }
        });

        // replace drops any fragment already in fragment_container. commitAllowingStateLoss lets
        // the transaction go through even after the state has been saved, at the risk of losing it
        // on restore.
        mFragment=new NewsListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initWindow() {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
