/*
 * Closes one popup by handing it to the activity's setPopWindowDismiss when clicked. The popup is
 * fixed at construction, so each popup needs its own listener instance.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.view.View;
import android.widget.PopupWindow;

class MainPopupDismissClickListener implements View.OnClickListener{

    final TakeAwayMainActivity activity;
    private PopupWindow popupWindow;

    public MainPopupDismissClickListener(TakeAwayMainActivity activity,
                                         PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;

    }
    @Override
    public void onClick(View v) {
        // The clicked view is ignored and only the stored popup is passed on.
        activity.setPopWindowDismiss(popupWindow);
    }
}
