/*
 * Shows the class-space screen for one class: a toolbar, a search bar that swaps into an edit
 * field, and a TClassInfoListFragment that fills the fragment container. The ClassInfo must arrive
 * through show, which stores it as a serializable extra. initBundle reads it back before
 * initWidget builds the fragment arguments from its class id and type.
 */
package com.garravo.xm.ui.tclasspage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.ui.BaseActivity;
import com.garravo.xm.util.TDevice;

/**
 * 课堂空间
 */
public class TClassInfoListAty extends BaseActivity {

    /**
     * Key shared by show, which writes the extra, and initBundle, which reads it.
     */
    private static final String BUNDLE_KEY_CLASSINFO = "ClassInfo";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_search)
    FrameLayout llSearch;
    @Bind(R.id.edit_search)
    EditText editSearch;

    private ClassInfo classInfo;
    public static void show(Context context,ClassInfo classInfo) {
        Intent intent = new Intent(context, TClassInfoListAty.class);
        intent.putExtra(BUNDLE_KEY_CLASSINFO,classInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Without a bundle, classInfo stays null and initWidget then throws at getClassId, so the
        // activity should be started through show.
        if (bundle != null) {
            classInfo = (ClassInfo) bundle.getSerializable(BUNDLE_KEY_CLASSINFO);
        }
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tclass_info_list_aty;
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
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action swaps the field back for the search bar; returning
                // false keeps the editor's default action handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){//点击搜索时收起输入框，恢复搜索栏
                    editSearch.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    AppContext.showToast("点击了搜索");
                }
                return false;
            }
        });
        TClassInfoListFragment fragment  = new TClassInfoListFragment();
        Bundle bundle = new Bundle();
        // The class id is passed as a string and the type as an int.
        bundle.putString("CLASS_ID",""+classInfo.getClassId());
        bundle.putInt("CLASS_TYPE",classInfo.getType());
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.ll_search,R.id.edit_search})
    public void onClick(View view) {
        // super.onClick runs first, and only the search bar has a branch, so tapping the edit
        // field does nothing more here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_search:
                // Tapping the bar reveals the edit field, focuses it and opens the soft keyboard.
                editSearch.setVisibility(View.VISIBLE);
                editSearch.requestFocus();
                llSearch.setVisibility(View.GONE);
                TDevice.showSoftKeyboard(editSearch);
                break;

        }
    }

    @Override
    protected void initWindow() {
        // Makes the status bar translucent, so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
