/*
 * Builds a Retrofit service where every request carries an Authorization header made of Bearer
 * plus the given token. Each call creates a new OkHttpClient and Retrofit, so a service keeps the
 * token it was built with, and a new token needs a new service.
 */
package com.lanroza.habibahsweets.retrofit;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://store.example/";

    public static <S> S createService(Class<S> serviceClass, final String token) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + token)
                        .build()))
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();

        return retrofit.create(serviceClass);
    }
}
