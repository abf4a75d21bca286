/*
 * Keeps one process-wide stack of Activity instances that callers push and remove as activities
 * come and go, and offers bulk ways to finish them. Every method except containsSimpleName and
 * trimToCount is synchronized on the class, so those calls are serialized against each other. The
 * finish methods take an activity off the stack as they call finish() on it. Matching is by
 * instance, by fully qualified class name or by simple name, depending on the method.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    private ActivityStack() {

    }

    /**
     * The bottom holds the earliest pushed activity and peek() gives the latest; iterator() walks
     * from bottom to top, so loops below meet the oldest entries first.
     */
    private static Stack<Activity> activityStack = new Stack<>();


    /**
     * Hands out the live stack itself, so changes made through it by callers happen outside the
     * class lock.
     */
    public synchronized static Stack<Activity> getStack() {
        return activityStack;
    }

    public synchronized static void push(Activity activity) {
        if (activity == null) {
            return;
        }
        // An activity whose simple name is MainActivity is moved to the top if it is already
        // present, rather than stacked twice; any other activity pushed again appears twice.
        if (activity.getClass().getSimpleName().equals("MainActivity")) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
        activityStack.push(activity);
    }

    public synchronized static void remove(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
    }

    public synchronized static void finishActivities(Activity... activities) {
        // Each given activity is removed and finished even if it was never pushed.
        for (Activity act : activities) {
            activityStack.remove(act);
            act.finish();
        }
    }

    public synchronized static void finishByClass(Class<?>... classes) {

        if(classes == null || classes.length == 0){
            return;
        }

        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            for (Class<?> cls : classes) {
                // Compares fully qualified names, so same-named classes in different packages do
                // not match.
                if (activity.getClass().getName().equals(cls.getName())) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }

    public synchronized static Activity top() {
        if (activityStack.empty()) {
            return null;
        }
        return activityStack.peek();
    }

    public synchronized static int size(){
        return activityStack.size();
    }

    public synchronized static void finishTop() {
        // top() and finishActivities are synchronized on the same class lock, which this thread
        // already holds, so these nested calls do not block.
        Activity topActivity = top();
        if (topActivity != null) {
            finishActivities(topActivity);
        }
    }

    public synchronized static void finishAll() {
        while (!activityStack.isEmpty()) {
            // Popping from the top finishes the newest activity first.
            activityStack.pop().finish();
        }
    }


    public synchronized static void finishExceptActivities(Activity... exceptActivities) {
        // A null or empty exception list finishes nothing, not everything.
        if (exceptActivities == null || exceptActivities.length == 0) {
            return;
        }

        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();

            // Activity does not override equals here, so only the exact instances passed in
            // survive.
            if (!Arrays.asList(exceptActivities).contains(activity)) {
                //删除内存中的Activity遗存
                it.remove();
                activity.finish();
            }
        }
    }

    public synchronized static void finishExceptClasses(Class<?>... exceptClasses) {

        if(exceptClasses == null || exceptClasses.length == 0){
            return;
        }

        Iterator<Activity> it = activityStack.iterator();

        while (it.hasNext()) {
            Activity activity = it.next();

            boolean ok = true;

            for(Class<?> exceptCls : exceptClasses){

                // The first class-name match marks the activity as kept and the break skips the
                // remaining classes.
                if(activity.getClass().getName().equals(exceptCls.getName())){

                    ok = false;

                    break;
                }
            }

            if(ok){
                it.remove();
                activity.finish();
            }
        }
    }


    public synchronized static void clearAll(Context context) {
        // The context argument is not used; this is the same as finishAll().
        finishAll();
    }

    /**
     * 指定类名的Activity是否在栈中
     *
     * @param activityClassSimpleName
     * @return
     */
    public static boolean containsSimpleName(String activityClassSimpleName) {

        for (Activity activity : activityStack) {

            // Only the simple name is compared, so activities from any package with that name
            // count.
            if (activity.getClass().getSimpleName().equals(activityClassSimpleName)) {

                return true;
            }
        }
        return false;
    }

    /**
     * 特定的activity个数超过预设大小，移除最早的几个
     */
    public static void trimToCount(Class cls, int maxCount) {

        // A maxCount of 0 finishes every instance of cls; a negative maxCount changes nothing.
        if(cls == null || maxCount < 0){
            return;
        }

        int count = 0;
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(cls.getName())) {
                count++;
            }
        }

        if (count > maxCount) {

            // Example: 5 instances of cls with maxCount 3 gives cutCount 2, and since iteration
            // runs from the bottom, the two oldest instances are finished.
            int cutCount = count - maxCount;

            if(cls == null){
                return;
            }

            Iterator<Activity> activityIterator = activityStack.iterator();

            while (activityIterator.hasNext() && cutCount > 0) {

                Activity activity = activityIterator.next();

                if (activity.getClass().getName().equals(cls.getName())) {
                    activityIterator.remove();
                    activity.finish();
                    cutCount--;
                }
            }

        }
    }

}
