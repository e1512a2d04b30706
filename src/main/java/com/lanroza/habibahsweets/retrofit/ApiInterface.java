/*
 * Declares, as Retrofit annotations, the HTTP calls the app makes to its store backend and to
 * three outside services: a push-notification service, the Google Geocoding API and a billing
 * checkout service. Relative paths are resolved against the base URL of whatever Retrofit instance
 * creates the interface. Methods annotated with a full URL ignore that base. Most backend paths
 * take a store code through the lang placeholder, which is inserted without URL encoding and often
 * fills two or three segments of the same path. Calling a method sends nothing: it returns a Call
 * that issues one request when executed or enqueued, and the reply is converted to the declared
 * type by the converters registered on that Retrofit instance.
 */
package com.lanroza.habibahsweets.retrofit;

import com.lanroza.habibahsweets.Createbill.CreateBillResonse;
import com.lanroza.habibahsweets.Createbill.GetBillStatusRequest;
import com.lanroza.habibahsweets.Createbill.GetBillStatusResonse;
import com.lanroza.habibahsweets.Rewardpoints.GetTotalsResponse;
import com.lanroza.habibahsweets.model.CreatebillRequest;
import com.lanroza.habibahsweets.model.InstallNotifModel;
import com.lanroza.habibahsweets.model.InstallNotifResponseModel;
import com.lanroza.habibahsweets.model.MoveToallCartRequest;
import com.lanroza.habibahsweets.model.MoveToallCartResponse;
import com.lanroza.habibahsweets.model.MprewardmobileRequest;
import com.lanroza.habibahsweets.model.NotiDetailsAuto;
import com.lanroza.habibahsweets.model.Notifications;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.RewardResponse;
import com.lanroza.habibahsweets.model.Wishlist.AddToWishlistResponse;
import com.lanroza.habibahsweets.model.Wishlist.ProductWishListResponse;
import com.lanroza.habibahsweets.model.itemdataModel;
import com.lanroza.habibahsweets.model.request.AddNewAddressRequest;
import com.lanroza.habibahsweets.model.request.ClsEditAddressRequest;
import com.lanroza.habibahsweets.model.request.ClsForgotPasswordRequest;
import com.lanroza.habibahsweets.model.request.ClsResetPasswordRequest;
import com.lanroza.habibahsweets.model.request.ClsSignUpRequest;
import com.lanroza.habibahsweets.model.request.DateTimeConfigrationModel;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.EstimateShippingAddressRequest;
import com.lanroza.habibahsweets.model.request.ForceUpdateRequestModel;
import com.lanroza.habibahsweets.model.request.GetCheckoutIDRequest;
import com.lanroza.habibahsweets.model.request.GetPaymentStatusRequest;
import com.lanroza.habibahsweets.model.request.GetProductForNotificationRequest;
import com.lanroza.habibahsweets.model.request.MinOrderAmountModel;
import com.lanroza.habibahsweets.model.request.PurchaseRequest;
import com.lanroza.habibahsweets.model.request.RemoveNotificationDataRequest;
import com.lanroza.habibahsweets.model.request.ReqAddCartShippingAddress;
import com.lanroza.habibahsweets.model.request.ReqAddCartShippingMethods;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqChangePassword;
import com.lanroza.habibahsweets.model.request.ReqCreateAccount;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.request.ReqPlaceOrder;
import com.lanroza.habibahsweets.model.request.ReqRestPassword;
import com.lanroza.habibahsweets.model.request.ReqSocialLogin;
import com.lanroza.habibahsweets.model.request.ReqUpdateCart;
import com.lanroza.habibahsweets.model.request.ReqUpdateProfilePutProfile;
import com.lanroza.habibahsweets.model.request.SendNotificationDataRequest;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.request.WorkingHoursRequest;
import com.lanroza.habibahsweets.model.response.About;
import com.lanroza.habibahsweets.model.response.BillingHistory;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.CartShippingAddress;
import com.lanroza.habibahsweets.model.response.CategoryList;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.model.response.ClsForgotPasswordResponse;
import com.lanroza.habibahsweets.model.response.ClsGooglePlaceApiResponse;
import com.lanroza.habibahsweets.model.response.ClsSignUpResponse;
import com.lanroza.habibahsweets.model.response.Country;
import com.lanroza.habibahsweets.model.response.CreateAccount;
import com.lanroza.habibahsweets.model.response.EstimateShippingResponse;
import com.lanroza.habibahsweets.model.response.ForceUpdateResponseModel;
import com.lanroza.habibahsweets.model.response.GetCartID;
import com.lanroza.habibahsweets.model.response.GetCheckoutIdResponse;
import com.lanroza.habibahsweets.model.response.GetPaymentStatusResponse;
import com.lanroza.habibahsweets.model.response.ImagesSlider;
import com.lanroza.habibahsweets.model.response.OpenHour;
import com.lanroza.habibahsweets.model.response.ProductsListByCategory;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.model.response.ReOrderResponse;
import com.lanroza.habibahsweets.model.response.RegistrationResponse;
import com.lanroza.habibahsweets.model.response.RemoveNotificationDataResponse;
import com.lanroza.habibahsweets.model.response.SearchProduct;
import com.lanroza.habibahsweets.model.response.SendNotificationsDataResponse;
import com.lanroza.habibahsweets.model.response.ShippingInformationResponse;
import com.lanroza.habibahsweets.model.response.SliderIdResponse;
import com.lanroza.habibahsweets.model.response.StoreLocationsModel;
import com.lanroza.habibahsweets.model.response.StorePhoneResponse;
import com.lanroza.habibahsweets.model.response.TermsAndConditionResponse;
import com.lanroza.habibahsweets.model.response.UserRegisterResponse;
import com.lanroza.habibahsweets.model.response.WebsiteIdResponse;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.model.response.country.ClsCountryAbreviationResponse;
import com.lanroza.habibahsweets.pagination.Product;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation at runtime from these annotations, so the annotations
 * decide each request, not the method name. A Call is single-use: executing or enqueuing it twice
 * throws, so a retry needs clone(). Several methods share one endpoint with different body or
 * reply types, and ResetPassword is overloaded, so call sites pick by parameter types.
 */
