/*
 * Sends fire-and-forget GET requests to event URLs on TaskExecutor, adding version and deviceId
 * headers to each and logging whether it succeeded; the response content is never read. One lazily
 * created instance, held by SingletonHolder, owns its own OkHttpClient rather than the one from
 * HttpClientFactory, so none of that factory's interceptors, timeout or address ordering apply
 * here.
 */
package com.gm88.v2.api;

import com.gm88.game.SampleApplicationLike;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TaskExecutor;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventReporter {

    public static EventReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    OkHttpClient httpClient = new OkHttpClient();

    /**
     * Returns at once; failures show up only as log lines and are never reported back to the
     * caller.
     */
    public void reportEvent(final String url) {
        LogUtil.debug("onEventNet", url);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url)
                        .addHeader("version", CommonUtils.getVersionName(SampleApplicationLike.getApplicationContent()))
                        .addHeader("deviceId", DeviceUtils.getDeviceId2(SampleApplicationLike.getApplicationContent()))
                        .build();
                try {
                    // execute() blocks until the server answers, which is why it runs inside the
                    // Runnable instead of on the caller's thread.
                    Response response = httpClient.newCall(request).execute();
                    if (response.code() == 200) {
                        LogUtil.debugMessage("onEventNet:"+"success");
                    } else {
                        LogUtil.errorMessage("onEventNet:"+"fail"+response.code());
                    }
                    // Closing the body stream releases the connection back to OkHttp, even though
                    // nothing is read from it.
                    InputStream inputStream = response.body().byteStream();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // Only IOException is caught here; any other exception thrown in run() escapes
                    // to the executor.
                    LogUtil.errorMessage("onEventNet:"+"fail"+e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * JVM class initialisation creates INSTANCE once, on the first getInstance() call, without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final EventReporter INSTANCE = new EventReporter();
    }
}
