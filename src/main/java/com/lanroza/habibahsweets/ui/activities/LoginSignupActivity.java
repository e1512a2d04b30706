/*
 * Drives the combined sign-up and login screen: it loads a country list (from PrefManager's cache,
 * or from the oneshot API, which also caches settings, currency and the list) and fills a spinner
 * whose first entry is a label. The chosen country's phone code is used by both forms. Sign-up
 * validates name, email, country and phone, removes one leading zero, posts a ClsSignUpRequest
 * through ApiClient, saves the new account and country in PrefManager and opens OTPActivity. Login
 * normalises the number the same way, prefixes the login country code and hands it, with the
 * password, to MyHelper.getUserToken. Forgot-password opens OTPActivity with a ForgotPass flag.
 * Spinner positions are one ahead of clsCountries because of the label, so every country lookup
 * uses selectedCountry − 1.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.Interface.AlertDialogCallbackTwoButton;
import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.OneShop.OneShotModel;
import com.lanroza.habibahsweets.model.request.ClsForgotPasswordRequest;
import com.lanroza.habibahsweets.model.request.ClsSignUpRequest;
import com.lanroza.habibahsweets.model.response.ClsForgotPasswordResponse;
import com.lanroza.habibahsweets.model.response.ClsSignUpResponse;
import com.lanroza.habibahsweets.model.response.CreateAccount;
import com.lanroza.habibahsweets.model.response.country.ClsCountry;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit1.RetrofitClient;
import com.lanroza.habibahsweets.ui.adapters.CountrySpinnerAdapter;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.EditTextCustom;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginSignupActivity extends AppCompatActivity implements View.OnClickListener {

    private EditTextCustom edtName, edtEmail;
    private Spinner spinnerCountry;
    /**
     * edtCountryCode holds the sign-up phone code and edtCountryCode1 the login phone code;
     * spinnerHint is shown only when the country list is empty.
     */
    private EditTextCustom edtPhNumber, edtEmailLogin, edtPassword, spinnerHint, edtCountryCode, edtCountryCode1;
    private MyApplication myApplication;
    /**
     * False until the first country selection; the first selection keeps a stored login country
     * code, while later ones overwrite it and clear the login number.
     */
    boolean isSelected = false;
    /**
     * Spinner data: a label String at index 0 followed by the ClsCountry entries of clsCountries,
     * which is why it is typed Object and why spinner positions are one ahead of clsCountries.
     */
    private ArrayList<Object> clsCountryArrayList = new ArrayList<>();
    private ArrayList<ClsCountry> clsCountries = new ArrayList<>();
    /**
     * Spinner position of the chosen country; 0 is the label and means none was chosen, which
     * signUp rejects.
     */
    private int selectedCountry = 0;
    /**
     * Login number after normalisation; login prefixes it with the login country code, while
     * forgotPassword leaves it without one.
     */
    String loginNumber = "";
    /**
     * Sign-up number with one leading zero removed, set in callSignUpWS and signUpRequest and read
     * again when the account is saved.
     */
    String phoneNumber ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        // All view lookups and data loading happen in initControls, after setContentView, so
        // findViewById can find the layout's views.
        initControls();
    }

    private void initControls() {
        // MyApplication supplies the admin token for ApiClient calls and is passed on to MyHelper.
        myApplication = (MyApplication) getApplicationContext();
        initViews();
        // A cached country list avoids the network; otherwise the oneshot API is called, and it
        // fills this cache for later launches.
        if (new PrefManager().getCountryListResponse(this) != null && new PrefManager().getCountryListResponse(this).size() > 0) {
            if (clsCountries != null && !clsCountries.isEmpty()) {
                clsCountries.clear();
            }
            clsCountries = new PrefManager().getCountryListResponse(this);
            if (clsCountries != null && !clsCountries.isEmpty()) {
                clsCountryArrayList.clear();
                // Index 0 is the label, so spinner position p maps to clsCountries index p − 1.
                clsCountryArrayList.add(getString(R.string.lbl_country));
                clsCountryArrayList.addAll(clsCountries);
                handleCountrySpinner();
            }
        } else {
            if (Utility.isNetworkAvailable(this)) {
                callget_oneshotapi();
            } else {
                // With no network the spinner stays empty; touching it later retries the load (see
                // initClickListener).
                Utility.nointernetAlertDialog(this, getString(R.string.no_internet), false, () -> {
                });
            }
        }

    }

    private void initViews() {
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        edtPhNumber = findViewById(R.id.edtPhNumber);
        edtEmailLogin = findViewById(R.id.edtEmailLogin);
        edtPassword = findViewById(R.id.edtPassword);
        spinnerHint = findViewById(R.id.spinnerHint);
        edtCountryCode = findViewById(R.id.edtCountryCode);
        edtCountryCode1 = findViewById(R.id.edtCountryCode1);
        spinnerHint.setVisibility(View.GONE);
        // When a login is stored, its customer value is shown in the login field without the saved
        // country code.
        if (new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer() != null && !new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer().equalsIgnoreCase("")) {
            // Example: with customer "+447700900" and code "+44", the first three characters equal
            // the code, so replaceFirst leaves "7700900"; if they differ, loginNumber stays "" and
            // the field is set empty.
            if (new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer().substring(0, new PrefManager().getCountryCode(this).length()).startsWith(new PrefManager().getCountryCode(this))) {
                // Pattern.quote is needed because replaceFirst treats its first argument as a
                // regex, where characters such as + would be read as operators.
                loginNumber = new PrefManager().getUsernameAndPasswordLOGIN(this).getCustomer().replaceFirst(Pattern.quote(new PrefManager().getCountryCode(this)), "");
            }
            edtEmailLogin.setText(loginNumber);

        }
        initClickListener();
        // In right-to-left locales the password field starts as plain text with RTL direction; the
        // watcher below switches it to a password type once typing begins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isRTL(this)) {
                edtPassword.setTextDirection(View.TEXT_DIRECTION_RTL);
                edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }

        }
        // The watcher changes the input type only on the switch from empty to non-empty and back,
        // tracked by inputTypeChanged, so setInputType is not called on every keystroke.
        edtPassword.addTextChangedListener(new TextWatcher() {
            boolean inputTypeChanged;

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (isRTL(LoginSignupActivity.this)) {
                        if (s.length() > 0) {
                            if (!inputTypeChanged) {
                                edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                try {
                                    // Changing the input type can move the cursor, so it is put
                                    // back at the end of the text; any failure is only logged.
                                    edtPassword.setSelection(s.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                inputTypeChanged = true;
                            }
                        } else {
                            // When the field is emptied it returns to plain text, and the flag
                            // resets so the next character switches it again.
                            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            inputTypeChanged = false;
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // In RTL locales the login number field is forced left-to-right and numeric, so digits
        // keep their order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isRTL(this)) {
                edtEmailLogin.setTextDirection(View.TEXT_DIRECTION_LTR);
                edtEmailLogin.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

        }
        // Same pattern as the password watcher, but both branches set TYPE_CLASS_NUMBER, so it
        // only reapplies the numeric type and restores the cursor.
        edtEmailLogin.addTextChangedListener(new TextWatcher() {
            boolean inputTypeChanged;

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (isRTL(LoginSignupActivity.this)) {
                        if (s.length() > 0) {
                            if (!inputTypeChanged) {
                                edtEmailLogin.setInputType(InputType.TYPE_CLASS_NUMBER);
                                try {
                                    edtEmailLogin.setSelection(s.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                inputTypeChanged = true;
                            }
                        } else {
                            edtEmailLogin.setInputType(InputType.TYPE_CLASS_NUMBER);
                            inputTypeChanged = false;
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The sign-up phone field gets the same left-to-right numeric treatment in RTL locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isRTL(this)) {
                edtPhNumber.setTextDirection(View.TEXT_DIRECTION_LTR);
                edtPhNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

        }
        // Mirrors the login number watcher for the sign-up phone field.
        edtPhNumber.addTextChangedListener(new TextWatcher() {
            boolean inputTypeChanged;

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void afterTextChanged(Editable s) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (isRTL(LoginSignupActivity.this)) {
                        if (s.length() > 0) {
                            if (!inputTypeChanged) {
                                edtPhNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                                try {
                                    edtPhNumber.setSelection(s.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                inputTypeChanged = true;
                            }
                        } else {
                            edtPhNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                            inputTypeChanged = false;
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    private void initClickListener() {

        findViewById(R.id.btnSignUp).setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.txtForgotPassword).setOnClickListener(this);

        // Touching the spinner hides the keyboard and reloads the country list from the cache, or
        // calls the oneshot API again if nothing is cached, so a failed first load can recover.
        findViewById(R.id.spinnerCountry).setOnTouchListener((v, event) -> {
            Utility.hideKeyboard(this);
            if (new PrefManager().getCountryListResponse(this) != null && new PrefManager().getCountryListResponse(this).size() > 0) {
                if (clsCountries != null && !clsCountries.isEmpty()) {
                    clsCountries.clear();
                }
                clsCountries = new PrefManager().getCountryListResponse(this);
                if (clsCountries != null && !clsCountries.isEmpty()) {
                    clsCountryArrayList.clear();
                    clsCountryArrayList.add(getString(R.string.lbl_country));
                    clsCountryArrayList.addAll(clsCountries);
                    handleCountrySpinner();
                }
            } else {
                if (Utility.isNetworkAvailable(this)) {
                    callget_oneshotapi();
                } else {
                    Utility.nointernetAlertDialog(this, getString(R.string.no_internet), false, () -> {
                    });
                }
            }
            // Returning false leaves the touch unconsumed, so the spinner still handles it and
            // opens its dropdown.
            return false;
        });

        findViewById(R.id.txtPrivacyPolicy).setOnClickListener(v -> {
            // The URL is the value cached by callget_oneshotapi, which stores "" when the response
            // has none.
            String privacyUrl = new PrefManager().getPrivacyUrl(this);
            if (!Utility.isValueNull(privacyUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
            } else {
                Toast.makeText(this, getString(R.string.privacy_policy_url_not_available), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new adapter on every call, so a reload replaces the old entries instead of adding
     * to them.
     */
    private void handleCountrySpinner() {
        CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(LoginSignupActivity.this, clsCountryArrayList);
        spinnerCountry.setAdapter(countrySpinnerAdapter);

        int selectedPosition = 0;
        // spinnerHint is made visible only when there is no data at all.
        if (clsCountryArrayList == null || clsCountryArrayList.isEmpty()) {
            spinnerHint.setVisibility(View.VISIBLE);

        } else {
            // The scan starts at 1 because index 0 is the label String, which cannot be cast to
            // ClsCountry; the first entry whose id equals "JO" becomes the default.
            for (int i = 1; i < clsCountryArrayList.size(); i++) {
                if (((ClsCountry) clsCountryArrayList.get(i)).getId().equals("JO")) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // Position 0 is left alone, so with no matching entry the spinner stays on the label and
        // selectedCountry stays 0.
        if (selectedPosition > 0) {
            try {
                spinnerCountry.setSelection(selectedPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position − 1 indexes clsCountries; for example, position 3 reads
                // clsCountries.get(2). Selecting the label (0) changes no code field.
                selectedCountry = position;
                spinnerHint.setVisibility(View.GONE);
                if (selectedCountry >= 1) {
                    edtCountryCode.setText(clsCountries.get(selectedCountry - 1).getPhoneCode());
                    // After the first selection the login code follows the spinner, and the login
                    // number is cleared because it was typed for another code.
                    if (isSelected) {
                        edtCountryCode1.setText(clsCountries.get(selectedCountry - 1).getPhoneCode());
                        edtEmailLogin.setText("");
                    } else {
                        //country code
                        if (new PrefManager().getCountryCode(LoginSignupActivity.this) != null && !new PrefManager().getCountryCode(LoginSignupActivity.this).equalsIgnoreCase("")) {
                            // On the first selection a saved login country code takes priority
                            // over the spinner default, keeping the number restored in initViews
                            // paired with its code.
                            edtCountryCode1.setText(new PrefManager().getCountryCode(LoginSignupActivity.this));
                        } else {
                            edtCountryCode1.setText(clsCountries.get(selectedCountry - 1).getPhoneCode());
                        }

                    }
                    // Set only for a real country, so selecting the label does not use up the
                    // first-selection case.
                    isSelected = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignUp:
                signUp();
                break;

            case R.id.btnLogin:
                // Both conditions test the same trimmed-empty case; login repeats the check as
                // part of its own validation.
                if (edtEmailLogin.getText().toString().trim().equalsIgnoreCase("") || edtEmailLogin.getText().toString().trim().length() == 0) {
                    Utility.displayMessage(this, getResources().getString(R.string.please_enter_number_first));
                } else {
                    login();
                }
                break;

            case R.id.txtForgotPassword:

                // Same guard as the login button before the forgot-password flow starts.
                if (edtEmailLogin.getText().toString().trim().equalsIgnoreCase("") || edtEmailLogin.getText().toString().trim().length() == 0) {
                    Utility.displayMessage(this, getResources().getString(R.string.please_enter_number_first));
                } else {
                    forgotPassword();
                }
                break;

            default:
                break;
        }
    }

    private void signUp() {
        StringBuilder phoneNumberWithCountryCode = new StringBuilder();
        String firstName = "";
        // Splitting on runs of spaces turns "Ann  Marie Lee" into ["Ann", "Marie", "Lee"], giving
        // firstName "Ann" and, in phoneNumberWithCountryCode, the last name "Marie Lee".
        String[] separateName = edtName.getText().toString().trim().split(" +");

        if (separateName != null && separateName.length >= 0) {
            firstName = separateName[0];
            // Every word after the first one forms the last name
            for (int i = 1; i < separateName.length; i++) {
                if (phoneNumberWithCountryCode.toString().isEmpty()) {
                    phoneNumberWithCountryCode.append(separateName[i]);
                } else {
                    phoneNumberWithCountryCode.append(" ").append(separateName[i]);
                }
            }
        }
        // Checks run in order and only the first failure is shown; a one-word name leaves the
        // builder empty and is reported as a missing last name.
        if (Utility.isValueNull(firstName)) { //first name
            Utility.displayMessage(this, getResources().getString(R.string.enter_first_name));
        } else if (Utility.isValueNull(phoneNumberWithCountryCode)) { // last name
            Utility.displayMessage(this, getResources().getString(R.string.enter_last_name));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches()) {
            Utility.displayMessage(this, getResources().getString(R.string.enter_valid_email_address));
        } else if (selectedCountry == 0) {
            Utility.displayMessage(this, getResources().getString(R.string.select_country));
        } else if (Utility.isValueNull(edtPhNumber.getText().toString().trim())) {
            Utility.displayMessage(this, getResources().getString(R.string.enter_phone_number));
        } else {
            if (Utility.isNetworkAvailable(this)) {
                callSignUpWS();

            } else {
                Utility.nointernetAlertDialog(this, getString(R.string.no_internet), false, () -> {
                });
            }
        }
    }

    private void callSignUpWS() {


        // A number starting with 0 is shown back without that zero, prefixed with the sign-up
        // code, and the request is sent only if the user confirms; for example, code "+44" and
        // input "07700900" show "+447700900". Cancel does nothing.
        if (String.valueOf(edtPhNumber.getText().charAt(0)).equalsIgnoreCase("0")) {
            phoneNumber = edtPhNumber.getText().toString().substring(0, 0) + edtPhNumber.getText().toString().substring(1);

            Utility.alertDialogwithTwoButton(this, getString(R.string.lbl_zero_num) + " " + edtCountryCode.getText().toString().trim() + phoneNumber.trim(), getString(R.string.confirm), getString(R.string.go_back), false, new AlertDialogCallbackTwoButton() {
                @Override
                public void okClick() {

                    Utility.hideKeyboard(LoginSignupActivity.this);
                    Utility.showProgress(LoginSignupActivity.this);
                    // signUpRequest() runs here while the call is built, and it sets phoneNumber
                    // again.
                    ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).UserSignUp(new PrefManager().getAppLanguage(LoginSignupActivity.this), signUpRequest())
                            .enqueue(new Callback<ClsSignUpResponse>() {
                                @Override
                                public void onResponse(Call<ClsSignUpResponse> call, Response<ClsSignUpResponse> response) {
                                    Utility.cancelProgress();
                                    // Only HTTP 200 counts as success; any other code is turned
                                    // into a message by Utility.getErrorMessage and shown in a
                                    // dialog.
                                    if (response.code() == 200) {
                                        // The saved country name follows the app language: the
                                        // locale name when the language contains Constants.AR,
                                        // otherwise the English name.
                                        if (new PrefManager().getAppLanguage(LoginSignupActivity.this).contains(Constants.AR)) {
                                            new PrefManager().setCountryNameAndID(LoginSignupActivity.this, clsCountries.get(selectedCountry - 1).getFullNameLocale(), clsCountries.get(selectedCountry - 1).getId());
                                        } else {
                                            new PrefManager().setCountryNameAndID(LoginSignupActivity.this, clsCountries.get(selectedCountry - 1).getFullNameEnglish(), clsCountries.get(selectedCountry - 1).getId());
                                        }
                                        if (response != null && response.code() == 200 && response.body() != null) {
                                            ClsSignUpResponse clsSignUpResponse = response.body();
                                            // The new account id is sent to
                                            // MyHelper.callSendNotificationData before the account
                                            // is stored.
                                            MyHelper.callSendNotificationData(LoginSignupActivity.this, myApplication, response.body().getId());
                                            CreateAccount createAccount = new CreateAccount();
                                            // CreateAccount keeps the id as an Integer parsed from
                                            // the response's id string.
                                            createAccount.setId(Integer.valueOf(clsSignUpResponse.getId()));
                                            if (edtEmail.getText().toString().trim() != null && !edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
                                                createAccount.setEmail(edtEmail.getText().toString().trim());
                                            } else {
                                                // Without an email, an address is built from the
                                                // typed phone number, matching what signUpRequest
                                                // sends.
                                                createAccount.setEmail(edtPhNumber.getText().toString() + "@eshop.com");
                                            }
                                            // The stored phone is the sign-up code plus the
                                            // zero-stripped number, the same value that was sent
                                            // in the request.
                                            createAccount.setPhone(edtCountryCode.getText().toString().trim() + phoneNumber.trim());
                                            PrefManager prefManager = new PrefManager();
                                            prefManager.setUser(LoginSignupActivity.this, createAccount);
                                            // The sign-up code is saved as the country code that
                                            // initViews later strips from a stored login.
                                            new PrefManager().setCountryCode(LoginSignupActivity.this, edtCountryCode.getText().toString().trim());
                                            // The password returned by the server is passed on as
                                            // validation_password; the reset token is empty for
                                            // sign-up.
                                            redirectToOTPScreen(clsSignUpResponse.getPassword(), createAccount.getEmail().trim(), phoneNumber.trim(), "", edtCountryCode.getText().toString().trim());
                                        }
                                    } else {
                                        String errorMessage = Utility.getErrorMessage(LoginSignupActivity.this, response);
                                        Utility.openAlertDialog(LoginSignupActivity.this, errorMessage, 101, true);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ClsSignUpResponse> call, Throwable t) {
                                    Utility.cancelProgress();
                                    // Network or conversion failures show the throwable's message
                                    // in a dialog.
                                    Utility.alertDialog(LoginSignupActivity.this, t.getMessage(), false);
                                }
                            });
                }

                @Override
                public void cancelClick() {

                }
            });
        } else {
            // Same flow as the confirmed branch above, without the dialog; here phoneNumber is set
            // only by signUpRequest() while the call is built.
            Utility.hideKeyboard(LoginSignupActivity.this);
            Utility.showProgress(LoginSignupActivity.this);
            ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).UserSignUp(new PrefManager().getAppLanguage(this), signUpRequest())
                    .enqueue(new Callback<ClsSignUpResponse>() {
                        @Override
                        public void onResponse(Call<ClsSignUpResponse> call, Response<ClsSignUpResponse> response) {
                            Utility.cancelProgress();
                            if (response.code() == 200) {
                                if (new PrefManager().getAppLanguage(LoginSignupActivity.this).contains(Constants.AR)) {
                                    new PrefManager().setCountryNameAndID(LoginSignupActivity.this, clsCountries.get(selectedCountry - 1).getFullNameLocale(), clsCountries.get(selectedCountry - 1).getId());
                                } else {
                                    new PrefManager().setCountryNameAndID(LoginSignupActivity.this, clsCountries.get(selectedCountry - 1).getFullNameEnglish(), clsCountries.get(selectedCountry - 1).getId());
                                }
                                if (response != null && response.code() == 200 && response.body() != null) {
                                    ClsSignUpResponse clsSignUpResponse = response.body();
                                    MyHelper.callSendNotificationData(LoginSignupActivity.this, myApplication, response.body().getId());
                                    CreateAccount createAccount = new CreateAccount();
                                    createAccount.setId(Integer.valueOf(clsSignUpResponse.getId()));
                                    if (edtEmail.getText().toString().trim() != null && !edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
                                        createAccount.setEmail(edtEmail.getText().toString().trim());
                                    } else {
                                        createAccount.setEmail(edtPhNumber.getText().toString() + "@eshop.com");
                                    }
                                    createAccount.setPhone(edtCountryCode.getText().toString().trim() + phoneNumber.trim());
                                    PrefManager prefManager = new PrefManager();
                                    prefManager.setUser(LoginSignupActivity.this, createAccount);
                                    new PrefManager().setCountryCode(LoginSignupActivity.this, edtCountryCode.getText().toString().trim());
                                    redirectToOTPScreen(clsSignUpResponse.getPassword(), createAccount.getEmail().trim(), phoneNumber.trim(), "", edtCountryCode.getText().toString().trim());
                                }
                            } else {
                                String errorMessage = Utility.getErrorMessage(LoginSignupActivity.this, response);
                                Utility.openAlertDialog(LoginSignupActivity.this, errorMessage, 101, true);
                            }
                        }

                        @Override
                        public void onFailure(Call<ClsSignUpResponse> call, Throwable t) {
                            Utility.cancelProgress();
                            Utility.alertDialog(LoginSignupActivity.this, t.getMessage(), false);
                        }
                    });
        }
    }

    /**
     * Starts OTPActivity with the given values under fixed extra keys; both sign-up paths and
     * callForgotPasswordWS use it.
     */
    private void redirectToOTPScreen(String validationPassword, String email,
                                     String phone, String resetToken, String countryCode) {
        Intent intent = new Intent(LoginSignupActivity.this, OTPActivity.class);
        intent.putExtra("validation_password", validationPassword);
        intent.putExtra("user_email_id", email);
        intent.putExtra("reset_token", resetToken);
        intent.putExtra("user_phone_number", phone);
        intent.putExtra("countryCode", countryCode);
        startActivity(intent);
    }

    /**
     * Builds the sign-up body from the form; it relies on selectedCountry ≥ 1 and a non-empty
     * phone field, which signUp has checked.
     */
    private ClsSignUpRequest signUpRequest() {
        ClsSignUpRequest createAccount = new ClsSignUpRequest();
        createAccount.setName(edtName.getText().toString().trim());
        if (edtEmail.getText().toString().trim().equalsIgnoreCase("")) {
            // With an empty email field, an address is built from the typed phone number.
            createAccount.setEmail(edtPhNumber.getText().toString() + "@eshop.com");
        } else {
            createAccount.setEmail(edtEmail.getText().toString().trim());
        }
        // The country is sent as its two-letter abbreviation from position selectedCountry − 1.
        createAccount.setCountry(clsCountries.get(selectedCountry - 1).getTwoLetterAbbreviation());
        // A leading zero is removed from the phone number
        if (String.valueOf(edtPhNumber.getText().charAt(0)).equalsIgnoreCase("0")) {
            // substring(0, 0) is empty, so this keeps everything after the first character; only
            // one zero is removed, so "007" becomes "07".
            phoneNumber = edtPhNumber.getText().toString().substring(0, 0) + edtPhNumber.getText().toString().substring(1);
        } else {
            phoneNumber = edtPhNumber.getText().toString();
        }
        // The phone sent is the sign-up code followed by the number, for example "+44" +
        // "7700900".
        createAccount.setPhone(edtCountryCode.getText().toString().trim() + phoneNumber.trim());
        return createAccount;
    }

    /**
     * Validates the number, that a password is present, and that the trimmed password has at least
     * 6 characters, then builds the full login number.
     */
    private void login() {
        if (Utility.isValueNull(edtEmailLogin.getText().toString().trim())) {
            Utility.displayMessage(this, getResources().getString(R.string.please_enter_number_first));
        } else if (Utility.isValueNull(edtPassword.getText().toString().trim())) {
            Utility.displayMessage(this, getResources().getString(R.string.enter_password));
        } else if (edtPassword.getText().toString().trim().length() < 6) {
            Utility.displayMessage(this, getResources().getString(R.string.please_enter_atleast_six_digit_password_));
        } else {
            if (String.valueOf(edtEmailLogin.getText().charAt(0)).equalsIgnoreCase("0")) {
                loginNumber = edtEmailLogin.getText().toString().substring(0, 0) + edtEmailLogin.getText().toString().substring(1);
            } else {
                loginNumber = edtEmailLogin.getText().toString();
            }
            // For example, login code "+44" and input "07700900" give loginNumber "+447700900".
            loginNumber = edtCountryCode1.getText().toString().trim() + loginNumber;
            callLoginWS();
        }
    }

    private void callLoginWS() {


        Utility.showProgress(this);
        Utility.hideKeyboard(this);

        // The login country code is saved before the token request, so initViews can strip it from
        // the stored login next time.
        new PrefManager().setCountryCode(this, edtCountryCode1.getText().toString().trim());
        // MyHelper.getUserToken receives the full number, the trimmed password and the application
        // instance.
        MyHelper.getUserToken(this, loginNumber.trim(), edtPassword.getText().toString().trim(), myApplication, true);

    }

    private void callget_oneshotapi() {
        Log.d("okhttp", "oneshot: oneshot api calling");
        // The date is formatted with Locale.ENGLISH so its digits and pattern stay the same
        // whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        final String formattedDate = dateFormat.format(new Date());
        // The request carries the app language, today's date and MainActivity.customer_id.
        Call<OneShotModel> oneShotModelCall = RetrofitClient.getInstance("https://oneshot-api.example/").getMyApi().callget_oneshotapi("Bearer YOUR_API_TOKEN", new PrefManager().getAppLanguage(this), formattedDate, MainActivity.customer_id);
        oneShotModelCall.request().url();
        oneShotModelCall.enqueue(new Callback<OneShotModel>() {
            @Override
            public void onResponse(Call<OneShotModel> call, Response<OneShotModel> response) {
                Log.d("onResponse", response.code() + " " + response.body());
                Log.d("onResponseoneshot", "onResponseoneshot" + response);
                Log.d("okhttp", "oneshot: response" + response.body());
                // This block runs only for HTTP 200 with a body; other responses leave the spinner
                // and these cached values unchanged.
                if (response.code() == 200 && response.body() != null) {
                    if (clsCountries != null && !clsCountries.isEmpty()) {
                        clsCountries.clear();
                    }
                    // The response's list replaces the contents of clsCountries before the spinner
                    // list is rebuilt from it.
                    clsCountries.addAll(response.body().getCountryphone_data());
                    if (clsCountries != null && !clsCountries.isEmpty()) {
                        clsCountryArrayList.clear();
                        clsCountryArrayList.add(getString(R.string.lbl_country));
                        clsCountryArrayList.addAll(clsCountries);
                        handleCountrySpinner();
                    }
                    if (response.body().getWebsiteId() != null && !response.body().getWebsiteId().equalsIgnoreCase("")) {
                        new PrefManager().setWebsiteId(LoginSignupActivity.this, response.body().getWebsiteId());
                    }
                    // The whole response is cached, and single values are copied into PrefManager
                    // and into static Constants fields.
                    new PrefManager().setOneSlotResponse(LoginSignupActivity.this, response.body());
                    if (response.body().getRewardpoint_enable() != null && !response.body().getRewardpoint_enable().equalsIgnoreCase("")) {
                        // Missing or empty flags fall back to defaults: reward points "0" and
                        // pickup "1".
                        Constants.REWARD_POINT_ENABLE = response.body().getRewardpoint_enable();
                    } else {
                        Constants.REWARD_POINT_ENABLE = "0";
                    }
                    if (response.body().getIs_pickup() != null && !response.body().getIs_pickup().equalsIgnoreCase("")) {
                        Constants.getIs_pickup = response.body().getIs_pickup();
                    } else {
                        Constants.getIs_pickup = "1";
                    }
                    if (response.body().getSliderInfo() != null && response.body().getSliderInfo().getId() != null) {
                        new PrefManager().setSliderId(LoginSignupActivity.this, response.body().getSliderInfo().getId());
                    }
                    if (response.body().getSliderInfo() != null) {
                        new PrefManager().setSliderResponse(LoginSignupActivity.this, response.body().getSliderInfo());
                    }
                    // The store phone and privacy URL are written even when absent, as "", so
                    // earlier values are replaced.
                    if (response.body().getStorePhone() != null && response.body().getStorePhone().getPhone() != null) {
                        new PrefManager().setStorePhone(LoginSignupActivity.this, response.body().getStorePhone().getPhone());
                    } else {
                        new PrefManager().setStorePhone(LoginSignupActivity.this, "");
                    }

                    if (response.body().getStorePhone() != null && response.body().getStorePhone().getPrivacyUrl() != null) {
                        new PrefManager().setPrivacyUrl(LoginSignupActivity.this, response.body().getStorePhone().getPrivacyUrl());
                    } else {
                        new PrefManager().setPrivacyUrl(LoginSignupActivity.this, "");
                    }
                }
                // The country list is cached so initControls and the spinner touch listener can
                // skip this call next time.
                if (response.body() != null && response.body().getCountryphone_data() != null && response.code() == 200) {
                    new PrefManager().setCountryListResponse(LoginSignupActivity.this, (ArrayList<ClsCountry>)
                            response.body().getCountryphone_data());
                }
                // Currency information is saved only on 200, but the exchange-rate selection below
                // runs whenever the body carries currency data.
                if (response.body() != null && response.body().getCurrency_information() != null) {
                    if (response.code() == 200) {
                        new PrefManager().setCurrency(LoginSignupActivity.this, response.body().getCurrency_information());
                    }
                    // With no rate stored yet, the rate whose currencyTo equals the default
                    // display currency code is stored; the loop does not stop, so the last match
                    // wins.
                    if ((new PrefManager().getCurrencyExchangeRate(LoginSignupActivity.this)) == null) {
                        String defaultCurrencyCode = new PrefManager().getCurrency(LoginSignupActivity.this).getDefaultDisplayCurrencyCode();
                        for (int i = 0; i < new PrefManager().getCurrency(LoginSignupActivity.this).getExchangeRates().size(); i++) {
                            if (defaultCurrencyCode.equalsIgnoreCase((new PrefManager().getCurrency(LoginSignupActivity.this).getExchangeRates().get(i)).getCurrencyTo())) {
                                new PrefManager().setCurrencyExchangeRate(LoginSignupActivity.this, new PrefManager().getCurrency(LoginSignupActivity.this).getExchangeRates().get(i));
                            }
                        }
                    } else {
                        // Otherwise the stored rate is replaced by the response's rate for the
                        // same target currency, so the chosen currency stays and its values are
                        // refreshed.
                        for (int i = 0; i < response.body().getCurrency_information().getExchangeRates().size(); i++) {
                            if (response.body().getCurrency_information().getExchangeRates().get(i).getCurrencyTo().equalsIgnoreCase(new PrefManager().getCurrencyExchangeRate(LoginSignupActivity.this).getCurrencyTo())) {
                                new PrefManager().setCurrencyExchangeRate(LoginSignupActivity.this, response.body().getCurrency_information().getExchangeRates().get(i));
                            }
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<OneShotModel> call, Throwable t) {
                // A failure is only logged; the spinner stays empty until a touch retries the
                // load.
                Log.d("onResponseoneshot", "onResponseoneshotfail");
            }
        });
    }

    /**
     * Removes one leading zero and opens OTPActivity in forgot-password mode, passing the number
     * and the login country code as separate extras, without calling callForgotPasswordWS.
     */
    private void forgotPassword() {
        if (Utility.isValueNull(edtEmailLogin.getText().toString().trim())) {
            Utility.displayMessage(this, getResources().getString(R.string.please_enter_number_first));
        } else {
            if (String.valueOf(edtEmailLogin.getText().charAt(0)).equalsIgnoreCase("0")) {
                loginNumber = edtEmailLogin.getText().toString().substring(0, 0) + edtEmailLogin.getText().toString().substring(1);
            } else {
                loginNumber = edtEmailLogin.getText().toString();
            }
            Intent intent = new Intent(LoginSignupActivity.this, OTPActivity.class);
            intent.putExtra("user_phone_number", loginNumber);
            intent.putExtra("ForgotPass", true);
            intent.putExtra("countryCode", edtCountryCode1.getText().toString().trim());
            startActivity(intent);
        }
    }

    /**
     * Requests a reset for the login code plus loginNumber and routes on status: 1 with a
     * non-empty email opens OTPActivity with the reset token, 0 shows the unregistered-user
     * message, and any other status asks the user to check their email.
     */
    private void callForgotPasswordWS() {
        Utility.hideKeyboard(this);
        Utility.showProgress(this);
        ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).ForgotPassword(new PrefManager().getAppLanguage(this), forgotPasswordRequest())
                .enqueue(new Callback<ClsForgotPasswordResponse>() {
                    @Override
                    public void onResponse(Call<ClsForgotPasswordResponse> call, Response<ClsForgotPasswordResponse> response) {
                        Utility.cancelProgress();
                        // Any non-200 code shows the check-your-email message and stops.
                        if (response.code() != 200) {
                            Utility.getErrorMessage(LoginSignupActivity.this, response);
                            Utility.openAlertDialog(LoginSignupActivity.this, getString(R.string.please_check_your_email), 101, true);
                            return;
                        }
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus() == 1) {
                                if (response.body().getEmail() != null && !response.body().getEmail().isEmpty()) {
                                    redirectToOTPScreen(response.body().getPassword(), response.body().getEmail(), loginNumber, response.body().getResetToken(), edtCountryCode1.getText().toString().trim());
                                }
                            } else if (response.body().getStatus() == 0) {
                                Utility.openAlertDialog(LoginSignupActivity.this, getString(R.string.unregiste_user_error), 101, true);
                            } else {
                                Utility.openAlertDialog(LoginSignupActivity.this, getString(R.string.please_check_your_email), 101, true);
                            }
                        } else {
                            // A 200 response without a body shows the default error message.
                            Utility.openAlertDialog(LoginSignupActivity.this, getString(R.string.default_error_messge), 101, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsForgotPasswordResponse> call, Throwable t) {
                        Utility.cancelProgress();
                        // A failure shows two dialogs: a default error, then the throwable's
                        // message.
                        Utility.openAlertDialog(LoginSignupActivity.this, getString(R.string.default_error_messge), 101, true);
                        Utility.alertDialog(LoginSignupActivity.this, t.getMessage(), false);
                    }
                });
    }

    private ClsForgotPasswordRequest forgotPasswordRequest() {
        ClsForgotPasswordRequest clsForgotPasswordRequest = new ClsForgotPasswordRequest();
        // The reset request carries the full phone number in its email field, for example "+44" +
        // "7700900".
        clsForgotPasswordRequest.setEmail(edtCountryCode1.getText().toString().trim() + loginNumber);
        return clsForgotPasswordRequest;
    }

    /**
     * Back always opens MainActivity and closes this screen instead of returning to the previous
     * one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public static boolean isRTL(Context context) {
        // Layout direction is available only from API 17, so older devices are treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        Configuration config = context.getResources().getConfiguration();
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