public  interface ApiInterface {

    /*********  Versions Verson========================================================================= *******/

    @POST("/rest/habibahsweets_{lang}/V1/ac/latest_app_version")
    Call<ArrayList<ForceUpdateResponseModel>> callForceUpdateApi(@Body ForceUpdateRequestModel mSender,
                                                                 @Path(value = "lang", encoded = true) String lang);

    /********    COUNTRY APIS       ***********/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/directory/countries")
    Call<ArrayList<Country>> GetAllCountriesList(@Path(value = "lang", encoded = true) String lang);

    /**
     * country_id is an ordinary path parameter and is percent-encoded, while lang is declared
     * encoded and goes in verbatim. With lang ar and country_id SA the path becomes
     * habibahsweets_ar/rest/habibahsweets_ar/V1/directory/countries/SA.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/directory/countries/{country_id}")
    Call<City> GetCityListByCountryId(@Path(value = "lang", encoded = true) String lang, @Path("country_id") String country_id);


    /********    CATEGORY APIS       ***********/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/allcategoriestree")
    Call<ArrayList<CategoryList>> GetCategoriesList(@Path(value = "lang", encoded = true) String lang);

    /**
     * The reply is declared as ResponseBody, so no converter runs. The caller gets the raw stream
     * and must read or close it, which also releases the underlying connection.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/categories/{id}")
    Call<ResponseBody> GetCategoriesListByID(@Path(value = "lang", encoded = true) String lang, @Path("id") String id);


    /********    SEACHING APIS       ***********/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/products")
    Call<SearchProduct> GetProductFromSearch(@Query("searchCriteria[filter_groups][0][filters][0][field]") String field,
                                             @Query("searchCriteria[filter_groups][0][filters][0][condition_type]") String condition_type,
                                             @Query("searchCriteria[filter_groups][0][filters][0][value]") String value,
                                             @Path(value = "lang", encoded = true) String lang);

