/*
 * Fills the fragment's view fields and click handling from its inflated layout. bind looks up each
 * id in source, casts it to the field's type and stores it on the target. The transfer icon and
 * the collect row also get listeners that forward to target.onClick. unbind clears the same seven
 * fields when the view goes away.
 */
package com.garravo.xm.viewpagerfragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;

public class MyErrorPagerFragment$$ViewBinder<T extends MyErrorPagerFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails at once when the id is absent from the layout, and the quoted text
    // names the field in that failure. castView does the same when the view has the wrong type.
    View webView = (View)finder.findRequiredView(source, R.id.web_test_content, "field 'webTestContent'");
    target.webTestContent = ((WebView)finder.castView(webView, R.id.web_test_content, "field 'webTestContent'"));
    View errorView = (View)finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = ((EmptyLayout)finder.castView(errorView, R.id.error_layout, "field 'errorLayout'"));
    View transferView = (View)finder.findRequiredView(source, R.id.iv_transfer, "field 'ivTransfer' and method 'onClick'");
    target.ivTransfer = ((ImageView)finder.castView(transferView, R.id.iv_transfer, "field 'ivTransfer'"));
    // ButterKnife's debouncing listener filters rapid repeat taps, so one burst of taps can't
    // start several transfer or collect requests.
    transferView.setOnClickListener(new DebouncingOnClickListener(){
    	@Override
    	public void doClick(View view) {
			target.onClick(view);
		}
	});
    View collectIconView = (View)finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = ((ImageView)finder.castView(collectIconView, R.id.iv_collect, "field 'ivCollect'"));
    View collectTextView = (View)finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = ((TextView)finder.castView(collectTextView, R.id.tv_collect, "field 'tvCollect'"));
    View collectView = (View)finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = ((LinearLayout)finder.castView(collectView, R.id.ll_collect, "field 'llCollect'"));
    collectView.setOnClickListener(new DebouncingOnClickListener(){
    	@Override
    	public void doClick(View view) {
			target.onClick(view);
		}
	});
    View collectAndTransferView = (View)finder.findRequiredView(source, R.id.ll_collect_and_transfer, "field 'llCollectAndTransfer'");
    target.llCollectAndTransfer = ((LinearLayout)finder.castView(collectAndTransferView, R.id.ll_collect_and_transfer, "field 'llCollectAndTransfer'"));
  }

  @Override
  public void unbind(T target)
  {
    // After this, every view field is null. Callbacks in the fragment that arrive late, such as
    // network replies or page loads, check these fields for null before touching the UI.
    target.webTestContent = null;
    target.errorLayout = null;
    target.ivTransfer = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.llCollect = null;
    target.llCollectAndTransfer = null;
  }
}
