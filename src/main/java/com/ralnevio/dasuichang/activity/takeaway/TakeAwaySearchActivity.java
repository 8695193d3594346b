/*
 * Shows the search layout with a title bar whose back control finishes the screen; nothing else is
 * attached here.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.utils.TitleBarUtils;

/** The shop search screen. */
public class TakeAwaySearchActivity extends BaseActivity {
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_search);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
	}
}
