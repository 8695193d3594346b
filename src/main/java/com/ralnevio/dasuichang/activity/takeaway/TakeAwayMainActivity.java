/*
 * Lists takeaway shops with paging and two filters. loadShops records the page and calls
 * TakeAwayRequestHelper.shopList with the selected range and type id. ShopListHandler takes every
 * reply: it rebuilds the type menu from it, then replaces the shop list for page 0 or appends for
 * later pages. The type and range popups share buildPopup, and their choices go to listener
 * classes that receive this activity and the popup. Search taps go to MainSearchClickListener and
 * shop rows to MainShopItemClickListener.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.adapter.takeaway.TakeAwayMenuAdapter;
import com.ralnevio.dasuichang.adapter.takeaway.TakeAwayShopAdapter;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.core.ui.ViewInject;
import com.ralnevio.dasuichang.data.helper.NetStatus;
import com.ralnevio.dasuichang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayMenuEntity;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The takeaway shops: a type filter, a range filter, a search entry and the shop list.
 */
public class TakeAwayMainActivity extends BaseActivity {
	@BindView(id = R.id.takeaway_type_tv)
	TextView allTypeTitleTv;
	@BindView(id = R.id.takeaway_range_tv)
	private TextView rangeTv;
	@BindView(id = R.id.takeaway_search_tv)
	private TextView searchTv;
	@BindView(id = R.id.takeaway_shop_lv)
	private PullToRefreshListView mPullListView;
	/**
	 * The inner ListView of mPullListView, set in initWidget; the adapter, row clicks and
	 * scroll-to-top all go through it.
	 */
	ListView mListView;
	// 范围（公里），0为不限
	int rangeSelectType = 0;
	/**
	 * An index into mTakeAwayMenuList; loadShops reads it only when that list is non-empty.
	 */
	int allTypeSelectPosition = 0;
	List<TakeAwayMenuEntity> mTakeAwayMenuList = new ArrayList<TakeAwayMenuEntity>();
	List<TakeAwayOutShopBean> outShopBeanList = new ArrayList<TakeAwayOutShopBean>();
	private TakeAwayShopAdapter shopAdapter;
	/**
	 * The page most recently requested; ShopListHandler reads it to decide between replacing and
	 * appending.
	 */
	private int mPage = 0;
	private final Handler listHandler = new ShopListHandler();

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_main);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mListView = mPullListView.getRefreshableView();
		shopAdapter = new TakeAwayShopAdapter(this, outShopBeanList);
		mListView.setAdapter(shopAdapter);
		mListView.setOnItemClickListener(new MainShopItemClickListener(this));
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullDown();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the page after the last one requested.
				loadShops(mPage + 1);
			}
		});
		allTypeTitleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTypePopup(v);
			}
		});
		rangeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRangePopup(v);
			}
		});
		final MainSearchClickListener searchClickListener = new MainSearchClickListener(this);
		searchTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchClickListener.onSearchClick(v);
			}
		});
		// ShopListHandler dismisses this dialog on the first reply, whether it succeeds or fails.
		showProgressDialog();
		pullDown();
	}

	/** Loads page 0 with the selected range and type. */
	void pullDown() {
		// It goes through loadShops, which sets mPage to 0, so the reply replaces the list.
		loadShops(0);
	}

	private void loadShops(int page) {
		// Set before the request so the handler knows which page the reply belongs to.
		mPage = page;
		// Before the first reply the menu is empty and type 0 is sent. Otherwise the selected
		// entry's id is sent; for example, position 2 sends mTakeAwayMenuList.get(2).id.
		int type = mTakeAwayMenuList.isEmpty() ? 0 : mTakeAwayMenuList.get(allTypeSelectPosition).id;
		TakeAwayRequestHelper.shopList(page, rangeSelectType, type, listHandler);
	}

	private PopupWindow buildPopup(int layoutId, View anchor) {
		// Inflated with no parent, so the content gets no layout params from a container.
		View content = getLayoutInflater().inflate(layoutId, null);
		// Fills the window and is focusable (the last argument), so it takes key focus. A tap on
		// the content dismisses it through MainPopupDismissClickListener.
		PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		content.setOnClickListener(new MainPopupDismissClickListener(this, popupWindow));
		popupWindow.showAsDropDown(anchor);
		return popupWindow;
	}

	private void showTypePopup(View anchor) {
		PopupWindow popupWindow = buildPopup(R.layout.popup_takeaway_type, anchor);
		// The adapter wraps mTakeAwayMenuList directly, so it shows whatever the last reply put
		// there.
		ListView typeLv = (ListView) popupWindow.getContentView().findViewById(R.id.popup_type_lv);
		TakeAwayMenuAdapter adapter = new TakeAwayMenuAdapter(this, mTakeAwayMenuList);
		typeLv.setAdapter(adapter);
		typeLv.setOnItemClickListener(new MainTypeItemClickListener(this, adapter, popupWindow));
	}

	private void showRangePopup(View anchor) {
		PopupWindow popupWindow = buildPopup(R.layout.popup_takeaway_range, anchor);
		RadioGroup rangeGroup = (RadioGroup) popupWindow.getContentView().findViewById(R.id.rbtn_range_group);
		rangeGroup.setOnCheckedChangeListener(new MainRangeCheckedListener(this, popupWindow));
	}

	/**
	 * A popup that is missing or already closed is left alone, so repeated calls do no harm.
	 */
	void setPopWindowDismiss(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Created with the activity, so it runs on the main thread.
	 */
	private class ShopListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			NetStatus netStatus = (NetStatus) msg.obj;
			// The progress dialog and the refresh spinner both stop before the status check, so
			// they end on failures too.
			cancelProgressDialog();
			mPullListView.onRefreshComplete();
			if (!"200".equals(netStatus.info)) {
				ViewInject.toast(netStatus.object.toString());
				return;
			}
			try {
				// The type menu is rebuilt from every reply, page 0 or not. If parseMenu throws,
				// the menu stays empty and the shops are not updated.
				mTakeAwayMenuList.clear();
				mTakeAwayMenuList.addAll(TakeAwayRequestHelper.parseMenu(netStatus.json));
				// mPage is the page last asked for, for example 0 after pullDown. A first-page
				// reply therefore replaces the list and any later page appends.
				if (mPage == 0) {
					outShopBeanList.clear();
				}
				outShopBeanList.addAll(TakeAwayRequestHelper.parseShops(netStatus.json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			shopAdapter.notifyDataSetChanged();
			if (mPage == 0) {
				// Posted so the scroll runs after the list has laid out the new rows.
				mListView.post(new MainListScrollToTopRunnable(TakeAwayMainActivity.this));
			}
		}
	}
}
