/*
 * Shows one web page in a WebView under a title bar whose back control finishes the screen. Both
 * the title text and the page address come from the launching intent's extras.
 */
package com.ralnevio.dasuichang.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.utils.TitleBarUtils;

/** A web page: title from "name", address from "uri_key". */
public class WebViewActivity extends BaseActivity {
	@BindView(id = R.id.title_tv)
	private TextView titleTv;
	@BindView(id = R.id.web_view)
	private WebView webView;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
		titleTv.setText(getIntent().getStringExtra("name"));
		// The page loads once, as soon as the views are bound; nothing here reloads it.
		webView.loadUrl(getIntent().getStringExtra("uri_key"));
	}
}
