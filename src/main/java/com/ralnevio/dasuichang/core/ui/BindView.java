/*
 * Retention is RUNTIME because BaseActivity reads the annotation by reflection. It applies to
 * fields only, and id is a layout view id.
 */
package com.ralnevio.dasuichang.core.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that BaseActivity fills with findViewById(id) before initWidget(). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
	int id();
}
