/*
 * Shows a list of Answering records in a RecyclerView, one item_answer_record row each, and passes
 * taps on a row to an optional listener. The base adapter calls onCreateDefaultViewHolder to
 * inflate a row and onBindDefaultViewHolder to fill it, and ButterKnife fills the holder's fields
 * when it is created. Each bind rewrites the text and visibility of the row's views because
 * holders are reused across positions. The isfrom value, fixed at construction, only decides
 * whether the course and class line appears.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.Answering;
import com.garravo.xm.util.StringUtils;

public class AnswerRecordAdapter extends BaseRecyclerAdapter<Answering> {

    private RequestManager reqManager;
    private AnswerRecordAdapter.OnAnswerRecordClickListener onAnswerRecordClickListener;
    /**
     * Must not be null, because every bind calls equals on it.
     */
    private final String isfrom;

    public AnswerRecordAdapter(Context context,String isfrom) {
        super(context, 3);
        this.reqManager = Glide.with(mContext);
        this.isfrom=isfrom;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AnswerRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_answer_record,parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final Answering dat, int position) {
        AnswerRecordViewHolder viewHolder = (AnswerRecordViewHolder) holder;
        // The total-answer line works as a header: its text is computed for every row, but only
        // the first row shows it.
        if (position==0){
            viewHolder.answerTimets.setVisibility(View.VISIBLE);

        }else {
            viewHolder.answerTimets.setVisibility(View.GONE);
        }
        // Counts of zero or below print as 0. For example, 5 gives 共发起了5次应答 and -1 gives 共发起了0次应答.
        if (dat.getTotalAnswer()>0){
            viewHolder.answerTimets.setText("共发起了"+dat.getTotalAnswer()+"次应答");
        }else {
            viewHolder.answerTimets.setText("共发起了0次应答");
        }
        viewHolder.tvAnswerContent.setText(dat.getAnswerTitle());
        if (TextUtils.isEmpty(dat.getAnswerPicture())){
            viewHolder.iv_has_pic.setVisibility(View.GONE);
        }else {
            viewHolder.iv_has_pic.setVisibility(View.VISIBLE);
        }
      // Only the value "4" shows the row's course and class, joined as course-class.
      if (isfrom.equals("4")){
          viewHolder.tvClassName.setVisibility(View.VISIBLE);
          viewHolder.tvClassName.setText(dat.getCoursename()+"-"+dat.getClassname());
      }else {
          viewHolder.tvClassName.setVisibility(View.GONE);
      }
        // Status 0 shows the start time and hides the in-progress label; any other status does the
        // reverse.
        if (dat.getAnswerStatus()==0){
            viewHolder.tvAnswerTime.setVisibility(View.VISIBLE);
            viewHolder.tvAnswerTime.setText(StringUtils.millisToDataYMD(Long.parseLong(dat.getStartTime()))+"");
            viewHolder.tvStatus_ing.setVisibility(View.GONE);
        }else {
            viewHolder.tvAnswerTime.setVisibility(View.GONE);
            viewHolder.tvStatus_ing.setVisibility(View.VISIBLE);
        }
        // Type 1 is single choice, 2 is multiple choice, and any other value is true/false.
        if (dat.getAnswerType()==1){
            viewHolder.tvAnswerType.setText("单选题");
        }else if(dat.getAnswerType()==2){
            viewHolder.tvAnswerType.setText("多选题");
        }else {
            viewHolder.tvAnswerType.setText("判断题");
        }
        // Difficulty 0 hides the tag. Difficulty 1 appends a dash to the type and shows a 难点 tag,
        // and any other value shows a 重点 tag with its own background. For example, type 2 with
        // difficulty 1 reads 多选题- followed by the 难点 tag.
        if (dat.getAnswerHard()==0){
            viewHolder.tvAnswerTag.setVisibility(View.GONE);
            if (dat.getAnswerType()==1){
                viewHolder.tvAnswerType.setText("单选题");
            }else if(dat.getAnswerType()==2){
                viewHolder.tvAnswerType.setText("多选题");
            }else {
                viewHolder.tvAnswerType.setText("判断题");
            }
        }else if (dat.getAnswerHard()==1){
            if (dat.getAnswerType()==1){
                viewHolder.tvAnswerType.setText("单选题-");
            }else if(dat.getAnswerType()==2){
                viewHolder.tvAnswerType.setText("多选题-");
            }else {
                viewHolder.tvAnswerType.setText("判断题-");
            }
            viewHolder.tvAnswerTag.setVisibility(View.VISIBLE);
            viewHolder.tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_ddcf80);
            viewHolder.tvAnswerTag.setText("难点");
        }else {
            if (dat.getAnswerType()==1){
                viewHolder.tvAnswerType.setText("单选题-");
            }else if(dat.getAnswerType()==2){
                viewHolder.tvAnswerType.setText("多选题-");
            }else {
                viewHolder.tvAnswerType.setText("判断题-");
            }
            viewHolder.tvAnswerTag.setVisibility(View.VISIBLE);
            viewHolder.tvAnswerTag.setBackgroundResource(R.drawable.bg_circle4_e2ac88);
            viewHolder.tvAnswerTag.setText("重点");
        }
        // This runs for every status, so getStartTime must always hold a decimal millisecond
        // count; Long.parseLong throws NumberFormatException on null or other text.
        viewHolder.tvAnswerTime.setText(StringUtils.millisToDataYMDHM(Long.parseLong(dat.getStartTime()))+"");
        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still gets clicks. dat is the item captured by this bind.
        viewHolder.llAnswerRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAnswerRecordClickListener!=null){
                    onAnswerRecordClickListener.onAnswerRecordClick(dat);
                }
            }
        });
    }

    /**
     * The fields are package-private so the binder class in the same package can assign them
     * directly.
     */
    public static final class AnswerRecordViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_has_pic)
        ImageView iv_has_pic;//标记图片
        @Bind(R.id.tv_class_name)
        TextView tvClassName;
        @Bind(R.id.tv_status_ing)
        TextView tvStatus_ing;
        @Bind(R.id.tv_answer_content)
        TextView tvAnswerContent;
        @Bind(R.id.tv_answer_type)
        TextView tvAnswerType;
        @Bind(R.id.tv_answer_tag)
        TextView tvAnswerTag;
        @Bind(R.id.tv_answer_time)
        TextView tvAnswerTime;
        @Bind(R.id.tv_answer_times)
        TextView answerTimets;
        @Bind(R.id.ll_answer_record)
        LinearLayout llAnswerRecord;

        public AnswerRecordViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView and throws if the layout lacks any bound id.
            ButterKnife.bind(this,itemView);
        }
    }

    public AnswerRecordAdapter.OnAnswerRecordClickListener getOnAnswerRecordClickListener() {
        return onAnswerRecordClickListener;
    }

    /**
     * May be null, in which case taps on a row do nothing.
     */
    public void setOnAnswerRecordClickListener(AnswerRecordAdapter.OnAnswerRecordClickListener onAnswerRecordClickListener) {
        this.onAnswerRecordClickListener = onAnswerRecordClickListener;
    }
    public interface OnAnswerRecordClickListener {
        void onAnswerRecordClick(Answering answerBean);
    }
}
