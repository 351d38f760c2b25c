/*
 * Keeps a static, process-wide list of activities that callers register and unregister themselves,
 * plus a separately set "current" activity. Other code can use it to close every registered
 * screen, or only those whose simple class name is listed. An activity is affected only after it
 * has been passed to addActivity.
 */
package com.galbevan.sparksmart.control;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityController {

    /**
     * Finishing an activity does not take it out of this list; only removeActivity does that.
     */
    public static List<Activity> mActivityList = new ArrayList<Activity>();
    /**
     * Changes only through setCurrentActivity; removeActivity leaves it untouched.
     */
    private static Activity mCurrentActivity;

    public static void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 结束所有未在结束中的activity
     */
    public static void finishAll() {
        Log.d("---w", "当前的活动个数有:" + ActivityController.mActivityList.size());
        for (Activity activity : ActivityController.mActivityList) {
            Log.d("---w", "当前活动:" + activity);
        }
        for (Activity activity : ActivityController.mActivityList) {
            // Activities already finishing are skipped, so finish() is requested once per
            // activity.
            if (! activity.isFinishing()) {
                Log.d("---w", "删除活动:" + activity);
                activity.finish();
            }
        }

    }

    public static void finishActivitys(String[] activityName) {
        for (String str: activityName) {
            for (Activity activity : ActivityController.mActivityList) {
                // Matches on getSimpleName, so same-named classes in different packages are all
                // finished.
                if (activity.getClass().getSimpleName().equals(str)) {
                    if (!activity.isFinishing()) {
                        Log.d("---w", "删除某个活动:" + activity.getClass().getSimpleName());
                        activity.finish();
                    }
                }
            }
        }
    }
}
