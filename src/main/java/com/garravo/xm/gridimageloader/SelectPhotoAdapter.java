package com.garravo.xm.gridimageloader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the phone's photos to pick from. A tap selects or deselects a photo, up to 9; the
 * selection is selectedPhotosSet, in tap order, and after every tap a context that implements
 * CallBackActivity is told to update its views. get500PhotoFromLocalStorage lists the photos.
 */
public class SelectPhotoAdapter extends BaseAdapter {

    /** Selection cap; the toast below says the same number. */
    private static final int MAX_SELECTED = 9;
    private static final int MAX_PHOTOS = 500;

    /** Implemented by a host that updates its views when the selection changes. */
    public interface CallBackActivity {
        void updateSelectActivityViewUI();
    }

    /** Gets the photos found, on the main thread. */
    public interface LookUpPhotosCallback {
        void onSuccess(ArrayList<SelectPhotoEntity> photoArrayList);
    }

    /** One photo on the device; url is its file path. Equal when the paths are equal. */
    public static class SelectPhotoEntity {
        public String url;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SelectPhotoEntity)) {
                return false;
            }
            String other = ((SelectPhotoEntity) o).url;
            return url == null ? other == null : url.equals(other);
        }

        @Override
        public int hashCode() {
            return url == null ? 0 : url.hashCode();
        }
    }

    public ArrayList<SelectPhotoEntity> allPhotoList;
    public ArrayList<SelectPhotoEntity> selectedPhotosSet = new ArrayList<>(MAX_SELECTED);

    private final Context mContext;

    /** allPhotoList is the caller's list; callers fill it and call notifyDataSetChanged. */
    public SelectPhotoAdapter(Context context, ArrayList<SelectPhotoEntity> allPhotoList) {
        mContext = context;
        this.allPhotoList = allPhotoList;
    }

    /**
     * Lists the newest photos of the device's media store, at most 500, newest first, on a
     * background thread, and passes them to callback on the main thread (an empty list when none
     * can be read). Needs the storage read permission.
     */
    public static void get500PhotoFromLocalStorage(Context context, final LookUpPhotosCallback callback) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<SelectPhotoEntity> photos = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = appContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA},
                            null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext() && photos.size() < MAX_PHOTOS) {
                            String path = cursor.getString(dataColumn);
                            // Rows can outlive their files.
                            if (path != null && new File(path).exists()) {
                                SelectPhotoEntity entity = new SelectPhotoEntity();
                                entity.url = path;
                                photos.add(entity);
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // A missing permission or provider leaves the list empty.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(photos);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public int getCount() {
        return allPhotoList == null ? 0 : allPhotoList.size();
    }

    @Override
    public SelectPhotoEntity getItem(int position) {
        return allPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            SquareFrameLayout cell = new SquareFrameLayout(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.photo = new ImageView(mContext);
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.photo, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            int checkSize = (int) (24 * mContext.getResources().getDisplayMetrics().density);
            int margin = checkSize / 4;
            holder.check = new ImageView(mContext);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(checkSize, checkSize,
                    Gravity.TOP | Gravity.END);
            checkParams.setMargins(margin, margin, margin, margin);
            cell.addView(holder.check, checkParams);
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SelectPhotoEntity photo = allPhotoList.get(position);
        Glide.with(mContext).load(new File(photo.url)).placeholder(R.drawable.img_photo_default)
                .centerCrop().into(holder.photo);
        holder.check.setImageResource(selectedPhotosSet.contains(photo)
                ? R.drawable.btn_courseware_resources_pressed : R.drawable.btn_courseware_resources_normal);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPhotosSet.contains(photo)) {
                    selectedPhotosSet.remove(photo);
                    holder.check.setImageResource(R.drawable.btn_courseware_resources_normal);
                } else if (selectedPhotosSet.size() >= MAX_SELECTED) {
                    Toast.makeText(mContext, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selectedPhotosSet.add(photo);
                    holder.check.setImageResource(R.drawable.btn_courseware_resources_pressed);
                }
                if (mContext instanceof CallBackActivity) {
                    ((CallBackActivity) mContext).updateSelectActivityViewUI();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView photo;
        ImageView check;
    }

    /** A cell as tall as it is wide, whatever the grid's column width. */
    static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
