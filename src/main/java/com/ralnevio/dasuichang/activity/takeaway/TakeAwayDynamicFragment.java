/*
 * Shows one shop's news inside its host screen, a page at a time. The shop comes from the fragment
 * arguments under "item_key". getDynamicThread requests page mPage. A good reply replaces or
 * extends newsDynamicList, which the adapter wraps, and moves mPage on. DynamicRefreshListener and
 * DynamicItemClickListener receive the fragment itself, so they share mPage and the list.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.adapter.takeaway.TakeAwayDynamicAdapter;
import com.ralnevio.dasuichang.core.ui.ViewInject;
import com.ralnevio.dasuichang.data.helper.NetStatus;
import com.ralnevio.dasuichang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayDynamicEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The shop's news, a page at a time. */
public class TakeAwayDynamicFragment extends Fragment {
	Context mContext;
	List<TakeAwayDynamicEntity> newsDynamicList = new ArrayList<TakeAwayDynamicEntity>();
	/**
	 * The next page to load. It advances only after a reply parses, so a failed request retries
	 * the same page.
	 */
	int mPage = 0;
	private TakeAwayOutShopBean shopInfoBean;
	private PullToRefreshListView mPullListView;
	private TakeAwayDynamicAdapter newsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getActivity() is the host context; the fragment is attached while onCreateView runs.
		mContext = getActivity();
		shopInfoBean = (TakeAwayOutShopBean) getArguments().getSerializable("item_key");
		View view = inflater.inflate(R.layout.fragment_takeaway_dynamic, container, false);
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.news_lv);
		newsAdapter = new TakeAwayDynamicAdapter(mContext, newsDynamicList);
		mPullListView.getRefreshableView().setAdapter(newsAdapter);
		mPullListView.setOnRefreshListener(new DynamicRefreshListener(this));
		mPullListView.getRefreshableView().setOnItemClickListener(new DynamicItemClickListener(this));
		getDynamicThread();
		return view;
	}

	/** Loads page mPage of the shop's news: page 0 replaces the list, later pages append. */
	void getDynamicThread() {
		// The page is copied so the reply is judged by the page it asked for, even if mPage
		// changes before the reply arrives.
		final int page = mPage;
		TakeAwayRequestHelper.shopNews(shopInfoBean.id, page, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				NetStatus netStatus = (NetStatus) msg.obj;
				// Stops the refresh spinner whatever the outcome, so a failed load does not leave
				// the list stuck refreshing.
				mPullListView.onRefreshComplete();
				if (!"200".equals(netStatus.info)) {
					ViewInject.toast(netStatus.object.toString());
					return;
				}
				try {
					List<TakeAwayDynamicEntity> news = TakeAwayRequestHelper.parseNews(netStatus.json);
					// Example: replies for page 0 and then page 1 leave mPage at 2 with both pages
					// listed. A later page-0 load clears the list and sets mPage back to 1.
					if (page == 0) {
						newsDynamicList.clear();
					}
					newsDynamicList.addAll(news);
					mPage = page + 1;
				} catch (JSONException e) {
					// On a parse error the list and mPage stay as they were.
					e.printStackTrace();
				}
				newsAdapter.notifyDataSetChanged();
			}
		});
	}
}
