/*
 * Holds the home reply's forum categories in one list that is never reassigned; callers get the
 * live list and append to it.
 */
package com.ralnevio.dasuichang.data;

import com.ralnevio.dasuichang.data.home.AppForumCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeResultBean {
	private final List<AppForumCategoryEntity> mForumCategory = new ArrayList<AppForumCategoryEntity>();

	public List<AppForumCategoryEntity> getmForumCategory() {
		return mForumCategory;
	}
}
