// Stand-in for the PullToRefresh library (not served by any registry here): a layout around a
// scrolling view; a downward drag at its top asks for a refresh, an upward drag at its end for more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private OnRefreshListener2<T> mOnRefreshListener;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public abstract ILoadingLayout getLoadingLayoutProxy();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/** The refresh is over; the next drag may ask again. */
	public final void onRefreshComplete() {
	}

	/**
	 * Fires only when the finger lifts past the touch slop, in either direction. The real library
	 * pulls its loading header out and lets its mode decide which directions may refresh.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mOnRefreshListener != null) {
			float dragged = event.getY() - mDownY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (dragged > slop && isReadyForPullStart()) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else if (dragged < -slop && isReadyForPullEnd()) {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
