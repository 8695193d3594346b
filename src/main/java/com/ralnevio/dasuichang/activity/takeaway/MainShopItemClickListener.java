/*
 * Opens the shop screen for a tapped row of the activity's shop list. It chooses between two
 * screens by how many products the shop has.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.dasuichang.config.Constants;
import com.ralnevio.dasuichang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.dasuichang.utils.IntentUtils;

class MainShopItemClickListener implements AdapterView.OnItemClickListener{
    final TakeAwayMainActivity activity;

    MainShopItemClickListener(TakeAwayMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are one ahead of outShopBeanList, so row 1 is index 0.
        TakeAwayOutShopBean shop = activity.outShopBeanList.get(position-1);
        Bundle bundle = new Bundle();
        // A prod_count equal to Constants.TAKEAWAY_MAX_PROD_COUNT still opens
        // TakeAwayShopMainActivity with the bean under "item_key". Any larger count opens
        // SupermarketMainActivity with the bean under "marekt_data".
        if(shop.prod_count <= Constants.TAKEAWAY_MAX_PROD_COUNT){
            bundle.putSerializable("item_key", shop);
            IntentUtils.startActivity(activity, TakeAwayShopMainActivity.class, bundle);
        }else{
            bundle.putSerializable("marekt_data", shop);
            IntentUtils.startActivity(activity, SupermarketMainActivity.class, bundle);
        }
    }
}
