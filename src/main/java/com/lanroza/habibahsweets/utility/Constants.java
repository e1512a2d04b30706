/*
 * Gathers string and int keys, asset paths, status and payment codes used across the app, plus
 * some mutable static fields that hold shared state. The final constants are compile-time values
 * that Java copies into the code that uses them. The non-final fields and collections are single
 * process-wide instances, so whatever one part of the app stores there, any other part reads, and
 * the contents last until changed or until the process ends.
 */
package com.lanroza.habibahsweets.utility;

import com.lanroza.habibahsweets.model.ChildernListModel;
import com.lanroza.habibahsweets.pagination.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {

    // Languages
    public static final String AR = "ar";
    public static final String EN = "en";

    /**
     * Media type string for JSON bodies.
     */
    public static final String APP_JSON = "application/json";

    // Fonts (src/main/assets)
    public static final String SANF_EN = "fonts/SFProText-Regular.ttf";
    /**
     * Bold variants pair with the regular files beside them, so English and Arabic each have both
     * weights.
     */
    public static final String SANF_EN_BOLD = "fonts/SFProText-Bold.ttf";
    public static final String DROID_AR = "fonts/DroidArabicKufi-Regular.ttf";
    public static final String DROID_AR_BOLD = "fonts/DroidArabicKufi-Bold.ttf";

    // Preference keys
    public static final String CREATE_USER_TAG = "CREATE_USER_TAG";
    public static final String IS_LOGEDIN = "IS_LOGEDIN";
    public static final String IS_SOCIAL_LOGEDIN = "IS_SOCIAL_LOGEDIN";
    public static final String REMEMBER_EMAIL = "REMEMBER_EMAIL";
    public static final String LOGIN_USERNAME_PASSWORD = "LOGIN_USERNAME_PASSWORD";
    public static final String LOGIN_USERNAME_PASSWORD_SOCIAL = "LOGIN_USERNAME_PASSWORD_SOCIAL";
    public static final String IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION";
    public static final String NOTIFICATION_JSON = "NOTIFICATION_JSON";
    public static final String APP_LANGUAGE = "APP_LANGUAGE";
    public static final String COUNTRY_ID = "COUNTRY_ID";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String COUNTRY_NAME = "COUNTRY_NAME";
    public static final String GET_CURRENCY = "GET_CURRENCY";
    public static final String GET_CURRENCY_EXCHANGERATE = "GET_CURRENCY_EXCHANGERATE";

    // Bundle, intent and broadcast keys
    public static final String DELIVERY_ADDRESS_FOR_PURCHASE = "DELIVERY_ADDRESS_FOR_PURCHASE";
    public static final String DELIVERY_DATE_FOR_PURCHASE = "DELIVERY_DATE_FOR_PURCHASE";
    public static final String DELIVERY_TIME_FOR_PURCHASE = "DELIVERY_TIME_FOR_PURCHASE";
    /**
     * Differs from DELIVERY_TIME_FOR_PURCHASE only by the trailing 1, so each key addresses a
     * separate value.
     */
    public static final String DELIVERY_TIME_FOR_PURCHASE1 = "DELIVERY_TIME_FOR_PURCHASE1";
    public static final String DELIVERY_RESTAURANT_NAME_FOR_PURCHASE = "DELIVERY_RESTAURANT_NAME_FOR_PURCHASE";
    /**
     * These two carry the package prefix, which keeps them distinct as action names, while the
     * other keys in this group are plain names.
     */
    public static final String REFRESH_HISTORY_DATA = "com.lanroza.habibahsweets.REFRESH_HISTORY_DATA";
    public static final String HISTORY_ORDER = "HISTORY_ORDER";
    public static final String VIDEO_READY = "com.lanroza.habibahsweets.VIDEO_READY";
    public static final String VIDEO_ENDED = "VIDEO_ENDED";
    public static final String DOTS_COUNT = "DOTS_COUNT";

    // Fragment tags
    public static final String PAST_ORDER_DETAIL_FRAGMENT = "past_order_detail_fragment";

    // Notification data keys and types
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String IMAGE_URL = "image_url";
    public static final String ORDER = "order";
    public static final String PRODUCT = "product";
    public static final String CATEGORY = "category";

    // Notification service
    public static final String AX_API_key = "YOUR_AX_API_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PLATFORM_ID = "1";

    // Dialog types
    public static final int NOT_USER = 6;
    public static final int OPENING_HOUR = 1001;

    // Delivery options
    public static final String SHARE_YOUR_LOCATION = "share_your_location";
    public static final String DELIVER_TO = "deliver_to";
    public static final String PICK_UP = "pick_up";
    public static final String DINE_IN = "dine_in";

    // Regions left out of the area lists
    public static final String REGION_1 = "pick up";
    public static final String REGION_2 = "dine in";
    public static final String REGION_3 = "all areas";

    public static final String CLOSED = "closed";
    public static final String CUSTOMER_COUNTRY = "customer_country";

    // Google geocoder address types
    public static final String streetAddress = "street_address";
    /**
     * These field names use mixed case, unlike the rest of the class, but they are still final
     * constants.
     */
    public static final String streetNumber = "street_number";
    public static final String streetRoute = "route";
    public static final String streetNeighborhood = "neighborhood";
    public static final String streetSublocality = "sublocality";
    public static final String Locality = "locality";
    public static final String Country = "country";

    // Order status
    public static final String APPROVED = "approved";
    public static final String PENDING = "pending";
    public static final String OUT_FOR_DELIVERY = "out_for_delivery";
    public static final String DELIVERED = "delivered";
    public static final String CANCELED = "canceled";

    // Shipping descriptions
    public static final String Delivery_Delivery = "Delivery - Delivery";
    /**
     * Same prefix as Delivery_Delivery but different text after the dash, so an equals check
     * against one does not match the other.
     */
    public static final String Delivery_Delivery1 = "Delivery - توصيل";
    public static final String Free_PickUp = "Free Shipping - Free";

    // Payment methods
    public static final String COD = "cashondelivery";
    public static final String CASH_ON_DELIVERY = "cashondelivery";
    public static final String HYPERPAY_VISA = "HyperPay_Visa";
    public static final String VISA = "HyperPay_Visa";
    public static final String MASTERCARD = "HyperPay_Master";
    public static final String Mada = "HyperPay_Mada";
    public static final String SADAD = "HyperPay_Sadad";
    public static final String AMEX = "HyperPay_Amex";
    public static final String PayPal = "HyperPay_PayPal";

    // Values from the store settings (oneshot)
    public static String REWARD_POINT_ENABLE = "0";
    public static String getIs_pickup = "1";

    /**
     * sku and pickupid start null until something assigns them, so check for null before use.
     */
    public static String sku;
    public static String pickupid;
    /**
     * A single list instance shared by every reader; entries stay until they are removed or
     * cleared.
     */
    public static ArrayList<String> IMAGES = new ArrayList<>();

    // Nested category navigation and product cache
    public static List<ChildernListModel> childernListModels = new ArrayList<>();
    /**
     * Holds whole lists of ChildernListModel, one per entry, beside the flat childernListModels
     * list above.
     */
    public static List<List<ChildernListModel>> lists = new ArrayList<>();
    public static List<HashMap<String, String>> headerImageMap = new ArrayList<>();
    public static List<Product> productList = new ArrayList<>();
    /**
     * Maps a string key to a product list; get returns null for a key never stored, and putting an
     * existing key replaces its old list.
     */
    public static HashMap<String, List<Product>> categoryHashMap = new HashMap<>();
    /**
     * get returns null for a missing key, so unboxing the Integer without a check throws
     * NullPointerException.
     */
    public static HashMap<String, Integer> ITEM_SIZE = new HashMap<>();
}