    /**
     * Builds exactly the same request as GetProductFromSearch: one filter group holding one
     * filter, given by field, condition_type and value. Retrofit URL-encodes query names as well
     * as values, so the bracketed searchCriteria keys go out with their brackets percent-encoded.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/products")
    Call<SearchProduct> GetProductFromSearc(@Query("searchCriteria[filter_groups][0][filters][0][field]") String field,
                                            @Query("searchCriteria[filter_groups][0][filters][0][condition_type]") String condition_type,
                                            @Query("searchCriteria[filter_groups][0][filters][0][value]") String value,
                                            @Path(value = "lang", encoded = true) String lang);

    /********    Product APIS       ***********/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/products_by_cat_id/{cat_id}")
    Call<ProductsListByCategory> GetProductsListByCategory(@Path(value = "lang", encoded = true) String lang, @Path("cat_id") String cat_id, @Query("page_number") int page_number, @Query("page_size") int page_size, @Query("customerid") String customerid);

    /**
     * The same path as callLiveSearch, plus a customerid query parameter. Retrofit drops a null
     * query value instead of sending it empty, so a null customerid yields the same URL as
     * callLiveSearch.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/search_products")
    Call<ArrayList<Product>> GetProductsListSearch(@Path(value = "lang", encoded = true) String lang,@Query("name") String serachvalue, @Query("customerid") String customerid);


    /*********    Sliders Images   ***********************************************************************/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/slider/{sliderID}")
    Call<ArrayList<ImagesSlider>> GetSliderImages(@Path(value = "lang", encoded = true) String lang, @Path("sliderID") String sliderID);


    /********    CUSTOMER  APIS       ***********/
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac")
    Call<CreateAccount> CreateAccount(@Path(value = "lang", encoded = true) String lang, @Body ReqCreateAccount objRequest, @Query("Content-Type") String content_type);

    /**
     * Only lang is passed and no header parameter is declared. Which customer's orders return
     * therefore depends on whatever authorization the HTTP client attaches. getPastOrderItemDetail
     * reads one order with the same BillingHistory type.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/orders_history/me")
    Call<ArrayList<BillingHistory>> GetHistory(@Path(value = "lang", encoded = true) String lang);

    /**
     * Follows the same me convention. The ProfileInfo it returns is also the reply type of
     * callAddNewAddress and callEditAddressApi.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/customers/me")
    Call<ProfileInfo> GetCustomerInfo(@Path(value = "lang", encoded = true) String lang);

    /**
     * PUTs the serialized ReqChangePassword. The reply is converted to String, so a registered
     * converter must be able to produce a String from the body.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/customers/me/password")
    Call<String> ChangePassword(@Body ReqChangePassword objreq, @Path(value = "lang", encoded = true) String lang);

    /**
     * PutEditProfile and callAddNewAddress both PUT to customers/me. They differ only in body type
     * and in returning raw ResponseBody versus a converted ProfileInfo.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/customers/me")
    Call<ResponseBody> PutEditProfile(@Path(value = "lang", encoded = true) String lang, @Body ReqUpdateProfilePutProfile s);

    /**
     * POSTs the serialized request to the custom ac/forgotpassword route. This is separate from
     * both ResetPassword overloads below.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/forgotpassword")
    Call<ClsForgotPasswordResponse> ForgotPassword(@Path(value = "lang", encoded = true) String lang, @Body ClsForgotPasswordRequest s);

    /**
     * First ResetPassword overload: it PUTs ReqRestPassword to ac/password, takes the body
     * argument first and returns the raw body.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/password")
    Call<ResponseBody> ResetPassword(@Body ReqRestPassword objreq, @Path(value = "lang", encoded = true) String lang);

    /**
     * Second ResetPassword overload: it POSTs ClsResetPasswordRequest to customers/resetPassword,
     * takes lang first and converts the reply to Boolean. Java picks the overload from the
     * argument types.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/customers/resetPassword")
    Call<Boolean> ResetPassword(@Path(value = "lang", encoded = true) String lang, @Body ClsResetPasswordRequest request);


    /********Available Payment Methods****/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/payment-methods")
    Call<ResponseBody> GetAvailablePaymentMethods(@Path(value = "lang", encoded = true) String lang, @Header("Content-Type") String content_type, @Header("Authorization") String header5);

    /********    Customer Cart APIS       ***********/
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/items")
    Call<ArrayList<Cart>> GetCustomerCartItem(@Path(value = "lang", encoded = true) String lang, @Header("Content-Type") String content_type, @Header("Authorization") String authorization);

