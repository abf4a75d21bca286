/*
 * Handles taps on push notifications. It first makes sure the main screen is in the stack, then
 * sends the intent's "link" extra to UriRouter or, only when link is empty, the "payload" extra to
 * PushMessageHandler. Both values are URL-decoded as UTF-8 first. Any exception is printed and
 * swallowed, so the screen still closes on its one-shot timer.
 */
package com.gm88.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gm88.game.utils.UriRouter;
import com.gm88.v2.push.PushMessageHandler;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TickTimer;
import com.kate4.game.R;

import java.net.URLDecoder;

/**
 * 推送消息跳转处理
 */
public class PushHandlerActivity  extends Activity  {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_index_item_empty);
        openMainIfAbsent();
        String pushUrl=getIntent().getStringExtra("link");
        String payload=getIntent().getStringExtra("payload");
        LogUtil.debug(PushHandlerActivity.class.getSimpleName(),"pushUrl="+pushUrl);
        LogUtil.debug(PushHandlerActivity.class.getSimpleName(),"payload="+payload);
        if(!TextUtils.isEmpty(pushUrl)){
            try {
                // URLDecoder turns "a%20b+c" into "a b c"; a malformed escape throws
                // IllegalArgumentException, which is caught below.
                UriRouter.routeUrl(this,URLDecoder.decode(pushUrl,"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(!TextUtils.isEmpty(payload)){
            try {
                PushMessageHandler.handlePushContent(URLDecoder.decode(payload,"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //跳转派发处理后，关闭此页面
        new TickTimer().scheduleOnce(1000, new TickTimer.TickListener() {
            @Override
            public void action(long last) {
                finish();
            }
        });
    }
    //主页面不存在时先启动主页面
    private void openMainIfAbsent(){
        // Checks the activity stack by simple class name. MainActivityV2 is started only when it
        // is missing, and this happens before any routing.
        if(!ActivityStack.containsSimpleName(MainActivityV2.class.getSimpleName())){
            startActivity(new Intent(this,MainActivityV2.class));
        }
    }
}
