/*
 * Builds one OkHttp client and one Retrofit on top of it. Service interfaces made from getRetrofit
 * decode JSON with Gson and may return RxJava Observables. Each new RetrofitClient builds its own
 * client and interceptor.
 */
package com.milalor.android.utils.network;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the platform's API at the base URL of the api_base_url setting. Every request
 * carries the current login token in the "token" header.
 */
public class RetrofitClient {
    private final Retrofit retrofit;

    public RetrofitClient() {
        // Both connect and read give up after 15 seconds with an IOException, which RetryWithDelay
        // counts as a network failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read from BaseApplication on every request, not once when
                        // the client is built, so a token set after sign-in reaches later requests
                        // without a new client; header replaces any "token" header the request
                        // already had.
                        Request request = chain.request().newBuilder()
                                .header("token", BaseApplication.getInstance().getToken())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
