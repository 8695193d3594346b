// Stand-in for the PullToRefresh library (not served by any registry here): the refresh header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);
}
