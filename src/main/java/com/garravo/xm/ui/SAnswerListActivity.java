/*
 * Hosts a single SAnswerFragment under a toolbar with a back arrow. initWidget clears the toolbar
 * title and makes the arrow finish the activity. It then puts the fragment into
 * fragment_container, with IS_FROM set to 4 in the fragment's arguments.
 */
package com.garravo.xm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.fragment.SAnswerFragment;

public class SAnswerListActivity extends BaseActivity {
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getContentView() {
        return R.layout.activity_answer_list;
    }

    public static void show(Context context){
        Intent intent = new Intent(context,SAnswerListActivity.class);
        context.startActivity(intent);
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

        SAnswerFragment answerFragment = new SAnswerFragment();
        Bundle bundle =  new Bundle();
        bundle.putInt("IS_FROM", 4);
        answerFragment.setArguments(bundle);
        // commitAllowingStateLoss still commits after the activity state has been saved, at the
        // cost that the change may not be restored with that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,answerFragment)
                .commitAllowingStateLoss();
    }


    @Override
    protected void initWindow() {
        // Adds the translucent status flag and leaves the other window flags as they were.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds after super.onCreate, so the lookup runs after the base setup.
        ButterKnife.bind(this);
    }
}
