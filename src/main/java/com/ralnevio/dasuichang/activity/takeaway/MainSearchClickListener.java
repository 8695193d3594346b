/*
 * Opens TakeAwaySearchActivity from the activity when the search view is clicked. The clicked view
 * and any extra data passed with the click are ignored.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.view.View;

import com.ralnevio.dasuichang.view.listener.OnViewClickListener;

class MainSearchClickListener implements OnViewClickListener {
    final TakeAwayMainActivity activity;

    MainSearchClickListener(TakeAwayMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSearchClick(View v, Object... datas) {
        activity.showActivity(activity, TakeAwaySearchActivity.class);
    }
}