    /**
     * This method and UpdateItemToCustomerCartscreen PUT to the same item URL, with item_id
     * percent-encoded into the path. Only the body type differs.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/items/{item_id}")
    Call<ResponseBody> UpdateItemToCustomerCart(@Path(value = "lang", encoded = true) String lang, @Path("item_id") String item_id, @Body ReqUpdateCart objreq);

    /**
     * Its body is a ReqAddToCustomerCart, the same type that AddItemToCustomerCart POSTs to the
     * items collection.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/items/{item_id}")
    Call<ResponseBody> UpdateItemToCustomerCartscreen(@Path(value = "lang", encoded = true) String lang, @Path("item_id") String item_id, @Body ReqAddToCustomerCart objreq);

    /**
     * A DELETE carries no body, so the item is identified only by item_id in the path. The reply
     * is converted to String.
     */
    @DELETE("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/items/{item_id}")
    Call<String> DeleteItemToCustomerCart(@Path(value = "lang", encoded = true) String lang, @Path("item_id") String item_id);


    /**
     * Shares its path with callGetShippingEstimateApi. This version takes
     * ReqAddCartShippingMethods and leaves the reply unparsed as ResponseBody.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/estimate-shipping-methods")
    Call<ResponseBody> AddCartShippingMethods(@Body ReqAddCartShippingMethods c, @Path(value = "lang", encoded = true) String lang);

    /**
     * Shares its path with callGetShippingInformation, but uses different request and reply types.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/shipping-information")
    Call<CartShippingAddress> AddCartShippingAddress(@Path(value = "lang", encoded = true) String lang, @Body ReqAddCartShippingAddress objreq);

    /**
     * Shares the payment-information path with callPurchaseApi. This version returns the raw body,
     * while callPurchaseApi converts it to String.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/payment-information")
    Call<ResponseBody> PlaceOrder(@Path(value = "lang", encoded = true) String lang, @Body ReqPlaceOrder mjson);

    /**
     * The credentials in ReqCustomerToken are serialized as the body. The token comes back as a
     * converted String.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/integration/customer/token")
    Call<String> CustomerToken(@Path(value = "lang", encoded = true) String lang, @Body ReqCustomerToken c, @Query("Content-Type") String content_type);

    /**
     * Same parameters and reply type as CustomerToken, but posted to the admin token route.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/integration/admin/token")
    Call<String> AdminToken(@Path(value = "lang", encoded = true) String lang, @Body ReqCustomerToken c, @Query("Content-Type") String content_type);

    /**
     * A GET on carts/mine reads the current cart as GetCartID. The POST on the same path below
     * creates a cart.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine")
    Call<GetCartID> GetCustomerCartInfo(@Path(value = "lang", encoded = true) String lang);

    /**
     * Retrofit gives a POST a body, so the EmptyRequest object is serialized and sent. The reply
     * is converted to String.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine")
    Call<String> CreateCustomerCartInfo(@Path(value = "lang", encoded = true) String lang, @Body EmptyRequest c);

    /**
     * POSTing to the items collection adds a new line item. Existing lines are changed through the
     * item_id PUTs above.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/items")
    Call<ResponseBody> AddItemToCustomerCart(@Path(value = "lang", encoded = true) String lang, @Body ReqAddToCustomerCart c);

    /**
     * product_id is an int, written into the path as its decimal text; for example, 42 gives
     * ipwishlist/add/42.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ipwishlist/add/{product_id}")
    Call<AddToWishlistResponse> AddProductFav(@Path(value = "lang", encoded = true) String lang, @Path("product_id") int product_id);

    /**
     * Uses the same int-to-path conversion as AddProductFav. The Boolean comes from converting the
     * reply body of the DELETE.
     */
    @DELETE("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ipwishlist/delete/{product_id}")
    Call<Boolean> RemoveProductFav(@Path(value = "lang", encoded = true) String lang, @Path("product_id") int product_id);

    /**
     * No customer id is passed, so the list returned depends only on lang and on what the client
     * attaches to the request.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ipwishlist/items")
    Call<ArrayList<ProductWishListResponse>> GetFavList(@Path(value = "lang", encoded = true) String lang);

    /**
     * lang fills three places. For lang ar the path is
     * habibahsweets_ar/rest/habibahsweets_ar/V1/cmsPage/_ar, so the page fetched follows the store
     * code.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/cmsPage/_{lang}")
    Call<About> GetAbout(@Path(value = "lang", encoded = true) String lang);


    /*  get Cart Items Ids From (User Id || QuoteId )   */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/cart_items/me")
    Call<ArrayList<Cart>> GetNewCustomerCartItem(@Path(value = "lang", encoded = true) String lang);

