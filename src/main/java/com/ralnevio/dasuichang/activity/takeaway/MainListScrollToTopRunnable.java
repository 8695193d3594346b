/*
 * Scrolls the activity's mListView back to its first row when run, by selecting position 0.
 */
package com.ralnevio.dasuichang.activity.takeaway;

class MainListScrollToTopRunnable implements Runnable{
    final TakeAwayMainActivity activity;

    MainListScrollToTopRunnable(TakeAwayMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mListView.setSelection(0);
    }
}
