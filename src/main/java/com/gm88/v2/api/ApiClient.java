/*
 * Builds a Retrofit client whose ApiService proxy turns each interface method into an Observable,
 * and provides request() to run such an Observable off the main thread. The Retrofit instance and
 * the service proxy are created together in the private constructor from one base URL and are not
 * rebuilt later, so the URL stays fixed for as long as the instance is used.
 */
package com.gm88.v2.api;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    static ApiClient instance;

    private String baseUrl;
    private Retrofit retrofit;
    private ApiService apiService;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // Gson parses every response body, and the RxJava call adapter is what lets ApiService
        // methods return Observable instead of Call.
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
     * Created on the first call with a fixed base URL (or the kate4.server system property when
     * set); every later call returns that same instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(System.getProperty("kate4.server", "https://m.gamecenter.example/"));
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public <T> void request(Observable<T> observable, Subscriber<T> callback) {
        // Retrofit's Observables are cold, so the HTTP call starts only here on the IO scheduler;
        // cancelling also runs on IO, and onNext, onError and onCompleted reach the callback on
        // the Android main thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
