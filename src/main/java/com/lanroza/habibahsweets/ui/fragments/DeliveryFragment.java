/*
 * Lets the customer choose how an order is fulfilled: a point picked on a map or from an area
 * search, a saved profile address, pick-up at a branch, or dine-in. It also sets the delivery date
 * and time against the shop's opening hours. Loading the opening hours for the chosen date sets
 * from/to, the preparation time, the shop marker and a default time. Choosing a fulfilment option
 * sends an estimate-shipping request and, on success, a shipping-information request. That
 * response fills the delivery charge, the total, the payment-method flags and the two availability
 * flags that placing an order checks. The chosen option is saved in PrefManager and restored in
 * onResume, and several static fields are shared with other screens.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.OneShop.Openinghours;
import com.lanroza.habibahsweets.model.request.EstimateShippingAddressRequest;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.request.ReqRegion;
import com.lanroza.habibahsweets.model.request.ShippingInformationRequest;
import com.lanroza.habibahsweets.model.request.WorkingHoursRequest;
import com.lanroza.habibahsweets.model.response.Available_region;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.model.response.ClsGooglePlaceApiResponse;
import com.lanroza.habibahsweets.model.response.CustomAttribute;
import com.lanroza.habibahsweets.model.response.EstimateShippingResponse;
import com.lanroza.habibahsweets.model.response.ShippingInformationResponse;
import com.lanroza.habibahsweets.model.response.TermsAndConditionResponse;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit.ServiceGenerator;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.CarMoveAnim;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.SearchAreaActivity;
import com.lanroza.habibahsweets.ui.adapters.PickupAdapter;
import com.lanroza.habibahsweets.ui.adapters.RegionRecyclrAdapter;
import com.lanroza.habibahsweets.ui.adapters.ShippingAddressAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.CustomMapView;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.GPSTracker;
import com.lanroza.habibahsweets.utility.GetGrandPriceHandler;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.RangeTimePickerDialog;
import com.lanroza.habibahsweets.utility.SphericalUtil;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All clicks of the screen go through the single onClick switch. The UpdateLocationCallBack
 * contract is met by refreshPosition and setLocationText. DialogWarning.OnOkClick is met by
 * onOkClick, which clears the date after the closed-day warning.
 */
