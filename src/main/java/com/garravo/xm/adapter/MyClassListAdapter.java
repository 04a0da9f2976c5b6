/*
 * Draws a list of classes in three row layouts chosen per item. Status 1 gives the ended-class
 * row. Otherwise type 1 gives the created-class row and any other type gives the joined-class row.
 * getItemViewType makes this choice, and getView uses the same value to inflate or reuse a layout
 * with its holder stored in the view tag, then fills the row from mDatas. For joined classes that
 * have not ended, a marker is shown when any of four per-user, per-class counters in shared
 * preferences is above zero.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassListInfo;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.StringUtils;

/**
 * Rows come from mDatas of the base adapter, and getView below builds each row itself without
 * calling getLayoutId or convert.
 */
public class MyClassListAdapter extends BaseListAdapter<ClassListInfo.ClassListBean> {
    /**
     * View type values returned by getItemViewType; they must stay within 0 to getViewTypeCount()
     * - 1 so the ListView can keep recycled views apart by type.
     */
    public static final int CLASS_LIST_CRERATE = 0;
    public static final int CLASS_LIST_JOIN = 1;
    public static final int CLASS_LIST_OVER = 2;

    public MyClassListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Ended status is checked first, so an item with status 1 and type 1 gets the ended row,
        // not the created row.
        if (mDatas.get(position).getStatus() == 1)
            return CLASS_LIST_OVER;
        else {
            if (mDatas.get(position).getType() == 1)
                return CLASS_LIST_CRERATE;
            else
                return CLASS_LIST_JOIN;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants above, or a recycled view could come back with
        // another type's holder in its tag.
        return 3;
    }

    @Override
    protected int getLayoutId(int position, ClassListInfo.ClassListBean item) {
        return 0;
    }

