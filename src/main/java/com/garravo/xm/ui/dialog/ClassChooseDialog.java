/*
 * Full-screen popup that lists classes for picking one or several, depending on mode, and hands
 * the chosen class ids to a listener on confirm. setData reorders the classes so those with
 * students come first, then refills the adapter. Taps on rows with no students are ignored, and
 * other taps update chooseIdList. Cancel, a tap on the empty area and any other dismissal reach
 * the dismiss listener, which clears the chosen ids and the list checks.
 */
package com.garravo.xm.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.adapter.ClassListAdapter;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassInfo;
import com.garravo.xm.util.TLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ClassChooseDialog extends PopupWindow implements BaseListAdapter.Callback {

    private View dialogContentView;
    private TextView tvCancel;
    private TextView tvConfirm;
    private View view_popupwindow_empty;
    private ListView listView;

    /**
     * Rows in display order; setData replaces its contents but keeps the same list object.
     */
    private List<ClassInfo> classInfoList;
    private ClassListAdapter classListAdapter;
    private Context context;
    /*0:单选  1:多选*/
    private int mode;

    /**
     * Ids are built by appending an empty string to getClassId; in single mode the list holds at
     * most one id.
     */
    private List<String> chooseIdList;
    private LinkedList<ClassInfo> sortList = new LinkedList<>();
    private OnConfirmClickListener onConfirmClickListener;

    public ClassChooseDialog(Context context, int mode) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.chooseIdList = new ArrayList<>();
        this.context = context;
        this.mode = mode;
        classInfoList = new ArrayList<>();
        initClassListDialog();
    }

    public void setData(List<ClassInfo> classInfoList) {
        // Example: input A(3 students), B(0), C(5) gives C, A, B, because each class with students
        // is pushed to the front and ends up in reverse input order, while classes with zero or
        // fewer keep their input order at the back.
        sortList.clear();
        for (ClassInfo classInfo : classInfoList) {
            if (classInfo.getStuNum() <= 0) {
                sortList.addLast(classInfo);
            } else {
                sortList.addFirst(classInfo);
            }
        }
        this.classInfoList.clear();
        this.classInfoList.addAll(sortList);
        classListAdapter.clear();
        classListAdapter.addItem(this.classInfoList);

    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only on API 24 is the height reset to the space below the anchor's visible bottom; for
        // example, a 1920 px screen with the anchor ending at 300 gives 1620. Other versions keep
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void initClassListDialog() {
        dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_class_list, null, false);
        tvCancel = (TextView) dialogContentView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) dialogContentView.findViewById(R.id.tv_confirm);
        view_popupwindow_empty = dialogContentView.findViewById(R.id.view_popupwindow_empty);
        listView = (ListView) dialogContentView.findViewById(R.id.listview_class_list);
        //隐藏listview的分割线
        listView.setDividerHeight(0);

        if (mode == 0) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        // The popup passes itself as the adapter's callback, which is why it implements getContext
        // and the other Callback methods.
        classListAdapter = new ClassListAdapter(this, listView);
        //设置监听器
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassChooseDialog.this.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live list is handed over, and the dismiss listener later clears this same
                // object, so a listener that keeps it must copy it.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick(chooseIdList);
                }
            }
        });
        view_popupwindow_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassChooseDialog.this.dismiss();
            }
        });
        listView.setAdapter(classListAdapter);
        /**班级没有学生时不处理*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TLog.log("ClassChooseDialog", "ischoosed:" + listView.isItemChecked(position));
                // A row with zero or fewer students returns before any id is recorded; for other
                // rows the adapter is notified so its row views are redrawn.
                if (classListAdapter.getItem(position).getStuNum() > 0) {
                    classListAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                String classId = classListAdapter.getItem(position).getClassId() + "";
                // ListView updates the checked state before calling onItemClick, so in multiple
                // mode a row that is now checked adds its id and one now unchecked removes it; in
                // single mode the list is simply replaced.
                if (listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
                    chooseIdList.clear();
                    chooseIdList.add(classId);
                } else {
                    if (listView.isItemChecked(position)) {
                        chooseIdList.add(classId);
                    } else {
                        chooseIdList.remove(classId);
                    }
                }
            }
        });
        setBackgroundDrawable(new ColorDrawable());
        setContentView(dialogContentView);
        setAnimationStyle(R.style.popupwindow_slide);
        // Being focusable lets the popup take key events, so back dismisses it and reaches the
        // dismiss listener below.
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Because every dismissal passes through here, reopening the popup starts with
                // nothing chosen.
                chooseIdList.clear();
                listView.clearChoices();
            }
        });
    }

    /**
     * Of the Callback methods shown, only getContext returns a value; the image loader and system
     * time come back null.
     */
    @Override
    public RequestManager getImgLoader() {
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Date getSystemTime() {
        return null;
    }


    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        public void onConfirmClick(List<String> classIds);
    }
}
