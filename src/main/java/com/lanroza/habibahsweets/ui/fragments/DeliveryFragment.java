package com.lanroza.habibahsweets.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.Interface.CallBackWithInteger;
import com.lanroza.habibahsweets.Interface.UpdateLocationCallBack;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.Openinghours;
import com.lanroza.habibahsweets.model.response.City;
import com.lanroza.habibahsweets.model.response.WorkingHoursResponse;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.adapters.RegionRecyclrAdapter;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.CustomMapView;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.GPSTracker;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DeliveryFragment extends Fragment implements View.OnClickListener, UpdateLocationCallBack, CallBackWithInteger, DialogWarning.OnOkClick {

    public static int count = 1;
    public static int count_next = 0;
    private static final int MAP_ZOOM_RADIUS = 300;
    public static boolean pickup = false;
    public static boolean isMaster = false;
    public static boolean isVisa = false;
    public static boolean isCOD = true;
    public static String countryCode = "";
    public static int flagisdatepickerselected;
    private View view;
    private GoogleMap googleMap;
    private CustomMapView mapView;
    private ScrollView scrollView;

    private EditTextCustom spinnerHint;
    private City mCity;
    private WorkingHoursResponse workingHoursResponse;
    private AppCompatEditText edtDate;
    private AppCompatEditText edtTime;
    private AppCompatTextView txtNote;
    public static int countalert=1;
    String regionName = "";
    ArrayList<Object> filteredList;
    public int callopeningonc = 1;
    private Double lat = 0.0;
    private Double lng = 0.0;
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
    double prLat = 0.0;
    double prLng = 0.0;
    private Marker selectedPlaceMarker = null;
    private LocalTime minTime, maxTime, minTimeForDisplayInto, maxTimeForDisplayInto;
    LinearLayout linearArea;
    LinearLayout linearBranch;
    private MyApplication myApp;
    MyApplication mApp;
    boolean isShippingAvailable = false;
    private boolean isRegionAvailable = false;
    String minimumOrder = "0.0";

    String selectedAea = "";
    float[] distance = new float[1];
    Activity activity;
    RecyclerView spinnerArea;
    RegionRecyclrAdapter regionSpinnerAdapter;

    RecyclerView.LayoutManager mLayoutManager;
    private String preparationTime = "0";

    private String restaurantName = "";
    String fullAddress = "", timenew1 = "";
    private LocalTime localvariable;
    public String to = "", from = "";
    int areaPos = 0, check = 0;
    ArrayList<Object> clsRegionList = new ArrayList<>();
    int selectedCountry = -1;
    String firstname = "";
    String lastname = "";
    private LocalDate selectedDate = LocalDate.now();
    private ImageView ivDialogue;
    private TextViewCustom txtTitle;
    private Openinghours workingHoursResponse1;
    private boolean isOrderCanBePlaced = false;
    private String fullAddressOfCurrunt = "";

    private DatePickerDialog.OnDateSetListener dateSelectedListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            selectedDate = LocalDate.of(year, month + 1, day);

            if (selectedDate != null) {

                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);

                    return;
                }
                String myFormat = "dd/MM/yyyy";
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern(myFormat, Locale.ENGLISH);
                String date1 = selectedDate.format(dtf);
                edtDate.setText(date1);
                callGetOpeningHoursApi(date1);
            }
        }
    };
    private LocalTime selectedTime;

    // Validates the picked time against the shop's opening hours plus the preparation time
    @SuppressLint("SetTextI18n")
    private TimePickerDialog.OnTimeSetListener timeSelectedListener = new TimePickerDialog.OnTimeSetListener() {


        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

            selectedTime = LocalTime.of(hourOfDay, minute);

            if (selectedTime != null && minTime != null) {

                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
                    SimpleDateFormat inputFormat11 = new SimpleDateFormat("dd/MM/yyyy HH:mm a", Locale.ENGLISH);
                    inputFormat.format(new Date());
                    Date date = inputFormat.parse(edtDate.getText().toString() + " " + selectedTime.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
                    // Get Date
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    System.out.println("Time here " + inputFormat.format(calendar.getTime()));
                    String dateandTime = inputFormat.format(calendar.getTime());
                    String dateandTime1 = inputFormat11.format(calendar.getTime());
                    String newArr[] = dateandTime.split(" ");
                    String newArr1[] = dateandTime1.split(" ");
                    String selectedDateFormat = newArr[0];
                    String selectedTimeText = newArr[1];
                    timenew1 = newArr1[1];
                    String format = newArr[2];

                    System.out.println("Time here " + selectedDateFormat + selectedTimeText);
                    Log.d("TAG", "onTimeSet: timenew1"+timenew1);

                    if (workingHoursResponse.getPreparationTime() == null || workingHoursResponse.getPreparationTime().equalsIgnoreCase("")) {
                        workingHoursResponse.setPreparationTime("0");
                    }

                    long minutesToAdd = Long.parseLong(workingHoursResponse.getPreparationTime()); // Minutes
                    minTime.minusMinutes(minutesToAdd);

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
                            if (selectedTime.isAfter(minTime)) {  //Condition for if custom time greater minimum

                                edtTime.setText(selectedTimeText + " " + format);
                            } else {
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
    String initiallyTotalPrice = "";
    private StringBuilder streetAddressForShareLocation = new StringBuilder();

    public DeliveryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) activity).setCurrentTopFragment("delivery_fragment");
    }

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(mylocale);
        } else {
            config.locale = mylocale;
        }
        activity.getResources().updateConfiguration(config, null);


        if (Utility.isValueNull(view)) {
            view = inflater.inflate(R.layout.fragment_delivery, container, false);
            initView(view);
            mapView.onCreate(savedInstanceState);
            getArgs();
            String myFormat = "dd/MM/yyyy";
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern(myFormat, Locale.ENGLISH);
            String date1 = selectedDate.format(dtf);
            edtDate.setText(date1);
            callGetOpeningHoursApi(date1);
            minimumOrder = CartFragment.minimumOrder;
            Log.d("minimumOrder", minimumOrder);

        }
        return view;
    }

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

    }
