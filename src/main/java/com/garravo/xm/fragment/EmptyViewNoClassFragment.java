package com.garravo.xm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.ui.teacher.CreateClassActivity;
import com.garravo.xm.zxing.activities.MipcaActivityCapture;

/**
 * Shown by EmptyViewNoClassActivity when a Home class entry is used without a class. "TYPE" is
 * the entry: 1 sign-in, 2 answer, 3 homework, 4 notice. A verified teacher is led to create a
 * class (CreateClassActivity opens the entry's screen after creating, by the same type); anyone
 * else to the scanner in join-class mode (type 2, which also offers the invitation code).
 */
public class EmptyViewNoClassFragment extends BaseFragment {

    private static final String[] ENTRY_NAMES = {"", "签到", "应答", "作业", "通知"};

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_view_no_class;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            type = bundle.getInt("TYPE");
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        TextView tvTip = (TextView) root.findViewById(R.id.tv_no_class_tip);
        Button btAction = (Button) root.findViewById(R.id.bt_no_class_action);
        String entry = type >= 1 && type <= 4 ? ENTRY_NAMES[type] : "";
        final boolean teacher = AppContext.getInstance().getLoginUser().getTeaVerifyStatus() == 1;
        if (teacher) {
            tvTip.setText("您还没有创建班级，创建班级后才能使用" + entry);
            btAction.setText("创建班级");
        } else {
            tvTip.setText("您还没有加入班级，加入班级后才能使用" + entry);
            btAction.setText("加入班级");
        }
        btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teacher) {
                    CreateClassActivity.show(getContext(), type);
                } else {
                    MipcaActivityCapture.showWithType(getContext(), 2, false);
                }
                // This page has done its job; going back from there returns to Home.
                getActivity().finish();
            }
        });
    }
}
