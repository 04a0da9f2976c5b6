/*
 * Screen that shows a teacher's answer records by hosting AnswerRecordFragment in
 * fragment_container. It reads the class id and source from its extras and passes both on to the
 * fragment as arguments. The toolbar only carries a back arrow that finishes the screen.
 */
package com.garravo.xm.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.fragment.AnswerRecordFragment;
import com.garravo.xm.ui.BaseActivity;

public class TAnswerRecordActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private String class_id;
    private String isFrom;

    /**
     * The two overloads differ only in CLASS_ID; the shorter one leaves it out, so class_id and
     * the fragment's CLASS_ID argument are null.
     */
    public static void show(Context context, String class_id, String isfrom) {
        Intent intent = new Intent(context, TAnswerRecordActivity.class);
        intent.putExtra("CLASS_ID", class_id);
        intent.putExtra("ISFROM", isfrom);
        context.startActivity(intent);
    }

    public static void show(Context context, String isfrom) {
        Intent intent = new Intent(context, TAnswerRecordActivity.class);
        intent.putExtra("ISFROM", isfrom);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the values from the bundle argument rather than from getIntent(), so the extras
        // set in show must arrive through that bundle.
        class_id = bundle.getString("CLASS_ID");
        isFrom = bundle.getString("ISFROM");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tanswer_record;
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
        AnswerRecordFragment answerRecordFragment = new AnswerRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_ID", class_id);
        bundle.putString("ISFROM", isFrom);
        answerRecordFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost of losing it if that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, answerRecordFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initWindow() {
        // Makes the status bar translucent so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
