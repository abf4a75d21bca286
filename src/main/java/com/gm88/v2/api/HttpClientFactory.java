/*
 * Builds the OkHttpClient that ApiClient's Retrofit uses: a connect timeout, an interceptor that
 * adds version, deviceId and oaid headers to every request, and a resolver that puts IPv4
 * addresses first. Each call returns a new client with its own connection pool, so keeping and
 * reusing the result shares connections across requests.
 */
package com.gm88.v2.api;

import com.gm88.game.SampleApplicationLike;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientFactory {
    /**
     * Applies only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 20;
    private static final String LOG_TAG = "RetrofitLog";

    public static OkHttpClient createHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Header values are recomputed for every request from the application context;
                // addHeader appends, so a header the request already carries would be sent twice.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("version", CommonUtils.getVersionName(SampleApplicationLike.getApplicationContent()))
                        .addHeader("deviceId", DeviceUtils.getDeviceId2(SampleApplicationLike.getApplicationContent()))
                        .addHeader("oaid", DeviceUtils.getOaid(SampleApplicationLike.getApplicationContent()))
                        .build();
                return chain.proceed(request);
            }
        });

        // IPv4 addresses are tried before IPv6 ones
        builder.dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // OkHttp's Dns contract expects UnknownHostException for a failed lookup, so a
                // null hostname is reported that way.
                if (hostname == null) throw new UnknownHostException("hostname == null");
                try {
                    List<InetAddress> r = new ArrayList<>();
                    for (InetAddress inetAddress : InetAddress.getAllByName(hostname)) {
                        // Inserting each IPv4 address at index 0 moves IPv4 ahead of IPv6 but
                        // reverses the IPv4 addresses among themselves: resolved [A4, B6, C4]
                        // becomes [C4, A4, B6].
                        if(inetAddress instanceof Inet4Address)
                            r.add(0, inetAddress);
                        else
                            r.add(inetAddress);
                    }
                    return r;
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException =
                            new UnknownHostException("Broken system behaviour");
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        });
        return builder
                .build();
    }
}
