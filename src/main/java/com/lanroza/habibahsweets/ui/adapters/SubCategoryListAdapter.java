/*
 * Binds a list of Product records to catalogue rows in a RecyclerView and drives the add-to-cart
 * and wishlist requests behind each row. onBindViewHolder fills each row's price, points badge,
 * description, weight and image, and wires listeners that keep a per-position quantity in
 * arrayList, recompute the total through calculatePrice, open ProductDetailFragment, or start the
 * cart chain. The cart chain runs getCustomerCart, then handelFirstItemOnCart (after
 * createCustomerCart when no cart exists), and ends in addToCart; the first-item path goes through
 * getList and removeItemFromCart before that. The fields productPrice, price and mFirstItemOnCart
 * are shared scratch state written and read across these callbacks, so the order in which they are
 * set matters.
 */
package com.lanroza.habibahsweets.ui.adapters;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.Wishlist.AddToWishlistResponse;
import com.lanroza.habibahsweets.model.request.CustomOptions;
import com.lanroza.habibahsweets.model.request.EmptyRequest;
import com.lanroza.habibahsweets.model.request.ExtensionAttributes;
import com.lanroza.habibahsweets.model.request.ProductOption;
import com.lanroza.habibahsweets.model.request.ReqAddToCustomerCart;
import com.lanroza.habibahsweets.model.request.ReqCartItem;
import com.lanroza.habibahsweets.model.request.ReqCartItemWithoutItemID;
import com.lanroza.habibahsweets.model.request.ReqUpdateCart;
import com.lanroza.habibahsweets.model.response.Cart;
import com.lanroza.habibahsweets.model.response.GetCartID;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.model.response.Value;
import com.lanroza.habibahsweets.pagination.Product;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.ui.fragments.ProductDetailFragment;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.DateTimeHelper;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.lanroza.habibahsweets.utility.DateTimeHelper.YYYYMMDDHHMMSS;

