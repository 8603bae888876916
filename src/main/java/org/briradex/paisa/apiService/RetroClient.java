/*
 * Builds a Retrofit instance with Gson conversion and 100-second OkHttp timeouts for a given base
 * URL, optionally redirecting its host first, and turns it into an ApiService proxy.
 */
package org.briradex.paisa.apiService;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /**
     * Holds whichever instance getRetroInstance built last.
     */
    public static Retrofit retrofit = null;

    /**
     * Each call builds a fresh OkHttpClient and a fresh Retrofit; nothing is reused between calls.
     */
    public static ApiService getApiService(String URL) {
            return getRetroInstance(URL).create(ApiService.class);
    }

    public static Retrofit getRetroInstance(String url) {
        // The system property paisa.api.base (e.g. http://127.0.0.1:8089) replaces the scheme, host
        // and port of every base URL and keeps its path.
        String base = System.getProperty("paisa.api.base");
        if (base != null) {
            HttpUrl to = HttpUrl.get(base);
            url = HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in a slash, throwing
        // IllegalArgumentException here.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }


}