    /**
     * Differs from GetNewCustomerCartItem only by the customer_id query parameter. Retrofit leaves
     * the parameter out when customer_id is null.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/cart_items/me?")
    Call<ArrayList<Cart>> GetNewCustomerCartItemwithid(@Path(value = "lang", encoded = true) String lang,@Query("customer_id") String customer_id);
    /*  get <<Total>> Cart Items For 1 Use From (User Id  Or  QuoteId )   */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/items")
    Call<ArrayList<itemdataModel>> GetCustomerCartItemnew(@Path(value = "lang", encoded = true) String lang);

    /**
     * Unlike most paths here, this one starts at rest/ with no store segment in front. Against the
     * same base URL it therefore resolves to a different location from the
     * habibahsweets_{lang}/rest/ paths. quote_id is percent-encoded into the path.
     */
    @GET("rest/habibahsweets_{lang}/V1/carts/{quote_id}/totals")
    Call<GetTotalsResponse> GetTotals(@Path(value = "lang", encoded = true) String lang, @Path("quote_id") String quote_id);


    /*********** Rewards ==============================================================*//*
        Get Reward Points
    */
    @GET("rest/habibahsweets_{lang}/V1/mpReward/accounts/{earn_id}")
    Call<RewardResponse> GetmpRewardApi(@Path(value = "lang", encoded = true) String lang, @Path("earn_id") String earn_id);
    /*  SPEND Rewards Points */
    @POST("/rest/habibahsweets_{lang}/V1/carts/mine/mprewardmobile")
    Call<Boolean> SpendRewardPointsApi(@Path(value = "lang", encoded = true) String lang, @Body MprewardmobileRequest request);

    @POST("/rest/habibahsweets_{lang}/V1/mpReward/transactions/account/{earn_id}")
    Call<Boolean> GetmpRewardTransactionsApi(@Path(value = "lang", encoded = true) String lang, @Path("earn_id") String earn_id);

    /*********** Rewards Finsh =======================================================*/


    /************ Cancel Order ==================================================*/
    @POST("/habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/cancle/me/{order_id}")
    Call<Boolean> cancleOrder(@Path(value = "lang", encoded = true) String lang, @Path("order_id") int order_id);

    /*=====  Sign up Api   ======================================================*/
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/userregister")
    Call<ClsSignUpResponse> UserSignUp(@Path(value = "lang", encoded = true) String lang, @Body ClsSignUpRequest clsLoginRequest);

    /*=========Get Slider Id===========================*/
    @GET("habibahsweets_{lang}/rest/V1/ac/slider/sliderId")
    Call<SliderIdResponse> callGetSliderIDApi(@Path(value = "lang", encoded = true) String lang);

    /**
     * Returns the website id for the store named by lang. Its path keeps the doubled store segment
     * that callGetSliderIDApi does not have.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/website_id")
    Call<WebsiteIdResponse> callGetWebsiteIDApi(@Path(value = "lang", encoded = true) String lang);

    /*============= Notifications FB ==================== */
    @FormUrlEncoded
    @POST("https://notifications.push-vendor.example/api/device/register")
    Call<ResponseBody> insertAppUser(@Header("Content-Type") String content_type, @Field("register_key") String register_key, @Field("identity_key") String identity_key, @Field("platform_id") String platform_id, @Field("AX-API-KEY") String ax_api_key, @Field("application_id") String application_id, @Field("device_serial") String device_serial);
    /*============= Notifications FB ==================== */


    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/search_products")
    Call<ArrayList<Product>> callLiveSearch(@Path(value = "lang", encoded = true) String lang, @Query("name") String product_name);

