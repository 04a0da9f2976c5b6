package com.garravo.xm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravo.xm.R;

/**
 * Full-area state view laid over a screen's content: loading, error or no data, or hidden
 * (layout view_empty_layout). It starts in the loading state. The values of the types are the
 * ones the screens pass to setErrorType.
 */
public class EmptyLayout extends LinearLayout {

    /** Network failure: error image and "tap to refresh" text. */
    public static final int NETWORK_ERROR = 1;
    /** Request running: progress bar and loading text. */
    public static final int NETWORK_LOADING = 2;
    /** Nothing to show (or a failed reply): the no-data text. */
    public static final int NODATA = 3;
    /** The layout is gone. */
    public static final int HIDE_LAYOUT = 4;
    /** Load failed: error image and "load failed" text. */
    public static final int LOAD_FAILED = 5;
    /** The server has no (more) rows (code 217) or there is no content to render. */
    public static final int NO_CONTENT = 7;
    /** An empty reply or empty page. */
    public static final int EMPTY_DATA = 8;
    /** No downloaded files. */
    public static final int NO_DOWNLOAD = 9;

    private ProgressBar mProgress;
    private ImageView mImage;
    private TextView mText;
    private int mErrorType;
    private String mNoDataContent = "";
    private OnClickListener mLayoutClickListener;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.white));
        inflate(context, R.layout.view_empty_layout, this);
        mProgress = (ProgressBar) findViewById(R.id.animProgress);
        mImage = (ImageView) findViewById(R.id.img_error_layout);
        mText = (TextView) findViewById(R.id.tv_error_layout);
        // Taps reach the layout click listener only in the error and no-data states.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutClickListener != null && mErrorType != NETWORK_LOADING) {
                    mLayoutClickListener.onClick(v);
                }
            }
        });
        setErrorType(NETWORK_LOADING);
    }

    /**
     * Listener for taps on the error or no-data state (usually a reload).
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        mLayoutClickListener = listener;
    }

    /**
     * Text of the no-data states; an empty text falls back to "暂无数据".
     */
    public void setNoDataContent(String noDataContent) {
        mNoDataContent = noDataContent;
        if (isNoDataType(mErrorType)) {
            mText.setText(getNoDataText());
        }
    }

    public boolean isLoading() {
        return mErrorType == NETWORK_LOADING;
    }

    public void setErrorType(int type) {
        mErrorType = type;
        switch (type) {
            case NETWORK_ERROR:
                showState(false, R.drawable.img_error,
                        getResources().getString(R.string.error_view_network_error_click_to_refresh));
                break;
            case LOAD_FAILED:
                showState(false, R.drawable.img_error, getResources().getString(R.string.footer_type_error));
                break;
            case NETWORK_LOADING:
                showState(true, 0, getResources().getString(R.string.loading));
                break;
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
            default:
                // NODATA, NO_CONTENT, EMPTY_DATA, NO_DOWNLOAD and any other type.
                showState(false, R.drawable.img_nocontent_bg, getNoDataText());
                break;
        }
    }

    private void showState(boolean loading, int imageRes, String text) {
        setVisibility(View.VISIBLE);
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageResource(imageRes);
        }
        mText.setText(text);
    }

    private boolean isNoDataType(int type) {
        return type != NETWORK_ERROR && type != LOAD_FAILED && type != NETWORK_LOADING && type != HIDE_LAYOUT;
    }

    private String getNoDataText() {
        return mNoDataContent == null || mNoDataContent.length() == 0 ? "暂无数据" : mNoDataContent;
    }
}
