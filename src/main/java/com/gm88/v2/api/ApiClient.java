package com.gm88.v2.api;

import e.d_2;
import e.j_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit resolves every relative path in ApiService, such as gateway/v1/, against baseUrl, which
 * must end in '/'.
 */
public class ApiClient {
    static ApiClient instance;

    private String baseUrl;
    private Retrofit retrofit;
    private ApiService apiService;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .client(HttpClientFactory.createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Created on the first call with a fixed base URL; every later call returns that same
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient("https://m.gamecenter.example/");
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public <T> void request(d_2<T> observable, j_2<T> callback) {
        observable.d(e.i.c_2.e()).g(e.i.c_2.e()).a(e.a.b.a_2.a())
                .b(callback);
    }
}