    /**
     * Same PUT on customers/me as PutEditProfile, but with an AddNewAddressRequest body and the
     * reply converted to ProfileInfo.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/customers/me")
    Call<ProfileInfo> callAddNewAddress(@Path(value = "lang", encoded = true) String lang, @Body AddNewAddressRequest request);

    /**
     * address_id is an int written into the customers/{addressID} segment. The URL therefore
     * carries a number where the other customer routes carry me.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/customers/{addressID}")
    Call<ProfileInfo> callEditAddressApi(@Path(value = "lang", encoded = true) String lang, @Path(value = "addressID") int address_id, @Body ClsEditAddressRequest clsSignUpRequest);

    /**
     * POSTs GetCheckoutIDRequest and converts the reply to GetCheckoutIdResponse.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/getcheckoutid")
    Call<GetCheckoutIdResponse> callGetCheckoutId(@Path(value = "lang", encoded = true) String lang, @Body GetCheckoutIDRequest getCheckoutIDRequest);

    /**
     * Payment status is read with a POST rather than a GET, sending GetPaymentStatusRequest as the
     * body.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/getpaymentstatus")
    Call<GetPaymentStatusResponse> callGetPaymentStatus(@Path(value = "lang", encoded = true) String lang, @Body GetPaymentStatusRequest getPaymentStatusRequest);

    /**
     * promoCode is percent-encoded, so each code stays a single path segment; for example, quote
     * 17 and code SAVE 10 give carts/17/coupons/SAVE%2010. A PUT gets a body, hence the serialized
     * EmptyRequest.
     */
    @PUT("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/{quoteID}/coupons/{promoCode}")
    Call<Boolean> callActivateCouponCodeApi(@Path(value = "lang", encoded = true) String lang, @Path(value = "quoteID") String quoteId, @Path(value = "promoCode") String cuponcode,@Body EmptyRequest request);

    /**
     * Deletes by int address id through the addresses collection, not the customers path that
     * callEditAddressApi uses.
     */
    @DELETE("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/addresses/{addressId}")
    Call<Boolean> callDeleteAddressApi(@Path(value = "lang", encoded = true) String lang, @Path(value = "addressId") int address_id);

    /**
     * Removing a coupon needs only the quote id, because the path ends at coupons.
     */
    @DELETE("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/{quoteID}/coupons")
    Call<Boolean> callRemoveCouponCodeApi(@Path(value = "lang", encoded = true) String lang, @Path(value = "quoteID") String quote_id);

    /**
     * This is an absolute URL, so the base URL is ignored. The Geocoding API reverse-geocodes the
     * latlng value, a latitude and longitude joined by a comma such as 24.71,46.67. language picks
     * the language of the returned addresses, and key carries the API key.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<ClsGooglePlaceApiResponse> callGooglePlaceApi(
            @Query("latlng") String Location_name, @Query("sensor") String sensor, @Query("key") String map_key, @Query("language") String lang);

    /**
     * The typed form of AddCartShippingMethods: it takes EstimateShippingAddressRequest and parses
     * the reply into a list of estimates.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/estimate-shipping-methods")
    Call<ArrayList<EstimateShippingResponse>> callGetShippingEstimateApi(@Body EstimateShippingAddressRequest value, @Path(value = "lang", encoded = true) String lang);

    /**
     * The typed form of AddCartShippingAddress on the shipping-information path.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/shipping-information")
    Call<ShippingInformationResponse> callGetShippingInformation(@Body ShippingInformationRequest value, @Path(value = "lang", encoded = true) String lang);

    /**
     * The path starts at the host root and lacks the habibahsweets_{lang} prefix used by most
     * calls.
     */
    @GET("/rest/habibahsweets_{lang}/V1/ac/datetimeconfigration")
    Call<ArrayList<DateTimeConfigrationModel>> callDateTimeConfigrationApi(@Path(value = "lang", encoded = true) String lang);

    /**
     * Reads the opening hours with a GET. getOpeningHoursApi POSTs to the same path with a
     * WorkingHoursRequest body and gets WorkingHoursResponse items instead.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/opining_hours")
    Call<ArrayList<OpenHour>> getOpiningHours(@Path(value = "lang", encoded = true) String lang);

    /**
     * Another path from the host root without the store prefix; the body is the InstallNotifModel.
     */
    @POST("/rest/habibahsweets_{lang}/V1/ac/installnotificationdata")
    Call<InstallNotifResponseModel> callInstallNotificationData(@Body InstallNotifModel request, @Path(value = "lang", encoded = true) String lang);

