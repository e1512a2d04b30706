/*
 * Builds a Retrofit service on the same base URL and lenient Gson as ApiClient, but with
 * Retrofit's default client and no Authorization header. Each call makes a new Retrofit instance.
 */
package com.lanroza.habibahsweets.retrofit;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();

        return retrofit.create(serviceClass);
    }
}
