/*
 * Rx map function that unwraps HttpResult. Error numbers that end the session trigger logout side
 * effects first; then any result whose status is false becomes an ApiException, and otherwise the
 * data payload is returned. Because it implements a raw Func1, call() casts its input, and the
 * type T is lost at the call site.
 */
package com.gm88.v2.api;

import android.content.Intent;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CategoryHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.bean.HttpResult;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ImUtils;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

public class HttpResultMapper<T> implements Func1 {
    @Override
    public Object call(Object o) {
        return extractData((HttpResult)o);
    }

    public T extractData(HttpResult<T> httpResult) {
        // The uid used for unbinding push is read before UserManager.logout() runs.
        if (httpResult.getErrorno() == ApiCodes.CODE_UNAUTHORIZED) {
            PushHelper.unbindAlias(SampleApplicationLike.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
            //登出IM
            ImUtils.logout2();
            UserManager.getInstance().logout();

        } else if (httpResult.getErrorno() == ApiCodes.CODE_FORCE_LOGOUT) {
            PushHelper.unbindAlias(SampleApplicationLike.getApplicationContent(), UserManager.getInstance().getUserInfo().getUid());
            //登出IM
            ImUtils.logout2();
            UserManager.getInstance().logout();
            SampleApplicationLike.getApplicationContent().sendBroadcast(new Intent("com.gm88.game.logout.succ"));
            if(ActivityStack.containsSimpleName(MainActivityV2.class.getSimpleName())){
                EventBus.getDefault().post(new CategoryHolder(0));
                ActivityStack.finishExceptClasses(MainActivityV2.class);
            }
        }
        // Logout handling does not end the request: a false status still throws here, so
        // subscribers get onError after the side effects have run.
        if (!httpResult.isStatus()) {
            throw new ApiException(httpResult);
        }
        return httpResult.getData();
    }
}
