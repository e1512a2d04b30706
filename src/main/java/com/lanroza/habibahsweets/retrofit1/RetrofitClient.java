/*
 * Builds a Retrofit client with a Gson converter for a given base URL and exposes the Api
 * implementation that Retrofit generates from the interface.
 */
package com.lanroza.habibahsweets.retrofit1;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private Api myApi;
    private static RetrofitClient instance;

    private RetrofitClient(String baseUrl){

        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        myApi=retrofit.create(Api.class);
    }

    /**
     * Each call builds a new client and replaces the stored instance, so the most recent base URL
     * wins.
     */
    public static synchronized RetrofitClient getInstance(String baseUr){
        instance=new RetrofitClient(baseUr);

        return instance;
    }

    public Api getMyApi(){return myApi;  }
}
