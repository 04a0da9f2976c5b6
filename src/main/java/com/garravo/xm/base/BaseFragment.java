package com.garravo.xm.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.ui.dialog.DialogControl;
import com.garravo.xm.util.ImageLoader;

/**
 * Base of the app's fragments. Hooks, in order: initBundle(arguments) in onCreate; on the first
 * onCreateView the layout getLayoutId() is inflated into mRoot, the @Bind fields are bound, then
 * initWidget(mRoot) and initData() run. mRoot is kept for the fragment's life: when the view is
 * created again the same root is detached from its old parent, bound again and returned.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected View mRoot;
    private RequestManager mImgLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
            ButterKnife.bind(this, mRoot);
        } else {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mRoot);
            initWidget(mRoot);
            initData();
        }
        return mRoot;
    }

    protected abstract int getLayoutId();

    /**
     * The fragment's arguments (may be null).
     */
    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Glide request manager tied to this fragment's lifecycle.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    protected void setImageFromNet(ImageView imageView, String imageUrl, int placeHolderRes) {
        ImageLoader.loadImage(getImgLoader(), imageView, imageUrl, placeHolderRes);
    }

    // The wait dialog belongs to the host activity; without a DialogControl host nothing is shown.

    public ProgressDialog showWaitDialog() {
        if (getActivity() instanceof DialogControl) {
            return ((DialogControl) getActivity()).showWaitDialog();
        }
        return null;
    }

    public ProgressDialog showWaitDialog(int resid) {
        if (getActivity() instanceof DialogControl) {
            return ((DialogControl) getActivity()).showWaitDialog(resid);
        }
        return null;
    }

    public ProgressDialog showWaitDialog(String message) {
        if (getActivity() instanceof DialogControl) {
            return ((DialogControl) getActivity()).showWaitDialog(message);
        }
        return null;
    }

    public void hideWaitDialog() {
        if (getActivity() instanceof DialogControl) {
            ((DialogControl) getActivity()).hideWaitDialog();
        }
    }
}
