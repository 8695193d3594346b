/*
 * Opens the detail web page for a tapped news item in TakeAwayDynamicFragment. The item's id is
 * formatted into Urls.SHOP_NEWS_DETAIL_URL and passed to WebViewActivity under "uri_key", with a
 * fixed title under "name".
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.dasuichang.activity.WebViewActivity;
import com.ralnevio.dasuichang.config.Urls;
import com.ralnevio.dasuichang.utils.IntentUtils;

/**
 * ListView的item的点击
 */
class DynamicItemClickListener implements AdapterView.OnItemClickListener{
    final TakeAwayDynamicFragment fragment;

    DynamicItemClickListener(TakeAwayDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle dynamicBundle = new Bundle();
        // The list position is one ahead of newsDynamicList, so row 1 reads index 0 and position 0
        // would ask for index -1.
        String url = String.format(Urls.SHOP_NEWS_DETAIL_URL, fragment.newsDynamicList.get(position-1).getId());
        dynamicBundle.putString("uri_key", url);
        dynamicBundle.putString("name", "商家详情");
        IntentUtils.startActivity(fragment.mContext, WebViewActivity.class, dynamicBundle);
    }
}
