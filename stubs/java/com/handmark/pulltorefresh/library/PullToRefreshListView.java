// Stand-in for the PullToRefresh library (not served by any registry here): a ListView whose one
// header row shows the last-updated label, so item positions are one ahead of the data.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private TextView mHeaderTv;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		mHeaderTv = new TextView(context);
		mHeaderTv.setPadding(16, 8, 16, 8);
		mHeaderTv.setText("下拉刷新");
		listView.addHeaderView(mHeaderTv, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int childCount = listView.getChildCount();
		return childCount == 0 || (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight());
	}

	@Override
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				// Replaces the header's only text with the prefixed label; in the real library the
				// label is a second line under the pull text.
				mHeaderTv.setText("最后更新：" + label);
			}
		};
	}
}
