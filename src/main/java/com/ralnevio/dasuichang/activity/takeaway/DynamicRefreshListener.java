/*
 * Handles both pull directions on the fragment's pull-to-refresh news list, and each direction
 * fetches news through the fragment's getDynamicThread. Pulling down also stamps the current time
 * as the last-updated label.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.dasuichang.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    final TakeAwayDynamicFragment fragment;

    DynamicRefreshListener(TakeAwayDynamicFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下拉刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.getCurrentTimeLabel(fragment.mContext);
        // 更新显示上次刷新的时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Setting mPage to 0 makes the fetch start again from the first page. The pull-up handler
        // leaves mPage as it is.
        fragment.mPage = 0;
        fragment.getDynamicThread();//获取动态新闻数据
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getDynamicThread();//获取动态新闻数据
    }
}
