/*
 * Static helpers shared by the app's screens: JSON field lookup, connectivity checks, one shared
 * progress spinner, several custom warning and confirmation dialogs, date and price formatting,
 * Glide image loading, and opening a Facebook page in whichever Facebook app is installed. Spinner
 * state lives in the static dialog field, so showProgress and cancelProgress work as a pair and
 * checkProgressOpen stops a second spinner from stacking on the first. The custom warning dialogs
 * check connectivity before showing. When offline they show a toast and the no-internet dialog
 * instead, and the caller's message is not displayed. Price text is formatted to two decimals with
 * the lbl_jod label, and getSelectedCurrency caches the matching exchange rate in PrefManager on
 * first use.
 */
package com.lanroza.habibahsweets.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanroza.habibahsweets.Interface.AlertDialogCallback;
import com.lanroza.habibahsweets.Interface.AlertDialogCallbackTwoButton;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.ExchangeRate;
import com.lanroza.habibahsweets.model.request.CustomOptions;
import com.lanroza.habibahsweets.model.response.ClsErrorResponse;
import com.lanroza.habibahsweets.model.response.Option;
import com.lanroza.habibahsweets.model.response.Value;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Utility {
    /**
     * Log tag under which logError writes each caught exception it is given.
     */
    static String TAG_EXCEPTION = "MUSLES_KITCHEN_EXPECTION";


    /**
     * The single app-wide spinner; showProgress sets it, cancelProgress cancels and clears it, and
     * checkProgressOpen reads it.
     */
    public static ProgressDialog dialog;


    /**
     * Parses the text as a JSON object and returns the key's value as a string, so {"a":5} with
     * key "a" gives "5". optString returns "" for an absent key, and malformed JSON is caught,
     * which also leaves the "" default.
     */
    public static String getValueFromKey(String jsonObject, String key) {
        String result = "";
        try {
            JSONObject mResult = new JSONObject(jsonObject);
            result = mResult.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when the context is non-null and the active network reports connected; with no
     * active network this returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }


    /**
     * start() is called here so callers receive a spinner that is already animating, tinted with
     * colorAccent.
     */
    public static CircularProgressDrawable getCircularProgressDrawable(Context activity) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(activity);
        circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent));
        circularProgressDrawable.start();
        return circularProgressDrawable;
    }

    /**
     * Returns at once while a spinner is already showing, so repeated calls before cancelProgress
     * produce one dialog, not several.
     */
    public static void showProgress(Context context) {
        if (checkProgressOpen()) {
            return;
        }
        // ProgressDialog.show displays a dialog immediately; the following lines restyle that
        // visible dialog rather than building a new one.
        dialog = ProgressDialog.show(context, null, null);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        // Tints the spinner dark; it then becomes the dialog's whole content, with dimming cleared
        // and a transparent window, so only the spinner is visible.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#2D2D2D"), PorterDuff.Mode.SRC_IN);
        dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(progressBar);
        // Back presses cannot close the spinner, so each showProgress must be matched by
        // cancelProgress or the dialog stays up.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean checkProgressOpen() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Clears the reference only when the dialog is showing; afterwards checkProgressOpen is false
     * and the next showProgress builds a fresh dialog.
     */
    public static void cancelProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

    }

    /**
     * AppCompat alert titled with the app name. A message that isValueNull rejects (null, blank or
     * "null") is replaced by default_error_messge. When alertDialog is true only OK is added, and
     * when false a Cancel button is added too; both buttons only dismiss. Any exception while
     * building or showing is logged and not rethrown.
     */
    public static synchronized void openAlertDialog(Context context, String message, int progressSupport, boolean alertDialog) {
        try {
            if (isValueNull(message)) {
                message = context.getString(R.string.default_error_messge);
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setTitle(context.getString(R.string.app_name));
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton(context.getString(R.string.lbl_ok), (dialog, which) -> dialog.dismiss());

            if (!alertDialog) {
                alertDialogBuilder.setNegativeButton(context.getString(R.string.lbl_cancel), (dialog, which) -> dialog.dismiss());

            }
            alertDialogBuilder.show();
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Writes the full stack trace as a warning under TAG_EXCEPTION and also prints it to standard
     * error.
     */
    private static void logError(Exception e) {
        Log.w(TAG_EXCEPTION, "Exception: " + Log.getStackTraceString(e));
        e.printStackTrace();
    }

    /**
     * Checks the trimmed toString() text, so null, "", "   " and "null" in any case all count as
     * null. For example, "  NULL " trims to "NULL" and gives true, while "0" gives false. If
     * toString throws, the result stays true.
     */
    public static synchronized boolean isValueNull(Object value) {
        boolean result = true;

        if (value != null) {
            try {
                result = value.toString().trim().equalsIgnoreCase("null") || value.toString().trim().equals("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Builds the user-facing text for a failed Retrofit response. With an error body, the body is
     * parsed as ClsErrorResponse JSON and its message is used. With no body, or a parse that
     * yields null, the result is the default message followed by the HTTP status message in
     * parentheses. Any exception while reading or parsing leaves the plain default message.
     */
    public static String getErrorMessage(Context context, Response response) {
        String errorStr = context.getString(R.string.default_error_messge);
        try {
            if (response.errorBody() != null) {
                Gson gson = new GsonBuilder().create();
                // errorBody().string() reads and closes the body, so it cannot be read again after
                // this call.
                ClsErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ClsErrorResponse.class);
                if (errorResponse != null) {
                    errorStr = errorResponse.getMessage();
                } else {
                    errorStr = context.getString(R.string.default_error_messge) + "(" + response.raw().message() + ")";
                }
            } else {
                errorStr = context.getString(R.string.default_error_messge) + "(" + response.raw().message() + ")";
            }
        } catch (Exception e) {
            logError(e);
        }
        return errorStr;
    }


    /**
     * Re-renders dateString from the inputFormat pattern to the outputFormat pattern, and returns
     * the input unchanged when parsing fails. For example, "14:30" with "HH:mm" and "hh:mm a"
     * formats to "02:30 PM" and then becomes "02:30 pm".
     */
    public static String changeDateFormat(String dateString, String inputFormat, String outputFormat) {
        DateFormat originalFormat = new SimpleDateFormat(inputFormat, new Locale(""));
        // This formatter uses the device's default locale, so the AM and PM replacements below
        // only match where the markers come out as those letters.
        DateFormat targetFormat = new SimpleDateFormat(outputFormat);
        Date date = null;
        try {
            date = originalFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
        String formattedDate = targetFormat.format(date);
        formattedDate = formattedDate.replace("PM", "pm");
        formattedDate = formattedDate.replace("AM", "am");
        return formattedDate;

    }


    /**
     * Hides the soft keyboard using the window token of the focused view. It does nothing when the
     * activity is null or nothing has focus, and any exception is logged.
     */
    public static synchronized void hideKeyboard(Activity activity) {
        try {
            if (activity != null && activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            logError(e);
        }
    }


    /**
     * Short toast; the Activity overload below does the same thing and is picked when the
     * argument's static type is Activity.
     */
    public static void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog body is set to general_error whatever message is passed. When online the dialog
     * is shown. When offline a toast and the no-internet dialog (with an empty callback) appear
     * instead, and this dialog is never shown. isDismiss controls both back-key and outside-touch
     * cancelling.
     */
    public static void alertDialog(final Activity context, String message, final boolean isDismiss) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isDismiss);
            dialog.setCanceledOnTouchOutside(isDismiss);
            dialog.setContentView(R.layout.dialog_warning);
            final TextViewCustom btnokWarning = dialog.findViewById(R.id.btnokWarning);
            final TextViewCustom txt = dialog.findViewById(R.id.txt_warning);
            if (Utility.isNetworkAvailable(context)) {
                txt.setText(context.getString(R.string.general_error));
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                Utility.nointernetAlertDialog(context, context.getString(R.string.no_internet), false, () -> {

                });
            }

            btnokWarning.setOnClickListener(new View.OnClickListener() {
                // Pressing OK calls onBackPressed before dismissing, so confirming the warning
                // also leaves the current screen.
                public void onClick(View v) {
                    context.onBackPressed();
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Shows the given message under the no_internet_header title. OK dismisses first and then
     * calls mcallBack.okClick(), so mcallBack must be non-null or the click throws.
     */
    public static void nointernetAlertDialog(final Context context, String message, final boolean isDismiss, final AlertDialogCallback mcallBack) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isDismiss);
            dialog.setCanceledOnTouchOutside(isDismiss);
            dialog.setContentView(R.layout.dialo_no_internet);
            final TextViewCustomBold btnokWarning = dialog.findViewById(R.id.btnokWarning);
            final TextViewCustomBold bold = dialog.findViewById(R.id.txt_header);
            final TextViewCustom txt = dialog.findViewById(R.id.txt_warning);
            txt.setText(message);
            bold.setText(context.getString(R.string.no_internet_header));
            btnokWarning.setOnClickListener(v -> {
                dialog.dismiss();
                mcallBack.okClick();
            });
            try {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds an image popup in the PauseDialog style. Glide starts loading the image now, but the
     * dialog appears only three seconds later, and the close icon dismisses it.
     */
    public static void PopupDialog(final Activity context, String imageUrl, final boolean isDismiss) {
        if (context != null) {
            final Dialog dialog = new Dialog(context, R.style.PauseDialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isDismiss);
            dialog.setCanceledOnTouchOutside(isDismiss);

            dialog.setContentView(R.layout.image_popup);
            ImageView cancel = dialog.findViewById(R.id.search_close_btn);
            ImageView popUpImage = dialog.findViewById(R.id.ivPopup);

            Utility.setImage(popUpImage, context, imageUrl);
            cancel.setOnClickListener((v) -> dialog.dismiss());

            try {
                // new Handler() binds to the calling thread's looper, so this method must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(() -> {
                    try {
                        // Skips showing if the activity is finishing by the time the delay ends,
                        // because showing a dialog over a closing activity fails.
                        if (!context.isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same flow as alertDialogwithCallBack but with the text centred. Offline, mcallBack is handed
     * to the no-internet dialog, so okClick still fires once the user presses OK there. Exceptions
     * from show() are swallowed silently.
     */
    public static void alertDialogwithCallBackCenterText(final Context context, String message, final boolean isDismiss, final AlertDialogCallback mcallBack) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isDismiss);
            dialog.setCanceledOnTouchOutside(isDismiss);
            dialog.setContentView(R.layout.dialog_warning);
            final TextViewCustom btnokWarning = dialog.findViewById(R.id.btnokWarning);
            final TextViewCustom txt = dialog.findViewById(R.id.txt_warning);
            txt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txt.setGravity(Gravity.CENTER);
            if (Utility.isNetworkAvailable(context)) {
                txt.setText(message);
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                Utility.nointernetAlertDialog(context, context.getString(R.string.no_internet), false, mcallBack);
            }
            btnokWarning.setOnClickListener(v -> {
                dialog.dismiss();
                mcallBack.okClick();
            });
        }
    }

    /**
     * When online, shows the message; OK dismisses and then calls okClick. When offline, shows a
     * toast plus the no-internet dialog, which receives the same callback.
     */
    public static void alertDialogwithCallBack(final Context context, String message, final boolean isDismiss, final AlertDialogCallback mcallBack) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isDismiss);
            dialog.setCanceledOnTouchOutside(isDismiss);
            dialog.setContentView(R.layout.dialog_warning);
            final TextViewCustom btnokWarning = dialog.findViewById(R.id.btnokWarning);
            final TextViewCustom txt = dialog.findViewById(R.id.txt_warning);
            if (Utility.isNetworkAvailable(context)) {
                txt.setText(message);
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                Utility.nointernetAlertDialog(context, context.getString(R.string.no_internet), false, mcallBack);
            }
            btnokWarning.setOnClickListener(v -> {
                dialog.dismiss();
                mcallBack.okClick();
            });
        }
    }

    /**
     * Two-button confirmation using the caller's button labels; each button dismisses and then
     * calls okClick or cancelClick. Offline, the no-internet dialog gets an empty callback, so
     * neither okClick nor cancelClick runs in that case.
     */
    public static void alertDialogwithTwoButton(final Context context, String message, String okButton, String cancelButton, final boolean isDismiss, final AlertDialogCallbackTwoButton mcallBack) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(isDismiss);
            dialog.setCanceledOnTouchOutside(isDismiss);
            dialog.setContentView(R.layout.dialog_warning_);
            final TextViewCustom btnokWarning = dialog.findViewById(R.id.btnok);
            final LinearLayout linear1 = dialog.findViewById(R.id.linear1);
            btnokWarning.setText(okButton);
            final TextViewCustom btncancel = dialog.findViewById(R.id.btncancel);
            btncancel.setText(cancelButton);
            final TextViewCustom txt = dialog.findViewById(R.id.txt_warning);
            linear1.setGravity(Gravity.CENTER);
            txt.setGravity(Gravity.CENTER);
            if (Utility.isNetworkAvailable(context)) {
                txt.setText(message);
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                Utility.nointernetAlertDialog(context, context.getString(R.string.no_internet), false, () -> {

                });
            }

            btnokWarning.setOnClickListener(v -> {
                dialog.dismiss();
                mcallBack.okClick();
            });
            btncancel.setOnClickListener(v -> {
                dialog.dismiss();
                mcallBack.cancelClick();
            });
        }
    }

    /**
     * Unlike isValueNull, only null and "" count here; "  " and "null" are treated as real text.
     */
    public static boolean isStringNull(String str) {
        return (str == null) || (str.equalsIgnoreCase(""));
    }

    /** An option value's price: its special price when it has one, else its price, 0 when it has none. */
    public static double optionValuePrice(Value value) {
        // The special price wins even when it is higher than the regular price. For example,
        // special "4.50" with price "5.00" gives 4.5, and both empty gives 0.0. Non-numeric text
        // makes parseDouble throw NumberFormatException.
        if (!isStringNull(value.getSpecial_price())) {
            return Double.parseDouble(value.getSpecial_price());
        }
        return isStringNull(value.getPrice()) ? 0.0 : Double.parseDouble(value.getPrice());
    }

    /** The text typed in a product screen's box, as a custom option for each "area" or "field" option; none while the box is empty. */
    public static ArrayList<CustomOptions> textOptions(List<Option> options, EditText editText) {
        ArrayList<CustomOptions> customOptions = new ArrayList<>();
        for (Option option : options) {
            // Every area or field option receives the same box text, and getType() must be
            // non-null. For example, a field option with id 7 plus a radio option, with the box
            // holding "Happy", yields one entry: id 7 with value "Happy".
            if ((option.getType().equals("area") || option.getType().equals("field")) && editText.getText().toString().length() > 0) {
                CustomOptions customOption = new CustomOptions();
                customOption.setOption_id(option.getOptionId());
                customOption.setOption_value(editText.getText().toString());
                customOptions.add(customOption);
            }
        }
        return customOptions;
    }

    public static boolean isTablet(Context context) {
        boolean xlarge = false;
        boolean large = false;
        if (context != null) {
            // The screen-size bits are compared with 4, the value of
            // Configuration.SCREENLAYOUT_SIZE_XLARGE, so both large and xlarge screens count as
            // tablets; a null context gives false.
            xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
            large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        }
        return (xlarge || large);
    }

    /**
     * Returns "" for a null or empty price, or one that rounds to 0.00; otherwise it returns the
     * labelled price. For example, "0.004" formats to "0.00" and gives "", while "12.5" gives
     * "12.50", two spaces, then lbl_jod. Non-numeric text throws NumberFormatException from
     * parseFloat.
     */
    public static String setPrice(String price, Activity context) {
        if (null != price &&
                !price.equalsIgnoreCase("") &&
                !String.format(new Locale(""), "%.2f", Float.parseFloat(price)).equalsIgnoreCase("0.00")) {

            return Utility.setPriceCurrencyWise(context, price);
        }
        return "";
    }

    public static void displayMessage(Activity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * new Locale("") is the root locale, which keeps "." as the decimal separator whatever the
     * device language. A null or empty price still yields "0.00" with the label.
     */
    public static String setPriceCurrencyWise(Context context, String price) {
        if (null != price && !price.equalsIgnoreCase("")) {
            return String.format(new Locale(""), "%.2f", Float.parseFloat(price)) + "  " + context.getString(R.string.lbl_jod);
        } else {
            return String.format(new Locale(""), "%.2f", Double.valueOf("0.0")) + "  " + context.getString(R.string.lbl_jod);
        }
    }

    /**
     * On the first call no rate is stored yet, so the base currency code is taken from the stored
     * currency info and the exchange rate whose target matches it is saved; later calls just read
     * the saved rate. If several rates match, the last one is saved. If none matches, the base
     * code is returned, nothing is saved, and the lookup repeats on the next call.
     */
    public static String getSelectedCurrency(Context context) {
        String currency = "";
        if (new PrefManager().getCurrencyExchangeRate(context) == null) {
            currency = new PrefManager().getCurrency(context).getBaseCurrencyCode();
            for (int i = 0; i < new PrefManager().getCurrency(context).getExchangeRates().size(); i++) {
                if (currency.equalsIgnoreCase(new PrefManager().getCurrency(context).getExchangeRates().get(i).getCurrencyTo())) {
                    new PrefManager().setCurrencyExchangeRate(context, new PrefManager().getCurrency(context).getExchangeRates().get(i));
                }
            }
        }

        ExchangeRate exchangeRate = new PrefManager().getCurrencyExchangeRate(context);
        return exchangeRate == null ? currency : exchangeRate.getCurrencyTo();
    }

    /**
     * view must be an ImageView or the cast throws ClassCastException. The Arabic and non-Arabic
     * branches use the same placeholder, error image and target.
     */
    public static void setImage(View view, Context context, String url) {
        if (new PrefManager().getAppLanguage(context).equalsIgnoreCase(Constants.AR)) {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.navigation_logo)
                    .apply(new RequestOptions().error(R.mipmap.navigation_logo))
                    .into((ImageView) view);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.navigation_logo)
                    .apply(new RequestOptions().error(R.mipmap.navigation_logo))
                    .into((ImageView) view);
        }
    }


    /**
     * Asks the package manager for the named package; NameNotFoundException means it is not
     * installed, so the result is false.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_installed = false;
        }
        return app_installed;
    }


    public static void shareOnFacebook(Context context, String facebookLink) {
        try {
            String facebookAbout = facebookLink.substring(facebookLink.lastIndexOf("/") + 1);
            if (appInstalledOrNot(context, "com.facebook.katana")) {
                //FB installed
                PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                int versionNumber = info.versionCode;
                if (!facebookAbout.isEmpty()) {
                    Uri uri = Uri.parse("fb://page/" + facebookAbout);
                    Intent shareIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Share");
                    context.startActivity(shareIntent);
                } else if (versionNumber >= 3002850 && !facebookLink.isEmpty()) {

                    Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookLink);
                    Intent shareIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Share");
                    context.startActivity(shareIntent);
                } else {

                    Uri uri = Uri.parse(facebookLink);
                    Intent shareIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Share");
                    context.startActivity(shareIntent);
                }
            } else if (appInstalledOrNot(context, "com.facebook.lite")) {
                //FB Lite installed
                Uri uri = Uri.parse("fb://page/" + facebookAbout);
                Intent shareIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Share");
                context.startActivity(shareIntent);
            } else {
                //Fb not installed
                Uri uri = Uri.parse(facebookLink);
                Intent shareIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Share");
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When any step above throws, the plain link is opened directly with ACTION_VIEW,
            // without a chooser.
            Uri uri = Uri.parse(facebookLink);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
