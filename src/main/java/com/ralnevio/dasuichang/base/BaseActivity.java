/*
 * Base for the app's screens. onCreate fixes an order that subclasses rely on: the shared fields
 * are set, setRootView sets the layout, @BindView fields are filled, and only then initWidget
 * runs, so initWidget can use bound views. It also offers a progress dialog that is made once and
 * reused.
 */
package com.ralnevio.dasuichang.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.dasuichang.core.ui.BindView;
import com.ralnevio.dasuichang.storage.UserPreference;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity {
	public Context mContext;
	public BaseApplication mAppcation;
	public UserPreference mUserPreference;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mAppcation = (BaseApplication) getApplication();
		mUserPreference = new UserPreference(this);
		setRootView();
		bindViews();
		initWidget();
	}

	// 为@BindView标注的控件赋值
	private void bindViews() {
		// Walks from the concrete class up to, but not including, BaseActivity, so annotated
		// fields in intermediate classes are bound too. This must follow setRootView, or
		// findViewById finds nothing.
		for (Class<?> cls = getClass(); cls != BaseActivity.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				BindView bindView = field.getAnnotation(BindView.class);
				if (bindView != null) {
					field.setAccessible(true);
					try {
						// An id absent from the layout stores null, which shows up only when the
						// field is used.
						field.set(this, findViewById(bindView.id()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public abstract void setRootView();

	/**
	 * Empty by default; the overrides shown call super first.
	 */
	public void initWidget() {
	}

	public void showActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public void showProgressDialog() {
		// Created on first use and reused, so repeated calls show the same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void cancelProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