    /**
     * A relative path with the store prefix, sending RemoveNotificationDataRequest as the body.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/removenotificationdata")
    Call<RemoveNotificationDataResponse> callRemoveNotificationData(@Path(value = "lang", encoded = true) String lang, @Body RemoveNotificationDataRequest request);

    /**
     * Same shape as callRemoveNotificationData, with SendNotificationDataRequest as the body and
     * SendNotificationsDataResponse as the reply.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/sendnotificationdata")
    Call<SendNotificationsDataResponse> callSendNotificationData(@Path(value = "lang", encoded = true) String lang, @Body SendNotificationDataRequest request);

    /**
     * The path starts at the root but still carries the habibahsweets_{lang} prefix. The URL is
     * therefore host/habibahsweets_xx/rest/... whatever path the base URL holds.
     */
    @POST("/habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/movealltocart")
    Call<MoveToallCartResponse> MoveAllToCart(@Body MoveToallCartRequest moveToallCartRequest, @Path(value = "lang", encoded = true) String lang);

    /**
     * orderId goes into the id query parameter, not the path. A null orderId drops the parameter
     * entirely.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/orders")
    Call<BillingHistory> getPastOrderItemDetail(@Path(value = "lang", encoded = true) String lang, @Query("id") String orderId);

    /**
     * A plain GET keyed only by the store code in lang.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/terms")
    Call<TermsAndConditionResponse> getTermsAndCondition(@Path(value = "lang", encoded = true) String lang);

    /**
     * Returns a list, so the store may report more than one phone entry.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/store_phone")
    Call<ArrayList<StorePhoneResponse>> callGetStorePhoneApi(@Path(value = "lang", encoded = true) String lang);

    /**
     * Returns every store location for the store code as a list.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/storelocations")
    Call<ArrayList<StoreLocationsModel>> getStoredLocations(@Path(value = "lang" ,encoded = true)String lang);

    /**
     * Same payment-information path as PlaceOrder, but with a PurchaseRequest body. The reply is
     * converted to String.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/carts/mine/payment-information")
    Call<String> callPurchaseApi(@Body PurchaseRequest purchaseRequest, @Path(value = "lang", encoded = true) String lang);
    @GET("https://notifications.push-vendor.example/api/notifications/details?")
    Call<NotiDetailsAuto> getNotificationDetailsByID(@Query("notification_id") String notification_id,
                                                     @Query("AX-API-KEY") String ax_api_key, @Query("application_id") String application_id,
                                                     @Query("platform_id") String platform_id);

    @FormUrlEncoded
    @POST("https://notifications.push-vendor.example/api/notifications/status/")
    Call<ResponseBody> getNotificationStatus(@Field("device_serial") String device_serial, @Field("notification_id") String notification_id,
                                             @Field("AX-API-KEY") String ax_api_key, @Field("application_id") String application_id,
                                             @Field("platform_id") String platform_id);

    /**
     * Posts to the same register URL as insertAppUser with the same six fields in a different
     * order, and parses the reply into RegistrationResponse. Unlike insertAppUser it takes no
     * Content-Type argument and leaves the header to the form encoding.
     */
    @FormUrlEncoded
    @POST("https://notifications.push-vendor.example/api/device/register")
    Call<RegistrationResponse> sendRegTokenToServer(@Field("register_key") String register_key,
                                                    @Field("identity_key") String identity_key,
                                                    @Field("platform_id") String platform_id,
                                                    @Field("application_id") String application_id,
                                                    @Field("device_serial") String device_serial,
                                                    @Field("AX-API-KEY") String ax_api_key);

    /**
     * page is an int, so it is always sent. Any of the String parameters that is null is omitted
     * from the URL.
     */
    @GET("https://notifications.push-vendor.example/api/notifications/all_notification/page/?")
    Call<ArrayList<Notifications>> getNotifications(@Query("page") int page, @Query("device_serial") String device_serial, @Query("AX-API-KEY") String ax_api_key,
                                                    @Query("application_id") String application_id,
                                                    @Query("platform_id") String platform_id);

    /**
     * notification_id is an int here, but a String in getNotificationDetailsByID and
     * getNotificationStatus. Both forms reach the URL as the same decimal text.
     */
    @GET("https://notifications.push-vendor.example/api/notifications/mark_unread?")
    Call<ResponseBody> unreadNotification(@Query("device_serial") String device_serial, @Query("notification_id") int notification_id, @Query("AX-API-KEY") String ax_api_key,
                                          @Query("application_id") String application_id,
                                          @Query("platform_id") String platform_id);

