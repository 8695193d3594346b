/*
 * Shows the forum categories from the application's cached home result in a list, leaving out the
 * one with id 0, and sends item taps to a click listener that holds this activity; setPutPost
 * gives a menu popup a put-post listener tied to a category id.
 */
package com.ralnevio.dasuichang.activity.forum;

import android.widget.ListView;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.adapter.forum.ForumAllTypeAdapter;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.data.HomeResultBean;
import com.ralnevio.dasuichang.data.home.AppForumCategoryEntity;
import com.ralnevio.dasuichang.utils.TitleBarUtils;
import com.ralnevio.dasuichang.view.a.ForumMenuPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ForumMainAllTypeActivity extends BaseActivity {
	@BindView(id=R.id.all_type_main_lv)
	private ListView allTypeLv;
	List<AppForumCategoryEntity> categoryList;
 
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_forum_alltype_main);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.setBackFinish(this);
		// The home result and its category list must already be loaded; a null at either point
		// fails here.
		HomeResultBean bean=mAppcation.getHomeResult();
		categoryList=new ArrayList<AppForumCategoryEntity>();
		// leave out the category with id 0
		for(int i=0;i<bean.getmForumCategory().size();i++){
			if(bean.getmForumCategory().get(i).getId()!=0){
				categoryList.add(bean.getmForumCategory().get(i));
			}
		}
		if(categoryList!=null){
			// The adapter gets only the filtered list, so list rows follow its order and exclude
			// id 0.
			ForumAllTypeAdapter allTypeAdapter=new ForumAllTypeAdapter(allTypeLv, categoryList);
			allTypeLv.setAdapter(allTypeAdapter);
		}
		allTypeLv.setOnItemClickListener(new AllTypeItemClickListener(this));
	}
	
	/**
	 * Each call replaces the popup's put-post listener with one bound to this activity, the popup
	 * and the given id.
	 */
	final void setPutPost(ForumMenuPopupWindow menuPupuWindow, int id) {
		menuPupuWindow.setOnPutPostClickListener(new PutPostClickListener(this, menuPupuWindow, id));
	}
}
