/*
 * Builds one lazily created Retrofit client with Gson conversion and RxJava call adapters, and
 * hands out its ApiService. getInstance is synchronized, so concurrent first callers share one
 * instance. The base URL and timeouts are read once, when that instance is constructed.
 */
package com.selbelor.medicine.api;

import com.selbelor.medicine.R;
import com.selbelor.medicine.application.MyApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client. Every request carries the current login token in the "token" header.
 */
public class ApiRetrofit {
    /**
     * Created on the first getInstance and never reset, so a base URL change only takes effect in
     * a new process.
     */
    private static ApiRetrofit instance;
    private final ApiService apiService;

    private ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", MyApp.token == null ? "" : MyApp.token)
                        .build()))
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The server's address: the setting api_base_url, unless the host starts the app with the
     * system property "api.base.url".
     */
    public static String baseUrl() {
        // Java evaluates the default argument before the call, so the resource string is read on
        // every call even when the property is set.
        return System.getProperty("api.base.url", MyApp.getContext().getString(R.string.api_base_url));
    }

    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
