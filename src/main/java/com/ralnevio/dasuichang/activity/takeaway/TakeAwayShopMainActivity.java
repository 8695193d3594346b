/*
 * Shows one shop: its name as the title, its news in a TakeAwayDynamicFragment placed in
 * shop_news_container, and an order control. One Bundle holds the shop under "item_key". It serves
 * both as the fragment's arguments and as the extras for TakeAwayCommitOrderActivity, and both
 * read that key.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.utils.IntentUtils;
import com.ralnevio.dasuichang.utils.TitleBarUtils;

/** A shop: its name, its news and the order control. */
public class TakeAwayShopMainActivity extends BaseActivity {
	@BindView(id = R.id.title_tv)
	private TextView titleTv;
	@BindView(id = R.id.shop_order_btn)
	private View orderBtn;
	private TakeAwayOutShopBean shopInfoBean;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_shop_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
		shopInfoBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra("item_key");
		titleTv.setText(shopInfoBean.name);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("item_key", shopInfoBean);
		TakeAwayDynamicFragment fragment = new TakeAwayDynamicFragment();
		fragment.setArguments(bundle);
		// replace rather than add, so the container holds a single news fragment.
		getFragmentManager().beginTransaction().replace(R.id.shop_news_container, fragment).commit();
		orderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(TakeAwayShopMainActivity.this, TakeAwayCommitOrderActivity.class, bundle);
			}
		});
	}
}
