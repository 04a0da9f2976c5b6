/*
 * Lists chapters, each with a five-column grid of question cells, for NewMyTestActivity in one of
 * two modes fixed at construction. With errorType 1 it shows MyTestError lists through
 * NewErrorQusetionAdapter; any other value shows MyTestStatu lists through NewTestQusetionAdapter.
 * The constructor flattens the chosen LinkedHashMap into parallel lists once, and getView builds a
 * fresh child adapter per row. Tapping a cell sets the activity's mode, rebuilds its pager, moves
 * to the page with the same TId and dismisses the popup.
 */
package com.garravo.xm.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.greendao.MyTestError;
import com.garravo.xm.bean.greendao.MyTestStatu;
import com.garravo.xm.ui.NewMyTestActivity;
import com.garravo.xm.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewMyTestQusetionAdapter extends BaseAdapter {
    private final NewMyTestActivity mContext;
    private LinkedHashMap<String, List<MyTestError>> mErrorList;
    private final LinkedHashMap<String, List<MyTestStatu>> mTestList;
    private boolean isShow;
    private final int isError;
    /**
     * keyList index i names the list at index i of valueList in error mode or valueList0 in test
     * mode; only the chosen mode's list is filled.
     */
    private List<String> keyList=new ArrayList<>();
    private List<List<MyTestError>> valueList=new ArrayList<>();
    private List<List<MyTestStatu>> valueList0=new ArrayList<>();


    public NewMyTestQusetionAdapter(NewMyTestActivity myTestActivity, LinkedHashMap<String, List<MyTestStatu>> testlist, LinkedHashMap<String, List<MyTestError>> errorList, int errorType) {
        this.mContext= myTestActivity;
        this.mErrorList=errorList;
        this.mTestList=testlist;
        this.isError=errorType;

        if(isError==1){
            iteratorTreeMapByEntryset(mErrorList);
        }else {
            iteratorTestEntryset(mTestList);
        }

    }

    /**
     * Each refresh makes getView pass the new flag to freshly built child adapters, switching
     * delete icons in every grid.
     */
    public void updateStatus(boolean isShow){
        this.isShow=isShow;
        notifyDataSetChanged();
    }

    /**
     * 结果遍历(测试记录)
     */
    private void iteratorTestEntryset(LinkedHashMap<String, List<MyTestStatu>> map) {

        if(map!=null){
            // LinkedHashMap iterates in insertion order, so chapters appear in the caller's order;
            // inner lists are shared, not copied.
            for (Map.Entry<String, List<MyTestStatu>> entry : map.entrySet()) {

                String key = entry.getKey();
                List<MyTestStatu> value = entry.getValue();
                keyList.add(key);
                valueList0.add(value);

            }
        }

    }

    /**
     * 结果遍历(错题)
     */
    private void iteratorTreeMapByEntryset(LinkedHashMap<String, List<MyTestError>> map) {


        if(map!=null){
            for (Map.Entry<String, List<MyTestError>> entry : map.entrySet()) {
                String key = entry.getKey();
                List<MyTestError> value = entry.getValue();
                keyList.add(key);
                valueList.add(value);
            }
        }
    }


    @Override
    public int getCount() {
        return keyList.size();
    }

    @Override
    public Object getItem(int position) {
        return keyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_errorqusetion, parent, false);
            holder=new ViewHolder();
            holder.tv_belongchapter=(TextView)convertView.findViewById(R.id.tv_belongchapter);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_error_list);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // In error mode a chapter whose list has become empty, for example after its last question
        // is deleted, hides its title; test mode always shows the key.
        if(isError==1){
            if(valueList.size()>0){
                if(valueList.get(position).size()==0){
                    holder.tv_belongchapter.setVisibility(View.GONE);
                }else {
                    holder.tv_belongchapter.setVisibility(View.VISIBLE);
                    holder.tv_belongchapter.setText(keyList.get(position));
                }
            }
            }else {

            holder.tv_belongchapter.setText(keyList.get(position));
        }
        // GridView spacing is in pixels, so 20 is not scaled for screen density.
        holder.gridView.setNumColumns(5);
        holder.gridView.setVerticalSpacing(20);
        holder.gridView.setHorizontalSpacing(20);
        holder.gridView.setBackgroundColor(Color.WHITE);
        if(isError==1){
            // A new child adapter per getView picks up the current isShow and list; the holder's
            // previous adapter is dropped.
            holder.adapter = new NewErrorQusetionAdapter(mContext,  valueList.get(position),isShow,this);
            holder.gridView.setAdapter(holder.adapter);
            final List<MyTestError> errorList= valueList.get(position);

            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    mContext.isError=true;
                    mContext.initViewPager();
                    // Scans the pager list rebuilt by initViewPager for the tapped question's TId:
                    // if cell 2 holds TId "x" found at pager index 7, the pager moves to 7. With
                    // several matches the last wins; with none the page stays where initViewPager
                    // left it.
                    for(int i=0;i<mContext.mErrorPagerList.size();i++){
                        if(errorList.get(position1).getTId().equals(mContext.mErrorPagerList.get(i).getTId())){
                            mContext.getViewPager().setCurrentItem(i);

                        }
                    }
                    // Error mode closes popupWindow1; the test branch below closes popupWindow.
                    mContext.popupWindow1.dismiss();
                }
            });

        }else {

            holder.test_adapter=new NewTestQusetionAdapter(mContext,valueList0.get(position));

            holder.gridView.setAdapter(holder.test_adapter);
            final List<MyTestStatu> myTestStatuList = valueList0.get(position);

            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    mContext.isError=false;
                    // Test mode also hides the activity's error layout before rebuilding the
                    // pager.
                    mContext.getErrorLayout().setVisibility(View.GONE);
                    mContext.initViewPager();
                    for(int i=0;i<mContext.mTestPagerList.size();i++){
                        if(myTestStatuList.get(position1).getTId().equals(mContext.mTestPagerList.get(i).getTId())){
                            mContext.getViewPager().setCurrentItem(i);
                        }
                    }
                    ((NewMyTestActivity)mContext).popupWindow.dismiss();
                }
            });
            }
        return convertView;
    }

    /**
     * Only one of adapter and test_adapter is set, matching the adapter's mode.
     */
    class ViewHolder{
        NewErrorQusetionAdapter adapter;
        NewTestQusetionAdapter test_adapter;
        NoScrollGridView gridView;
        TextView tv_belongchapter;
    }
}
