/*
 * OkHttp interceptor that replaces every 200 response body with the text returned by
 * AesUtil.decrypt, keeping the original media type; responses with other status codes pass through
 * unchanged.
 */
package com.gm88.v2.api;

import com.gm88.v2.util.AesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecodingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();      // 获取请求
        Response response = chain.proceed(request); // 执行请求
        if (response.code() == 200) {
            // 获取响应体
            ResponseBody body = response.body();
            MediaType mediaType = body.contentType();
            // string() reads the whole body into memory and can be called only once, which is why
            // a new body is built below.
            String text = body.string();
            String decodeText = AesUtil.decrypt(text);
            body.close();

            body = ResponseBody.create(mediaType, decodeText);

            response = response.newBuilder().body(body).build();
        }
        return response;
    }
}