public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.PromotionsViewHolder> {
    public static int count;
    /**
     * Static guard shared by all instances: a row tap sets it true before opening the detail
     * screen, and while it is true further row taps and the add-button shortcuts to the detail
     * screen do nothing. Within this file it is cleared only by the constructor.
     */
    public static boolean isVisible = false;
    /**
     * Host activity, used for resources, dialogs and system services; a row tap casts it to
     * MainActivity, so that path assumes that host.
     */
    public AppCompatActivity activity;
    private List<Product> categoryLists;
    /**
     * Highest position animated so far by setAnimation; starting at -1 lets position 0 qualify on
     * its first bind.
     */
    private int lastPosition = -1;
    /**
     * Retrofit service built with the user token; reassigned in onCreateViewHolder and again
     * before cart requests, so it carries the token current at that moment.
     */
    private ApiInterface mApiInterface;
    private Call<ResponseBody> mBodyCall;
    /**
     * Assigned in onCreateViewHolder; the click handlers read login state and the token from it,
     * which works because a holder is always created before any bind.
     */
    private MyApplication myApp;
    /**
     * Chooses the branch in handelFirstItemOnCart: true sends a bare first-item add followed by
     * the remove-and-re-add chain, false goes straight to addToCart. getCustomerCart sets it
     * before calling that method; createCustomerCart clears it only after its call returns.
     */
    private boolean mFirstItemOnCart = true;
    /**
     * Every value of every checkbox option seen by addToCart is appended here, selected or not,
     * and nothing in this file clears it, so it grows with each add; addedValuesRadio collects
     * drop-down and radio values the same way.
     */
    private ArrayList<Value> addedValuesCheckBox;
    private ArrayList<Value> addedValuesRadio;
    /**
     * Earn points of the row being bound; overwritten on every bind, so it means something only
     * inside the current onBindViewHolder call.
     */
    String earnPoints = "";
    /**
     * Unit price last chosen by calculatePrice or by the click handlers; 0 stands for no usable
     * price.
     */
    double productPrice = 0;
    /**
     * Line total from the last calculatePrice run, productPrice times that row's quantity; the
     * detail-screen bundles pass it when quantity is above 1, so it must have been recomputed for
     * the same row just before.
     */
    double price = 0;
    /**
     * Quantity chosen on each row, indexed by adapter position and kept parallel to categoryLists;
     * every entry starts at 1.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();    // for quantity

    /**
     * Seeds one quantity of 1 per product and clears the static isVisible guard, so a freshly
     * built list accepts row taps again even if an earlier adapter left the guard set.
     */
    public SubCategoryListAdapter(AppCompatActivity activity, List<Product> categoryLists) {
        this.categoryLists = categoryLists;
        this.activity = activity;
        this.addedValuesCheckBox = new ArrayList<>();
        this.addedValuesRadio = new ArrayList<>();
        for (int i = 0; i < this.categoryLists.size(); i++) {   // for quantity
            arrayList.add(1);
        }
        isVisible = false;
    }

    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches the row view
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_sub_category, viewGroup, false);
        // myApp and mApiInterface are set here rather than in the constructor; each holder
        // creation rebuilds the service with the token current at that time.
        myApp = (MyApplication) activity.getApplicationContext();
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        return new PromotionsViewHolder(v);
    }

    /**
     * Fills one row and installs its listeners. Prices arrive as strings: absent or empty values
     * count as missing, and a value whose two-decimal form is 0.00 counts as no price. The root
     * locale in String.format keeps a dot as the decimal separator, so the comparison with "0.00"
     * holds whatever the device language.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PromotionsViewHolder promotionsViewHolder, int pos) {
        promotionsViewHolder.name.setText(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getName());

        DateTime dateTimeNew = null;
        DateTime dateTimeToDate = null;
        DateTime dateTimeFromDate = null;
        // The special window starts at the from-date; a missing, empty or literal "null" string
        // leaves dateTimeNew null, which the branches below read as no start date.
        if (categoryLists.get(pos).getSpecialFromDate() != null && !categoryLists.get(pos).getSpecialFromDate().isEmpty() && !categoryLists.get(pos).getSpecialFromDate().contentEquals("null")) {
            dateTimeNew = DateTimeHelper.getDateTime(categoryLists.get(pos).getSpecialFromDate(), YYYYMMDDHHMMSS);
        }
        // dateTimeFromDate receives the parsed to-date, which is then moved to midnight at the
        // start of the following day, so a to-date of 14:30 on some day keeps the offer open until
        // that whole day ends.
        if (categoryLists.get(pos).getSpecialToDate() != null && !categoryLists.get(pos).getSpecialToDate().isEmpty() && !categoryLists.get(pos).getSpecialToDate().contentEquals("null")) {
            dateTimeFromDate = DateTimeHelper.getDateTime(categoryLists.get(pos).getSpecialToDate(), YYYYMMDDHHMMSS);
            Log.d("TAG", "toDate 1 for subcategory::" + dateTimeFromDate.toString("yyyy-MM-dd HH:mm:ss"));
            dateTimeToDate = dateTimeFromDate.plusDays(1).withTimeAtStartOfDay();
            Log.d("TAG", "toDate 2 for subcategory::" + dateTimeToDate.toString("yyyy-MM-dd HH:mm:ss"));
        }

        // With a non-empty special price, configurable products show their lowest child price;
        // other products inside the special window, or with no dates at all, show the special
        // price with the regular price struck through; every other case shows only the regular
        // price.
        if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("")) {
            if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getTypeId().equalsIgnoreCase("configurable")) {
                double max = 0;
                // Scans child variants for the smallest parsed price: the first non-empty price
                // seeds max, then any lower one replaces it. Children 12.5, 9 and 15 give 12.5,
                // then 9, which stays. A child priced 0 leaves max at 0, so the next child's price
                // seeds it again.
                for (int i = 0; i < categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().size(); i++) {
                    if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice().equalsIgnoreCase("")) {
                        if (max == 0) {
                            max = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice());
                        }
                        if (max > Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice())) {
                            max = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice());
                        }
                    }
                }
                // The strike-through view is hidden but keeps its space, so the row layout does
                // not shift.
                promotionsViewHolder.price.setVisibility(View.INVISIBLE);
                promotionsViewHolder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise(activity, String.valueOf(max)));
                promotionsViewHolder.list_item_sub_tv_special_price.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            }else if (dateTimeNew != null && dateTimeToDate != null && dateTimeNew.isBeforeNow() && dateTimeToDate.isAfterNow() && categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                promotionsViewHolder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise(activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice()));
                promotionsViewHolder.price.setText(Utility.setPriceCurrencyWise(activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice()));
                promotionsViewHolder.price.setPaintFlags(promotionsViewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                promotionsViewHolder.price.setTextColor(activity.getResources().getColor(R.color.grey));
            } else if (dateTimeNew == null && dateTimeToDate == null && categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                promotionsViewHolder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise(activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice()));
                promotionsViewHolder.price.setText(Utility.setPriceCurrencyWise(activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice()));
                promotionsViewHolder.price.setPaintFlags(promotionsViewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                promotionsViewHolder.price.setTextColor(activity.getResources().getColor(R.color.grey));
            } else {
                promotionsViewHolder.price.setText("");
                promotionsViewHolder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise(activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice()));
            }
        } else {
            // Without a special price, configurable products show the lowest child price by the
            // same scan as above, and others show the regular price when it is non-zero and
            // nothing otherwise.
            if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getTypeId().equalsIgnoreCase("configurable")) {
                double max = 0;
                for (int i = 0; i < categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().size(); i++) {
                    if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice().equalsIgnoreCase("")) {
                        if (max == 0) {
                            max = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice());
                        }
                        if (max > Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice())) {
                            max = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getChildData().get(i).getPrice());
                        }
                    }
                }
                promotionsViewHolder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise(activity, String.valueOf(max)));
                promotionsViewHolder.list_item_sub_tv_special_price.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            } else {
                if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice())).equalsIgnoreCase("0.00")) {
                    promotionsViewHolder.list_item_sub_tv_special_price.setText(Utility.setPriceCurrencyWise(activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice()));
                    promotionsViewHolder.list_item_sub_tv_special_price.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                } else {
                    promotionsViewHolder.list_item_sub_tv_special_price.setText("");
                }
            }
            // Both branches hide the strike-through view because there is no old price to set
            // against the shown one.
            promotionsViewHolder.price.setVisibility(View.INVISIBLE);
        }
        earnPoints = categoryLists.get(promotionsViewHolder.getAdapterPosition()).getEarn_point();
        // The badge appears only when the reward flag is "1" and the product has points other than
        // empty or "0". INVISIBLE keeps the badge's space when the feature is on; GONE removes it
        // when the feature is off. Its text is the earn string, the points and the points string
        // joined by single spaces.
        if (Constants.REWARD_POINT_ENABLE.equalsIgnoreCase("1")) {
            if (earnPoints != null && !earnPoints.equalsIgnoreCase("") && !earnPoints.equalsIgnoreCase("0")) {  /*for badge of earn points*/
                promotionsViewHolder.linearEarnpoint.setVisibility(View.VISIBLE);
                promotionsViewHolder.txtEarnpoints.setText(activity.getString(R.string.earn).concat(" ").concat(earnPoints).concat(" ").concat(activity.getString(R.string.points)));
            } else {
                promotionsViewHolder.linearEarnpoint.setVisibility(View.INVISIBLE);
            }
        } else {
            promotionsViewHolder.linearEarnpoint.setVisibility(View.GONE);
        }
        // String.valueOf turns a null description into the text "null", which is why that literal
        // is rejected along with blank text.
        String scd = String.valueOf(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getShortDescription());
        if ((scd != null) && (scd.trim().length() > 0) && (!scd.trim().equalsIgnoreCase("null"))) {
            // The two-argument Html.fromHtml exists from API 24; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                promotionsViewHolder.desc.setText(Html.fromHtml("" + categoryLists.get(promotionsViewHolder.getAdapterPosition()).getShortDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                promotionsViewHolder.desc.setText(Html.fromHtml("" + categoryLists.get(promotionsViewHolder.getAdapterPosition()).getShortDescription()));
            }
        } else {
            promotionsViewHolder.desc.setText("");
        }

        // Weight is shown to two decimals, with the unit appended after a space when present:
        // weight "1.5" with unit "kg" gives "1.50 kg".
        promotionsViewHolder.list_item_sub_tv_weight.setVisibility(View.VISIBLE);
        if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight().equalsIgnoreCase("")) {
            if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight_unit() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight_unit().equalsIgnoreCase("")) {
                promotionsViewHolder.list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight())).concat(" ").concat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight_unit()));
            } else {
                promotionsViewHolder.list_item_sub_tv_weight.setText(String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getWeight())));
            }
        } else {
            promotionsViewHolder.list_item_sub_tv_weight.setText("");
        }

        Utility.setImage(promotionsViewHolder.cover, this.activity, categoryLists.get(promotionsViewHolder.getAdapterPosition()).getThumbImage());

        //for + - price and quantity
        promotionsViewHolder.txtplus.setOnClickListener(v -> {
            // The plus and minus listeners capture the bind-time pos, update that row's stored
            // quantity and its label, then let calculatePrice rewrite the add button text with the
            // new total.
            int tempCount = arrayList.get(pos);
            tempCount = tempCount + 1;
            arrayList.set(pos, tempCount);
            promotionsViewHolder.txtQuantity.setText(String.valueOf(arrayList.get(pos)));
            calculatePrice(promotionsViewHolder.ivAddtocart, pos);
        });
        promotionsViewHolder.txtMinus.setOnClickListener(v -> {
            // Quantity never drops below 1; a tap at 1 changes nothing and skips the price
            // refresh.
            if (arrayList.get(pos) > 1) {
                int tempCount = arrayList.get(pos);
                tempCount = tempCount - 1;
                arrayList.set(pos, tempCount);
                promotionsViewHolder.txtQuantity.setText(String.valueOf(arrayList.get(pos)));
                calculatePrice(promotionsViewHolder.ivAddtocart, pos);
            }
        });

        // Configurable products whose visibility field is "1" have their whole card hidden; every
        // other product shows it.
        if (categoryLists.get(pos).getTypeId().equalsIgnoreCase("configurable")) {
            if (categoryLists.get(pos).getVisibility().equalsIgnoreCase("1")) {
                promotionsViewHolder.cdMain.setVisibility(View.GONE);
            } else {
                promotionsViewHolder.cdMain.setVisibility(View.VISIBLE);
            }
        } else {
            promotionsViewHolder.cdMain.setVisibility(View.VISIBLE);
        }
        //for add or remove product whish list
        promotionsViewHolder.ivFav.setOnClickListener(v -> {
            // Wishlist toggling needs a network and a logged-in user; a guest gets the not-user
            // warning and no request is sent.
            if (Utility.isNetworkAvailable(activity)) {
                if (myApp.getIsLogin()) {
                    addOrRemoveProductFav(Integer.parseInt(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getId()), promotionsViewHolder.ivFav);
                } else {
                    new DialogWarning(Objects.requireNonNull(activity), this.activity.getString(R.string.msg_not_user), Constants.NOT_USER).show();
                }
            } else {
                Utility.nointernetAlertDialog(this.activity, activity.getString(R.string.no_internet), false, () -> {
                });
            }
        });
        // Row taps open the detail screen after a 500 ms delay, and the position and quantity are
        // read when the delayed code runs. isVisible is set first, so later taps are ignored until
        // the guard is cleared.
        promotionsViewHolder.view.setOnClickListener(v -> new Handler().postDelayed(() -> {
            if (!isVisible) {
                isVisible = true;
                Bundle args = new Bundle();
                args.putSerializable("product_details", categoryLists.get(promotionsViewHolder.getAdapterPosition()));

                args.putSerializable("Quantity", arrayList.get(promotionsViewHolder.getAdapterPosition()));  //for quantity
                // For quantity 1 the unit price is worked out here instead of through
                // calculatePrice: the special price inside its window or with no dates, else the
                // regular price, and 0 when the special price rounds to 0.00.
                if (arrayList.get(promotionsViewHolder.getAdapterPosition()) == 1) {
                    if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("")) {
                        if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                            DateTime start = null;
                            DateTime end = null;
                            if (categoryLists.get(pos).getSpecialFromDate() != null && !categoryLists.get(pos).getSpecialFromDate().isEmpty()) {
                                start = DateTimeHelper.getDateTime(categoryLists.get(pos).getSpecialFromDate(), YYYYMMDDHHMMSS);
                            }
                            if (categoryLists.get(pos).getSpecialToDate() != null && !categoryLists.get(pos).getSpecialToDate().isEmpty()) {
                                // plusDay for to add 1 day to compare data with current date
                                end = DateTimeHelper.getDateTime(categoryLists.get(pos).getSpecialToDate(), YYYYMMDDHHMMSS).plusDays(1).withTimeAtStartOfDay();
                            }
                            if (start != null && end != null && start.isBeforeNow() && end.isAfterNow()) {
                                productPrice = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice());
                            } else {
                                if (start == null && end == null && categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                                    productPrice = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getSpecialPrice());
                                } else {
                                    productPrice = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice());
                                }
                            }
                        } else {
                            // A special price that rounds to 0.00 yields 0 here rather than the
                            // regular price.
                            productPrice = 0;
                        }
                    } else {
                        if (categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice() != null && !categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice())).equalsIgnoreCase("0.00")) {
                            productPrice = Double.parseDouble(categoryLists.get(promotionsViewHolder.getAdapterPosition()).getPrice());
                        } else {
                            productPrice = 0;
                        }
                    }
                    args.putSerializable("Price", productPrice);
                } else {
                    // Above quantity 1, calculatePrice runs first so the shared price field holds
                    // this row's total before it goes into the bundle; it also refreshes the add
                    // button label.
                    calculatePrice(promotionsViewHolder.ivAddtocart, promotionsViewHolder.getAdapterPosition());
                    args.putSerializable("Price", price);
                }
                // Navigation is skipped while the detail fragment is already on top, which
                // together with isVisible keeps a second detail screen from being pushed.
                String currTopFragment = ((MainActivity) activity).getCurrentTopFragment();
                if (!currTopFragment.equalsIgnoreCase("product_details_fragment")) {
                    ((MainActivity) activity).resetProductData();
                    Constants.sku = null;
                    FragmentHelper fragmentHelper = new FragmentHelper();
                    fragmentHelper.fragmentReplacerWithBundle(activity, new ProductDetailFragment(), args, "product_details_fragment");
                }
            }
        }, 500));
        // The add button vibrates for 100 ms, then recomputes the price so the price field is
        // current for this row before checkRequired or the configurable branch can put it into a
        // bundle.
        promotionsViewHolder.ivAddtocart.setOnClickListener(view -> {
            if (activity != null) {
                Vibrator v = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
                v.vibrate(100);
            }
            calculatePrice(promotionsViewHolder.ivAddtocart, pos);
            // checkRequired returns false only after it has already sent a product with a required
            // option to the detail screen, so nothing more happens here; products without required
            // options continue.
            if (checkRequired(pos)) {
                // Products with configurable options go to the detail screen instead of the cart.
                // For quantity 1 this branch uses any non-zero special price without checking its
                // dates; higher quantities pass the total just computed.
                if (categoryLists.get(pos).getConfigurableOptions() != null && categoryLists.get(pos).getConfigurableOptions().size() > 0) {
                    Bundle args = new Bundle();
                    args.putSerializable("product_details", categoryLists.get(pos));

                    args.putSerializable("Quantity", arrayList.get(pos));  //for quantity
                    if (arrayList.get(pos) == 1) {
                        if (categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("")) {
                            if (categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                                productPrice = Double.parseDouble(categoryLists.get(pos).getSpecialPrice());
                            } else {
                                productPrice = 0;
                            }
                        } else {
                            if (categoryLists.get(pos).getPrice() != null && !categoryLists.get(pos).getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getPrice())).equalsIgnoreCase("0.00")) {
                                productPrice = Double.parseDouble(categoryLists.get(pos).getPrice());
                            } else {
                                productPrice = 0;
                            }
                        }
                        args.putSerializable("Price", productPrice);
                    } else {
                        args.putSerializable("Price", price);
                    }
                    if (!isVisible) {
                        Constants.sku = null;
                        FragmentHelper fragmentHelper = new FragmentHelper();
                        fragmentHelper.fragmentReplacerWithBundle(activity, new ProductDetailFragment(), args, "product_details_fragment");
                    }
                } else {
                    // Products without options go straight into the customer cart, which needs a
                    // logged-in user; guests get the not-user warning.
                    if (myApp.getIsLogin()) {
                        getCustomerCart(pos);

                    } else {
                        new DialogWarning(Objects.requireNonNull(activity), this.activity.getString(R.string.msg_not_user), Constants.NOT_USER).show();
                    }
                }
            }
        });
    }

    /**
     * Computes the unit price for pos into productPrice and the line total into price, then writes
     * the add button label. Configurable products use their lowest child price and ignore special
     * prices. Others use a non-zero special price inside its window or when neither date is set,
     * the regular price when dates exist but do not cover now, and 0 when the special rounds to
     * 0.00 or no non-zero price exists. Does nothing while activity is null.
     */
    private void calculatePrice(TextView text, int pos) {
        if (activity != null) {
            DateTime start = null;
            DateTime end = null;
            if (categoryLists.get(pos).getSpecialFromDate() != null && !categoryLists.get(pos).getSpecialFromDate().isEmpty()) {
                start = DateTimeHelper.getDateTime(categoryLists.get(pos).getSpecialFromDate(), YYYYMMDDHHMMSS);
            }
            if (categoryLists.get(pos).getSpecialToDate() != null && !categoryLists.get(pos).getSpecialToDate().isEmpty()) {
                // Adding a day and truncating to midnight makes the to-date inclusive, as in
                // onBindViewHolder.
                end = DateTimeHelper.getDateTime(categoryLists.get(pos).getSpecialToDate(), YYYYMMDDHHMMSS).plusDays(1).withTimeAtStartOfDay();
            }
            if (categoryLists.get(pos).getTypeId().equalsIgnoreCase("configurable")) {
                double max = 0;
                for (int i = 0; i < categoryLists.get(pos).getChildData().size(); i++) {
                    if (categoryLists.get(pos).getChildData().get(i).getPrice() != null && !categoryLists.get(pos).getChildData().get(i).getPrice().equalsIgnoreCase("")) {
                        if (max == 0) {
                            max = Double.parseDouble(categoryLists.get(pos).getChildData().get(i).getPrice());
                        }
                        if (max > Double.parseDouble(categoryLists.get(pos).getChildData().get(i).getPrice())) {
                            max = Double.parseDouble(categoryLists.get(pos).getChildData().get(i).getPrice());
                        }
                    }
                }
                productPrice = max;
            } else {
                if (categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("")) {
                    if (categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                        if (start != null && end != null && start.isBeforeNow() && end.isAfterNow()) {
                            productPrice = Double.parseDouble(categoryLists.get(pos).getSpecialPrice());
                        } else {
                            // Reached when the window does not cover now: an open-ended special
                            // with no dates still applies, while a special whose dates miss now,
                            // or that has only one date, falls back to the regular price.
                            if (start == null && end == null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                                productPrice = Double.parseDouble(categoryLists.get(pos).getSpecialPrice());
                            } else {
                                productPrice = Double.parseDouble(categoryLists.get(pos).getPrice());
                            }
                        }
                    } else {
                        productPrice = 0;
                    }
                } else {
                    if (categoryLists.get(pos).getPrice() != null && !categoryLists.get(pos).getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getPrice())).equalsIgnoreCase("0.00")) {
                        productPrice = Double.parseDouble(categoryLists.get(pos).getPrice());
                    } else {
                        productPrice = 0;
                    }
                }
            }

            // Example: unit price 12.5 and quantity 3 give a price of 37.5.
            price = productPrice * Double.valueOf(arrayList.get(pos));

            // A zero total shows only the add label followed by four spaces; otherwise the
            // formatted total is appended after those spaces.
            if (price == 0.0) {
                text.setText(activity.getString(R.string.add1).concat("    "));
            } else {
                text.setText(activity.getString(R.string.add1).concat("    ") + MyHelper.PriceFormatter(String.valueOf(price), activity));
            }
        }
    }

    /**
     * Returns true when no option of pos is flagged required with "1". On the first required
     * option it builds the detail bundle with the same quantity and price rules as the
     * configurable branch of the add button, opens ProductDetailFragment unless isVisible is set,
     * and returns false. Above quantity 1 it relies on the caller having refreshed price for pos.
     */
    private boolean checkRequired(int pos) {
        for (int i = 0; i < categoryLists.get(pos).getOptions().size(); i++) {
            if (categoryLists.get(pos).getOptions().get(i).getIsRequire().equals("1")) {
                Bundle args = new Bundle();
                args.putSerializable("product_details", categoryLists.get(pos));

                args.putSerializable("Quantity", arrayList.get(pos));  //for quantity
                if (arrayList.get(pos) == 1) {
                    if (categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("")) {
                        if (categoryLists.get(pos).getSpecialPrice() != null && !categoryLists.get(pos).getSpecialPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getSpecialPrice())).equalsIgnoreCase("0.00")) {
                            productPrice = Double.parseDouble(categoryLists.get(pos).getSpecialPrice());
                        } else {
                            productPrice = 0;
                        }
                    } else {
                        if (categoryLists.get(pos).getPrice() != null && !categoryLists.get(pos).getPrice().equalsIgnoreCase("") && !String.format(new Locale(""), "%.2f", Float.parseFloat(categoryLists.get(pos).getPrice())).equalsIgnoreCase("0.00")) {
                            productPrice = Double.parseDouble(categoryLists.get(pos).getPrice());
                        } else {
                            productPrice = 0;
                        }
                    }
                    args.putSerializable("Price", productPrice);
                } else {
                    args.putSerializable("Price", price);
                }
                if (!isVisible) {
                    Constants.sku = null;
                    FragmentHelper fragmentHelper = new FragmentHelper();
                    fragmentHelper.fragmentReplacerWithBundle(activity, new ProductDetailFragment(), args, "product_details_fragment");
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return categoryLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Item id and view type both equal the position, so every position has its own view type
        // and RecyclerView reuses a holder only for the position it was created for.
        return position;
    }

    /**
     * First step of the cart chain for pos. A 200 reply means the customer already has a cart, so
     * its id goes to handelFirstItemOnCart with mFirstItemOnCart cleared, which leads straight to
     * addToCart; any other status creates a cart instead. On failure a no-internet or error dialog
     * appears and the progress indicator is hidden.
     */
    private void getCustomerCart(int pos) {
        Utility.showProgress(activity);
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<GetCartID> mGetCartIdCall = mApiInterface.GetCustomerCartInfo(new PrefManager().getAppLanguage(activity));
        mGetCartIdCall.enqueue(new Callback<GetCartID>() {
            @Override
            public void onResponse(Call<GetCartID> call, Response<GetCartID> response) {
                Log.d("GetCustomerCartInfo", "" + response.code());
                // Only status 200 counts as an existing cart; any other status, including other
                // success codes, triggers cart creation.
                if (response.code() == 200) {
                    mFirstItemOnCart = false;
                    GetCartID getCartID = response.body();
                    // getClass throws a NullPointerException here when the body is null, before
                    // the id is read.
                    getCartID.getClass();
                    handelFirstItemOnCart("" + getCartID.getId(), pos);
                } else {
                    mFirstItemOnCart = true;
                    createCustomerCart(pos);
                }
            }

            @Override
            public void onFailure(Call<GetCartID> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity)) {
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {

                    });
                } else {
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Adds pos to the cart identified by cartId. With mFirstItemOnCart true it first sends the
     * bare item (sku, quantity, quote id, no options) and on 200 passes an update request to
     * getList, which continues through removeItemFromCart to addToCart; otherwise it calls
     * addToCart directly. Double quotes are stripped from the id, so a body like "42" with its
     * quotes becomes 42.
     */
    void handelFirstItemOnCart(String cartId, int pos) {
        Utility.showProgress(activity);
        mApiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        if (mFirstItemOnCart) {
            ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
            ReqCartItemWithoutItemID reqCartItem = new ReqCartItemWithoutItemID();
            reqCartItem.setSku(categoryLists.get(pos).getSku());
            reqCartItem.setQty(arrayList.get(pos));   //for quantity
            reqCartItem.setQuote_id(cartId.replace("\"", ""));
            reqAddToCustomerCart.setCartItem(reqCartItem);
            mBodyCall = mApiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(activity), reqAddToCustomerCart);
            mBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("AddItemToCus", "" + response.code());
                    Utility.cancelProgress();
                    // The item id set here is the product id; getList replaces it with the id of
                    // the first cart line before the delete request uses it. A non-200 reply only
                    // hides the progress indicator.
                    if (response.code() == 200) {
                        ReqUpdateCart reqUpdateCart = new ReqUpdateCart();
                        ReqCartItem cartItem = new ReqCartItem();
                        cartItem.setQuote_id(reqCartItem.getQuote_id());
                        cartItem.setQty(arrayList.get(pos));
                        cartItem.setItem_id(categoryLists.get(pos).getId());
                        cartItem.setSku(reqCartItem.getSku());
                        reqUpdateCart.setCartItem(cartItem);
                        getList(reqUpdateCart, cartId, pos);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!Utility.isNetworkAvailable(activity)) {
                        Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                        });
                    } else {
                        Utility.alertDialog(activity, t.getMessage(), false);
                    }
                    Utility.cancelProgress();
                }
            });

        } else {
            addToCart(cartId, pos);
        }
    }

    /**
     * Creates a customer cart when none was returned. On 200 the body is the new cart id and goes
     * to handelFirstItemOnCart while mFirstItemOnCart is still true from getCustomerCart, so the
     * first-item path runs; the flag is cleared only after that call has queued its request. Other
     * statuses show a generic error dialog.
     */
    private void createCustomerCart(int pos) {
        Utility.showProgress(activity);
        Call<String> mGetCartIdCall = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).CreateCustomerCartInfo(new PrefManager().getAppLanguage(activity), EmptyRequest.INSTANCE);
        mGetCartIdCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("pjoijo", "" + response.code());
                if (response.code() == 200) {
                    try {
                        // A null body makes getClass throw; the catch prints the stack trace and
                        // no cart request is sent.
                        response.body().getClass();
                        handelFirstItemOnCart(response.body(), pos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFirstItemOnCart = false;

                } else {
                    mFirstItemOnCart = true;
                    Utility.cancelProgress();
                    new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity)) {
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {

                    });
                } else {
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
                Utility.cancelProgress();
            }
        });

    }

    /**
     * Fetches the customer's cart lines, copies the item id of the first line into reqUpdateCart
     * and then removes that line. Element 0 is read directly, so the reply is expected to hold at
     * least one line. Non-200 replies only hide the progress indicator.
     */
    public void getList(final ReqUpdateCart reqUpdateCart, final String cartId, final int pos) {
        mApiInterface.GetNewCustomerCartItem(new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ArrayList<Cart>>() {
            @Override
            public void onResponse(Call<ArrayList<Cart>> call, Response<ArrayList<Cart>> response) {
                Log.d("GetNewCustomerCartItem", "" + response.code());
                if (response.code() == 200) {
                    reqUpdateCart.getCartItem().setItem_id(String.valueOf(response.body().get(0).getItem_id()));
                    removeItemFromCart(reqUpdateCart, cartId, pos);
                } else {
                    Utility.cancelProgress();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Cart>> call, Throwable t) {
                Utility.cancelProgress();
                if (!Utility.isNetworkAvailable(activity)) {
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {

                    });
                } else {
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
            }
        });
    }

    /**
     * Sends pos to the cart with its selected custom options. Checkbox options become the
     * comma-joined option type ids of their selected values, so selected ids a and c give "a,c";
     * drop-down and radio options take the last selected value; area options send their entered
     * text. Options with nothing selected or entered are left out. Progress is shown by the caller
     * and hidden here when the request completes.
     */
    private void addToCart(String cartId, int pos) {
        ReqAddToCustomerCart reqAddToCustomerCart = new ReqAddToCustomerCart();
        ReqCartItemWithoutItemID reqCartItem = new ReqCartItemWithoutItemID();
        reqCartItem.setSku(categoryLists.get(pos).getSku());
        reqCartItem.setQty(arrayList.get(pos));     //for quantity
        reqCartItem.setQuote_id(cartId.replace("\"", ""));
        reqAddToCustomerCart.setCartItem(reqCartItem);

        ProductOption productOption = new ProductOption();
        ExtensionAttributes extensionAttributes = new ExtensionAttributes();
        ArrayList<CustomOptions> customOptions = new ArrayList<>();

        for (Option option : categoryLists.get(pos).getOptions()) {
            CustomOptions customOptionsObject = new CustomOptions();
            // Types are lowercased before matching, so "Checkbox" and "checkbox" both match; types
            // other than the four handled add nothing.
            if (option.getType().toLowerCase().equals("checkbox")) {

                if (option != null && option.getValues() != null && !option.getValues().isEmpty()) {

                    String optionvalue = "";
                    for (int j = 0; j < option.getValues().size(); j++) {
                        if (option.getValues().get(j).getSelected()) {
                            customOptionsObject.setOption_id(option.getOptionId());
                            // The first selected id starts the string; each later one is appended
                            // after a comma.
                            if (optionvalue != null && !optionvalue.isEmpty()) {
                                optionvalue = optionvalue.concat("," + option.getValues().get(j).getOptionTypeId());
                            } else {
                                optionvalue = option.getValues().get(j).getOptionTypeId();
                            }
                        }
                    }
                    if (optionvalue != null && !optionvalue.isEmpty()) {
                        customOptionsObject.setOption_value(optionvalue);
                        customOptions.add(customOptionsObject);
                    }
                }
                // All values of the option, selected or not, are appended to addedValuesCheckBox
                // on every call.
                if (option != null && option.getValues() != null) {
                    addedValuesCheckBox.addAll(option.getValues());
                }

            } else if (option.getType().toLowerCase().equals("drop_down") || option.getType().toLowerCase().equals("radio")) {

                if (option != null && option.getValues() != null && !option.getValues().isEmpty()) {
                    String optionvalue = "";
                    for (int k = 0; k < option.getValues().size(); k++) {
                        if (option.getValues().get(k).getSelected()) {
                            customOptionsObject.setOption_id(option.getOptionId());
                            // Each selected value overwrites the previous one, so when several are
                            // flagged the last one wins.
                            optionvalue = option.getValues().get(k).getOptionTypeId();
                        }
                    }
                    if (optionvalue != null && !optionvalue.isEmpty()) {
                        customOptionsObject.setOption_value(optionvalue);
                        customOptions.add(customOptionsObject);
                    }
                }
                Log.d("optionvalue", "optionsvalue" + option.getValues());
                if (option != null && option.getValues() != null) {
                    addedValuesRadio.addAll(option.getValues());

                }

            } else if (option.getType().toLowerCase().equals("area")) {

                // Area options get their option id even when empty, but the object joins the
                // request only when text was entered.
                if (option != null) {
                    customOptionsObject.setOption_id(option.getOptionId());
                    String optionText = option.getSelectedData();
                    if (optionText != null && !optionText.isEmpty()) {
                        customOptionsObject.setOption_value(optionText);
                        customOptions.add(customOptionsObject);
                    }
                }
            }
        }

        // An empty options list is still attached when nothing was selected.
        extensionAttributes.setCustom_options(customOptions);
        productOption.setExtension_attributes(extensionAttributes);
        reqCartItem.setProduct_option(productOption);
        // Errors thrown while building or queueing the call, including OutOfMemoryError and
        // StackOverflowError, are printed rather than propagated; errors inside the callbacks are
        // outside this try.
        try {
            mBodyCall = mApiInterface.AddItemToCustomerCart(new PrefManager().getAppLanguage(activity), reqAddToCustomerCart);
            mBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("AddItemToCustomerCart", "" + response.code());
                    // On success MainActivity.getList refreshes the cart with the current token
                    // and a toast confirms; any other status shows the not-available dialog. The
                    // progress indicator is hidden in both cases.
                    if (response.code() == 200) {
                        MainActivity.getList(activity, myApp.getUserToken());
                        Toast.makeText(activity, activity.getString(R.string.item_added), Toast.LENGTH_SHORT).show();
                    } else {
                        new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.not_available)).show();
                    }
                    Utility.cancelProgress();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!Utility.isNetworkAvailable(activity)) {
                        Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                        });
                    } else {
                        Utility.alertDialog(activity, t.getMessage(), false);
                    }
                    Utility.cancelProgress();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the cart line whose id getList stored, then on 200 calls addToCart so the item is
     * added again with its custom options. Other statuses show a generic error dialog.
     */
    private void removeItemFromCart(final ReqUpdateCart reqUpdateCart, final String cartId, final int pos) {
        Call<String> call = mApiInterface.DeleteItemToCustomerCart(new PrefManager().getAppLanguage(activity), String.valueOf(reqUpdateCart.getCartItem().getItem_id()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("DeleteItemToCustomer", "" + response.code());
                if (response.code() == 200) {
                    addToCart(cartId, pos);
                } else {
                    new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.lbl_error)).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!Utility.isNetworkAvailable(activity)) {
                    Utility.nointernetAlertDialog(activity, activity.getString(R.string.no_internet), false, () -> {
                    });
                } else {
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
            }
        });
    }

    /**
     * Replaces the product list and pads the quantity list with 1s up to the new size; existing
     * quantities stay at their positions, and the quantity list never shrinks, so a shorter
     * product list leaves extra trailing entries.
     */
    public void adddata(List<Product> categoryLists) {
        this.categoryLists = categoryLists;
        while (arrayList.size() < this.categoryLists.size()) {   // for quantity
            arrayList.add(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Slides a view in from the left only the first time a position beyond lastPosition is passed
     * in, so scrolling back up does not replay it.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    /**
     * Sends productID to the wishlist endpoint and updates the heart icon. A 200 with status
     * "true" shows the filled heart and a success message; any other reply with a body shows the
     * filled heart with the server message or a general error. A null body changes nothing
     * visible. Network failure restores the outline heart and shows an alert. Exceptions during
     * reply handling are printed, and the progress indicator is still hidden afterwards.
     */
    public void addOrRemoveProductFav(int productID, ImageView ivFav) {
        Utility.showProgress(activity);
        Call<AddToWishlistResponse> call2 = ApiClient.createService(ApiInterface.class, myApp.getUserToken()).AddProductFav(new PrefManager().getAppLanguage(activity), productID);
        call2.enqueue(new Callback<AddToWishlistResponse>() {
            @Override
            public void onResponse(Call<AddToWishlistResponse> call, final Response<AddToWishlistResponse> response) {
                Log.d("onResponse", "" + response.code());
                try {
                    if (response.body() != null) {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("true")) {

                            ivFav.setImageResource(R.mipmap.heart_fill);
                            ivFav.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);
                            Utility.displayMessage(activity, activity.getString(R.string.wish_list_success));
                        } else {
                            ivFav.setImageResource(R.mipmap.heart_fill);
                            ivFav.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);
                            if (response.body().getMsg() != null) {
                                Utility.displayMessage(activity, response.body().getMsg());
                            } else {
                                Utility.displayMessage(activity, activity.getString(R.string.general_error));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<AddToWishlistResponse> call, Throwable t) {
                ivFav.setImageResource(R.mipmap.heart);
                if (activity != null) {
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
                Utility.cancelProgress();
            }
        });
    }

    /**
     * Holds the views of one row. As an inner class it reaches the adapter's activity, which it
     * uses to tint the wishlist heart white when the row is created.
     */
    public class PromotionsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cdMain;
        RippleView more;
        RippleView llNew;
        ImageView cover;
        ImageView ivFav;
        ImageView txtplus;
        ImageView txtMinus;
        TextViewCustomBold txtQuantity;
        LinearLayout CartLinear;
        TextViewCustomBold name, list_item_sub_tv_special_price, price;
        TextViewCustomBold list_item_sub_tv_weight;
        TextViewCustom desc;
        TextView ivAddtocart;
        View view;
        LinearLayout linearEarnpoint;
        TextViewCustom txtEarnpoints;

        PromotionsViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.list_item_sub_iv_thumb);

            CartLinear = v.findViewById(R.id.CartLinear);
            ivFav = v.findViewById(R.id.ivFav);
            list_item_sub_tv_special_price = v.findViewById(R.id.list_item_sub_tv_special_price);
            txtEarnpoints = v.findViewById(R.id.txtEarnpoints);
            linearEarnpoint = v.findViewById(R.id.linearEarnpoint);
            cdMain = v.findViewById(R.id.cdMain);
            ivFav.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);
            name = v.findViewById(R.id.list_item_sub_tv_title);
            more = (RippleView) v.findViewById(R.id.more);
            desc = v.findViewById(R.id.list_item_sub_tv_desc);
            price = v.findViewById(R.id.list_item_sub_tv_price);
            list_item_sub_tv_weight = v.findViewById(R.id.list_item_sub_tv_weight);
            ivAddtocart = v.findViewById(R.id.ivAddtocart);
            view = v.findViewById(R.id.list_item_sub_layout);
            llNew = v.findViewById(R.id.llNew);
            txtplus = v.findViewById(R.id.txtplus);
            txtQuantity = v.findViewById(R.id.txtQuantity);
            txtMinus = v.findViewById(R.id.txtMinus);
        }
    }

}
