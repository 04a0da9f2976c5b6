/*
 * Shows advertisement images in a centered dialog with a transparent window background. Several
 * images go to a non-looping paged banner with a dot indicator, a single image goes to a plain
 * ImageView, and tapping either opens the image's link in WebPageActivity. Every constructor ends
 * in init, which inflates the layout, picks the display mode from the list size and sets the
 * content view, and onCreate then adjusts the window.
 */
package com.garravo.xm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.ui.WebPageActivity;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.widget.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseDialog extends Dialog {
    protected View content;
    private ImageView ivClose;
    private ConvenientBanner convenientBanner;
    private ImageView ivAdvertise;
    /**
     * Starts as an empty list, and field initializers run before the constructor bodies, so the
     * two constructors without images pass init an empty list and nothing is loaded.
     */
    private List<Advertise.AdvertiseImage> datas = new ArrayList<>();
    /**
     * Only the list-taking constructor assigns this; NetworkImageHolderView reads it, so banner
     * pages load through the same Glide manager as the single image.
     */
    private RequestManager requestManager;
    public AdvertiseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context,datas);
    }

    /**
     * datas must hold at least one image; init reads index 0 when the list holds exactly one.
     */
    public AdvertiseDialog(@NonNull Context context,List<Advertise.AdvertiseImage> datas) {
        super(context, R.style.dialog_common);
        this.datas = datas;
        this.requestManager = Glide.with(context);
        init(context,this.datas);
    }

    public AdvertiseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context,datas);
    }

    protected void init(final Context context, final List<Advertise.AdvertiseImage> datas) {
        this.setCancelable(true);
        // requestWindowFeature has to run before setContentView, which is why the title is removed
        // here and the content view is set only at the end of init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = LayoutInflater.from(context).inflate(R.layout.dialog_advertise, null);
        ivClose = (ImageView) content.findViewById(R.id.iv_close_dialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        convenientBanner = (ConvenientBanner) content.findViewById(R.id.advertise_banner);
        // With looping turned off, swiping stops at the first and last image.
        convenientBanner.setCanLoop(false);
        ivAdvertise = (ImageView) content.findViewById(R.id.iv_advertise);
        // Example: 3 images show the banner with an indicator; 1 image shows ivAdvertise; 0 images
        // load nothing.
        if (datas.size() > 1) {
            convenientBanner.setVisibility(View.VISIBLE);
            ivAdvertise.setVisibility(View.GONE);
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, datas)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.icon_tab_indicator_gray, R.drawable.icon_tab_indicator_blue})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the same datas list handed to setPages, so the
                            // tapped page's own link is opened with a fixed page title.
                            WebPageActivity.show(context, datas.get(position).getAiUrl(), "详情");
                        }
                    });
        } else if (datas.size() == 1) {
            convenientBanner.setVisibility(View.GONE);
            ivAdvertise.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(requestManager, ivAdvertise, datas.get(0).getAiImage(), R.drawable.img_pdf);
            ivAdvertise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebPageActivity.show(context, datas.get(0).getAiUrl(), "详情");
                }
            });
        }

        // The inflated view is installed whichever branch ran, so the close button still works
        // when the list is empty.
        super.setContentView(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are changed in onCreate, once the dialog's window is being set up,
        // rather than in init.
        initLayoutParams();
    }

    private void initLayoutParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window itself stays fully opaque; only the transparent background set below lets the
        // area around the inflated layout show through.
        params.alpha = (float) 1.0;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    /**
     * Non-static inner class so UpdateUI can use the dialog's requestManager; the creator passed
     * to setPages in init builds these holders.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<Advertise.AdvertiseImage> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Advertise.AdvertiseImage data) {
            // imageView is the view made in createView, so createView must have run for this
            // holder before UpdateUI is called.
            ImageLoader.loadImage(requestManager, imageView, data.getAiImage(), R.drawable.img_pdf);
        }
    }
}
