// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served. Without the real SDK's build step, taps
// are read from the resumed activity's window (see watch); nothing is recorded or sent outside.
package com.tendcloud.dot;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers taps on clickable views to the listeners; list items, check boxes and radio buttons go to their own hooks. */
public class ViewClickHook {
    public interface Listener {
        void onViewClick(View view);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** Wraps the window's callback once: every call goes on to it, and a touch up is looked at after it. */
    static void watch(Window window) {
        Window.Callback original = window.getCallback();
        if (original == null || (Proxy.isProxyClass(original.getClass()) && Proxy.getInvocationHandler(original) instanceof Watcher)) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new Watcher(window, original)));
    }

    private static final class Watcher implements InvocationHandler {
        private final Window window;
        private final Window.Callback original;

        Watcher(Window window, Window.Callback original) {
            this.window = window;
            this.original = original;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            MotionEvent up = "dispatchTouchEvent".equals(method.getName())
                    && ((MotionEvent) args[0]).getActionMasked() == MotionEvent.ACTION_UP ? (MotionEvent) args[0] : null;
            final float x = up == null ? 0 : up.getX();
            final float y = up == null ? 0 : up.getY();
            Object result;
            try {
                result = method.invoke(original, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (up != null) {
                final View root = window.getDecorView();
                // after the view's own click, which it posts as well
                root.post(() -> tapped(root, x, y));
            }
            return result;
        }
    }

    /** The innermost clickable view under the point, or the list item under it when nothing inside the item is clickable. */
    private static void tapped(View root, float x, float y) {
        AdapterView<?> list = null;
        View item = null;
        View target = null;
        for (View v = root; v != null; v = childAt(v, x, y)) {
            if (v.getParent() instanceof AdapterView) {
                list = (AdapterView<?>) v.getParent();
                item = v;
                target = null;
            }
            if (v.isClickable() && v.isEnabled()) {
                target = v;
            }
        }
        if (target == null && item != null && list.getOnItemClickListener() != null) {
            int position = list.getPositionForView(item);
            ItemClickHook.dispatch(list, item, position, list.getItemIdAtPosition(position));
        } else if (target instanceof RadioButton && target.getParent() instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) target.getParent();
            RadioGroupCheckHook.dispatch(group, group.getCheckedRadioButtonId());
        } else if (target instanceof CompoundButton) {
            CompoundButtonCheckHook.dispatch((CompoundButton) target, ((CompoundButton) target).isChecked());
        } else if (target != null) {
            for (Listener l : LISTENERS) l.onViewClick(target);
        }
    }

    /** The topmost shown child of the group under the point (window coordinates), or null. */
    private static View childAt(View v, float x, float y) {
        if (!(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) v;
        int[] at = new int[2];
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            child.getLocationInWindow(at);
            if (child.getVisibility() == View.VISIBLE && x >= at[0] && x < at[0] + child.getWidth()
                    && y >= at[1] && y < at[1] + child.getHeight()) {
                return child;
            }
        }
        return null;
    }
}
