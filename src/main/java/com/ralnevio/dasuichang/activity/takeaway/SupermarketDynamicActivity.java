/*
 * Lists a supermarket's news. The shop bean arrives serialized under "marekt_data"; its name
 * becomes the title and its id drives one shopNews request for page 0. The reply comes back
 * through a Handler on the main thread. It is parsed by TakeAwayRequestHelper.parseNews and
 * appended to newsDynamicList, which the adapter shows in place. Row taps go to
 * SupermarketDynamicItemClickListener, and only the first page is requested here.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.adapter.takeaway.TakeAwayDynamicAdapter;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.core.ui.ViewInject;
import com.ralnevio.dasuichang.data.helper.NetStatus;
import com.ralnevio.dasuichang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayDynamicEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.utils.TitleBarUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The supermarket's news. */
public class SupermarketDynamicActivity extends BaseActivity {
	@BindView(id = R.id.title_tv)
	private TextView titleTv;
	@BindView(id = R.id.news_lv)
	private PullToRefreshListView mPullListView;
	/**
	 * The adapter holds this same list, so adding to it and then calling notifyDataSetChanged is
	 * how rows appear.
	 */
	List<TakeAwayDynamicEntity> newsDynamicList = new ArrayList<TakeAwayDynamicEntity>();
	private TakeAwayDynamicAdapter newsAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_supermarket_dynamic);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
		TakeAwayOutShopBean shop = (TakeAwayOutShopBean) getIntent().getSerializableExtra("marekt_data");
		titleTv.setText(shop.name);
		newsAdapter = new TakeAwayDynamicAdapter(this, newsDynamicList);
		mPullListView.getRefreshableView().setAdapter(newsAdapter);
		mPullListView.getRefreshableView().setOnItemClickListener(new SupermarketDynamicItemClickListener(this));
		// The Handler is created on the UI thread inside initWidget, so handleMessage runs there
		// and may touch the views.
		TakeAwayRequestHelper.shopNews(shop.id, 0, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				NetStatus netStatus = (NetStatus) msg.obj;
				// Any info other than "200" shows the reply's message and leaves the list
				// untouched. That includes a failed request, whose info is never assigned by the
				// request code.
				if (!"200".equals(netStatus.info)) {
					ViewInject.toast(netStatus.object.toString());
					return;
				}
				try {
					newsDynamicList.addAll(TakeAwayRequestHelper.parseNews(netStatus.json));
				} catch (JSONException e) {
					// A parse failure is only logged; the adapter is still notified below, with
					// the list unchanged.
					e.printStackTrace();
				}
				newsAdapter.notifyDataSetChanged();
			}
		});
	}
}