    /**
     * Deletion is requested with a GET, passing the device and notification ids as query
     * parameters exactly as unreadNotification does.
     */
    @GET("https://notifications.push-vendor.example/api/notifications/delete_notification?")
    Call<ResponseBody> deleteNotification(@Query("device_serial") String device_serial, @Query("notification_id") int notification_id, @Query("AX-API-KEY") String ax_api_key,
                                          @Query("application_id") String application_id,
                                          @Query("platform_id") String platform_id);

    /**
     * date and customer_id are passed as strings and URL-encoded into the query. lang fills both
     * store segments of the path.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/oneshotapi?")
    Call<OneShotModel> callget_oneshotapi(@Path(value = "lang", encoded = true) String lang, @Query("date") String date, @Query("customer_id") String customer_id);

    /**
     * Same userregister path as UserSignUp, but phone goes into the query string and no body is
     * declared. Retrofit sends the POST with an empty body and expects a list in reply.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/userregister")
    Call<ArrayList<UserRegisterResponse>> user_register(@Path(value = "lang", encoded = true) String lang, @Query("phone") String phone);

    /**
     * The lookup criteria go in the GetProductForNotificationRequest body, and customerid goes in
     * the query string. The reply uses the same Product list type as the searches.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/getproducts?")
    Call<ArrayList<Product>> callGetProductFromSku(@Path(value = "lang", encoded = true) String lang,@Body GetProductForNotificationRequest getProductForNotificationRequest, @Query("customerid") String customerid);

    /**
     * A POST to the opining_hours path that getOpiningHours reads with a GET. Here the
     * WorkingHoursRequest body is sent first and lang second.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/opining_hours")
    Call<ArrayList<WorkingHoursResponse>> getOpeningHoursApi(@Body WorkingHoursRequest value, @Path(value = "lang", encoded = true) String lang);

    /**
     * Lists the country phone entries for the store code.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/countryphone")
    Call<ArrayList<ClsCountry>> GetCountryList(@Path(value = "lang", encoded = true) String lang);

    /**
     * countryAbreviation is an ordinary path parameter and is percent-encoded. The reply is a
     * single ClsCountryAbreviationResponse rather than a list.
     */
    @GET("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/ac/countryphone/{countryAbreviation}")
    Call<ClsCountryAbreviationResponse> getCountryPhoneByAbreviation(@Path(value = "lang", encoded = true) String lang,@Path(value = "countryAbreviation") String countryAbreviation);

    /**
     * An absolute URL to the billing checkout service, with no lang or store path. The
     * CreatebillRequest object is the whole body.
     */
    @POST("https://retail.mobicash.ru/checkout/CreateBill")
    Call<CreateBillResonse> CreateBill(@Body CreatebillRequest r);

    /**
     * Checks a bill's status on the same billing service, sending GetBillStatusRequest as the
     * body.
     */
    @POST("https://retail.mobicash.ru/checkout/GetBillStatus")
    Call<GetBillStatusResonse> GetBillStatus(@Body GetBillStatusRequest r);

    /**
     * Content-Type is passed as a header argument, alongside the serialized ReqSocialLogin body.
     * The token comes back as a String, as with CustomerToken.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/integration/customer/social_token")
    Call<String> LoginSocial(@Path(value = "lang", encoded = true) String lang, @Header("Content-Type") String content_type, @Body ReqSocialLogin c);

    /**
     * A path from the host root without the store prefix. The reply is a list of minimum order
     * amounts.
     */
    @GET("/rest/habibahsweets_{lang}/V1/ac/minimumorderamount")
    Call<ArrayList<MinOrderAmountModel>> getMinimumAmount(@Path(value = "lang", encoded = true) String lang);

    /**
     * quoteID is an int written into the path. The POST declares no body, so Retrofit sends an
     * empty one.
     */
    @POST("habibahsweets_{lang}/rest/habibahsweets_{lang}/V1/reorder/{quoteID}")
    Call<ReOrderResponse> callGetReorderApi(@Path(value = "lang", encoded = true) String lang, @Path("quoteID") int quoteId);
}
