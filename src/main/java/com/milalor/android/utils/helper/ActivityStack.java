/*
 * Tracks open activities in one static linked list, in the order they were added. Any of them can
 * be finished by reference or by class, or all of them at once. Finishing removes an activity from
 * the list before calling finish on it.
 */
package com.milalor.android.utils.helper;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * activity栈
 * 
 * */

public class ActivityStack {

	private static final String TAG = ActivityStack.class.getSimpleName();
	private static ActivityStack instance = null;
	private static List<Activity> activities = new LinkedList<Activity>();

	private ActivityStack() {
		super();
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 移除栈中某个Activity
	 * 
	 * @param activity
	 */
	public synchronized void removeActivity(Activity activity) {
		if (activities.contains(activity))
			activities.remove(activity);
	}

	/**
	 * finish栈中最后一个属于给定类的Activity
	 * 
	 * @param cls
	 */
	public static void finishActivityOfClass(Class<?> cls) {
		Activity activity = null;
		// The loop never breaks, so when several instances of the class are open the last one
		// added is chosen; with no match, null is passed on and finishActivity does nothing.
		for (Activity item : activities) {
			if (item.getClass().equals(cls)) {
				activity = item;
			}
		}

		finishActivity(activity);
	}

	/**
	 * 从栈中移除并finish给定的Activity
	 * 
	 * @param activity
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			if (activities.contains(activity)) {
				activities.remove(activity);
			}
			activity.finish();
		}
	}

	/**
	 * 将堆栈中的activities全部finish
	 */
	public synchronized void finishAllActivities() {
		int size = activities.size();
		// Walks from the end so that removing the current item never shifts an index still to be
		// visited, finishing the newest activity first.
		for (int i = size - 1; i > -1; --i) {
			Activity activity = activities.get(i);
			removeActivity(activity);
			activity.finish();
		}
	}

}
