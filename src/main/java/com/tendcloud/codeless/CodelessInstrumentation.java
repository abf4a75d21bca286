/*
 * Singleton that receives hook callbacks for view clicks, item clicks, radio and checkbox changes,
 * fragment visibility and activity resume. On the caller's thread it matches the touched view
 * against configured events through EventMatcher. All tracking, element reloading and config
 * application are then posted as numbered messages to a private HandlerThread, where
 * CodelessHandler calls back into this class. currentActivityName is shared between
 * handleActivityName and loadElements. In this code both run only from that thread. Loading the
 * class runs its static block, which creates the instance and registers it with ConfigUpdater.
 */
package com.tendcloud.codeless;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.tendcloud.dot.ActivityLifecycleHook;
import com.tendcloud.dot.CompoundButtonCheckHook;
import com.tendcloud.dot.DotSettings;
import com.tendcloud.dot.ItemClickHook;
import com.tendcloud.dot.RadioGroupCheckHook;
import com.tendcloud.dot.ViewClickHook;
import com.tendcloud.dot.WebViewClickHook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CodelessInstrumentation implements
        ActivityLifecycleHook.Listener, RadioGroupCheckHook.Listener, CompoundButtonCheckHook.Listener,
        WebViewClickHook.Listener, ItemClickHook.Listener, ViewClickHook.Listener {

    private static final String TAG = "ModuleCodelessInstrumentation";

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile CodelessInstrumentation instance = null;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * Null until the first activity resume message has been handled.
     */
    private String currentActivityName = null; // 当前 Activity 名称


    static {
        try {
            // Creating the instance here means that touching the class at all starts the handler
            // thread and registers every hook listener.
            CodelessInstrumentation m = CodelessInstrumentation.getInstance();
            ConfigUpdater.getInstance().register(m);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    /**
     * 构造Instrumentation的单利实例
     */
    public static CodelessInstrumentation getInstance() {
        try {
            // 单例构造
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized (CodelessInstrumentation.class) {
                    if (instance == null) {
                        instance = new CodelessInstrumentation();
                    }
                }
            }
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
        return instance;
    }

    private CodelessInstrumentation() {
        try {
            // 启动事件处理器线程
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new CodelessHandler(this, handlerThread.getLooper());

            // 事件处理器线程初始化后进行初始化（要用到handler，防止空）
            init();
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    /**
     * 初始化方法
     */
    public void init() {
        try {
            registerListeners();
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    /**
     * 是否开启可视化配置
     * @param enable 是否开启可视化配置
     */
    public void setEnabled(boolean enable) {
        try {
            // Written to a static field on DotSettings; failures are printed rather than sent to
            // CodelessLogger.
            DotSettings.enabled = enable;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册各类监听器
     */
    private void registerListeners() {
        try {
            // 处理Activity的生命周期事件
            ActivityLifecycleHook.getInstance().register(this);
            // 处理View的点击事件
            ViewClickHook.register(this);
            // 处理点击或者列表的点击
            ItemClickHook.register(this);
            // 处理webview的点击
            WebViewClickHook.register(this);
            // 处理RadioGroup的点击（考虑到每个radioButton设置监听器太麻烦）
            RadioGroupCheckHook.register(this);
            // 处理CompoundButton复选框点击事件
            CompoundButtonCheckHook.register(this);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    /**
     * Runs on the handler thread, so trackEvent is kept off the thread that reported the click.
     * obj is the EventMessage built by sendEvent.
     */
    protected void handleEventMessage(Message m) {
        try {
            EventMessage msg = (EventMessage) m.obj;
            EventDispatcher.trackEvent(ContextHolder.context, msg.eventId, msg.eventName, msg.params);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    protected void handleFragmentMessage(Message m) {
    }

    protected void loadElements() {
        try {
            // retain and release bracket both queries, and finally guarantees release even if a
            // query or addElements throws.
            CodelessDataStore.getInstance().retain();
            try {
                // Clearing first makes each load replace the matched elements instead of adding to
                // the previous page's set.
                EventMatcher.clearElements();
                // Elements come from two sources: the shared "currentElements" entry under
                // "native_value", then the entries stored for the current activity under "native".
                String resumeviews = CodelessDataStore.getInstance().queryEvents("native_value", "currentElements");
                if(!TextUtils.isEmpty(resumeviews)) {
                    EventMatcher.addElements(resumeviews);
                }
                // 当前页面
                String value = CodelessDataStore.getInstance().queryEvents(
                        currentActivityName, "native");
                if (!TextUtils.isEmpty(value)) {
                    EventMatcher.addElements(value);
                }
            } finally {
                CodelessDataStore.getInstance().release();
            }
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    public void applyConfig(JSONObject o) {
        try {
            CodelessConfigManager.getInstance().applyConfig(o);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    @Override
    public void onViewClick(View v) {
        if (v == null) {
            return;
        }
        try {
            // Item clicks pass true here, while plain clicks and check changes pass false.
            CodelessEvent eventTracker = EventMatcher.findEvent(v, false);
            if (eventTracker == null) {
                return;
            }
            Map<String, Object> map = ViewPathHelper.collectEventValues(v,
                    eventTracker);
            sendEvent(eventTracker, map);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    private void sendEvent(CodelessEvent eventTracker, Map<String, Object> values) {
        try {
            // The "_td_from_codeless" marker is put first, so a collected value with the same key
            // replaces it. For example, values {"_td_from_codeless":"x"} leave "x".
            Map<String, Object> newMap = new HashMap<String, Object>(16);
            newMap.put("_td_from_codeless", "1");
            if (values != null && values.size() > 0) {
                newMap.putAll(values);
            }
            // Code 1 sends the event through CodelessHandler to handleEventMessage on the handler
            // thread.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = new EventMessage(eventTracker.getEventId(), eventTracker
                    .getEventName(), newMap);
            msg.sendToTarget();
        } catch (Throwable t) {
            CodelessLogger.error(t);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Both are required, although only v is used for matching and value collection.
        if (parent == null || v == null) {
            return;
        }
        try {
            CodelessEvent eventTracker = EventMatcher.findEvent(v, true);
            if (eventTracker == null) {
                return;
            }
            Map<String, Object> map = ViewPathHelper.collectEventValues(v,
                    eventTracker);
            sendEvent(eventTracker, map);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    @Override
    @TargetApi(11)
    public void onFragmentVisibilityChanged(Object obj, boolean b, boolean flag) {
        if (obj == null) {
            return;
        }
        try {
            String activityName = null;
            if (obj instanceof Fragment) {
                if (StringUtils.isSdkAtLeast(11)) {
                    activityName = ((Fragment) obj).getActivity().getClass().getSimpleName();
                }
            } else if (ViewPathHelper.isAndroidxFragment(obj)) {
                activityName = ((androidx.fragment.app.Fragment) obj).getActivity().getClass().getSimpleName();
            } else if (ViewPathHelper.isSupportFragment(obj)) {
                activityName = ((androidx.fragment.app.Fragment) obj).getActivity().getClass().getSimpleName();
            }
            String fragmentName = obj.getClass().getName();
            Message msg = handler.obtainMessage();
            msg.what = 3;
            // Payload is "activity/fragment", such as "MainActivity/com.example.HomeFragment".
            // When no activity name was found, it begins with "null/".
            msg.obj = activityName + "/" + fragmentName;
            // arg1 carries the boolean b as 1 or 0.
            msg.arg1 = b ? 1 : 0;
            msg.sendToTarget();
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    @Override
    public void onActivityStarted(Activity arg0) {
    }

    @Override
    public void onActivityCreated(Activity arg0, Bundle arg1) {
    }

    @Override
    public void onFragmentViewCreated(Object f, View v, Bundle b) {
        try {
            ViewPathHelper.trackFragment(f);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup g, int checkedId) {
        // A checkedId of -1 means the group was cleared, so there is no view to match.
        if (checkedId == -1) {
            return;
        }
        try {
            // 获取选中的 view
            View checkrb = g.findViewById(checkedId);
            // The event is matched on the checked child, but its values are collected from the
            // whole group g below.
            CodelessEvent eventTracker = EventMatcher.findEvent(checkrb, false);
            if (eventTracker == null) {
                return;
            }

            Map<String, Object> map = ViewPathHelper.collectEventValues(g,
                    eventTracker);
            sendEvent(eventTracker, map);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        try {
            CodelessEvent eventTracker = EventMatcher.findEvent(b, false);
            if (eventTracker == null) {
                return;
            }
            Map<String, Object> map = ViewPathHelper.collectEventValues(b,
                    eventTracker);
            sendEvent(eventTracker, map);
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            try {
                // Uses the fully qualified class name, unlike the simple name used in the fragment
                // path.
                String activityName = activity.getClass().getName();
                // Code 4 reaches handleActivityName, so the loaded elements follow whichever
                // activity resumed last.
                Message m = getHandler().obtainMessage();
                m.what = 4;
                m.obj = activityName;
                m.sendToTarget();
            } catch (Exception e) {
                CodelessLogger.error(e);
            }
        }
    }


    public void postConfig(JSONObject o) {
        // Null configs are dropped before queuing, because code 7 casts obj to JSONObject.
        if (o == null) return;
        try {
            CodelessLogger.debug("process with config");
            Message m = getHandler().obtainMessage();
            m.what = 7;
            m.obj = o;
            m.sendToTarget();
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }

    public void handleActivityName(Message msg) {
        try {
            String activityName = (String) msg.obj;
            // Must be set before loadElements, which reads it to choose the activity's stored
            // elements.
            this.currentActivityName = activityName;
            loadElements();
        } catch (Exception e) {
            CodelessLogger.error(e);
        }
    }
}