public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {

    /**
     * Static one-shot guard for the "shop closed" dialog in the saved-hours path. It is 1 when the
     * dialog may be shown, is raised to 2 when the dialog opens, and goes back to 1 when the user
     * taps yes or when a non-today date is handled. Being static, it outlives this fragment
     * instance.
     */
    public static int count = 1;
    /**
     * Gate for the place-order button. Only a value of 0 lets callTermsApi run, onPlaceOrderClick
     * raises it after a successful validation, and onResume sets it back to 0. A second tap before
     * the screen resumes therefore opens no second purchase screen.
     */
    public static int count_next = 0;
    private static final int MAP_ZOOM_RADIUS = 300;
    /**
     * Static flag that is true after the pick-up row is tapped and false after the deliver-to or
     * dine-in rows are tapped. Only these writes appear in this class.
     */
    public static boolean pickup = false;
    /**
     * Payment-method flags set by callGetShippingInformation when the response lists the matching
     * method code. This class only ever sets them to true, and isCOD starts true.
     */
    public static boolean isMaster = false;
    public static boolean isVisa = false;
    public static boolean isCOD = true;
    /**
     * Country id taken from the opening-hours response, or the lbl_jod string resource when the id
     * is blank or the text "null". It is matched case-insensitively against the ids in the cached
     * country list to find the regions for the area search.
     */
    public static String countryCode = "";
    /**
     * Set to 1 once the date picker has been opened. In the API path of callGetOpeningHoursApi, a
     * value of 1 skips the after-closing branches and the automatic default-time branch, so a date
     * the user picked is not moved to tomorrow.
     */
    public static int flagisdatepickerselected;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and initialised only
     * once per fragment instance.
     */
    private View view;
    private GoogleMap googleMap;
    private CustomMapView mapView;
    private ScrollView scrollView;

    private EditTextCustom spinnerHint;
    private City mCity;
    private WorkingHoursResponse workingHoursResponse;
    /**
     * Date field holding "dd/MM/yyyy" text with English digits. onTimeSet parses it together with
     * the picked time, and it is sent as the delivery date to the purchase screen.
     */
    private AppCompatEditText edtDate;
    private AppCompatEditText edtTime;
    private AppCompatTextView txtNote;
    /**
     * Static one-shot guard for the after-closing dialogs. It is raised when a dialog is shown and
     * set back to 1 when the user accepts tomorrow.
     */
    public static int countalert=1;
    String regionName = "";
    ArrayList<Object> filteredList;
    /**
     * Limits the opening-hours reload for tomorrow's date to once. It is checked for 1 before
     * calling callGetOpeningHoursApi and raised to 2 right after the call.
     */
    public int callopeningonc = 1;
    /**
     * Point last tapped on the map. Both start at 0.0, and they are sent to the purchase screen as
     * mapLatitude and mapLongitude.
     */
    private Double lat = 0.0;
    private Double lng = 0.0;
    /**
     * First geocoder result for the last looked-up point, set by getAddress and read by
     * getReqAddress. It stays at its previous value when the lookup fails or returns nothing.
     */
    public Address mMyCurLocation;
    AppCompatImageView imgRightArrowMap;
    AppCompatImageView imgArraowBranch;
    AppCompatImageView imgDate;
    private GPSTracker gpsTracker;
    private AppCompatRadioButton rbDeliverTo;
    private AppCompatRadioButton rbPickUp;
    private AppCompatRadioButton rbDinein;
    private AppCompatRadioButton rbShareYourLocation;
    private TextViewCustom txtDeliveryChargeValue;
    private TextViewCustom txtDeliveryAddress;
    private TextViewCustom txtTotalValue;
    private TextViewCustom btnNO,yes_button;
    private TextViewCustomBold txtDeliveryLocation;
    private TextViewCustomBold txtBranch;
    private TextViewCustom valBranch;
    TextViewCustom txtShareYourLocation;
    View viewTop, viewDeliveryDateAndTime, viewMap, viewShareYourLocationBg, viewTxtNote;
    /**
     * Start point for the marker animation. It is first set to the shop coordinates from the
     * opening hours and then to each tapped point, so the next animation starts from the previous
     * tap.
     */
    double prLat = 0.0;
    double prLng = 0.0;
    /**
     * At most one placed marker is kept. It is removed before a new one is added on a map tap or a
     * GPS fix.
     */
    private Marker selectedPlaceMarker = null;
    /**
     * minTime and maxTime are the opening and closing times parsed from the "HH:mm" from/to
     * strings, sometimes shifted by the preparation time. minTimeForDisplayInto is the default
     * time written into edtTime after the hours load.
     */
    private LocalTime minTime, maxTime, minTimeForDisplayInto, maxTimeForDisplayInto;
    LinearLayout linearArea;
    LinearLayout linearBranch;
    private MyApplication myApp;
    MyApplication mApp;
    /**
     * Set by the estimate response: true when any returned carrier code is "tablerate", false
     * otherwise.
     */
    boolean isShippingAvailable = false;
    /**
     * Must be true for checkValidationForPlacingOrder to pass. Only a 200 shipping-information
     * response sets it to true; a tap outside every delivery ring or a failed response sets it to
     * false.
     */
    private boolean isRegionAvailable = false;
    /**
     * Minimum order amount as text, copied from CartFragment when the view is created. A null or
     * empty value is treated as "0.0" before it is parsed as a double.
     */
    String minimumOrder = "0.0";

    String selectedAea = "";
    /**
     * One-element output array for Location.distanceBetween; index 0 receives the distance in
     * metres between the shop and the tapped point.
     */
    float[] distance = new float[1];
    Activity activity;
    RecyclerView spinnerArea;
    RegionRecyclrAdapter regionSpinnerAdapter;

    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Preparation time in minutes, as text from the opening hours. openTimePickerDialog sets it to
     * "" after adding it once, so reopening the picker does not add the same minutes again until
     * the hours are reloaded.
     */
    private String preparationTime = "0";

    private String restaurantName = "";
    /**
     * fullAddress is the first address line from getAddress. timenew1 is the picked time in
     * 24-hour "HH:mm" form and is sent as the second delivery-time value; when it is empty,
     * onPlaceOrderClick uses the edtTime text instead.
     */
    String fullAddress = "", timenew1 = "";
    private LocalTime localvariable;
    /**
     * Opening ("from") and closing ("to") times as trimmed text. They are parsed by taking the
     * first two characters as the hour and the text after ':' as the minute, so they need a
     * two-digit hour: "09:30" gives 9 and 30.
     */
    public String to = "", from = "";
    /**
     * Fields kept from the layout; the methods shown here do not read them.
     */
    int areaPos = 0, check = 0;
    /**
     * Regions of the current country, excluding the three names in Constants.REGION_1 to REGION_3.
     * An integer position into this list picks the city, region code and region id for the
     * share-location requests, and each fill appends to it.
     */
    ArrayList<Object> clsRegionList = new ArrayList<>();
    int selectedCountry = -1;
    String firstname = "";
    String lastname = "";
    /**
     * Starts as today. The date picker changes it, and the "yes" buttons of the closed-shop
     * dialogs move it to tomorrow.
     */
    private LocalDate selectedDate = LocalDate.now();
    private ImageView ivDialogue;
    private TextViewCustom txtTitle;
    /**
     * Opening hours read from the saved one-shot response. They are used only when the date field
     * is disabled.
     */
    private Openinghours workingHoursResponse1;
    /**
     * Second availability flag checked before ordering. It is true only after a 200
     * shipping-information response, and it is reset to false when the deliver-to, pick-up or
     * dine-in rows are tapped.
     */
    private boolean isOrderCanBePlaced = false;
    /**
     * "addressLine, city" from the last geocoder lookup. setCurrentAddressIfExist copies it into
     * the address text while the map is visible.
     */
    private String fullAddressOfCurrunt = "";

    /**
     * Date picker callback. The picker's month is 0-based, so index 0 becomes LocalDate month 1.
     */
    private DatePickerDialog.OnDateSetListener dateSelectedListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            selectedDate = LocalDate.of(year, month + 1, day);

            if (selectedDate != null) {

                // Without either location permission, the fine-location permission is requested
                // with code 101 and the date text is left as it was. The new selectedDate is still
                // kept, and handleMapAfterPermissionAccepted formats it and loads its hours once
                // the permission is granted.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);

                    return;
                }
                // Locale.ENGLISH keeps the digits ASCII even when the app language is Arabic, so
                // the same text can be parsed later and sent to the opening-hours request.
                String myFormat = "dd/MM/yyyy";
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern(myFormat, Locale.ENGLISH);
                String date1 = selectedDate.format(dtf);
                edtDate.setText(date1);
                callGetOpeningHoursApi(date1);
            }
        }
    };
    /**
     * Last time picked. When edtTime has text, openTimePickerDialog reopens the picker at this
     * time instead of at the opening time.
     */
    private LocalTime selectedTime;

    // Validates the picked time against the shop's opening hours plus the preparation time
    @SuppressLint("SetTextI18n")
    private TimePickerDialog.OnTimeSetListener timeSelectedListener = new TimePickerDialog.OnTimeSetListener() {


        // Nothing happens until the opening hours have set minTime. The picked time is then
        // checked against today, the opening time plus preparation, and the closing time, and
        // edtTime is either set to the pick, set to a corrected time, or left alone behind a
        // dialog.
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

            selectedTime = LocalTime.of(hourOfDay, minute);

            if (selectedTime != null && minTime != null) {

                try {
                    // Two formats are used: 12-hour ("hh") text for display and 24-hour ("HH")
                    // text for timenew1. For 14:05 the first gives "02:05 PM" and the second
                    // "14:05 PM", so the split below gives "14:05" for timenew1.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
                    SimpleDateFormat inputFormat11 = new SimpleDateFormat("dd/MM/yyyy HH:mm a", Locale.ENGLISH);
                    inputFormat.format(new Date());
                    // The date field text and the 12-hour time are parsed together. Empty or
                    // non-"dd/MM/yyyy" date text throws ParseException, which is caught at the end
                    // so nothing changes.
                    Date date = inputFormat.parse(edtDate.getText().toString() + " " + selectedTime.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
                    // Get Date
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    System.out.println("Time here " + inputFormat.format(calendar.getTime()));
                    String dateandTime = inputFormat.format(calendar.getTime());
                    String dateandTime1 = inputFormat11.format(calendar.getTime());
                    // Splitting on spaces gives [date, time, AM/PM]; indexes 0, 1 and 2 are read
                    // below.
                    String newArr[] = dateandTime.split(" ");
                    String newArr1[] = dateandTime1.split(" ");
                    String selectedDateFormat = newArr[0];
                    String selectedTimeText = newArr[1];
                    timenew1 = newArr1[1];
                    String format = newArr[2];

                    System.out.println("Time here " + selectedDateFormat + selectedTimeText);
                    Log.d("TAG", "onTimeSet: timenew1"+timenew1);

                    // An empty preparation time is written back as "0" on the shared response
                    // object, so every later Long.parseLong of it succeeds.
                    if (workingHoursResponse.getPreparationTime() == null || workingHoursResponse.getPreparationTime().equalsIgnoreCase("")) {
                        workingHoursResponse.setPreparationTime("0");
                    }

                    long minutesToAdd = Long.parseLong(workingHoursResponse.getPreparationTime()); // Minutes
                    minTime.minusMinutes(minutesToAdd);

                    // Accepted as picked when the date is today, the picked time is still ahead,
                    // and both the current and picked times are after opening.
                    if ((LocalTime.now().isBefore(selectedTime) && minTime.isBefore(selectedTime) && selectedDate.isEqual(LocalDate.now()) && LocalTime.now().isAfter(minTime))) {
                        edtDate.setText(selectedDateFormat);
                        edtTime.setText(selectedTimeText + " " + format);
                    } else if (selectedDate.isEqual(LocalDate.now()) && selectedTime.isBefore(LocalTime.now())) {
                        DeliveryFragment.this.selectedTime = LocalTime.now().plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()));
                    } else if (!selectedDate.isEqual(LocalDate.now())) {

                        int hours = Integer.parseInt(from.substring(0, 2));
                        int minutes = Integer.parseInt(from.substring(from.indexOf(":") + 1));
                        minTime = LocalTime.of(hours, minutes);
                        minTime = minTime.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()));
                        Log.d("minimumhours", "minimumhours" + minTime);

                        if (selectedTime.isBefore(minTime)) {


                            // "No" leaves checkout for the home screen. "Yes" writes opening plus
                            // preparation into edtTime; both branches of the "yes" handler set the
                            // same value.
                            final Dialog dialog = new Dialog(activity);
                            dialog.setContentView(R.layout.dialog_yes_no1);
                            yes_button = dialog.findViewById(R.id.btnYES);
                            btnNO = dialog.findViewById(R.id.btnNO);
                            btnNO.setOnClickListener(v -> {
                                dialog.dismiss();

                                FragmentHelper fragmentHelper = new FragmentHelper();
                                fragmentHelper.fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");
                            });
                            ivDialogue = dialog.findViewById(R.id.ivDialogue);
                            txtTitle = dialog.findViewById(R.id.txt_warning);
                            // The message shows the shop's opening and closing times.
                            txtTitle.setText(getString(R.string.msg_shopclosed_selecttime, from, to));
                            yes_button.setOnClickListener(v -> {
                                if (LocalTime.now().isBefore(minTime.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime())))) {
                                    int hours1 = Integer.parseInt(from.substring(0, 2));
                                    int minutes1 = Integer.parseInt(from.substring(from.indexOf(":") + 1));
                                    minTime = LocalTime.of(hours1, minutes1);
                                    edtTime.setText(String.valueOf(minTime.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()))));
                                    Log.d("yesnewtimehere", "yesnewtimehere" + minTime.minusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime())));

                                } else {
                                    int hours1 = Integer.parseInt(from.substring(0, 2));
                                    int minutes1 = Integer.parseInt(from.substring(from.indexOf(":") + 1));
                                    minTime = LocalTime.of(hours1, minutes1);
                                    edtTime.setText(String.valueOf(minTime.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()))));
                                    Log.d("yesnewtimehere", "yesnewtimehere" + minTime.minusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime())));

                                }
                                dialog.dismiss();
                            });
                            dialog.show();

                        } else if (selectedTime.isAfter(minTime)) {

                            Log.d("yesnewtimehere", "yesnewtimehere" + minTime);

                            edtTime.setText(selectedTimeText + " " + format);
                        }

                    } else {

                        if (!selectedDate.isEqual(LocalDate.now())) {
                            int hours = Integer.parseInt(from.substring(0, 2));
                            int minutes = Integer.parseInt(from.substring(from.indexOf(":") + 1));
                            minTime = LocalTime.of(hours, minutes);
                            if (selectedTime.isAfter(minTime)) {
                                Log.d("yesnewtimehere", "yesnewtimehere" + minTime);
                                edtTime.setText(selectedTimeText + " " + format);
                            }
                        } else {
                            // A pick after the minimum is accepted as it is.
                            if (selectedTime.isAfter(minTime)) {  //Condition for if custom time greater minimum

                                edtTime.setText(selectedTimeText + " " + format);
                            } else {
                                // A pick at or after closing plus preparation opens the
                                // closed-shop dialog. "Yes" keeps a pick that is after minTime;
                                // otherwise it writes opening plus preparation.
                                if (!selectedTime.isBefore(maxTime.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime())))) {

                                    final Dialog dialog = new Dialog(activity);
                                    dialog.setContentView(R.layout.dialog_yes_no1);
                                    yes_button = dialog.findViewById(R.id.btnYES);
                                    btnNO = dialog.findViewById(R.id.btnNO);
                                    ivDialogue = dialog.findViewById(R.id.ivDialogue);
                                    txtTitle = dialog.findViewById(R.id.txt_warning);
                                    btnNO.setOnClickListener(v -> {
                                        dialog.dismiss();

                                        FragmentHelper fragmentHelper = new FragmentHelper();
                                        fragmentHelper.fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");
                                    });
                                    txtTitle.setText(getString(R.string.msg_shopclosed));
                                    yes_button.setOnClickListener(v -> {

                                        if (selectedTime.isAfter(minTime)) {

                                            edtDate.setText(selectedDateFormat);
                                            edtTime.setText(selectedTimeText + " " + format);

                                        } else {
                                            int hours1 = Integer.parseInt(from.substring(0, 2));
                                            int minutes1 = Integer.parseInt(from.substring(from.indexOf(":") + 1));
                                            minTime = LocalTime.of(hours1, minutes1).plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()));
                                            edtDate.setText(selectedDateFormat);
                                            edtTime.setText(String.valueOf(minTime));

                                        }

                                        dialog.dismiss();
                                    });
                                    dialog.show();

                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Raw price argument. It is written back into the total field whenever an option is reset and
     * no delivery charge applies yet.
     */
    String initiallyTotalPrice = "";
    /**
     * Street text built from the reverse-geocoding response. It is used as the street line of the
     * shipping request for a shared location, with "No address found" when it is empty.
     */
    private StringBuilder streetAddressForShareLocation = new StringBuilder();

    public DeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * The host is kept as an Activity. Later code casts it to MainActivity and AppCompatActivity,
     * so the fragment must be hosted by such an activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }


    /**
     * Registering as the top fragment lets onResume tell whether this screen is still on top when
     * a branch address comes back from the pick-up list.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) activity).setCurrentTopFragment("delivery_fragment");
    }

    /**
     * The saved language is normalised: any value containing Constants.AR becomes AR and anything
     * else becomes EN. It is saved back, made the default Locale and pushed into the resources
     * configuration before the layout is inflated, so the layout uses the chosen language.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        String languageToUse = "";
        PrefManager prefManager = new PrefManager();
        if (prefManager.getAppLanguage(activity).contains(Constants.AR)) {
            languageToUse = Constants.AR;
        } else {
            languageToUse = Constants.EN;
        }
        prefManager.setAppLanguage(activity, languageToUse);
        WebviewPaymentFragmnent.isfromwebview = 2;
        Locale mylocale = new Locale(languageToUse);
        Locale.setDefault(mylocale);
        Configuration config = new Configuration();
        // From API 24 the locale is set with setLocale; older versions assign the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(mylocale);
        } else {
            config.locale = mylocale;
        }
        activity.getResources().updateConfiguration(config, null);


        // Inflation and setup run only while the view field is null. When the fragment comes back
        // from the back stack, the same view is returned and the opening hours are not reloaded
        // here.
        if (Utility.isValueNull(view)) {
            view = inflater.inflate(R.layout.fragment_delivery, container, false);
            initView(view);
            // MapView needs the fragment's lifecycle calls forwarded to it, beginning with
            // onCreate; onResume, onPause, onDestroy and onLowMemory forward the rest.
            mapView.onCreate(savedInstanceState);
            // This must run after initView, because its delayed task writes into txtTotalValue,
            // which initView looks up.
            getArgs();
            String myFormat = "dd/MM/yyyy";
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(myFormat, Locale.ENGLISH);
            String date1 = selectedDate.format(dtf);
            edtDate.setText(date1);
            callGetOpeningHoursApi(date1);
            // Copies the cart's minimum order, which the estimate response uses to decide between
            // the minimum-order and not-available messages.
            minimumOrder = CartFragment.minimumOrder;
            Log.d("minimumOrder", minimumOrder);

        }
        return view;
    }

    /**
     * The price argument is stored as the grand price. After 50 ms its raw text replaces the
     * formatted total that initView wrote. The presence check uses getSerializable, which also
     * finds a String value.
     */
    private void getArgs() {
        if (getArguments() != null && getArguments().getSerializable("price") != null) {
            initiallyTotalPrice = getArguments().getString("price");
            new PrefManager().setGrandPrice(activity, getArguments().getString("price"));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtTotalValue.setText(getArguments().getString("price"));
                }
            }, 50);


        }

    }

    /**
     * Looks up the views, shows or hides the delivery-time and pick-up sections, points the arrow
     * icons by language, wires the click listeners, starts the map and puts today's date into the
     * date field.
     */
    private void initView(View view) {

        /*
         * Finding views
         * */

        mApp = (MyApplication) activity.getApplicationContext();
        TextViewCustomBold txtDeliveryDateAndTime = (TextViewCustomBold) view.findViewById(R.id.txtDeliveryDateAndTime);
        imgDate = view.findViewById(R.id.imgDate);

        spinnerArea = (RecyclerView) view.findViewById(R.id.spinnerArea);
        AppCompatImageView imgTime = view.findViewById(R.id.imgTime);
        // The area list, area hint, map section and branch row start hidden; later choices reveal
        // the hint and the map.
        spinnerArea.setVisibility(View.GONE);
        spinnerHint = view.findViewById(R.id.spinnerHint);
        txtNote = view.findViewById(R.id.txtNote);
        edtDate = view.findViewById(R.id.edtDate);
        edtTime = view.findViewById(R.id.edtTime);
        viewTop = view.findViewById(R.id.viewTop);
        viewTxtNote = view.findViewById(R.id.viewTxtNote);
        txtBranch = view.findViewById(R.id.txtBranch);
        valBranch = view.findViewById(R.id.valBranch);
        viewMap = view.findViewById(R.id.viewMap);
        linearBranch = view.findViewById(R.id.linearBranch);
        linearBranch.setVisibility(View.GONE);
        viewDeliveryDateAndTime = view.findViewById(R.id.viewDeliveryDateAndTime);
        spinnerHint.setVisibility(View.GONE);
        viewMap.setVisibility(View.GONE);

         // The whole delivery date and time block follows CartFragment.isDeliveryTimeVisible. When
         // it is hidden, checkValidation skips the date and time checks.
         if (CartFragment.isDeliveryTimeVisible) {
            edtTime.setVisibility(View.VISIBLE);
            edtDate.setVisibility(View.VISIBLE);
            imgTime.setVisibility(View.VISIBLE);
            imgDate.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);
            viewTop.setVisibility(View.VISIBLE);
            viewDeliveryDateAndTime.setVisibility(View.VISIBLE);
            viewTxtNote.setVisibility(View.VISIBLE);
            txtDeliveryDateAndTime.setVisibility(View.VISIBLE);
        } else {
            edtTime.setVisibility(View.GONE);
            edtDate.setVisibility(View.GONE);
            imgTime.setVisibility(View.GONE);
            imgDate.setVisibility(View.GONE);
            txtNote.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
            viewDeliveryDateAndTime.setVisibility(View.GONE);
            viewTxtNote.setVisibility(View.GONE);
            txtDeliveryDateAndTime.setVisibility(View.GONE);
        }
        txtDeliveryLocation = view.findViewById(R.id.txtDeliveryLocation);
        mapView = view.findViewById(R.id.mapView);
        viewShareYourLocationBg = view.findViewById(R.id.viewShareYourLocationBg);
        rbShareYourLocation = view.findViewById(R.id.rbShareYourLocation);
        txtShareYourLocation = view.findViewById(R.id.txtShareYourLocation);
        View viewBelowShareLocationBg = view.findViewById(R.id.viewBelowShareLocationBg);

        rbDeliverTo = view.findViewById(R.id.rbDeliverTo);
        TextViewCustom txtDeliverTo = view.findViewById(R.id.txtDeliverTo);
        AppCompatImageView imgRightArrow = view.findViewById(R.id.imgRightArrow);
        AppCompatImageView imgRightArrowNew = view.findViewById(R.id.imgRightArrownew);
        imgRightArrowMap = view.findViewById(R.id.imgRightArrowMap);
        imgArraowBranch = view.findViewById(R.id.imgArraowBranch);
        linearArea = view.findViewById(R.id.linearArea);
        linearBranch = view.findViewById(R.id.linearBranch);
        txtDeliveryAddress = view.findViewById(R.id.txtDeliveryAddress);
        // Address text is aligned right for Arabic and left otherwise.
        if (new PrefManager().getAppLanguage(activity).equalsIgnoreCase(Constants.AR)) {
            txtDeliveryAddress.setGravity(Gravity.RIGHT);
        } else {
            txtDeliveryAddress.setGravity(Gravity.LEFT);
        }
        linearBranch.setVisibility(View.GONE);
        View viewPickUp = view.findViewById(R.id.viewPickUp);
        TextViewCustom txtPickUp = view.findViewById(R.id.txtPickUp);
        rbPickUp = view.findViewById(R.id.rbPickUp);

        // The pick-up row appears only when Constants.getIs_pickup is "1".
        if (Constants.getIs_pickup.equalsIgnoreCase("1")) {
            viewPickUp.setVisibility(View.VISIBLE);
            rbPickUp.setVisibility(View.VISIBLE);
            txtPickUp.setVisibility(View.VISIBLE);
            imgRightArrowNew.setVisibility(View.INVISIBLE);
        } else {
            // Without pick-up, place the delivery address directly below the share-location row
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) txtDeliveryAddress.getLayoutParams();
            param.topToBottom = viewBelowShareLocationBg.getId();
            txtDeliveryAddress.setLayoutParams(param);
            viewPickUp.setVisibility(View.GONE);
            rbPickUp.setVisibility(View.GONE);
            txtPickUp.setVisibility(View.GONE);
            imgRightArrowNew.setVisibility(View.GONE);
        }
        View viewDinein = view.findViewById(R.id.viewDinein);
        rbDinein = view.findViewById(R.id.rbDinein);

        scrollView = view.findViewById(R.id.scrollView);
        txtDeliveryChargeValue = view.findViewById(R.id.txtDeliveryChargeValue);
        txtDeliveryChargeValue.setText("--");
        txtTotalValue = view.findViewById(R.id.txtTotalValue);
        AppCompatButton btnPlaceOrder = view.findViewById(R.id.btnPlaceOrder);
        // The total starts from the grand price saved in preferences, formatted for the current
        // currency.
        txtTotalValue.setText(MyHelper.PriceFormatter(new PrefManager().getGrandPrice(activity), activity));

        //setting the arrow direction of the items by language
        if (new PrefManager().getAppLanguage(activity).contains(Constants.AR)) {
            imgRightArrow.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrow.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowMap.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrowMap.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowNew.setImageResource(R.mipmap.ic_left_arrow);
            imgRightArrowNew.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgArraowBranch.setImageResource(R.mipmap.ic_left_arrow);
            imgArraowBranch.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else {
            imgRightArrow.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrow.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowMap.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrowMap.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgRightArrowNew.setImageResource(R.mipmap.ic_right_arrow);
            imgRightArrowNew.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            imgArraowBranch.setImageResource(R.mipmap.ic_right_arrow);
            imgArraowBranch.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        }

        /*
         * Click listeners
         * */

        rbDeliverTo.setOnClickListener(this);
        rbPickUp.setOnClickListener(this);
        rbDinein.setOnClickListener(this);
        // Keeping the date field enabled makes callGetOpeningHoursApi take the network path rather
        // than the saved one-shot hours.
        edtDate.setEnabled(true);
        edtTime.setOnClickListener(this);
        edtDate.setOnClickListener(this);
        imgRightArrowMap.setOnClickListener(this);
        txtShareYourLocation.setOnClickListener(this);
        viewShareYourLocationBg.setOnClickListener(this);
        txtDeliverTo.setOnClickListener(this);
        imgRightArrow.setOnClickListener(this);
        viewBelowShareLocationBg.setOnClickListener(this);
        txtPickUp.setOnClickListener(this);
        spinnerHint.setOnClickListener(this);
        viewPickUp.setOnClickListener(this);
        viewDinein.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        // The area row, the share-location radio and its text all behave like a tap on the map
        // arrow, which opens the area search screen.
        linearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRightArrowMap.performClick();
            }
        });

        rbShareYourLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRightArrowMap.performClick();
            }
        });

        // This replaces the fragment-level listener set for this text above, so the text opens the
        // area search and does not go through onClick.
        txtShareYourLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgRightArrowMap.performClick();
            }
        });


        myApp = (MyApplication) activity.getApplicationContext();
        // The map loads asynchronously. initMap's callback asks for the location permission or
        // starts the location flow.
        initMap();

        txtNote.setVisibility(View.GONE);

        // Today's date in English digits. onCreateView then writes selectedDate, which also starts
        // as today.
        String currentDate = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)).toString();
        edtDate.setText(currentDate);
    }

    /**
     * Rebuilds filteredList from clsRegionList. isAll copies every region; otherwise it keeps
     * names containing the text case-insensitively, so "ab" keeps "Abc" and "xab" but not "Ac".
     */
    private void filter(String text, boolean isAll) {

        filteredList = new ArrayList<>();
        if (isAll) {
            filteredList.addAll(clsRegionList);
        } else {
            for (Object s : clsRegionList) {
                if (((ClsCountry.AvailableRegionsEntity) s).getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(s);
                }
            }
        }
        regionSpinnerAdapter.filterList(filteredList);
    }

     /*
      * Collects the available regions of the current country from the cached country list
      * */

    private void callGetCountryPhoneByAbreviation1() {
        try {
            // The cached country list is used when one exists; otherwise the one-shot request is
            // sent, and it fills clsRegionList when its response arrives.
            if (new PrefManager().getCountryListResponse(getActivity()) != null) {
                ArrayList<ClsCountry> responseEntity = new PrefManager().getCountryListResponse(getActivity());
                ClsCountry clsCountry = null;
                for (int i = 0; i < responseEntity.size(); i++) {
                    // Country ids are compared case-insensitively with countryCode, and the first
                    // match ends the search.
                    if (responseEntity.get(i).getId().equalsIgnoreCase(countryCode)) {
                        clsCountry = responseEntity.get(i);
                        Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + clsCountry);
                        break;
                    }
                }

                if (clsCountry != null) {
                    if (clsCountry.getAvailableRegions() != null && !clsCountry.getAvailableRegions().isEmpty()) {
                        for (ClsCountry.AvailableRegionsEntity entity : clsCountry.getAvailableRegions()) {
                            // Names are lower-cased before the first two comparisons with equals,
                            // so those constants only match if they are lower case themselves. The
                            // third comparison ignores case.
                            if (!entity.getName().toLowerCase().equals(Constants.REGION_1) &&
                                    !entity.getName().toLowerCase().equals(Constants.REGION_2) &&
                                    !entity.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {
                                clsRegionList.add(entity);
                            }

                        }

                    }


                }
            } else {
                callget_oneshotapi();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.cancelProgress();
        }

    }

    /*
     * Bounds covering the given radius around the center
     * */

    private LatLngBounds calculateBounds(LatLng center, double radius) {
        // Each point lies radius metres from the centre, heading north (0), east (90), south (180)
        // and west (270), so the bounds enclose a circle of that radius.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(SphericalUtil.computeOffset(center, radius, 0));
        builder.include(SphericalUtil.computeOffset(center, radius, 90));
        builder.include(SphericalUtil.computeOffset(center, radius, 180));
        builder.include(SphericalUtil.computeOffset(center, radius, 270));
        return builder.build();
    }

    /*
     * Initialising map
     * */


    private void initMap() {
        // Initialisation errors are only printed, so getMapAsync still runs.
        try {
            MapsInitializer.initialize(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs once the map is ready. Until then googleMap is null, which is why
        // other methods check it before use.
        mapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;



            // Either fine or coarse location is enough. Without both, fine location is requested
            // with code 101, and onRequestPermissionsResult continues from there.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                handleMapAfterPermissionAccepted();
            }
        });
    }

    /**
     * Handles a tap on the map. Taps are ignored until the opening hours are loaded. A tap outside
     * all three delivery rings deselects every option; a tap inside moves the marker, looks up the
     * address and shipping data, and selects share-location.
     */
    private void onMapClick(LatLng latlng) {

        MarkerOptions markerOptions = new MarkerOptions().position(latlng);
        if (workingHoursResponse != null ) {
            // Blank shop coordinates are replaced with "0.00" so they parse as numbers.
            if (workingHoursResponse.getLatitude() == null || workingHoursResponse.getLatitude().equalsIgnoreCase("")) {
                workingHoursResponse.setLatitude("0.00");
            }
            if (workingHoursResponse.getLongitude() == null || workingHoursResponse.getLongitude().equalsIgnoreCase("")) {
                workingHoursResponse.setLongitude("0.00");
            }
            // Fills distance[0] with metres from the shop to the tapped point.
            Location.distanceBetween(Double.parseDouble(workingHoursResponse.getLatitude()), Double.parseDouble(workingHoursResponse.getLongitude()), latlng.latitude, latlng.longitude, distance);
            Log.d("TAG", "onMapClick: " + distance[0]);
            // Region values are in kilometres and multiplied by 1000. With rings "2", "4" and "6",
            // a tap 6500 m away exceeds all three and is refused, while one 5000 m away is inside
            // the third ring and accepted. All three values must parse as numbers.
            if (distance[0] > Double.parseDouble(workingHoursResponse.getRegion1()) * 1000 && distance[0] > Double.parseDouble(workingHoursResponse.getRegion2()) * 1000 && distance[0] > Double.parseDouble(workingHoursResponse.getRegion3()) * 1000) {
                isRegionAvailable = false;
                rbShareYourLocation.setChecked(false);
                rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
                rbDeliverTo.setChecked(false);
                rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
                rbPickUp.setChecked(false);
                rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            } else {

                // Only one placed marker is kept.
                if (selectedPlaceMarker != null)
                    selectedPlaceMarker.remove();

                selectedPlaceMarker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latlng.latitude, latlng.longitude))
                        .draggable(true).visible(true));
                // The new marker is animated from the previous point in prLat/prLng to the tapped
                // point.
                CarMoveAnim.startcarAnimation(selectedPlaceMarker, googleMap, new LatLng(prLat, prLng), new LatLng(latlng.latitude, latlng.longitude), 0, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // The first lookup updates the visible address text and fullAddressOfCurrunt. The
                // second sets mMyCurLocation, which getReqAddress reads below.
                getCurruntAddress(latlng.latitude, latlng.longitude);

                getAddress(latlng.latitude, latlng.longitude);

                // The tap becomes both the order coordinates and the start of the next marker
                // animation.
                lat= latlng.latitude;
                lng=latlng.longitude;
                prLat= latlng.latitude;
                prLng=latlng.longitude;
                rbShareYourLocation.setChecked(true);
                rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
                rbDeliverTo.setChecked(false);
                rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
                rbPickUp.setChecked(false);
                rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
                // After 500 ms on the main thread, the address is fetched from the geocoding web
                // service and the grand price is refreshed from the geocoded address.
                new Handler().postDelayed(() -> {
                    callGetGoogleAddress(lat + "," + lng, distance);
                    refreshPosition(getReqAddress(), true);

                }, 500);


            }
        }
    }

    /**
     * Reads Spinner's private mPopup field by reflection and sets the drop-down height to the
     * _250sdp dimension. If the field is missing or is not a ListPopupWindow, the error is
     * swallowed and the height stays as it was.
     */
    private void SpinnerHeight(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);
            int height = (int) getResources().getDimension(R.dimen._250sdp);
            popupWindow.setHeight(height);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {

        }
    }

    /**
     * Code 101 is the location request from initMap and the date picker. When it is granted, the
     * map setup continues; when it is denied, a message is shown and the map is cleared with tap
     * handling removed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleMapAfterPermissionAccepted();
                } else {
                    Utility.displayMessage(activity, activity.getString(R.string.all_permission_denied));
                    if (googleMap != null) {
                        googleMap.clear();
                        googleMap.setOnMapClickListener(null);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Turns on the my-location layer and controls, reads the GPS position and attaches tap
     * handling. The camera is moved to lat/lng at zoom 14; both are 0.0 until a point has been
     * tapped. The opening hours are then reloaded for the selected date.
     */
    private void handleMapAfterPermissionAccepted() {

        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            getLocation();
            googleMap.setOnMapClickListener(latlng -> onMapClick(latlng));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(lat), Double.valueOf(lng)), 14f));
        }


        String currentDate = null;
        // Falls back to today when no date has been chosen.
        if (selectedDate == null) {
            currentDate = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)).toString();
        } else {

            currentDate = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH)).toString();

        }
        edtDate.setText(currentDate);
        callGetOpeningHoursApi(currentDate);
    }

    /**
     * With a position available, a "Current Location" marker replaces the previous one, the
     * address is looked up and the shared location is refreshed. Without one, the system
     * location-settings dialog is requested.
     */
    private void getLocation() {
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
        }

        // create class object
        gpsTracker = new GPSTracker(activity);

        // check if GPS enabled
        if (gpsTracker.canGetLocation()) {

            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);

            if (selectedPlaceMarker != null) {
                selectedPlaceMarker.remove();
            }

            // googleMap is used without a null check. Both routes here start from a ready map:
            // handleMapAfterPermissionAccepted, and the settings result that follows a call from
            // this method.
            selectedPlaceMarker = googleMap.addMarker(new MarkerOptions()
                    .title("Current Location")
                    .position(latLng)
                    .draggable(true)
                    .visible(true));

            getCurruntAddress(gpsTracker.getLatitude(), gpsTracker.getLongitude());

            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            shareMyLocation();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            displayLocationSettingsRequest((Context) activity);
        }
    }

    /**
     * Asks the platform Geocoder for at most one result. The first address line plus locality is
     * saved, and it is shown only while the map is visible. An IOException, such as no geocoding
     * service being reachable, leaves everything unchanged.
     */
    private void getCurruntAddress(Double lat, Double longt) {
        String address = "";
        try {
            Geocoder geocoder;


            List<Address> addresses;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());

            addresses = geocoder.getFromLocation(lat, longt, 1); // Here 1 represent max location result to return

            if (addresses != null && !addresses.isEmpty() && addresses.size() > 0) {

                address = addresses.get(0).getAddressLine(0);
                String city1 = addresses.get(0).getLocality();
                String state1 = addresses.get(0).getAdminArea();
                fullAddressOfCurrunt = address + ", " + city1;

                Log.d("TAG", "address::" + address + "state::" + state1 + "");

                if (mapView.getVisibility() == View.VISIBLE) {
                    txtDeliveryAddress.setText(address + ", " + city1);
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the last geocoded current address into the address text, but only when there is one
     * and the map is showing.
     */
    private void setCurrentAddressIfExist() {
        if (fullAddressOfCurrunt != null && !fullAddressOfCurrunt.isEmpty()) {
            if (mapView.getVisibility() == View.VISIBLE) {
                txtDeliveryAddress.setText(fullAddressOfCurrunt);
            }

        }

    }

    /**
     * Draws one circle per configured delivery ring around the point. Values are kilometres parsed
     * with Integer.parseInt, so "2" becomes a 2000 m radius. With no values at all, rings of 2000,
     * 4000 and 6000 m are drawn.
     */
    private void drawCircle(LatLng point) {
        // Instantiating CircleOptions to draw circles around the given point
        if (workingHoursResponse == null) {
            return;
        }
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (!Utility.isStringNull(workingHoursResponse.getRegion1())) {
            list.add(Integer.parseInt(workingHoursResponse.getRegion1()) * 1000);
        }
        if (!Utility.isStringNull(workingHoursResponse.getRegion2())) {
            list.add(Integer.parseInt(workingHoursResponse.getRegion2()) * 1000);
        }
        if (!Utility.isStringNull(workingHoursResponse.getRegion3())) {
            list.add(Integer.parseInt(workingHoursResponse.getRegion3()) * 1000);
        }
        if (list.size() == 0) {
            list.add(2000);
            list.add(4000);
            list.add(6000);
        }

        for (Integer radius : list) {
            googleMap.addCircle(new CircleOptions()
                    .center(point)
                    .radius(radius) // In meters
                    .strokeWidth(6f)
                    .strokeColor(ContextCompat.getColor(activity, R.color.blue_CC368CEC))
                    .fillColor(ContextCompat.getColor(activity, R.color.blue_aec9f5))
                    .visible(true)
                    .clickable(false));
        }
    }

    /**
     * Asks Play services whether high-accuracy location (10 s interval, 5 s fastest) is possible.
     * setAlwaysShow makes the dialog appear without a "never" option. When a resolution is needed,
     * the system dialog is started with request code 102.
     */
    private void displayLocationSettingsRequest(Context context) {

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i("tagtag", "All location settings are satisfied.");
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i("tagtag", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                    try {
                        status.startResolutionForResult(activity, 102);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i("tagtag", "PendingIntent unable to execute request.");
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i("tagtag", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;
            }
        });
    }

    /**
     * Code 102 is the location-settings dialog; on OK the location is read again. Code 3001 is the
     * area search screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (102):
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        //the user was asked to change settings, but chose not to
                        break;
                    default:
                        break;
                }
                break;
            case 3001:
                if (resultCode == Activity.RESULT_OK) {

                    // The chosen area name fills both the hint and the address, and share-location
                    // becomes the selected option with the map visible.
                    spinnerHint.setText(data.getStringExtra("SelectedLocation"));
                    txtDeliveryAddress.setText(data.getStringExtra("SelectedLocation"));
                    rbShareYourLocation.setChecked(true);
                    rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
                    rbDeliverTo.setChecked(false);
                    rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
                    rbPickUp.setChecked(false);
                    rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
                    mapView.setVisibility(View.VISIBLE);
                    spinnerHint.setVisibility(View.VISIBLE);
                    int position = 0;
                    // Region names are matched case-insensitively with the chosen area; the last
                    // match wins, and position 0 is used when nothing matches.
                    for (int i = 0; i < clsRegionList.size(); i++) {
                        if (((ClsCountry.AvailableRegionsEntity) clsRegionList.get(i)).getName().equalsIgnoreCase(data.getStringExtra("SelectedLocation"))) {
                            position = i;
                        }
                    }
                    // The area name is passed as both the address and post-code parts, so the
                    // estimate request's street holds the name twice.
                    callGetEstimateShippingInformation(null, data.getStringExtra("SelectedLocation"), data.getStringExtra("SelectedLocation"), true, position);
                    // This runs after the map was made visible, so a saved geocoded address, when
                    // one exists, replaces the area name in the address text.
                    setCurrentAddressIfExist();
                }
                break;
        }
    }

    /**
     * Restores the screen each time it is shown: it resumes the map and restores the
     * share-location row height, which a pick-up tap shrinks. It also reopens the order gate,
     * shows the branch returned by the pick-up list, and re-selects the option saved in
     * preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        ViewGroup.LayoutParams layoutParams = viewShareYourLocationBg.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        layoutParams.width = -1;
        layoutParams.height = (int) activity.getResources().getDimension(R.dimen._60sdp);
        viewShareYourLocationBg.setLayoutParams(layoutParams);
        count_next = 0;
        Log.d("onresumecall", "onresumecall" + PickupAdapter.address);
        rbPickUp.setChecked(false);
        rbDinein.setChecked(false);
        rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);

        // PickupAdapter.address is set by the branch list. When another fragment is on top, a
        // fresh DeliveryFragment is loaded through FragmentHelper.
        if (!(PickupAdapter.address == null || PickupAdapter.address.length() == 0)) {

            if (getActivity() != null &&
                    !((MainActivity) getActivity()).getCurrentTopFragment().
                            equalsIgnoreCase("delivery_fragment")) {
                new FragmentHelper().fragmentRefresher(getActivity(), new DeliveryFragment());
            }

            valBranch.setVisibility(View.VISIBLE);
            valBranch.setText(PickupAdapter.address);

        }


        // The saved option decides which radio is checked and whether the address and shipping
        // estimate are reloaded.
        String lastAddress = new PrefManager().getSelectedOptionForDelivery(activity);
        if (lastAddress.equals(Constants.SHARE_YOUR_LOCATION)) {

            rbShareYourLocation.setChecked(true);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        } else if (lastAddress.equals(Constants.DELIVER_TO)) {

            rbDeliverTo.setChecked(true);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_selected);

            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);

            // A saved address choice redraws the chosen address and sends a new shipping estimate.
            setAddressOnClickOfDeliverToView();
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        } else if (lastAddress.equals(Constants.PICK_UP)) {

            // Pick-up shows the branch address with its label, or a "no address" message when no
            // branch was chosen; onPickUpClick below repeats the selection and requests an
            // estimate.
            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
                new PrefManager().setPickUpAddress(getContext(), PickupAdapter.address);

            } else {
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
            }

            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                rbPickUp.setChecked(true);

            } else {
                rbPickUp.setChecked(false);
            }
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_selected);
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
            onPickUpClick();

        } else if (lastAddress.equals(Constants.DINE_IN)) {

            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address_dinein) + PickupAdapter.address);
                new PrefManager().setPickUpAddress(getContext(), PickupAdapter.address);

            } else {
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
            }
            if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
                rbDinein.setChecked(true);

            } else {
                rbDinein.setChecked(false);
            }
            rbDinein.setButtonDrawable(R.drawable.ic_radio_selected);
            rbShareYourLocation.setChecked(false);
            rbPickUp.setChecked(false);

            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            // Dine-in requests an estimate for the shop's own address.
            callGetEstimateShippingInformation(null, "", "", true, 0);

        } else {
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbDinein.setChecked(false);
            rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Clears the saved option and sets the saved address position to -1, so the next visit starts
     * with nothing selected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        new PrefManager().setSelectedOptionForDelivery(activity, "");
        new PrefManager().setSelectedOptionForDelivery(activity, "");
        new PrefManager().setDeliveryAddressPosition(activity, -1);
    }

    /**
     * Forwarded because MapView needs low-memory notifications from its host.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Geocodes the GPS position into mMyCurLocation, then refreshes the grand price and the
     * address text from it.
     */
    private void shareMyLocation() {
        getAddress(gpsTracker.getLatitude(), gpsTracker.getLongitude());


        refreshPosition(getReqAddress(), true);
    }

    /**
     * First requests the grand price for the address, then updates the address text for whichever
     * option is checked. Share-location without a saved delivery address clears the branch
     * address.
     */
    @Override
    public void refreshPosition(ReqAddress reqAddress, Boolean isCalculateGrantTotal) {
        getGrandPrice(reqAddress, isCalculateGrantTotal);


        // The static branch address is cleared here so a branch picked earlier does not show for a
        // map address.
        if (Utility.isStringNull(new PrefManager().getDeliveryAddress(activity)) && rbShareYourLocation.isChecked()) {
            if (PickupAdapter.address != null) {
                PickupAdapter.address = "";
            }
        } else if (rbDeliverTo.isChecked()) {
            // Selecting deliver-to clears the area hint and branch, checks only its own radio, and
            // shows the saved delivery address or the "no address" message.
            spinnerHint.setText("");

            if (PickupAdapter.address != null) {
                PickupAdapter.address = "";
            }
            rbDeliverTo.setChecked(true);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_selected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            if (!Utility.isStringNull(new PrefManager().getDeliveryAddress(activity))) {
                txtDeliveryAddress.setText(new PrefManager().getDeliveryAddress(activity));
            } else {
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
            }
        } else if (rbPickUp.isChecked()) {
            spinnerHint.setText("");
            // Pick-up needs opening hours that include a shop address and city; otherwise the text
            // is left as it is.
            if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress()) || Utility.isStringNull(workingHoursResponse.getCity())) {
                return;
            }

            if (PickupAdapter.address != null) {
                Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);
                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
            } else {
                if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress())) {
                    txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
                } else {
                    if (PickupAdapter.address != null) {
                        Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);
                        txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
                    }
                }
            }


        } else if (rbDinein.isChecked()) {
            // Dine-in follows the same rule as pick-up but uses its own label.
            if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress()) || Utility.isStringNull(workingHoursResponse.getCity())) {
                return;
            }

            if (PickupAdapter.address != null) {
                Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);

                txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address_dinein) + PickupAdapter.address);
            } else {
                if (workingHoursResponse == null || Utility.isStringNull(workingHoursResponse.getAddress())) {
                    txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
                } else {
                    if (PickupAdapter.address != null) {
                        Log.d("addressdelevery", "addressdelevery" + PickupAdapter.address);

                        txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address_dinein) + PickupAdapter.address);
                    }
                }
            }

        }
    }

    /**
     * The shipping address is posted only when street, region and telephone are present. Any
     * exception, including a null address, is printed and ignored.
     */
    public void getGrandPrice(ReqAddress address, Boolean isCalculateGrantTotal) {
        try {
            if (address.getStreet().get(0) != null && address.getRegion().getRegion() != null && address.getRegion() != null && address.getTelephone().length() != 0 && address.getStreet().size() != 0) {
                new GetGrandPriceHandler().addShippingAddressToCartGetTotalGrandPrice((AppCompatActivity) activity, address.getStreet().get(0), address.getRegion().getRegion(), myApp,
                        address.getRegion(), isCalculateGrantTotal);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the address for a point. It first looks for a city region whose name contains the
     * first address line or equals the sublocality. Otherwise it uses the city's last region and
     * the first address line, or two "No address found" street lines. Any exception returns null.
     */
    private ReqAddress getReqAddress() {
        ReqAddress reqAddress = new ReqAddress();
        try {
            Available_region availableRegion = null;
            if (mCity != null && mCity.getAvailable_regions() != null && mCity.getAvailable_regions().size() > 0) {
                for (Available_region ar : mCity.getAvailable_regions()) {
                    // The test reads the current location, not the region, so a blank feature name
                    // skips every region and leads to the fallback below.
                    if (Utility.isStringNull(mMyCurLocation.getFeatureName())) {
                        continue;
                    }
                    if (ar.getName().contains(mMyCurLocation.getAddressLine(0)) || ar.getName().equals(mMyCurLocation.getSubLocality())) {
                        reqAddress.setRegion_id(ar.getId());
                        reqAddress.setCity(mMyCurLocation.getAdminArea());
                        ArrayList<String> streetAddressList = new ArrayList<>();
                        streetAddressList.add(mMyCurLocation.getFeatureName());
                        reqAddress.setStreet(streetAddressList);

                        ReqRegion reqRegion = new ReqRegion();
                        reqRegion.setRegion_id(ar.getId());
                        reqRegion.setRegion_code(ar.getCode());
                        reqRegion.setRegion(ar.getName());
                        reqAddress.setRegion(reqRegion);
                        return reqAddress;

                    }
                }
            }


            availableRegion = new Available_region();
            ReqRegion reqRegion = new ReqRegion();
            if (mCity != null && mCity.getAvailable_regions() != null && mCity.getAvailable_regions().size() > 0) {
                // The fallback takes the last entry of the city's region list.
                availableRegion = mCity.getAvailable_regions().get(mCity.getAvailable_regions().size() - 1);
                reqAddress.setRegion_id(availableRegion.getId());
                reqAddress.setCity(availableRegion.getName());
            }

            if (mMyCurLocation != null && !Utility.isStringNull(mMyCurLocation.getAddressLine(0))) {
                ArrayList<String> streetAddressList = new ArrayList<>();
                streetAddressList.add(mMyCurLocation.getAddressLine(0));
                reqAddress.setStreet(streetAddressList);
                reqRegion.setRegion(streetAddressList.get(0));
            } else {
                ArrayList<String> streetAddressList = new ArrayList<>();
                streetAddressList.add("No address found");
                streetAddressList.add("No address found");
                reqAddress.setStreet(streetAddressList);
            }
            reqRegion.setRegion_id(availableRegion.getId());
            reqRegion.setRegion_code(availableRegion.getCode());
            reqAddress.setRegion(reqRegion);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return reqAddress;

    }

    /**
     * Scrolls the scroll view so the target view's top edge is at the top of the visible area.
     */
    private void scrollToView(ScrollView scroll, View view) {
        Point childOffset = new Point();
        getDeepChildOffset(scroll, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y);
    }

    // Sums the child's offsets up the view tree until mainParent is reached
    private void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child, Point accumulatedOffset) {
        // The chain of parents must reach mainParent; each step adds the child's left and top to
        // the running offset. For a child 40 px down in a group 100 px down inside the scroll
        // view, y ends at 140.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Reverse-geocodes "lat,lng" through the Google geocoding web service in the app language. The
     * street text is built into sb and the area text into sb2, then shown as "sb, sb2" and sb is
     * kept for the shipping request. A progress dialog covers the request.
     */
    private void callGetGoogleAddress(String latLong, float[] bearing) {
        if (activity != null) {
            Utility.showProgress(activity);
            Call<ClsGooglePlaceApiResponse> call = ServiceGenerator.createService(ApiInterface.class).callGooglePlaceApi(latLong, "true", activity.getString(R.string.google_maps_key), new PrefManager().getAppLanguage(activity));
            call.enqueue(new Callback<ClsGooglePlaceApiResponse>() {
                @Override
                public void onResponse(Call<ClsGooglePlaceApiResponse> call, Response<ClsGooglePlaceApiResponse> response) {
                    ClsGooglePlaceApiResponse responseAddress = response.body();
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();

                    if (responseAddress != null && responseAddress.getResults() != null && !responseAddress.getResults().isEmpty()) {
                        // Each result is checked against every type it declares. Later matching
                        // results overwrite earlier ones, because sb and sb2 are recreated when a
                        // street number, route or neighbourhood is found.
                        for (int i = 0; i < responseAddress.getResults().size(); i++) {
                            if (responseAddress.getResults().get(i).getTypes() != null && !responseAddress.getResults().get(i).getTypes().isEmpty()) {
                                for (int j = 0; j < responseAddress.getResults().get(i).getTypes().size(); j++) {
                                    if (responseAddress.getResults().get(i).getTypes().get(j) != null && !responseAddress.getResults().get(i).getTypes().get(j).isEmpty()) {
                                        // For a street-address result, a street-number component
                                        // starts a new sb and a route is appended after a space.
                                        // Components in the order number then route give "12 Main
                                        // St".
                                        if (responseAddress.getResults().get(i).getTypes().get(j).toLowerCase().equals(Constants.streetAddress)) {
                                            if (responseAddress.getResults().get(i).getAddress_components() != null && !responseAddress.getResults().get(i).getAddress_components().isEmpty()) {
                                                for (int k = 0; k < responseAddress.getResults().get(i).getAddress_components().size(); k++) {
                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getTypes() != null && !responseAddress.getResults().get(i).getAddress_components().get(k).getTypes().isEmpty()) {
                                                        for (String address : responseAddress.getResults().get(i).getAddress_components().get(k).getTypes()) {
                                                            if (!Utility.isStringNull(address)) {
                                                                if (address.toLowerCase().equals(Constants.streetNumber)) {
                                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                        sb = new StringBuilder();
                                                                        if (Utility.isStringNull(sb.toString())) {
                                                                            sb.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        } else {
                                                                            sb.append(" ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (address.toLowerCase().equals(Constants.streetRoute)) {
                                                                        if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                            if (Utility.isStringNull(sb.toString())) {
                                                                                sb.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            } else {
                                                                                sb.append(" ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                Log.e("onResponse>>>>", "onResponse>>>>: " + sb);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        } else if (responseAddress.getResults().get(i).getTypes().get(j).toLowerCase().equals(Constants.streetRoute)) {
                                            if (responseAddress.getResults().get(i).getAddress_components() != null && !responseAddress.getResults().get(i).getAddress_components().isEmpty()) {
                                                for (int k = 0; k < responseAddress.getResults().get(i).getAddress_components().size(); k++) {
                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getTypes() != null && !responseAddress.getResults().get(i).getAddress_components().get(k).getTypes().isEmpty()) {
                                                        for (String address : responseAddress.getResults().get(i).getAddress_components().get(k).getTypes()) {
                                                            if (address != null && !address.isEmpty()) {
                                                                if (address.toLowerCase().equals(Constants.streetRoute)) {
                                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                        sb = new StringBuilder();
                                                                        if (Utility.isStringNull(sb.toString())) {
                                                                            sb.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        } else {
                                                                            sb.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        }
                                                                    }
                                                                }
                                                                Log.e("onResponse>>>>", "onResponse>>>>: " + sb);
                                                            }
                                                        }


                                                    }
                                                }
                                            }
                                        }

                                        // A neighbourhood result starts sb2 at the neighbourhood
                                        // and appends sublocality, locality and country with ", ".
                                        // Components neighbourhood "N", locality "L" and country
                                        // "C" give "N, L, C".
                                        if (responseAddress.getResults().get(i).getTypes().get(j).toLowerCase().equals(Constants.streetNeighborhood)) {
                                            if (responseAddress.getResults().get(i).getAddress_components() != null && !responseAddress.getResults().get(i).getAddress_components().isEmpty()) {
                                                for (int k = 0; k < responseAddress.getResults().get(i).getAddress_components().size(); k++) {
                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getTypes() != null && !responseAddress.getResults().get(i).getAddress_components().get(k).getTypes().isEmpty()) {
                                                        for (String address : responseAddress.getResults().get(i).getAddress_components().get(k).getTypes()) {
                                                            if (address != null && !address.isEmpty()) {
                                                                if (address.toLowerCase().equals(Constants.streetNeighborhood)) {
                                                                    if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                        sb2 = new StringBuilder();
                                                                        if (Utility.isStringNull(sb2.toString())) {
                                                                            sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        } else {
                                                                            sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (address.toLowerCase().equals(Constants.streetSublocality)) {
                                                                        if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                            if (Utility.isStringNull(sb2.toString())) {
                                                                                sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            } else {
                                                                                sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (address.toLowerCase().equals(Constants.Locality)) {
                                                                            if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                                if (Utility.isStringNull(sb2.toString())) {
                                                                                    sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                } else {
                                                                                    sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (address.toLowerCase().equals(Constants.Country)) {
                                                                                if (responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name() != null) {
                                                                                    if (Utility.isStringNull(sb2.toString())) {
                                                                                        sb2.append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                    } else {
                                                                                        sb2.append(", ").append(responseAddress.getResults().get(i).getAddress_components().get(k).getLong_name());
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                Log.e("onResponse>>>>", "onResponse>>>>: " + sb);
                                                            }
                                                        }


                                                    }
                                                }
                                            }
                                        }


                                    }
                                }
                            } else {
                                // A result without types closes the progress dialog but the loop
                                // continues with the next result.
                                Utility.cancelProgress();
                            }

                        }

                        streetAddressForShareLocation = sb;
                        // With no street or area match, one or both halves are empty, giving text
                        // such as ", N, L, C".
                        txtDeliveryAddress.setText(sb + ", " + sb2);
                        Utility.cancelProgress();
                    } else {
                        Utility.cancelProgress();
                        // No results at all closes the progress dialog and shows the
                        // unrecognised-address message.
                        Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
                    }
                }

                @Override
                public void onFailure(Call<ClsGooglePlaceApiResponse> call, Throwable t) {
                    Utility.cancelProgress();
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
            });
        }
    }

    /**
     * Takes the first of up to nine Geocoder results. An empty list throws on get(0), and the
     * catch leaves both fullAddress and mMyCurLocation as they were.
     */
    public void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 9);
            Address obj = addresses.get(0);
            if (!Utility.isStringNull(obj.getAddressLine(0))) {
                this.fullAddress = obj.getAddressLine(0);
            }
            this.mMyCurLocation = obj;
            Log.v("IGA", "Address" + this.fullAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens at selectedDate, or today when it is null. Dates range from now to 10 days ahead,
     * since 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms. Setting the flag keeps later hour loads
     * from moving the picked date to tomorrow.
     */
    private void openDatePickerDialog() {
        flagisdatepickerselected = 1;
        DatePickerDialog datePickerDialog;
        if (selectedDate != null) {
            datePickerDialog = new DatePickerDialog(activity, dateSelectedListener, selectedDate.getYear(), selectedDate.getMonthValue() - 1, selectedDate.getDayOfMonth());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000L);
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        } else {
            datePickerDialog = new DatePickerDialog(activity, dateSelectedListener, LocalDate.now().getYear(), LocalDate.now().getMonthValue() - 1, LocalDate.now().getDayOfMonth());
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 60 * 60 * 1000L);
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        datePickerDialog.setTitle(activity.getString(R.string.select_date));
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Chooses the picker's start time: the last pick while edtTime has text, otherwise the opening
     * time or now plus preparation, otherwise now. When closing hours are known, the dialog is
     * rebuilt at minTime with a maximum of closing plus preparation; otherwise only a minimum of
     * minTime is set.
     */
    private void openTimePickerDialog() {
        RangeTimePickerDialog rangeTimePickerDialog;
        if (!Utility.isStringNull(edtTime.getText().toString()) && selectedTime != null) {
            rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, selectedTime.getHour(), selectedTime.getMinute(), false);
        } else {
            if (minTime != null) {
                Log.d("--------------------", "minTime: " + minTime);
                // After opening, the start becomes now plus preparation. At 11:00 with preparation
                // "20" the picker opens at 11:20, and preparationTime is set to "" so the minutes
                // are not added again.
                if (LocalTime.now().isAfter(minTime)) {
                    Log.d("--------------------", "true: ");
                    if (Utility.isStringNull(preparationTime) || Integer.parseInt(preparationTime) <= 0) {
                    } else
                        minTime = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                    rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, minTime.getHour(), minTime.getMinute(), false);
                    preparationTime = "";
                } else {
                    // Before opening, the start is opening plus preparation, for example 10:00 +
                    // 30 = 10:30.
                    if (!Utility.isStringNull(preparationTime)) {
                        minTime = minTime.plusMinutes(Long.parseLong(preparationTime));
                    }
                    Log.d("--------------------", "false: ");
                    rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, minTime.getHour(), minTime.getMinute(), false);
                    preparationTime = "";
                }
            } else {
                rangeTimePickerDialog = new RangeTimePickerDialog(activity, timeSelectedListener, LocalTime.now().getHour(), LocalTime.now().getMinute(), false);
            }
        }
        // This replaces the dialog chosen above with one starting at minTime, so whenever maxTime
        // is known the picker always opens at minTime.
        if (maxTime != null) {
            Log.d("--------------------", "true: ");
            if (Utility.isStringNull(preparationTime) || Integer.parseInt(preparationTime) <= 0) {
            } else
                minTime = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
            rangeTimePickerDialog = new RangeTimePickerDialog(getActivity(), timeSelectedListener, minTime.getHour(), minTime.getMinute(), false);
            preparationTime = "";
            // Closing is parsed from "to" again and shifted by the response's preparation time, so
            // "22:00" with 20 minutes gives a maximum of 22:20.
            int hours = Integer.parseInt(to.substring(0, 2));
            int minute = Integer.parseInt(to.substring(to.indexOf(":") + 1));
            maxTime = LocalTime.of(hours, minute);
            Log.d("maxtimenow","maxtimenow" + maxTime);

            maxTime = maxTime.plusMinutes(Utility.isStringNull(workingHoursResponse.getPreparationTime()) ? 0L : Long.parseLong(workingHoursResponse.getPreparationTime()));
            Log.d("maxtimenow","maxtimenow" + maxTime);


            // The loop compares only the first two characters with "00". A maximum such as "22:20"
            // gets setMax, while one in hour 00 such as "00:15" does not.
            for (int i = 0; i < Math.min(Math.min(maxTime.toString().length(), 2), 5); i++)
                if (maxTime.toString().charAt(i) != "00:00".charAt(i)) {
                    Log.d("maxtimenow","maxtimenownownow" + maxTime);

                    rangeTimePickerDialog.setMax(maxTime.getHour(), maxTime.getMinute());
                    break;
                }

        } else {
            if (minTime != null) {
                LocalTime now = LocalTime.now();
                final LocalTime min = minTime;
                rangeTimePickerDialog.setMin(min.getHour(), min.getMinute());
            }
        }
        rangeTimePickerDialog.setTitle(activity.getString(R.string.select_time));
        rangeTimePickerDialog.show();
    }

    // Uses the saved shop's opening hours while the date field is disabled, otherwise asks the API
    // for the given date; then updates the note, the map and the delivery date and time.
    private void callGetOpeningHoursApi(String date) {
        // initView enables the date field, so the saved one-shot hours are used only when some
        // other code has disabled it; the usual path is the request below.
        if (!this.edtDate.isEnabled()) {
            // The saved Openinghours values are copied into a WorkingHoursResponse, so the rest of
            // the class reads one type whichever source supplied the hours.
            if ((new PrefManager().getOneSlotResponse(activity)).getOpeninghours() != null) {
                workingHoursResponse1 = (new PrefManager().getOneSlotResponse(activity)).getOpeninghours();

                String Region3 = workingHoursResponse1.getRegion3();
                String Region2 = workingHoursResponse1.getRegion2();
                String Region1 = workingHoursResponse1.getRegion1();
                String Latitude = workingHoursResponse1.getLatitude();
                String Longitude = workingHoursResponse1.getLongitude();
                String RestaurantName = workingHoursResponse1.getRestaurantName();
                String Address = workingHoursResponse1.getAddress();
                String City = workingHoursResponse1.getCity();
                String Postcode = workingHoursResponse1.getPostcode();
                String Region = workingHoursResponse1.getRegion();
                String CountryId = workingHoursResponse1.getCountryId();
                String RegionId = workingHoursResponse1.getRegionId();
                String PreparationTime = workingHoursResponse1.getPreparationTime();
                String To = workingHoursResponse1.getTo();
                String From = workingHoursResponse1.getFrom();
                String State = workingHoursResponse1.getState();
                workingHoursResponse = new WorkingHoursResponse(Region3, Region2, Region1, Latitude, Longitude, RestaurantName, Address, City, Postcode, Region, CountryId, RegionId, PreparationTime, To, From, State);

                if (workingHoursResponse1 != null) {
                    to = workingHoursResponse1.getTo().trim();
                    from = workingHoursResponse1.getFrom().trim();
                    preparationTime = workingHoursResponse1.getPreparationTime();
                    restaurantName = workingHoursResponse1.getRestaurantName();
                    if (CartFragment.isDeliveryTimeVisible) {
                        txtNote.setVisibility(View.VISIBLE);
                        viewTxtNote.setVisibility(View.VISIBLE);
                    } else {
                        txtNote.setVisibility(View.GONE);
                        viewTxtNote.setVisibility(View.GONE);
                    }

                    // A blank country id, or the text "null", falls back to the lbl_jod string
                    // resource.
                    if (workingHoursResponse1.getCountryId() != null && !workingHoursResponse1.getCountryId().equalsIgnoreCase("") && !workingHoursResponse1.getCountryId().equalsIgnoreCase("null")) {
                        countryCode = workingHoursResponse1.getCountryId();
                    } else {
                        countryCode = activity.getString(R.string.lbl_jod);
                    }
                    callGetCountryPhoneByAbreviation1();
                    // The note reads "opening hours from - to, preparation N minutes", built from
                    // localised strings.
                    txtNote.setText(activity.getString(R.string.opening_hours_are) + " " + from + " - " + to + "," + "\n" + activity.getString(R.string.order_preparation_time_is) + " " + preparationTime + " " + activity.getString(R.string.minutes));

                    // A "closed" state shows a warning whose OK button calls onOkClick, which
                    // clears the date and the note.
                    if (workingHoursResponse1.getState() != null && !workingHoursResponse1.getState().isEmpty() && workingHoursResponse1.getState().toLowerCase().equals(Constants.CLOSED)) {
                        DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.the_restaurant_is_closed_on_the_selected_date_please_select_a_different_date_for_delivery), Constants.OPENING_HOUR, false);
                        dialogWarning.setOnOkClick(this);
                        dialogWarning.show();
                    } else {

                        if (workingHoursResponse1.getAddress() != null && !workingHoursResponse1.getAddress().isEmpty()) {
                            new PrefManager().setPickUpAddress(activity, workingHoursResponse1.getAddress());                        }

                        try {
                            // Puts a marker on the shop, then moves the camera to the GPS position
                            // at zoom 14. Any parse or map error is caught and only skips the map
                            // update.
                            prLat=Double.parseDouble(workingHoursResponse1.getLatitude());
                            prLng= Double.parseDouble(workingHoursResponse1.getLongitude());
                            if (workingHoursResponse1.getLatitude() == null || workingHoursResponse1.getLatitude().equalsIgnoreCase("")) {
                                workingHoursResponse1.setLatitude("0.0");
                            }
                            if (workingHoursResponse1.getLongitude() == null || workingHoursResponse1.getLongitude().equalsIgnoreCase("")) {
                                workingHoursResponse1.setLongitude("0.0");
                            }
                            LatLng latLng = new LatLng(Double.parseDouble(workingHoursResponse1.getLatitude()), Double.parseDouble(workingHoursResponse1.getLongitude()));
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap.getUiSettings().setZoomControlsEnabled(false);
                            googleMap.getUiSettings().setCompassEnabled(false);
                            googleMap.setOnMarkerClickListener(null);
                            googleMap.addMarker(markerOptions);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 14f));
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }

                        try {
                            // "21:30" gives 21:30 and "09:00" gives 9:00; a string that does not
                            // parse is printed and the previous values stay.
                            maxTime = LocalTime.of(Integer.parseInt(to.substring(0, 2)), Integer.parseInt(to.substring(to.indexOf(":") + 1)));
                            minTime = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));
                            minTimeForDisplayInto = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // After closing time, a one-time dialog offers tomorrow. Yes moves
                        // selectedDate forward and clears the time, and it also turns off the time
                        // field's click listener.
                        if (maxTime != null && LocalTime.now().isAfter(maxTime)) {
                            if (countalert == 1) {
                               countalert = countalert + 1;
                                Dialog dialog1 = new Dialog(activity);
                                dialog1.setContentView(R.layout.dialog_yes_no1);
                                yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                txtTitle.setText(getString(R.string.msg_shopclosed));
                                edtTime.setOnClickListener(null);
                                btnNO.setOnClickListener(view -> {
                                    dialog1.dismiss();
                                    new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                });
                                yes_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedDate = LocalDate.now().plusDays(1);
                                        countalert = 1;
                                        edtTime.setText("");
                                        dialog1.dismiss();


                                    }
                                });
                                dialog1.show();
                            }

                        } else if (Duration.between(maxTime, LocalTime.now()).toMinutes() > 0) {
                            if (countalert == 1) {
                                countalert = countalert + 1;
                                Dialog dialog1 = new Dialog(activity);
                                dialog1.setContentView(R.layout.dialog_yes_no1);
                                yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                txtTitle.setText(getString(R.string.msg_shopclosed));
                                edtTime.setOnClickListener(null);
                                btnNO.setOnClickListener(view -> {
                                    dialog1.dismiss();
                                    new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                });
                                yes_button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedDate = LocalDate.now().plusDays(1);
                                        countalert = 1;
                                        edtTime.setText("");
                                        dialog1.dismiss();


                                    }
                                });
                                dialog1.show();
                            }


                        } else {
                            // During opening hours today, the default time becomes now plus
                            // preparation and the date comes from the same moment. At 23:50 with
                            // 30 minutes, that gives tomorrow's date.
                            if (minTimeForDisplayInto != null) {
                                if (LocalTime.now().isAfter(minTimeForDisplayInto) && selectedDate.equals(LocalDate.now())) {

                                    if (!Utility.isStringNull(preparationTime)) {
                                        if (Integer.parseInt(preparationTime) > 0) {
                                            minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));

                                        }
                                    }

                                    edtTime.setText(String.valueOf(minTimeForDisplayInto));

                                    long l = System.currentTimeMillis();
                                    long timestep = TimeUnit.MINUTES.toMillis(Long.parseLong(workingHoursResponse1.getPreparationTime()));


                                    Log.d("timestepnew", "timestepnew" + l + timestep);
                                    long num = l + timestep;

                                    getDate(num, "dd/MM/yyyy");
                                    String timenew = getDate(num, "dd/MM/yyyy");

                                    Log.d("timenewnewnew", "timenewnewnew" + timenew);

                                    edtDate.setText(timenew);


                                } else {
                                    // Before opening, or on another date, a dialog guarded by
                                    // count is shown; "yes" clears the time so the user must pick
                                    // one.
                                    if(count==1)
                                    {
                                        count=count+1;
                                        Dialog dialog1 = new Dialog(activity);
                                        dialog1.setContentView(R.layout.dialog_yes_no1);
                                        yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                        btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                        ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                        txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                        txtTitle.setText(getString(R.string.msg_shopclosed));
                                        edtTime.setOnClickListener(null);
                                        btnNO.setOnClickListener(view -> {
                                            dialog1.dismiss();
                                            new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                        });
                                        yes_button.setOnClickListener(view -> {
                                            edtTime.setText("");
                                            count=1;
                                            dialog1.dismiss();
                                        });
                                        dialog1.show();
                                    }
                                }

                            } else {

                                minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute());
                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                            }
                        }


                    }
                }

            }
            else {
                txtNote.setVisibility(View.GONE);
            }
        } else {
            // Network path: the opening hours for the given "dd/MM/yyyy" date are requested in the
            // app language, with a progress dialog that every response closes.
            Utility.showProgress(activity);
            ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, "YOUR_WEBSITE_CODE");
            Call<ArrayList<WorkingHoursResponse>> listCall = apiInterface.getOpeningHoursApi(new WorkingHoursRequest(date), new PrefManager().getAppLanguage(activity));
            listCall.enqueue(new Callback<ArrayList<WorkingHoursResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<WorkingHoursResponse>> call, Response<ArrayList<WorkingHoursResponse>> workingHoursResponses) {
                    Log.d("TAG", "onResponse: " + call.toString());
                    if (workingHoursResponses.code() == 200) {
                        if (workingHoursResponses.body() != null && !workingHoursResponses.body().isEmpty()) {
                            // Only the first entry of the returned list is used.
                            workingHoursResponse = workingHoursResponses.body().get(0);

                            if (workingHoursResponse != null) {
                                to = workingHoursResponse.getTo().trim();
                                from = workingHoursResponse.getFrom().trim();
                                preparationTime = workingHoursResponse.getPreparationTime();
                                restaurantName = workingHoursResponse.getRestaurantName();
                                if (CartFragment.isDeliveryTimeVisible) {
                                    txtNote.setVisibility(View.VISIBLE);
                                    viewTxtNote.setVisibility(View.VISIBLE);
                                } else {
                                    txtNote.setVisibility(View.GONE);
                                    viewTxtNote.setVisibility(View.GONE);
                                }

                                if (workingHoursResponses.body().get(0).getCountryId() != null && !workingHoursResponses.body().get(0).getCountryId().equalsIgnoreCase("") && !workingHoursResponses.body().get(0).getCountryId().equalsIgnoreCase("null")) {
                                    countryCode = workingHoursResponses.body().get(0).getCountryId();
                                } else {
                                    countryCode = activity.getString(R.string.lbl_jod);
                                }
                                // Fills the region list for the area search with the country found
                                // above.
                                callGetCountryPhoneByAbreviation1();
                                txtNote.setText(activity.getString(R.string.opening_hours_are) + " " + from + " - " + to + "," + "\n" + activity.getString(R.string.order_preparation_time_is) + " " + preparationTime + " " + activity.getString(R.string.minutes));

                                if (workingHoursResponse.getState() != null && !workingHoursResponse.getState().isEmpty() && workingHoursResponse.getState().toLowerCase().equals(Constants.CLOSED)) {
                                    DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) activity, activity.getString(R.string.the_restaurant_is_closed_on_the_selected_date_please_select_a_different_date_for_delivery), Constants.OPENING_HOUR, false);
                                    dialogWarning.setOnOkClick(DeliveryFragment.this);
                                    dialogWarning.show();
                                } else {
                                    Log.d("TAG", "onResponse: " + workingHoursResponses.body());
                                    if (workingHoursResponse.getAddress() != null && !workingHoursResponse.getAddress().isEmpty()) {
                                        new PrefManager().setPickUpAddress(activity, workingHoursResponse.getAddress());

                                    }
                                    try {
                                        prLat=Double.parseDouble(workingHoursResponse.getLatitude());
                                        prLng=Double.parseDouble(workingHoursResponse.getLongitude());
                                        if (workingHoursResponse.getLatitude() == null || workingHoursResponse.getLatitude().equalsIgnoreCase("")) {
                                            workingHoursResponse.setLatitude("0.0");
                                        }
                                        if (workingHoursResponse.getLongitude() == null || workingHoursResponse.getLongitude().equalsIgnoreCase("")) {
                                            workingHoursResponse.setLongitude("0.0");
                                        }
                                        LatLng latLng = new LatLng(Double.parseDouble(workingHoursResponse.getLatitude()), Double.parseDouble(workingHoursResponse.getLongitude()));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                                        googleMap.getUiSettings().setZoomControlsEnabled(false);
                                        googleMap.getUiSettings().setCompassEnabled(false);
                                        googleMap.setOnMarkerClickListener(null);
                                        googleMap.addMarker(markerOptions);
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 14f));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();

                                    }

                                    try {
                                        maxTime = LocalTime.of(Integer.parseInt(to.substring(0, 2)), Integer.parseInt(to.substring(to.indexOf(":") + 1)));
                                        minTime = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));
                                        minTimeForDisplayInto = LocalTime.of(Integer.parseInt(from.substring(0, 2)), Integer.parseInt(from.substring(from.indexOf(":") + 1)));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // When today is already past closing, a dialog offers
                                    // tomorrow. "Yes" sets the date, sets the time to opening plus
                                    // preparation and reloads the hours for the new date once.
                                    if (selectedDate != null && selectedDate.isEqual(LocalDate.now()) && LocalTime.now().isAfter(maxTime))
                                    {
                                        Dialog dialog1 = new Dialog(activity);
                                        dialog1.setContentView(R.layout.dialog_yes_no1);
                                        yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                        btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                        ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);
                                        txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                        txtTitle.setText(getString(R.string.msg_shopclosed));
                                        btnNO.setOnClickListener(view -> {
                                            dialog1.dismiss();
                                            new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                        });
                                        yes_button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog1.dismiss();
                                                countalert = 1;
                                                callopeningonc = 1;

                                                selectedDate = LocalDate.now().plusDays(1);

                                                String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));


                                                edtDate.setText(timenewdate2);

                                                minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                if (callopeningonc == 1) {
                                                    callGetOpeningHoursApi(timenewdate2);
                                                    callopeningonc = callopeningonc + 1;
                                                }
                                            }
                                        });
                                        dialog1.show();

                                    }
                                    else if (LocalTime.now().isAfter(maxTime) && flagisdatepickerselected!=1) {
                                        if (countalert == 1) {
                                            countalert = countalert + 1;
                                            countalert=1;
                                            if (selectedDate != null && !selectedDate.isEqual(LocalDate.now())) {
                                                selectedDate = LocalDate.now().plusDays(1);

                                                String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                                                edtDate.setText(timenewdate2);
                                                minTimeForDisplayInto = minTime.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                if (callopeningonc == 1) {
                                                    callGetOpeningHoursApi(timenewdate2);
                                                    callopeningonc = callopeningonc + 1;
                                                }
                                            } else {

                                                countalert = 1;
                                                selectedDate = LocalDate.now().plusDays(1);

                                                String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));


                                                edtDate.setText(timenewdate2);

                                                minTimeForDisplayInto = minTime.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                if (callopeningonc == 1) {
                                                    callGetOpeningHoursApi(timenewdate2);
                                                    callopeningonc = callopeningonc + 1;
                                                }
                                            }
                                        }
                                    }
                                    else if (Duration.between(maxTime, LocalTime.now()).toMinutes() > 0 && flagisdatepickerselected!=1) {
                                        if (countalert == 1) {
                                            countalert = countalert + 1;
                                            countalert = 1;

                                            Dialog dialog1 = new Dialog(activity);
                                            dialog1.setContentView(R.layout.dialog_yes_no1);
                                            yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                            btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                            ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);

                                            btnNO.setOnClickListener(view -> {
                                                dialog1.dismiss();
                                                new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                            });

                                            txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                            txtTitle.setText(getString(R.string.msg_shopclosed));

                                            yes_button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    countalert = 1;
                                                    selectedDate = LocalDate.now().plusDays(1);

                                                    String timenewdate2 = selectedDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                                                    edtDate.setText(timenewdate2);
                                                    minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                    edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                    if (callopeningonc == 1) {
                                                        callGetOpeningHoursApi(timenewdate2);
                                                        callopeningonc = callopeningonc + 1;
                                                    }

                                                    dialog1.dismiss();
                                                }
                                            });
                                            dialog1.show();
                                        }
                                    }
                                    else {
                                        // The default time is applied only when the user has not
                                        // used the date picker.
                                        if (minTimeForDisplayInto != null  && flagisdatepickerselected!=1 ) {
                                            // During opening hours today, the time is now plus
                                            // preparation and the date is taken from that moment,
                                            // as in the saved-hours path.
                                            if (LocalTime.now().isAfter(minTimeForDisplayInto) && selectedDate.equals(LocalDate.now())) {
                                                if (!Utility.isStringNull(preparationTime)) {
                                                    if (Integer.parseInt(preparationTime) > 0) {
                                                        minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                                                    }
                                                }

                                                long l = System.currentTimeMillis();
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                                long timestep = TimeUnit.MINUTES.toMillis(Long.parseLong(workingHoursResponse.getPreparationTime()));

                                                Log.d("timestepnew", "timestepnew" + l + timestep);
                                                long num = l + timestep;

                                                getDate(num, "dd/MM/yyyy");
                                                String timenew = getDate(num, "dd/MM/yyyy");
                                                Log.d("timenewnewnew", "timenewnewnew" + timenew);

                                                edtDate.setText(timenew);

                                            } else {


                                                // Otherwise, for another date, the default is moved
                                                // to opening plus preparation; for today before
                                                // opening, a dialog whose "yes" writes opening plus
                                                // preparation is shown once.
                                                if(count==1)
                                                {
                                                    count=count+1;
                                                    if (selectedDate != null && !selectedDate.isEqual(LocalDate.now())) {
                                                        minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                        count=1;
                                                    }
                                                    else {


                                                        Dialog dialog1 = new Dialog(activity);
                                                        dialog1.setContentView(R.layout.dialog_yes_no1);
                                                        yes_button = (TextViewCustom) dialog1.findViewById(R.id.btnYES);
                                                        btnNO = (TextViewCustom) dialog1.findViewById(R.id.btnNO);
                                                        ivDialogue = (ImageView) dialog1.findViewById(R.id.ivDialogue);


                                                        btnNO.setOnClickListener(view -> {
                                                            dialog1.dismiss();
                                                            new FragmentHelper().fragmentRemoveAllThenReplace(getActivity(), new HomeFragment(), "home_fragment");

                                                        });


                                                        txtTitle = (TextViewCustom) dialog1.findViewById(R.id.txt_warning);
                                                        txtTitle.setText(getString(R.string.msg_shopclosed));


                                                        yes_button.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(workingHoursResponse.getPreparationTime()));
                                                                count=1;

                                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));


                                                                dialog1.dismiss();
                                                            }
                                                        });
                                                        dialog1.show();

                                                    }

                                                }

                                            }

                                        } else {
                                            if (!selectedDate.isEqual(LocalDate.now())) {
                                                Log.d("localdatenow", "localdatenow" + selectedDate);
                                                Log.d("localdatenow", "localdatenow" + LocalDate.now());

                                                minTimeForDisplayInto = minTimeForDisplayInto.plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                            } else if (selectedDate.isEqual(LocalDate.now())) {

                                                minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));
                                            } else {
                                                minTimeForDisplayInto = LocalTime.of(LocalTime.now().getHour(), LocalTime.now().getMinute()).plusMinutes(Long.parseLong(preparationTime));
                                                edtTime.setText(String.valueOf(minTimeForDisplayInto));

                                            }
                                        }
                                    }


                                }


                            }
                        } else {
                            // A 200 response with an empty body hides the note.
                            txtNote.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 response shows the server's message when there is one.
                        if (workingHoursResponses.message() != null && !workingHoursResponses.message().isEmpty()) {
                            Utility.displayMessage(activity, workingHoursResponses.message());
                        }
                    }
                    Utility.cancelProgress();

                }

                @Override
                public void onFailure(Call<ArrayList<WorkingHoursResponse>> call, Throwable t) {
                    Utility.cancelProgress();
                    Utility.alertDialog(activity, t.getMessage(), false);
                }
            });
        }

    }

    /**
     * Requests the one-shot data for today's "dd/MM/yyyy" date, the app language and the current
     * customer id. A 200 response with country data caches the country list and appends the
     * current country's regions, minus the three excluded names, to clsRegionList. A failure is
     * only logged.
     */
    private void callget_oneshotapi() {
        Log.d("okhttp", "oneshot: oneshot api calling");

        DateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date_order = new Date();
        String full_date = dateFormat2.format(date_order);
        Call<OneShotModel> call = RetrofitClient.getInstance("https://oneshot-api.example/").getMyApi()
                .callget_oneshotapi("Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(getActivity()), full_date, MainActivity.customer_id);
        call.request().url();
        call.enqueue(new Callback<OneShotModel>() {
            @Override
            public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {
                Log.d("onResponse", response.code() + " " + response.body());
                Log.d("onResponseoneshot", "onResponseoneshot" + response);
                Log.d("okhttp", "oneshot: response" + response.body());
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getCountryphone_data() != null) {

                            if (response.code() == 200) {
                                // Caching the list lets later calls to
                                // callGetCountryPhoneByAbreviation1 read it from preferences
                                // instead of sending this request again.
                                new PrefManager().setCountryListResponse(getActivity(), (ArrayList) response.body().getCountryphone_data());
                                ArrayList<ClsCountry> countryList = new PrefManager().getCountryListResponse(getActivity());
                                ClsCountry list = null;
                                for (int i = 0; i < countryList.size(); i++) {
                                    if (countryList.get(i).getId().equalsIgnoreCase(countryCode)) {
                                        list = countryList.get(i);
                                        Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + list);
                                        break;
                                    }
                                }

                                // Collect the country's regions, leaving out the excluded ones
                                if (list != null && list.getAvailableRegions() != null && !list.getAvailableRegions().isEmpty()) {
                                    for (ClsCountry.AvailableRegionsEntity regionsEntity : list.getAvailableRegions()) {
                                        if (!regionsEntity.getName().toLowerCase().equals(Constants.REGION_1) && !regionsEntity.getName().toLowerCase().equals(Constants.REGION_2) && !regionsEntity.getName().toLowerCase().equalsIgnoreCase(Constants.REGION_3)) {
                                            clsRegionList.add(regionsEntity);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OneShotModel> call, Throwable t) {
                Log.d("onResponseoneshot", "onResponseoneshotfail");
            }
        });
    }

    /**
     * Builds the shipping-information request with identical shipping and billing addresses.
     * Telephone, email and names come from the profile, or from the saved address for deliver-to.
     * The address fields come from the checked option, a timestamp is added as the suffix, and the
     * request is saved in preferences before being returned.
     */
    private ShippingInformationRequest shippingInfoRequest(float[] shippingExpenseArray, int regionPosition) {
        ShippingInformationRequest shippingInfoReq = new ShippingInformationRequest();
        ShippingInformationRequest.AddressinformationEntity shippingInform = new ShippingInformationRequest.AddressinformationEntity();
        ShippingInformationRequest.ExtensionAttributes exAtrb = new ShippingInformationRequest.ExtensionAttributes();
        ShippingInformationRequest.BillingAddressEntity bilAdr = new ShippingInformationRequest.BillingAddressEntity();
        ShippingInformationRequest.ShippingAddressEntity shippAdr = new ShippingInformationRequest.ShippingAddressEntity();
        // The telephone comes from the "customer_number" attribute. A profile without attributes
        // gets "000000", while attributes without that code leave the telephone unset.
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null
                && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
            for (CustomAttribute item : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                if (item.getAttributeCode().toLowerCase().equals("customer_number")) {
                    shippAdr.setTelephone(item.getValue());
                    bilAdr.setTelephone(item.getValue());
                }
            }
        } else {
            shippAdr.setTelephone("000000");
            bilAdr.setTelephone("000000");
        }
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getEmail() != null &&
                !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
            shippAdr.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
            bilAdr.setEmail(new PrefManager().getProfileInfo(activity).getEmail());

        } else {
            shippAdr.setEmail("");
            bilAdr.setEmail("");
        }
        // The pick-up branch id saved in preferences is always attached, whatever option is
        // checked.
        exAtrb.setPickupStore(new PrefManager().getPickupId(activity));
        if (rbDeliverTo.isChecked()) {
            shippAdr.setFirstname(firstname);
            bilAdr.setFirstname(firstname);
            shippAdr.setLastname(lastname);
            bilAdr.setLastname(lastname);
        } else {
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getFirstname() != null && !new PrefManager().getProfileInfo(activity).getFirstname().isEmpty()) {
                shippAdr.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());
                bilAdr.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());

            } else {
                shippAdr.setFirstname("");
                bilAdr.setFirstname("");
            }
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getLastname() != null && !new PrefManager().getProfileInfo(activity).getLastname().isEmpty()) {
                shippAdr.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
                bilAdr.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
            } else {
                shippAdr.setLastname("");
                bilAdr.setLastname("");
            }
        }

        // Share-location uses the table-rate carrier. City, region and prefix are the name of the
        // region at regionPosition, and the region code and id come from the same entry. A fixed
        // city name and region id are used when the position is out of range or the value is
        // blank.
        if (rbShareYourLocation.isChecked()) {
            shippingInform.setShippingCarrierCode("tablerate");
            shippingInform.setShippingMethodCode("bestway");
            ArrayList<ClsCountry> countryList = new PrefManager().getCountryListResponse(getActivity());
            ClsCountry list = null;
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getId().equalsIgnoreCase(countryCode)) {
                    list = countryList.get(i);
                    Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + list);
                    break;
                }
            }

            if (clsRegionList.size() > regionPosition && ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName() != null && !((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName().equalsIgnoreCase("")) {
                shippAdr.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                shippAdr.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                bilAdr.setCity(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                bilAdr.setRegion(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                shippAdr.setPrefix(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());
                bilAdr.setPrefix(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getName());

            } else {
                shippAdr.setCity("Amman");
                bilAdr.setCity("Amman");
                shippAdr.setRegion("Amman");
                bilAdr.setRegion("Amman");


            }
            if (clsRegionList.size() > regionPosition && ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode() != null && !((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode().equalsIgnoreCase("")) {
                bilAdr.setRegionCode(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode());
                shippAdr.setRegionCode(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getCode());
            } else {
                bilAdr.setRegionCode("Amman");
                shippAdr.setRegionCode("Amman");
            }
            if (clsRegionList.size() > regionPosition && ((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId() != null && !((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId().equalsIgnoreCase("")) {
                // Region ids are stored as text and parsed with Integer.parseInt, so a non-numeric
                // id throws here.
                bilAdr.setRegionId(Integer.parseInt(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId()));
                shippAdr.setRegionId(Integer.parseInt(((ClsCountry.AvailableRegionsEntity) clsRegionList.get(regionPosition)).getId()));
            } else {
                bilAdr.setRegionId(544);
                shippAdr.setRegionId(544);
            }
            // The street is the text built from the geocoding response, or "No address found" when
            // none was built.
            if (streetAddressForShareLocation != null && !streetAddressForShareLocation.toString().isEmpty()) {
                ArrayList<String> streets = new ArrayList<>();
                streets.add(streetAddressForShareLocation.toString());
                shippAdr.setStreet(streets);
                bilAdr.setStreet(streets);
            } else {
                ArrayList<String> streets = new ArrayList<>();
                streets.add("No address found");
                bilAdr.setStreet(streets);
                shippAdr.setStreet(streets);
            }
            //post code 000000
            shippAdr.setPostcode("000000");
            bilAdr.setPostcode("000000");
            // The country comes from the opening hours when present, otherwise a fixed "JO" id.
            if (workingHoursResponse != null && workingHoursResponse.getCountryId() != null) {
                shippAdr.setCountryId(workingHoursResponse.getCountryId());
                bilAdr.setCountryId(workingHoursResponse.getCountryId());
            } else {
                shippAdr.setCountryId("JO");
                bilAdr.setCountryId("JO");
            }
        } else if (rbDeliverTo.isChecked()) {
            shippingInform.setShippingCarrierCode("tablerate");
            shippingInform.setShippingMethodCode("bestway");
            ReqAddress selectedAddress = new ReqAddress();
            int selectedPosition = new PrefManager().getDeliveryAddressPosition(activity);
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getAddresses() != null &&
                    !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty() && new PrefManager().getProfileInfo(activity).getAddresses().size() > selectedPosition) {
                selectedAddress = (ReqAddress) new PrefManager().getProfileInfo(activity).getAddresses().get(selectedPosition);
            }
            if (selectedAddress != null) {
                if (selectedAddress.getCity() != null && !selectedAddress.getCity().isEmpty()) {
                    shippAdr.setRegionCode(selectedAddress.getCity());
                    bilAdr.setRegionCode(selectedAddress.getCity());
                } else {
                    shippAdr.setRegionCode("Amman");
                    bilAdr.setRegionCode("Amman");
                }
                if (!Utility.isStringNull(selectedAddress.getPostcode())) {
                    shippAdr.setPostcode(selectedAddress.getPostcode());
                    bilAdr.setPostcode(selectedAddress.getPostcode());
                } else {
                    shippAdr.setPostcode("000000");
                    bilAdr.setPostcode("000000");
                }
                if (selectedAddress.getStreet() != null && !selectedAddress.getStreet().isEmpty()) {
                    shippAdr.setStreet(selectedAddress.getStreet());
                    bilAdr.setStreet(selectedAddress.getStreet());
                } else {
                    ArrayList<String> streets = new ArrayList<>();
                    streets.add("No address found");
                    bilAdr.setStreet(streets);
                    shippAdr.setStreet(streets);
                }
                if (workingHoursResponse != null) {
                    if (workingHoursResponse.getCountryId() != null && !workingHoursResponse.getCountryId().isEmpty()) {
                        shippAdr.setCountryId(workingHoursResponse.getCountryId());
                        bilAdr.setCountryId(workingHoursResponse.getCountryId());
                    } else {
                        shippAdr.setCountryId("JO");
                        bilAdr.setCountryId("JO");
                    }
                } else {
                    shippAdr.setCountryId("JO");
                    bilAdr.setCountryId("JO");
                }
                if (selectedAddress.getRegion_id() != null && !selectedAddress.getRegion_id().isEmpty()) {
                    shippAdr.setRegionId(Integer.parseInt(selectedAddress.getRegion_id()));
                    bilAdr.setRegionId(Integer.parseInt(selectedAddress.getRegion_id()));
                } else {
                    shippAdr.setRegionId(544);
                    bilAdr.setRegionId(544);
                }
                if (selectedAddress.getRegion() != null && selectedAddress.getRegion().getRegion() != null && !selectedAddress.getRegion().getRegion().isEmpty()) {
                    shippAdr.setRegion(selectedAddress.getRegion().getRegion());
                    bilAdr.setRegion(selectedAddress.getRegion().getRegion());
                    shippAdr.setCity(selectedAddress.getRegion().getRegion());
                    bilAdr.setCity(selectedAddress.getRegion().getRegion());
                    shippAdr.setPrefix(selectedAddress.getRegion().getRegion());
                    bilAdr.setPrefix(selectedAddress.getRegion().getRegion());
                } else {
                    shippAdr.setRegion("Amman");
                    bilAdr.setRegion("Amman");
                    bilAdr.setCity("Amman");
                    shippAdr.setCity("Amman");
                    bilAdr.setPrefix("Amman");
                    shippAdr.setPrefix("Amman");
                }
            }
        } else if (rbPickUp.isChecked() || rbDinein.isChecked()) {
            shippingInform.setShippingCarrierCode("freeshipping");
            shippingInform.setShippingMethodCode("freeshipping");
            if (workingHoursResponse != null && workingHoursResponse.getCity() != null && !workingHoursResponse.getCity().isEmpty()) {
                shippAdr.setRegionCode(workingHoursResponse.getCity());
                bilAdr.setRegionCode(workingHoursResponse.getCity());
            } else {
                shippAdr.setRegionCode("Amman");
                bilAdr.setRegionCode("Amman");
            }
            if (workingHoursResponse != null && !Utility.isStringNull(workingHoursResponse.getPostcode())) {
                shippAdr.setPostcode(workingHoursResponse.getPostcode());
                bilAdr.setPostcode(workingHoursResponse.getPostcode());
            } else {
                shippAdr.setPostcode("000000");
                bilAdr.setPostcode("000000");
            }

            ArrayList<String> streets = new ArrayList<>();
            if (workingHoursResponse != null && !Utility.isStringNull(workingHoursResponse.getAddress()) &&
                    !Utility.isStringNull(workingHoursResponse.getCity())) {
                streets.add(0, workingHoursResponse.getAddress());
                streets.add(1, workingHoursResponse.getCity());
                shippAdr.setStreet(streets);
                bilAdr.setStreet(streets);
            } else {
                ArrayList<String> streets1 = new ArrayList<>();
                streets1.add("No address found");
                bilAdr.setStreet(streets1);
                shippAdr.setStreet(streets1);
            }
            if (workingHoursResponse != null && workingHoursResponse.getCountryId() != null
                    && !workingHoursResponse.getCountryId().isEmpty()) {
                shippAdr.setCountryId(workingHoursResponse.getCountryId());
                bilAdr.setCountryId(workingHoursResponse.getCountryId());
            } else {
                shippAdr.setCountryId("JO");
                bilAdr.setCountryId("JO");
            }
            if (workingHoursResponse != null && workingHoursResponse.getRegionId() != null && !workingHoursResponse.getRegionId().isEmpty()) {
                shippAdr.setRegionId(Integer.parseInt(workingHoursResponse.getRegionId()));
                bilAdr.setRegionId(Integer.parseInt(workingHoursResponse.getRegionId()));
            } else {
                shippAdr.setRegionId(544);
                bilAdr.setRegionId(544);
            }
            if (workingHoursResponse != null && workingHoursResponse.getRegion() != null && !workingHoursResponse.getRegion().isEmpty()) {
                shippAdr.setCity(workingHoursResponse.getRegion());
                bilAdr.setCity(workingHoursResponse.getRegion());
                shippAdr.setRegion(workingHoursResponse.getRegion());
                bilAdr.setRegion(workingHoursResponse.getRegion());
                shippAdr.setPrefix(workingHoursResponse.getRegion());
                bilAdr.setPrefix(workingHoursResponse.getRegion());
            } else {
                shippAdr.setRegion("Amman");
                bilAdr.setRegion("Amman");
                shippAdr.setCity("Amman");
                bilAdr.setCity("Amman");
                shippAdr.setPrefix("Amman");
                bilAdr.setPrefix("Amman");
            }
        }
        // The suffix carries the local "dd/MM/yyyy HH:mm" time when the request was built.
        DateFormat date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        String localTime = date.format(Calendar.getInstance().getTime());
        shippAdr.setSuffix(localTime);
        bilAdr.setSuffix(localTime);
        shippingInform.setShippingAddress(shippAdr);
        shippingInform.setBillingAddress(bilAdr);
        shippingInform.setExtensionAttributes(exAtrb);
        shippingInfoReq.setAddressinformation(shippingInform);
        new PrefManager().setShippingInfoRequest(activity, shippingInfoReq);
        return shippingInfoReq;
    }

    /**
     * Posts the shipping information with the user token. A 200 response marks the order
     * placeable, saves the response, shows the delivery charge and grand total, and sets the
     * payment flags. Any other response clears both availability flags.
     */
    private void callGetShippingInformation(final float[] distance, int pos) {
        Utility.showProgress(activity);
        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).callGetShippingInformation(shippingInfoRequest(distance, pos), new PrefManager().getAppLanguage(activity)).enqueue(new Callback<ShippingInformationResponse>() {
            @Override
            public void onResponse(Call<ShippingInformationResponse> call, Response<ShippingInformationResponse> response) {
                Log.d("TAG", "onResponse: " + call.toString());
                if (response.code() == 200 && activity != null) {
                    isRegionAvailable = true;
                    isOrderCanBePlaced = true;
                    ShippingInformationResponse shippingInformationResponse = response.body();
                    if (getContext() != null) {
                        new PrefManager().setShippingInfoResponse(activity, shippingInformationResponse);
                    }
                    // The charge is written only when the totals carry both a shipping amount and
                    // a base currency code.
                    if (shippingInformationResponse != null && shippingInformationResponse.getTotals().getShippingAmount() != null && !shippingInformationResponse.getTotals().getShippingAmount().isEmpty() && shippingInformationResponse.getTotals().getBaseCurrencyCode() != null && !shippingInformationResponse.getTotals().getBaseCurrencyCode().isEmpty()) {
                        if (String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()) == null || String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()).length() == 0) {
                            txtDeliveryChargeValue.setText("--");
                            ShippingAddressAdapter.rbShippingAddressisChecked = "selected";
                            txtTotalValue.setText(MyHelper.PriceFormatter(new PrefManager().getGrandPrice(activity), activity));
                        } else if (String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()) != null && String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()).length() != 0) {
                            // When the address text is the "no address" message, the charge stays
                            // "--", which the place-order button refuses.
                            if (txtDeliveryAddress.getText().toString().contentEquals(getString(R.string.no_address_found))) {
                                txtDeliveryChargeValue.setText("--");
                            } else {
                                txtDeliveryChargeValue.setText(MyHelper.PriceFormatter(String.valueOf(shippingInformationResponse.getTotals().getShippingAmount()), activity));
                            }
                        }
                        // The total shown is the server's base grand total, which includes the
                        // charge.
                        txtTotalValue.setText(MyHelper.PriceFormatter(shippingInformationResponse.getTotals().getBaseGrandTotal(), activity));
                        // Each listed method code switches on one of the three static payment
                        // flags.
                        for (int i = 0; i < shippingInformationResponse.getPaymentMethods().size(); i++) {
                            if (shippingInformationResponse.getPaymentMethods().get(i).getCode().equalsIgnoreCase("cashondelivery")) {
                                isCOD = true;
                            } else if (shippingInformationResponse.getPaymentMethods().get(i).getCode().equalsIgnoreCase("HyperPay_Visa")) {
                                isVisa = true;
                            } else if (shippingInformationResponse.getPaymentMethods().get(i).getCode().equalsIgnoreCase("HyperPay_Master")) {
                                isMaster = true;
                            }
                        }

                    }
                } else {
                    isOrderCanBePlaced = false;
                    isRegionAvailable = false;
                    if (response.message() != null && !response.message().isEmpty()) {
                        Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
                    }
                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<ShippingInformationResponse> call, Throwable t) {
                Utility.cancelProgress();
                Log.d("GetShippingInformation", "onFailure: ");
                if (activity != null)
                    Utility.alertDialog(activity, t.getMessage(), false);
            }
        });

    }

    /**
     * Shows the profile address at the saved position as "first last" on one line and the street
     * lines joined by spaces plus the region name on the next. It saves the street text as the
     * delivery address and requests a shipping estimate. A missing profile, empty list or
     * out-of-range position shows the "no address" message.
     */
    private void setAddressOnClickOfDeliverToView() {
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getAddresses() != null && !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty()) {
            StringBuilder building = new StringBuilder();
            int deliveryAddressPosition = new PrefManager().getDeliveryAddressPosition(activity);
            if (deliveryAddressPosition >= 0 && new PrefManager().getProfileInfo(activity).getAddresses().size() > deliveryAddressPosition) {
                ArrayList<String> street = new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getStreet();
                if (street != null && street.size() > 0) {

                    for (int i = 0; i < street.size(); i++) {
                        if (i == 0)
                            building.append(street.get(i));
                        else
                            building.append(" " + street.get(i));
                    }

                    if (new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getLastname() == null) {
                        lastname = "";
                    } else {
                        lastname = new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getLastname();
                    }


                    if (new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getFirstname() == null) {
                        firstname = "";
                    } else {
                        firstname = new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getFirstname();
                    }

                    new PrefManager().setDeliveryAddress(activity, building.toString());
                    txtDeliveryAddress.setText(firstname + " " + lastname + "\n" + building + ", " + new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition).getRegion().getRegion());
                }
                // The estimate is requested whenever the position is valid, even when the street
                // list is empty.
                callGetEstimateShippingInformation(null, "", "", true, 0);
            } else {
                txtDeliveryAddress.setText(getText(R.string.no_address_found));
            }
        } else {
            txtDeliveryAddress.setText(getText(R.string.no_address_found));
        }
    }

    /**
     * Resets the charge, total and map, saves deliver-to as the option, then routes by profile
     * addresses and date/time validation. With addresses and a valid date and time, it opens the
     * address list; with no addresses and a valid date and time, it opens new-address entry; when
     * validation fails, only the message appears.
     */
    private void onRightArrowClick() {
        spinnerHint.setText("");
        spinnerHint.setVisibility(View.GONE);
        txtDeliveryChargeValue.setText("--");
        txtTotalValue.setText(initiallyTotalPrice);
        mapView.setVisibility(View.GONE);
        new PrefManager().setSelectedOptionForDelivery(activity, Constants.DELIVER_TO);
        if (new PrefManager().getProfileInfo(activity).getAddresses() != null && !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty() || !checkValidation()) {
            if (checkValidation())
                new FragmentHelper().fragmentReplacer(getActivity(), new SelectShippingAddressFragment(), "select_shipping_address_fragment");
        } else {
            EnterNewAddressFragment fragment = new EnterNewAddressFragment();
            fragment.setIsFrom(true);
            new FragmentHelper().fragmentReplacer(getActivity(), fragment, "enter_new_address");
        }
    }

    /**
     * One handler for every row and button; the view id selects the action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgArraowBranch:
            case R.id.txtBranch:
                Bundle bundle = new Bundle();
                bundle.putInt("WhichOption", 0);
                bundle.putBoolean("Branch", true);
                new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PicupLocationscreen(), bundle, "delivery_fragment");
                break;
            // The deliver-to row resets charge, total and address, marks the order as not
            // placeable and hides the map before selecting the saved address.
            case R.id.viewBelowShareLocationBg:
                spinnerArea.setVisibility(View.GONE);
                pickup = false;
                txtDeliveryChargeValue.setText("--");
                txtTotalValue.setText(MyHelper.PriceFormatter(new PrefManager().getGrandPrice(activity), activity));
                txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
                isOrderCanBePlaced = false;
                if (mapView.getVisibility() == View.VISIBLE) {
                    mapView.setVisibility(View.GONE);
                }
                onDeliverToClick();
                break;
            // Dine-in saves the option and opens the branch list with WhichOption 1; onResume
            // picks up the chosen branch when the screen returns.
            case R.id.viewDinein:
                spinnerArea.setVisibility(View.GONE);
                pickup = false;
                txtDeliveryChargeValue.setText("--");
                Bundle bundle1 = new Bundle();
                bundle1.putInt("WhichOption", 1);
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.DINE_IN);
                isOrderCanBePlaced = false;
                if (mapView.getVisibility() == View.VISIBLE) {
                    mapView.setVisibility(View.GONE);
                }
                new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PicupLocationscreen(), bundle1, "delivery_fragment");
                break;
            case R.id.spinnerHint:
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.SHARE_YOUR_LOCATION);
                Intent intent = new Intent(activity, SearchAreaActivity.class);
                // The result comes back with code 3001, which onActivityResult handles.
                activity.startActivityForResult(intent, 3001);
                break;
            case R.id.edtDate:
                openDatePickerDialog();
                break;
            case R.id.edtTime:
                // A time can only be picked once a date is present.
                if (Utility.isStringNull(edtDate.getText().toString().trim())) {
                    Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_date));
                    return;
                }
                openTimePickerDialog();
                mapView.setVisibility(View.GONE);
                break;

            // Pick-up saves the option, shrinks the share-location row (28sdp on tablets, 40sdp
            // otherwise; onResume restores 60sdp) and opens the branch list with WhichOption 0.
            case R.id.rbPickUp:
            case R.id.txtPickUp:
            case R.id.viewPickUp:
                spinnerHint.setVisibility(View.GONE);
                txtDeliveryChargeValue.setText("--");
                txtTotalValue.setText(initiallyTotalPrice);
                spinnerHint.setText("");
                mapView.setVisibility(View.GONE);
                pickup = true;
                txtDeliveryChargeValue.setText("--");
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.PICK_UP);
                isOrderCanBePlaced = false;
                ViewGroup.LayoutParams layoutParams = viewShareYourLocationBg.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (Utility.isTablet(activity)) {
                    layoutParams.height = (int) activity.getResources().getDimension(R.dimen._28sdp);
                } else {
                    layoutParams.height = (int) activity.getResources().getDimension(R.dimen._40sdp);
                }
                viewShareYourLocationBg.setLayoutParams(layoutParams);
                spinnerArea.setVisibility(View.GONE);
                if (mapView.getVisibility() == View.VISIBLE) {
                    mapView.setVisibility(View.GONE);
                }

                Bundle bundle2 = new Bundle();
                bundle2.putInt("WhichOption", 0);
                new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PicupLocationscreen(), bundle2, "delivery_fragment");
                break;
            case R.id.imgRightArrow:
            case R.id.rbDeliverTo:
            case R.id.txtDeliverTo:
            case R.id.txtShareYourLocation:
                onRightArrowClick();
                break;
            // The map arrow saves share-location as the option and opens the area search; the
            // chosen area returns through request code 3001.
            case R.id.imgRightArrowMap:
                spinnerHint.setVisibility(View.GONE);
                txtDeliveryChargeValue.setText("--");
                txtTotalValue.setText(initiallyTotalPrice);
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.SHARE_YOUR_LOCATION);
                Intent intent1 = new Intent(activity, SearchAreaActivity.class);
                activity.startActivityForResult(intent1, 3001);
                break;
            case R.id.btnPlaceOrder:
                // "--" means no delivery charge has been confirmed yet, so a toast is shown
                // instead of ordering.
                if (txtDeliveryChargeValue.getText().toString().equalsIgnoreCase("--")) {

                    Toast.makeText(mApp, getString(R.string.no_address_found), Toast.LENGTH_SHORT).show();
                } else {

                    // Only the first click proceeds to placing the order
                    if (count_next == 0) {
                        callTermsApi();
                    }


                }
                break;
        }
    }

    /**
     * The terms come from the saved one-shot response; without them nothing happens.
     */
    private void callTermsApi() {
        TermsAndConditionResponse terms = new PrefManager().getOneSlotResponse(activity).getTerms();
        if (terms != null)
            onPlaceOrderClick(terms);
    }

    /**
     * After validation, the order gate is closed and the checked option is saved. A bundle with
     * address, terms, date, both time forms, map point, names, preparation time and restaurant
     * name is passed to the purchase screen. isBooking defaults to true when the arguments lack
     * it.
     */
    private void onPlaceOrderClick(TermsAndConditionResponse terms) {
        if (checkValidationForPlacingOrder()) {
            count_next++;
            if (rbShareYourLocation.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.SHARE_YOUR_LOCATION);
            } else if (rbDeliverTo.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.DELIVER_TO);
            } else if (rbPickUp.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.PICK_UP);
            } else if (rbDinein.isChecked()) {
                new PrefManager().setSelectedOptionForDelivery(activity, Constants.DINE_IN);
            } else {
                new PrefManager().setSelectedOptionForDelivery(activity, "");
            }
            Bundle bundle = new Bundle();
            bundle.putString(Constants.DELIVERY_ADDRESS_FOR_PURCHASE, txtDeliveryAddress.getText().toString().trim());
            bundle.putString("agreement_ids", terms.getAgreementIds());
            bundle.putString("checkbox_name", terms.getCheckboxName());
            bundle.putString("terms_url", terms.getTermsUrl());
            bundle.putString(Constants.DELIVERY_DATE_FOR_PURCHASE, edtDate.getText().toString().trim());
            bundle.putString(Constants.DELIVERY_TIME_FOR_PURCHASE, edtTime.getText().toString().trim());

            // When no time was picked in the dialog, the field text is used as the second time
            // value.
            if (timenew1.equalsIgnoreCase("")) {
                timenew1 = edtTime.getText().toString().trim();
                bundle.putString(Constants.DELIVERY_TIME_FOR_PURCHASE1, timenew1);
            } else {
                bundle.putString(Constants.DELIVERY_TIME_FOR_PURCHASE1, timenew1);
            }
            bundle.putString("mapLatitude", String.valueOf(lat));
            bundle.putString("mapLongitude", String.valueOf(lng));
            bundle.putString("firstName", firstname);
            bundle.putString("lastName", lastname);
            bundle.putString("preparationTime", preparationTime);
            bundle.putString(Constants.DELIVERY_RESTAURANT_NAME_FOR_PURCHASE, restaurantName);
            if (getArguments() != null) {
                bundle.putBoolean("isBooking", getArguments().getBoolean("isBooking", true));
            }
            WebviewPaymentFragmnent.isfromwebview = 2;
            new FragmentHelper().fragmentReplacerWithBundle(getActivity(), new PurchaseFragment(), bundle, "purchase_fragment");
        }
    }

    /**
     * Date and time are required only while the delivery-time section is visible; each missing
     * value shows its own message.
     */
    private Boolean checkValidation() {
        if (CartFragment.isDeliveryTimeVisible) {
            if (Utility.isStringNull(edtDate.getText().toString().trim())) {
                Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_date));
                return false;
            }
            if (Utility.isStringNull(edtTime.getText().toString().trim())) {
                Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_time));
                return false;
            }
        }
        return true;
    }

    /**
     * Checks in order: date text, time text, some option checked, then both availability flags set
     * by the shipping-information response. The first failure shows its message and returns false.
     */
    private Boolean checkValidationForPlacingOrder() {
        if (Utility.isStringNull(edtDate.getText().toString().trim())) {
            Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_date));
            return false;
        } else if (Utility.isStringNull(edtTime.getText().toString().trim())) {
            Utility.displayMessage(activity, activity.getString(R.string.please_select_delivery_time));
            return false;
        } else if (!rbShareYourLocation.isChecked() && !rbDeliverTo.isChecked() && !rbPickUp.isChecked() && !rbDinein.isChecked()) {
            Utility.displayMessage(activity, activity.getString(R.string.please_select_location));
            return false;
        } else if (!isRegionAvailable) {
            Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
            return false;
        } else if (!isOrderCanBePlaced) {
            Utility.displayMessage(activity, activity.getString(R.string.unable_to_recognize_your_delivery_address));
            return false;
        }

        return true;
    }

    /**
     * Clears the saved delivery address, checks the pick-up radio only when a branch has been
     * chosen, shows the branch address or the "no address" message, and requests an estimate.
     */
    private void onPickUpClick() {
        new PrefManager().setDeliveryAddress(activity, "");

        if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
            rbPickUp.setChecked(true);
        } else {
            rbPickUp.setChecked(false);
        }
        rbDinein.setChecked(false);
        rbDinein.setButtonDrawable(R.drawable.ic_radio_deselected);
        rbPickUp.setButtonDrawable(R.drawable.ic_radio_selected);
        rbDeliverTo.setChecked(false);
        rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
        rbShareYourLocation.setChecked(false);
        rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);

        if (PickupAdapter.address != null && !PickupAdapter.address.equalsIgnoreCase("")) {
            txtDeliveryAddress.setText(activity.getString(R.string.restaurant_address) + PickupAdapter.address);
        } else {
            txtDeliveryAddress.setText(activity.getString(R.string.no_address_found));
        }

        callGetEstimateShippingInformation(null, "", "", true, 0);
    }

    /**
     * The saved address is shown only when the date and time checks pass.
     */
    private void onDeliverToClick() {
        if (onDeliverToClickValidation()) {
            setAddressOnClickOfDeliverToView();
        }
    }

    private void onShareYourLocationClick() {
        new PrefManager().setDeliveryAddress(activity, "");
        spinnerHint.setVisibility(View.VISIBLE);

        if (checkValidation()) {
            mapView.setVisibility(View.VISIBLE);

            rbShareYourLocation.setChecked(true);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_selected);
            rbDeliverTo.setChecked(false);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);


            new Handler().postDelayed(() -> scrollToView(scrollView, txtDeliveryLocation), 100);


            if (rbShareYourLocation.isChecked() && lat>0.00 && lng>0.00 ) {

                getAddress(lat,lng);

                refreshPosition(getReqAddress(), true);



                float[] results = new float[1];
                Location.distanceBetween(
                        Double.parseDouble(workingHoursResponse.getLatitude()), Double.parseDouble(workingHoursResponse.getLongitude()),
                        lat, lng, results);
                Log.d("TAG", "onMapClick: " + results[0]);
                callGetGoogleAddress(lat +","+ lng, results);

            }

        }

    }

    /**
     * On success, deliver-to becomes the only checked radio among deliver-to, pick-up and
     * share-location.
     */
    private boolean onDeliverToClickValidation() {
        boolean isValidationSuccess = false;
        if (checkValidation()) {
            rbDeliverTo.setChecked(true);
            rbDeliverTo.setButtonDrawable(R.drawable.ic_radio_selected);
            rbPickUp.setChecked(false);
            rbPickUp.setButtonDrawable(R.drawable.ic_radio_deselected);
            rbShareYourLocation.setChecked(false);
            rbShareYourLocation.setButtonDrawable(R.drawable.ic_radio_deselected);
            isValidationSuccess = true;
        }
        return isValidationSuccess;
    }

    /**
     * Builds the estimate request. Telephone and country come from profile attributes, and
     * customer id, email and names from the profile or the static profile fields in MainActivity.
     * The address fields follow the checked option, and a timestamp suffix is added.
     */
    public EstimateShippingAddressRequest estimateShippingInfoRequest(float[] results, String google_address, String google_post_code, int selectedAdressPosition) {

        EstimateShippingAddressRequest estimateShippingAddressRequest = new EstimateShippingAddressRequest();
        EstimateShippingAddressRequest.AddressEntity address = new EstimateShippingAddressRequest.AddressEntity();

        address.setSameAsBilling(1);
        if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getCustomAttributes() != null && !new PrefManager().getProfileInfo(activity).getCustomAttributes().isEmpty()) {
            for (CustomAttribute customAttribute : new PrefManager().getProfileInfo(activity).getCustomAttributes()) {
                if (customAttribute.getAttributeCode().toLowerCase().equals("customer_number")) {
                    address.setTelephone(customAttribute.getValue());
                } else if (customAttribute.getAttributeCode().toLowerCase().equals(Constants.CUSTOMER_COUNTRY)) {
                    address.setCountryId(customAttribute.getValue());
                }
            }
        } else {
            address.setTelephone("000000");
        }


        // A profile without an id uses the static profile fields in MainActivity instead.
        if (new PrefManager().getProfileInfo(activity).getId() != null) {
            if (new PrefManager().getProfileInfo(activity).getId() > 0) {
                address.setCustomerId(new PrefManager().getProfileInfo(activity).getId());
            }

            if (new PrefManager().getProfileInfo(activity).getEmail() != null && !new PrefManager().getProfileInfo(activity).getEmail().isEmpty()) {
                address.setEmail(new PrefManager().getProfileInfo(activity).getEmail());
            }

            if (rbDeliverTo.isChecked()) {

                address.setFirstname(firstname);
                address.setLastname(lastname);

            } else {
                if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getFirstname() != null && !new PrefManager().getProfileInfo(activity).getFirstname().isEmpty()) {
                    address.setFirstname(new PrefManager().getProfileInfo(activity).getFirstname());
                } else {
                    address.setFirstname("");
                }

                if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getLastname() != null && !new PrefManager().getProfileInfo(activity).getLastname().isEmpty()) {
                    address.setLastname(new PrefManager().getProfileInfo(activity).getLastname());
                } else {
                    address.setLastname("");
                }
            }
        } else {
            address.setCustomerId(MainActivity.profileid);
            address.setEmail(MainActivity.profile_email);
            address.setFirstname(MainActivity.profile_fname);
            address.setLastname(MainActivity.profile_lname);
        }

        // Share-location takes city, region, prefix, code and id from the region at
        // selectedAdressPosition, with fixed fallbacks for blank values; the country is then set
        // to "JO".
        if (rbShareYourLocation.isChecked()) {
            ArrayList clsCountries = new PrefManager().getCountryListResponse(getActivity());
            for (int r = 0; clsCountries != null && r < clsCountries.size(); r++) {
                if (((ClsCountry) clsCountries.get(r)).getId().equalsIgnoreCase(countryCode)) {
                    Log.d("TAG", "callGetCountryPhoneByAbreviation1: " + (ClsCountry) clsCountries.get(r));
                    break;
                }
            }

            if (clsRegionList != null && clsRegionList.size() > selectedAdressPosition) {
                ClsCountry.AvailableRegionsEntity region = (ClsCountry.AvailableRegionsEntity) clsRegionList.get(selectedAdressPosition);
                if (region.getName() != null && !region.getName().equalsIgnoreCase("")) {
                    address.setCity(region.getName());
                    address.setRegion(region.getName());
                    address.setPrefix(region.getName());
                } else {
                    address.setCity("Amman");
                    address.setRegion("Amman");
                    address.setPrefix("Amman");
                }
                if (region.getCode() != null && !region.getCode().equalsIgnoreCase("")) {
                    address.setRegionCode(region.getCode());
                } else {
                    address.setRegionCode("Amman");
                }
                if (region.getId() != null && !region.getId().equalsIgnoreCase("")) {
                    address.setRegionId(Integer.parseInt(region.getId()));
                } else {
                    address.setRegionId(544);
                }

            }

            // Both parts must be non-null to form the two-line street; callers pass empty strings
            // or the area name for both.
            if (google_address != null && google_post_code != null) {
                ArrayList<String> adress = new ArrayList<>();
                adress.add(0, google_address);
                adress.add(1, google_post_code);
                address.setStreet(adress);
            } else {
                ArrayList<String> adress = new ArrayList<>();
                adress.add("No address found");
                address.setStreet(adress);
            }

            address.setCountryId("JO");

        } else if (rbDeliverTo.isChecked()) {
            ReqAddress item = new ReqAddress();
            int deliveryAddressPosition = new PrefManager().getDeliveryAddressPosition(activity);
            if (new PrefManager().getProfileInfo(activity) != null && new PrefManager().getProfileInfo(activity).getAddresses() != null && !new PrefManager().getProfileInfo(activity).getAddresses().isEmpty() && new PrefManager().getProfileInfo(activity).getAddresses().size() > deliveryAddressPosition) {
                item = (ReqAddress) new PrefManager().getProfileInfo(activity).getAddresses().get(deliveryAddressPosition);
            }


            if (item != null) {
                if (item.getCity() != null && !item.getCity().isEmpty()) {
                    address.setRegionCode(item.getCity());
                } else {
                    address.setRegionCode("Amman");
                }

                if (item.getStreet() != null && !item.getStreet().isEmpty()) {
                    address.setStreet(item.getStreet());
                } else {
                    ArrayList<String> adress = new ArrayList<>();
                    adress.add("No address found");
                    address.setStreet(adress);
                }

                if (workingHoursResponse != null) {
                    if (workingHoursResponse.getCountryId() != null && !workingHoursResponse.getCountryId().isEmpty()) {
                        address.setCountryId(workingHoursResponse.getCountryId());
                    } else {
                        address.setCountryId("JO");
                    }
                }else {
                    address.setCountryId("JO");
                }
                if (item.getRegion_id() != null && !item.getRegion_id().isEmpty()) {

                    address.setRegionId(Integer.parseInt(item.getRegion_id()));

                }
                if (item.getRegion() != null && item.getRegion().getRegion() != null && !item.getRegion().getRegion().isEmpty()) {
                    address.setRegion(item.getRegion().getRegion());
                    address.setPrefix(item.getRegion().getRegion());
                    address.setCity(item.getRegion().getRegion());
                } else {
                    address.setRegion("Amman");
                    address.setPrefix("Amman");
                    address.setCity("Amman");
                }


            }
        } else if (rbPickUp.isChecked() ||rbDinein.isChecked()) {
            if (workingHoursResponse != null) {
                if (workingHoursResponse.getCity() != null && !workingHoursResponse.getCity().isEmpty()) {
                    address.setRegionCode(workingHoursResponse.getCity());
                } else {
                    address.setRegionCode("Amman");
                }
                ArrayList<String> adress = new ArrayList<>();


                // The city goes in at index 1, so it can only be added when the address has
                // already filled index 0.
                if (workingHoursResponse != null && workingHoursResponse.getAddress() != null)
                    adress.add(0, workingHoursResponse.getAddress());

                if (workingHoursResponse != null && workingHoursResponse.getCity() != null)
                    adress.add(1, workingHoursResponse.getCity());

                address.setStreet(adress);

                if (workingHoursResponse.getCountryId() != null && !workingHoursResponse.getCountryId().isEmpty()) {
                    address.setCountryId(workingHoursResponse.getCountryId());
                } else {
                    address.setCountryId("JO");
                }
                if (workingHoursResponse.getRegionId() != null && !workingHoursResponse.getRegionId().isEmpty()) {

                    address.setRegionId(Integer.parseInt(workingHoursResponse.getRegionId()));

                } else {

                    address.setRegionId(544);

                }
                if (workingHoursResponse.getRegion() != null && !workingHoursResponse.getRegion().isEmpty()) {
                    address.setRegion(workingHoursResponse.getRegion());
                    address.setPrefix(workingHoursResponse.getRegion());
                    address.setCity(workingHoursResponse.getRegion());
                } else {
                    address.setRegion("Amman");
                    address.setPrefix("Amman");
                    address.setCity("Amman");
                }
            }

        }

        address.setSuffix(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(Calendar.getInstance().getTime()));

        estimateShippingAddressRequest.setAddress(address);


        return estimateShippingAddressRequest;

    }

    /**
     * Requests shipping estimates for the built address. With a 200 response and results, it
     * records whether a table-rate carrier exists and then always posts the shipping information.
     * With no results, it compares the order total with the minimum order to pick the message.
     */
    private void callGetEstimateShippingInformation(float[] distance, String google_address, String google_post_code, boolean isShowProgress, int selectedAdressPosition) {
        if (isShowProgress)
            Utility.showProgress(activity);

        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        Call<ArrayList<EstimateShippingResponse>> call = apiInterface.callGetShippingEstimateApi(estimateShippingInfoRequest(distance, google_address, google_post_code, selectedAdressPosition), new PrefManager().getAppLanguage(activity));
        call.enqueue(new Callback<ArrayList<EstimateShippingResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<EstimateShippingResponse>> call, Response<ArrayList<EstimateShippingResponse>> response) {

                Log.d("TAG", "onResponse: " + call.toString());
                Utility.cancelProgress();
                ArrayList<EstimateShippingResponse> getShippingAddressResponseArrayList = response.body();
                if (response.code() == 200) {
                    Log.d("GetShippingInformation", "onResponse: ");
                    if (getShippingAddressResponseArrayList != null && getShippingAddressResponseArrayList.size() > 0) {
                        for (EstimateShippingResponse item : getShippingAddressResponseArrayList) {
                            // The loop stops at the first "tablerate" carrier; if none matches,
                            // the last result leaves isShippingAvailable false.
                            if (item.getCarrierCode().toLowerCase().trim().equals("tablerate")) {
                                Utility.cancelProgress();
                                Log.d("CODE", "onResponse: " + item.getCarrierCode());
                                isShippingAvailable = true;
                                break;
                            } else {
                                Utility.cancelProgress();
                                isShippingAvailable = false;
                            }

                        }
                        callGetShippingInformation(distance, selectedAdressPosition);
                    } else {
                        Utility.cancelProgress();
                        if (minimumOrder == null || minimumOrder.equalsIgnoreCase(""))
                            minimumOrder = "0.0";
                        // With minimumOrder "5.0", a FinalPrice of 4.0 shows the minimum-order
                        // message and 6.0 shows "delivery not available"; a missing FinalPrice
                        // counts as 0.0.
                        double minimuOrder = Double.parseDouble(minimumOrder);
                        double totalAmount = getArguments() != null ? getArguments().getDouble("FinalPrice") : 0.0;
                        if (totalAmount <= minimuOrder)
                            alertDialog(activity, activity.getString(R.string.minimum_order) + " " + Utility.setPriceCurrencyWise(getActivity(), minimumOrder), false);
                        else
                            alertDialog(activity, activity.getString(R.string.not_available_delivery), false);
                    }
                } else {
                    Utility.cancelProgress();
                    // A non-200 response with results shows the server message or a default error;
                    // without results it falls back to the minimum-order check.
                    if (getShippingAddressResponseArrayList != null && getShippingAddressResponseArrayList.size() != 0) {
                        if (response.message() != null && !response.message().isEmpty()) {
                            Utility.displayMessage(activity, response.message());
                        } else {
                            Utility.displayMessage(activity, activity.getString(R.string.default_error_messge));
                        }

                    } else {
                        if (minimumOrder == null || minimumOrder.equalsIgnoreCase(""))
                            minimumOrder = "0.0";
                        double minimuOrder = Double.parseDouble(minimumOrder);
                        double totalAmount = getArguments() != null ? getArguments().getDouble("FinalPrice") : 0.0;
                        if (totalAmount <= minimuOrder)
                            alertDialog(activity, activity.getString(R.string.minimum_order) + " " + Utility.setPriceCurrencyWise(getActivity(), minimumOrder), false);
                        else
                            alertDialog(activity, activity.getString(R.string.not_available_delivery), false);
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<EstimateShippingResponse>> call, Throwable t) {
                Utility.cancelProgress();
                Log.d("GetShippingInformation", "onFailure: ");
                Utility.alertDialog(activity, t.getMessage(), false);
            }
        });
    }

    /**
     * Called from the closed-day warning: the date and note are cleared, so the user has to pick
     * another date before the time checks pass.
     */
    @Override
    public void onOkClick() {
        edtDate.setText("");
        txtNote.setText("");
        txtNote.setVisibility(View.GONE);

    }

    /**
     * Part of the location callback; the address text is set by refreshPosition and the geocoding
     * methods instead.
     */
    @Override
    public void setLocationText(String locationText) {

    }

    /**
     * The message dialog has a transparent background and honours isCancelable. It appears only
     * with a network connection; without one, a toast and the no-internet dialog are shown
     * instead. The OK button only dismisses the dialog.
     */
    public void alertDialog(Context activity, String msg, boolean isCancelable) {
        Dialog mDialog = new Dialog(activity);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCancelable);
        mDialog.setContentView(R.layout.dialog_warning);
        TextViewCustom btnOk = (TextViewCustom) mDialog.findViewById(R.id.btnokWarning);
        TextViewCustom txtMsg = (TextViewCustom) mDialog.findViewById(R.id.txt_warning);


        if (Utility.isNetworkAvailable(activity)) {
            txtMsg.setText(msg);
            mDialog.show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

            // The no-internet dialog uses the fragment's activity field, not the context
            // parameter.
            Utility.nointernetAlertDialog(this.activity, this.activity.getString(R.string.no_internet), false, () -> {

            });
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();

            }
        });
    }

    /**
     * Formats epoch milliseconds in the device time zone with English digits; now plus 30 minutes
     * at 23:50 gives tomorrow's date.
     */
    public static String getDate(long milliSeconds,
                                 String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
