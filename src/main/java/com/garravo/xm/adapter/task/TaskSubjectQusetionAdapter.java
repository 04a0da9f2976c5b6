/*
 * Draws the numbered cells of one subject group and picks each cell's background from the task's
 * and the subject's state. The group list drives the count and the items. The flat list is
 * consulted only for a test task that has not been submitted, where the answer is looked up there
 * by subject id.
 */
package com.garravo.xm.adapter.task;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.bean.SExercisesInfo;

import java.util.List;

class TaskSubjectQusetionAdapter extends BaseAdapter {
    private List<SExercisesInfo.SubjectsBean> mSubjects;
    private List<SExercisesInfo.SubjectsBean> mSubjectList;
    private SExercisesInfo taskData;

    class ViewHolder{
        TextView tv;
        ImageView iv_nocorrect;
        ImageView iv_delete;
    }

    public TaskSubjectQusetionAdapter(SExercisesInfo taskData,List<SExercisesInfo.SubjectsBean> subjects,List<SExercisesInfo.SubjectsBean> mSubjects) {
        this.taskData=taskData;
        this.mSubjects = subjects;
        this.mSubjectList=mSubjects;
    }

    @Override
    public int getCount() {
        return mSubjects.size();
    }

    @Override
    public SExercisesInfo.SubjectsBean getItem(int position) {
        return mSubjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_img, parent, false);
            viewHolder.tv= (TextView) convertView.findViewById(R.id.circle_img);
            viewHolder.iv_delete=(ImageView)convertView.findViewById(R.id.iv_delete);
            viewHolder.iv_nocorrect=(ImageView)convertView.findViewById(R.id.iv_nocorrect);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Cells are numbered within their group, so every group restarts at 1.
        viewHolder.tv.setText(""+(position+1));
        if (taskData.getCeStatus() == 1) {//测验
            if (taskData.getStatus() == 0) {//未提交
                // Before submission the answer is read from the flat-list entry with the same
                // subject id rather than from the group's own item. An empty answer gives the grey
                // drawable and an answered one the blue drawable. If no id matches, no background
                // is set.
                for (int i = 0; i < mSubjectList.size(); i++) {
                    if (mSubjects.get(position).getSubjectId() == mSubjectList.get(i).getSubjectId()) {
                        if (TextUtils.isEmpty(mSubjectList.get(i).getStuAnswer())) {
                            viewHolder.tv.setBackgroundResource(R.drawable.img_cuoti_hui);
                        } else {
                            viewHolder.tv.setBackgroundResource(R.drawable.img_duiti_lan);
                        }
                    }
                }
            } else {
                // After submission the group's own item holds the answer, with the same grey or
                // blue choice.
                if(TextUtils.isEmpty(mSubjects.get(position).getStuAnswer())){
                    viewHolder.tv.setBackgroundResource(R.drawable.img_cuoti_hui);
                }else{
                    viewHolder.tv.setBackgroundResource(R.drawable.img_duiti_lan);
                }
            }
        }else{
            // Outside test mode the subject's status decides the background. Status 2 gives the
            // green drawable. Status 1 gives blue only when TSubject is 0 or above 3. Any other
            // status gives the red drawable.
            if(mSubjects.get(position).getStatus()==2){
                viewHolder.tv.setBackgroundResource(R.drawable.img_duiti_lv);
            }else if(mSubjects.get(position).getStatus()==1) {
                if(mSubjects.get(position).getTSubject()<=3&&mSubjects.get(position).getTSubject()!=0){
                }else{
                    viewHolder.tv.setBackgroundResource(R.drawable.img_duiti_lan);
                }
            }else{
                viewHolder.tv.setBackgroundResource(R.drawable.img_cuoti_hong);
            }
        }
        return convertView;
    }
}
