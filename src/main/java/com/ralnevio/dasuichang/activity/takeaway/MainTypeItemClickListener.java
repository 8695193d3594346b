/*
 * Applies a category picked in the type popup: it records the position, shows that category's
 * title, reloads the shop list and closes the popup.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.dasuichang.adapter.takeaway.TakeAwayMenuAdapter;

class MainTypeItemClickListener implements AdapterView.OnItemClickListener{
    private TakeAwayMenuAdapter adapter;
    private PopupWindow popupWindow;
    final TakeAwayMainActivity activity;

    public MainTypeItemClickListener(TakeAwayMainActivity activity, TakeAwayMenuAdapter adapter,
                                     PopupWindow popupWindow){
        this.activity = activity;
        this.adapter = adapter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the shop list, this position is used unshifted as the index into
        // mTakeAwayMenuList. The stored allTypeSelectPosition is read back at once to get the
        // title.
        activity.allTypeSelectPosition = position;
        activity.allTypeTitleTv.setText(activity.mTakeAwayMenuList.get(activity.allTypeSelectPosition).title);
        // Progress is shown before pullDown starts the reload, and the popup is closed last.
        activity.showProgressDialog();
        activity.pullDown();
        activity.setPopWindowDismiss(popupWindow);
        adapter = null;
    }
}
