/*
 * Declares the Retrofit endpoints for the category tree, a paged product list for one category,
 * and the combined one-shot data. Each endpoint takes an Authorization header and a language code
 * that fills the path suffix after habibahsweets_. RetrofitClient turns this interface into a
 * working implementation.
 */
package com.lanroza.habibahsweets.retrofit1;

import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.model.response.ProductsListByCategory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {
    /**
     * With encoded = true the language value is inserted exactly as given, so it must already be
     * URL-safe.
     */
    @GET("allcategorytree/habibahsweets_{lang}")
    Call<ArrayList<CategoryList>> GetCategoriesList(@Header("Authorization") String Authtocken,
                                                    @Path(value = "lang", encoded = true) String isocode);

    /**
     * The leading slash makes this path resolve from the host root and ignore any path segment of
     * the base URL, unlike the other two endpoints.
     */
    @GET("/product-by-cat/habibahsweets_{lang}")
    Call<ProductsListByCategory> GetProductsListByCategory(@Header("Authorization") String Authtocken,
                                                           @Path(value = "lang", encoded = true) String isocode,
                                                           @Query("cat_id") String cat_id,
                                                           @Query("page_number") int page_index,
                                                           @Query("page_size") int page_size);


    /**
     * Retrofit appends the date and customer_id values to this template as query parameters.
     */
    @GET("oneshotnew/habibahsweets_{lang}?")
    Call<OneShotModel> callget_oneshotapi(@Header("Authorization") String Authtocken,
                                          @Path(value = "lang", encoded = true) String isocode,
                                          @Query("date") String shift_date,
                                          @Query("customer_id") String customer_id);

}
