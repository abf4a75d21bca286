/*
 * Runs on the looper handed to it and routes each message code to a CodelessInstrumentation
 * method: -1 quits, 1 tracks an event, 3 handles a fragment change, 4 records the resumed
 * activity, 5 and 6 reload elements, and 7 applies a config. Unknown codes are ignored, and
 * exceptions are swallowed so the loop keeps running.
 */
package com.tendcloud.codeless;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

class CodelessHandler extends Handler {
    private static final String TAG = "EventHandler";

    private CodelessInstrumentation module;

    public CodelessHandler(CodelessInstrumentation module, Looper l) {
        super(l);
        this.module = module;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // 退出事件处理器线程
                case -1:
                    // After quit, the looper stops, and messages posted later to this handler are
                    // not processed.
                    getLooper().quit();
                    break;
                // 处理上传某个事件
                case 1:
                    module.handleEventMessage(msg);
                    break;
                // 处理fragment的改变
                case 3:
                    module.handleFragmentMessage(msg);
                    break;
                case 5:
                    module.loadElements();
                    break;
                case 4:
                    module.handleActivityName(msg);
                    break;
                case 6:
                    module.loadElements();
                    break;
                case 7:
                    // obj must be a JSONObject, which is what postConfig puts there.
                    module.applyConfig((JSONObject) msg.obj);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
