/*
 * Supplies a grid of wrong-question cells for one chapter inside NewMyTestActivity. Each cell
 * shows the question's sort number, looked up in the MyTestStatu table for the logged-in user,
 * plus a delete icon while mIsShow is true. Deleting removes the MyTestError row from the database
 * and from mErrorList, has the parent NewMyTestQusetionAdapter redraw, reloads the activity's
 * error list for its book, then moves the pager or closes the popup depending on what is left.
 */
package com.garravo.xm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.greendao.MyTestErrorDao;
import com.garravo.xm.greendao.MyTestStatuDao;
import com.garravo.xm.ui.NewMyTestActivity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewErrorQusetionAdapter extends BaseAdapter {
    private NewMyTestActivity context;
    private List<MyTestError> mErrorList;
    private boolean mIsShow;
    private final NewMyTestQusetionAdapter errorQusetionListAdapter;

    public NewErrorQusetionAdapter(NewMyTestActivity mContext, List<MyTestError> errorList, boolean isShow, NewMyTestQusetionAdapter errorQusetionListAdapter) {
        this.context=mContext;
        // Kept by reference: the parent passes one of its own lists, so the remove in the delete
        // handler also shrinks the parent's entry for this chapter.
        this.mErrorList=errorList;
        this.mIsShow=isShow;
        this.errorQusetionListAdapter=errorQusetionListAdapter;
    }

    @Override
    public int getCount() {
        return mErrorList.size();
    }

    @Override
    public MyTestError getItem(int position) {
        return mErrorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_img,parent,false);
            viewHolder.tv= (TextView) convertView.findViewById(R.id.circle_img);
            viewHolder.iv_delete= (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        QueryBuilder<MyTestStatu> statusWhere_0 = context.getMyTestStatuDao().queryBuilder().
                where(MyTestStatuDao.Properties.CatalogId.eq(mErrorList.get(position).getCatalogId()),
                        MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));

        // Cleared first because convertView may be a recycled cell; when no status row matches,
        // the cell stays blank instead of showing an earlier number.
        viewHolder.tv.setText("");
        // The first query only checks that the user has any status row for this catalog; the
        // second adds the textbook id, and the loop copies the sort of the row whose TId equals
        // this question's, the last match winning if several do.
        if(statusWhere_0.list().size()!=0){
            QueryBuilder<MyTestStatu> statusWhere = context.getMyTestStatuDao().queryBuilder().
                    where(MyTestStatuDao.Properties.TextbookId.eq(mErrorList.get(position).getTextbookId()),
                            MyTestStatuDao.Properties.CatalogId.eq(mErrorList.get(position).getCatalogId()),
                            MyTestStatuDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
            List<MyTestStatu> list = statusWhere.list();

            for(int i=0;i<list.size();i++){
                if(mErrorList.get(position).getTId().equals(list.get(i).getTId())){
                    viewHolder.tv.setText(""+list.get(i).getSort());
                }
            }

        }

        if(mIsShow){
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // The cast needs the animation resource to have a set at its root; a single animation
            // there throws ClassCastException.
            AnimationSet animationSet= (AnimationSet) AnimationUtils.loadAnimation(context,R.anim.delete_qusetion);
            viewHolder.iv_delete.setAnimation(animationSet);
            animationSet.start();
        }else {
            viewHolder.iv_delete.setVisibility(View.GONE);
        }


        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes ahead only when the user has at least one error row for this
                // question's textbook.
                QueryBuilder<MyTestError> builder = context.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(mErrorList.get(position).getTextbookId()),
                        MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                if(builder.list().size()!=0){
                    context.getMyTestErrorDao().delete(mErrorList.get(position));
                    mErrorList.remove(position);
                    // Keeps delete icons on and makes the parent redraw, which builds a new grid
                    // adapter over the shortened list.
                    errorQusetionListAdapter.updateStatus(true);
                    AppContext.showToast("移除成功");
                    // myErrorList is replaced before getErrorMap and the pager adapter refresh
                    // run.
                    QueryBuilder<MyTestError> errorWhere = context.getMyTestErrorDao().queryBuilder().where(MyTestErrorDao.Properties.TextbookId.eq(context.bookId),
                            MyTestErrorDao.Properties.Uid.eq(AppContext.getInstance().getLoginUid()));
                    context.myErrorList = errorWhere.list();

                    context.getErrorMap();
                    context.mAdapter.notifyDataSetChanged();
                    // With pages left in error mode the pager returns to page 0; otherwise, once
                    // the book has no errors, the popup closes, valueList is cleared, and
                    // hideCollect runs only if delete icons were showing in error mode. The query
                    // runs again, so it reflects the row just deleted.
                    if(context.valueList.size()>0&&context.isError){
                        context.getViewPager().setCurrentItem(0);
                    }else{
                        if(errorWhere.list().size()==0){

                            context.popupWindow1.dismiss();
                            context.valueList.clear();
                            if(mIsShow&&context.isError){
                                context.hideCollect();
                            }
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Stored as the cell's tag so a recycled cell skips findViewById.
     */
    class ViewHolder{
        TextView tv;
        ImageView iv_delete;
    }
}
