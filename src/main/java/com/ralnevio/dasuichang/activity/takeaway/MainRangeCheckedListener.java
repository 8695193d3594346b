/*
 * Applies a distance choice from the range popup: it records the choice on the activity, reloads
 * the shop list and closes the popup.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.ralnevio.dasuichang.R;

class MainRangeCheckedListener implements RadioGroup.OnCheckedChangeListener{

    final TakeAwayMainActivity activity;
    private PopupWindow popupWindow;

    public MainRangeCheckedListener(TakeAwayMainActivity activity,
                                    PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is read from the group, not from the checkedId argument. The buttons map to
        // rangeSelectType values 3, 5, 15 and 0. An unknown id keeps the previous value, and the
        // list is still reloaded.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbtn_three_km :
                activity.rangeSelectType = 3;
                break;
            case R.id.rbtn_five_km :
                activity.rangeSelectType = 5;
                break;
            case R.id.rbtn_fifty_km :
                activity.rangeSelectType = 15;
                break;
            case R.id.rbtn_outfive_km :
                activity.rangeSelectType = 0;
                break;
            default :
                break;
        }
        // The progress dialog is shown before pullDown starts the reload, and the popup is closed
        // last.
        activity.showProgressDialog();
        activity.pullDown();
        activity.setPopWindowDismiss(popupWindow);
    }
}
