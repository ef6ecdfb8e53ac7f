package com.ralnevio.xingxianyoushenghuo.core.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field of an OActivity or OFragment: after the layout is set the field gets the view
 * with this id, and with click = true the screen is made its click listener, so the click arrives
 * in widgetClick.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {

	/**
	 * The view id looked up under the root view; an id not found there sets the field to null.
	 */
	int id();

	/**
	 * Only when true is the screen set as the view's click listener.
	 */
	boolean click() default false;
}
