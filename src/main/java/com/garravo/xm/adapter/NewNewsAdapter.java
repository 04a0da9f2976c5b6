/*
 * Shows news items in a list with three layouts chosen by each item's type: one cover, a video
 * cover, or three covers. getItemViewType maps the type, getLayoutId picks the layout from that
 * view type, and convert fills title, click count and covers using ids from that same layout.
 */
package com.garravo.xm.adapter;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.News;

public class NewNewsAdapter extends BaseListAdapter<News> {


    /**
     * Serve as view type ids, so they must stay within 0 to getViewTypeCount() - 1.
     */
    public static final int NEWS_SINGLE_IMG = 0;
    public static final int NEWS_VIDEO = 1;
    public static final int NEWS_MULTI_IMG = 2;

    public NewNewsAdapter(Callback callback) {
        super(callback);

    }

    @Override
    public int getItemViewType(int position) {

        // Unknown types fall back to the single-image layout; a News type of 5 is shown as
        // single-image.
        int type=NEWS_SINGLE_IMG;
        switch (getDatas().get(position).getType()){
            case 0:
                type=NEWS_SINGLE_IMG;
                break;
            case 1:
                type =NEWS_VIDEO;
                break;
            case 2:
                type=NEWS_MULTI_IMG;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    protected void convert(ViewHolder vh, News item,int position) {
        // Switches on the same view type getLayoutId used, so every id set here exists in the
        // inflated layout.
        switch (getItemViewType(position)){
            case NEWS_SINGLE_IMG:{
                vh.setText(R.id.tv_item_hotnews_list_title,item.getTitle());
                vh.setText(R.id.tv_hotnews_scan_times,item.getClick_num());
                vh.setImageForNet(R.id.iv_hotnews_cover,item.getCover());
                break;
            }
            case NEWS_VIDEO:{
                vh.setText(R.id.tv_hotnews_video_title,item.getTitle());
                vh.setText(R.id.tv_hotnews_video_scan_times,item.getClick_num());
                vh.setImageForNet(R.id.iv_hotnews_video_cover,item.getCover());
                break;
            }
            case NEWS_MULTI_IMG:{
                vh.setText(R.id.tv_hotnews_multi_title,item.getTitle());
                vh.setText(R.id.tv_hotnews_multi_scan_times,item.getClick_num());
                // The three slots take cover, cover1 and cover2 in order.
                vh.setImageForNet(R.id.iv_hotnews_multi_cover_1,item.getCover());
                vh.setImageForNet(R.id.iv_hotnews_multi_cover_2,item.getCover1());
                vh.setImageForNet(R.id.iv_hotnews_multi_cover_3,item.getCover2());
            }


        }

    }

    @Override
    protected int getLayoutId(int position, News item) {
        int id =R.layout.item_hotnews_list_single_image;
        switch (getItemViewType(position)){
            case NEWS_SINGLE_IMG:
                id=R.layout.item_hotnews_list_single_image;
                break;
            case NEWS_VIDEO:
                id=R.layout.item_hotnews_list_video_image;
                break;
            case NEWS_MULTI_IMG:
                id=R.layout.item_hotnews_list_multi_image;
                break;
        }
        return id;
    }
}
