/*
 * Shows a supermarket's name and a news control. The shop bean is read from the "marekt_data"
 * extra. When the control is tapped, the bean is passed on under the same key in a Bundle to
 * SupermarketDynamicActivity, which reads it back by that key.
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

/** A supermarket: its name and the news control. */
public class SupermarketMainActivity extends BaseActivity {
	@BindView(id = R.id.title_tv)
	private TextView titleTv;
	@BindView(id = R.id.market_news_btn)
	private View newsBtn;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_supermarket_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
		// Final so the click listener can capture it; the same object is put into the next
		// screen's bundle.
		final TakeAwayOutShopBean shop = (TakeAwayOutShopBean) getIntent().getSerializableExtra("marekt_data");
		titleTv.setText(shop.name);
		newsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("marekt_data", shop);
				IntentUtils.startActivity(SupermarketMainActivity.this, SupermarketDynamicActivity.class, bundle);
			}
		});
	}
}