    @Override
    protected void convert(ViewHolder vh, ClassListInfo.ClassListBean item, int position) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets assigned. The other two stay null, and the fill
        // step below picks the holder with the same status/type test.
        CreateClassViewHolder createClassViewHolder = null;
        JoinClassViewHolder joinClassViewHolder = null;
        OverClassViewHolder overClassViewHolder = null;
        int type = getItemViewType(position);
        switch (type) {
            case CLASS_LIST_CRERATE:
                // A null convertView means there is no view to recycle, so the layout is inflated
                // and its views are looked up once, then kept on the view as its tag.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_create_class_list, parent, false);
                    createClassViewHolder = new CreateClassViewHolder();
                    createClassViewHolder.rlCreateClass = (RelativeLayout) convertView.findViewById(R.id.rl_create_class);
                    createClassViewHolder.tcCClassNumber = (TextView) convertView.findViewById(R.id.tv_create_class_number);
                    createClassViewHolder.tvCClassName = (TextView) convertView.findViewById(R.id.tv_create_class_name);
                    createClassViewHolder.tvCTeacherName = (TextView) convertView.findViewById(R.id.tv_create_class_teachername);
                    createClassViewHolder.ivTLocked = (ImageView) convertView.findViewById(R.id.iv_locked);
                    convertView.setTag(createClassViewHolder);
                } else {
                    // A recycled view is handed back for the same view type, so its tag is this
                    // type's holder.
                    createClassViewHolder = (CreateClassViewHolder) convertView.getTag();
                }
                break;
            case CLASS_LIST_JOIN:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_join_class_list, parent, false);
                    joinClassViewHolder = new JoinClassViewHolder();
                    joinClassViewHolder.rlJoinClass = (RelativeLayout) convertView.findViewById(R.id.rl_join_class);
                    joinClassViewHolder.tcJClassNumber = (TextView) convertView.findViewById(R.id.tv_join_class_number);
                    joinClassViewHolder.tvJClassName = (TextView) convertView.findViewById(R.id.tv_join_class_name);
                    joinClassViewHolder.tvJTeacherName = (TextView) convertView.findViewById(R.id.tv_join_class_teachername);
                    joinClassViewHolder.ivSLocked = (ImageView) convertView.findViewById(R.id.img_notice_tip);
                    convertView.setTag(joinClassViewHolder);
                } else {
                    joinClassViewHolder = (JoinClassViewHolder) convertView.getTag();
                }
                break;
            case CLASS_LIST_OVER:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_over_classlist, parent, false);
                    overClassViewHolder = new OverClassViewHolder();
                    overClassViewHolder.tvOClassNumber = (TextView) convertView.findViewById(R.id.tv_over_class_number);
                    overClassViewHolder.tvOClassName = (TextView) convertView.findViewById(R.id.tv_over_class_name);
                    overClassViewHolder.tvOTeacherName = (TextView) convertView.findViewById(R.id.tv_over_class_teachername);
                    overClassViewHolder.emptyView = convertView.findViewById(R.id.view_over_class);
                    overClassViewHolder.ivOverClass = (ImageView) convertView.findViewById(R.id.iv_over_class);
                    convertView.setTag(overClassViewHolder);
                } else {
                    overClassViewHolder = (OverClassViewHolder) convertView.getTag();
                }
                break;
            default:
                break;
        }
        // This repeats the test of getItemViewType, so each branch only touches the holder
        // assigned above.
        if (mDatas.get(position).getStatus() == 1) {
            //已结束
            if (position == 0) {
                overClassViewHolder.emptyView.setVisibility(View.GONE);
            } else if (position > 0) {
                if (mDatas.get(position - 1).getStatus() == 0) {
                    overClassViewHolder.emptyView.setVisibility(View.VISIBLE);
                } else {
                    overClassViewHolder.emptyView.setVisibility(View.GONE);
                }
            }
            // The student count is shown in parentheses, so 30 becomes "(30)", and the name is
            // shown as classname-coursename.
            overClassViewHolder.tvOClassNumber.setText("(" + mDatas.get(position).getStuNum() + ")");
            overClassViewHolder.tvOClassName.setText(mDatas.get(position).getClassname() + "-" + mDatas.get(position).getCoursename());
            // An empty teacher name sets empty text explicitly, so a recycled row does not keep
            // the previous class's teacher.
            if (StringUtils.isEmpty(mDatas.get(position).getTeaName())) {
                overClassViewHolder.tvOTeacherName.setText("");
            } else
                overClassViewHolder.tvOTeacherName.setText("" + mDatas.get(position).getTeaName());
            // The ended row's icon tells created classes (type 1) from joined ones.
            if (mDatas.get(position).getType() == 1)
                overClassViewHolder.ivOverClass.setImageResource(R.drawable.icon_create_class_closed_placeholder);
            else
                overClassViewHolder.ivOverClass.setImageResource(R.drawable.icon_join_class_closed_placeholder);


        } else {
            //未结束
            if (mDatas.get(position).getType() == 1) {
                // Created-class rows get the same count, name and teacher text as ended rows, but
                // in their own views.
                createClassViewHolder.tcCClassNumber.setText("(" + mDatas.get(position).getStuNum() + ")");
                createClassViewHolder.tvCClassName.setText(mDatas.get(position).getClassname() + "-" + mDatas.get(position).getCoursename());
                if (StringUtils.isEmpty(mDatas.get(position).getTeaName())) {
                    createClassViewHolder.tvCTeacherName.setText("");
                } else
                    createClassViewHolder.tvCTeacherName.setText("" + mDatas.get(position).getTeaName());
            } else {
                joinClassViewHolder.tcJClassNumber.setText("(" + mDatas.get(position).getStuNum() + ")");
                joinClassViewHolder.tvJClassName.setText(mDatas.get(position).getClassname() + "-" + mDatas.get(position).getCoursename());
                if (StringUtils.isEmpty(mDatas.get(position).getTeaName())) {
                    joinClassViewHolder.tvJTeacherName.setText("");
                } else
                    joinClassViewHolder.tvJTeacherName.setText("" + mDatas.get(position).getTeaName());
                // Each key is the login uid, class id and a suffix joined as strings. The marker
                // shows if any of the four stored counts is above zero.
                if (SharedPreferencesUtils.getInt(mCallback.getContext(), AppContext.getInstance().getLoginUid() + mDatas.get(position).getClassId() + "4") > 0 ||
                        SharedPreferencesUtils.getInt(mCallback.getContext(), AppContext.getInstance().getLoginUid() + mDatas.get(position).getClassId() + "2") > 0 ||
                        SharedPreferencesUtils.getInt(mCallback.getContext(), AppContext.getInstance().getLoginUid() + mDatas.get(position).getClassId() + "3") > 0 ||
                        SharedPreferencesUtils.getInt(mCallback.getContext(), AppContext.getInstance().getLoginUid() + mDatas.get(position).getClassId() + "XII") > 0) {
                    //有未读消息，显示出来
                    joinClassViewHolder.ivSLocked.setVisibility(View.VISIBLE);
                } else {
                    // It is set back to GONE explicitly because a recycled row may still show the
                    // marker from another class.
                    joinClassViewHolder.ivSLocked.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Views of the created-class row, looked up once when the layout is inflated.
     */
    static class CreateClassViewHolder {
        private RelativeLayout rlCreateClass;
        private TextView tvCClassName;
        private TextView tvCTeacherName;
        private TextView tcCClassNumber;
        private ImageView ivTLocked;
        private ImageView ivCreateClass;
    }

    /**
     * Views of the joined-class row. ivSLocked holds the unread marker view.
     */
    static class JoinClassViewHolder {
        private RelativeLayout rlJoinClass;
        private TextView tvJClassName;
        private TextView tvJTeacherName;
        private TextView tcJClassNumber;
        private ImageView ivSLocked;
    }

    /**
     * Views of the ended-class row. emptyView is the separator toggled in getView.
     */
    static class OverClassViewHolder {
        private View emptyView;
        private TextView tvOClassName;
        private TextView tvOTeacherName;
        private TextView tvOClassNumber;
        private ImageView ivOverClass;

    }

}
