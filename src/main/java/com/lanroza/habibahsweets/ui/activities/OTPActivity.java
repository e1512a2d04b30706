/*
 * Checks a one-time code typed into a PIN view against a code supplied by the server, then either
 * resets the password or logs in directly. Extras from the previous screen supply the phone
 * number, email, expected code and reset token. In forgot-password mode the screen first requests
 * the code from the server. A 60-second countdown keeps the resend link disabled, and resending
 * asks the server again by email and replaces the stored code and token. The matched code is then
 * used as the login password, after first being set as the new password when a reset token exists.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ClsForgotPasswordRequest;
import com.lanroza.habibahsweets.model.request.ClsResetPasswordRequest;
import com.lanroza.habibahsweets.model.response.ClsForgotPasswordResponse;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.MyHelper;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.gne.www.lib.PinView;
import com.mukesh.OtpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    private TextViewCustom txtUserPhoneNumber, txtResendOTP, txttimer;
    private OtpView otpView;
    private MyApplication myApplication;
    PinView pinview;
    /**
     * Empty defaults cover missing extras. The values are later filled from intent extras or
     * replaced by server responses.
     */
    private String resetToken = "", userEmailId = "", phoneNumber = "", countryCode = "";
    boolean ForgotPass = false;
    /**
     * validationPassword holds the code expected from the server, and otpValue holds what the user
     * entered.
     */
    private String validationPassword = "", otpValue = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initControls();
    }

    private void initControls() {
        // The application object supplies the admin token that every request on this screen sends.
        myApplication = (MyApplication) getApplicationContext();
        initViews();
    }

    /**
     * Each field keeps its default unless the matching extra is present.
     */
    private void getExtrasFromPreviousScreen() {
        if (getIntent().hasExtra("validation_password"))
            validationPassword = getIntent().getStringExtra("validation_password");

        if (getIntent().hasExtra("user_email_id"))
            userEmailId = getIntent().getStringExtra("user_email_id");

        if (getIntent().hasExtra("reset_token"))
            resetToken = getIntent().getStringExtra("reset_token");

        if (getIntent().hasExtra("user_phone_number"))
            phoneNumber = getIntent().getStringExtra("user_phone_number");

        if (getIntent().hasExtra("countryCode"))
            countryCode = getIntent().getStringExtra("countryCode");

        if (getIntent().hasExtra("ForgotPass"))
            ForgotPass = getIntent().getBooleanExtra("ForgotPass", false);

    }

    private void initViews() {
        txtUserPhoneNumber = findViewById(R.id.txtUserPhoneNumber);
        txttimer = findViewById(R.id.txttimer);
        txtResendOTP = findViewById(R.id.txtResendOTP);
        // Resend starts grey and disabled and stays that way until a countdown finishes.
        txtResendOTP.setTextColor(getResources().getColor(R.color.grey));
        txtResendOTP.setEnabled(false);
        // Extras must be read before the branch below, because it depends on ForgotPass,
        // phoneNumber and countryCode.
        getExtrasFromPreviousScreen();

        // In forgot-password mode the countdown starts only once the server has returned a code.
        // Otherwise counting starts at once.
        if (ForgotPass) callForgotPasswordWS();
        else startCountDown();

        // The country code and number are joined without a space, so countryCode "+1" and
        // phoneNumber "555" display as "+1555".
        if (!Utility.isStringNull(phoneNumber))
            txtUserPhoneNumber.setText(getResources().getString(R.string.password_has_been_sent_to_s) + " " + countryCode.concat(phoneNumber));
        else {
            txtUserPhoneNumber.setText(getString(R.string.otp_has_been_sent_to_your_registered_mobile_number));

        }

        pinview = findViewById(R.id.pinview);
        // This listener stores the completed PIN. The Go button reads the PIN view again, though,
        // so the text present when Go is tapped is what gets checked.
        pinview.setOnPinCompletionListener(otpValue -> {
            Log.e("OTP ->", "OTP entered");
            OTPActivity.this.otpValue = otpValue;
        });

        initClickListener();
    }

    private void initClickListener() {
        findViewById(R.id.txtResendOTP).setOnClickListener(this);
        findViewById(R.id.btnGo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGo:
                otpValue = pinview.getText().toString();
                loginUser();
                break;

            case R.id.txtResendOTP:
                resendOTP();
                break;
        }
    }

    /**
     * Requests a fresh code for userEmailId. When the reply has status 1 and an email, the new
     * code and reset token replace the old ones and the PIN field is cleared.
     */
    private void resendOTP() {
        Utility.hideKeyboard(OTPActivity.this);
        Utility.showProgress(OTPActivity.this);
        PrefManager prefManager = new PrefManager();
        Call<ClsForgotPasswordResponse> clsForgotPasswordResponseCall = ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).ForgotPassword(prefManager.getAppLanguage(this), forgotPasswordRequest());
        clsForgotPasswordResponseCall.enqueue(new Callback<ClsForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ClsForgotPasswordResponse> call, Response<ClsForgotPasswordResponse> response) {
                Utility.cancelProgress();
                // Only a 200 reply is parsed. Any other code shows the server's error message.
                if (response.code() == 200) {
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (response.body().getEmail() != null && !response.body().getEmail().isEmpty()) {
                                ClsForgotPasswordResponse model = response.body();
                                OTPActivity.this.validationPassword = model.getPassword();
                                OTPActivity.this.resetToken = model.getResetToken();
                                Utility.openAlertDialog(OTPActivity.this, getString(R.string.password_sended), 102, true);
                                removeOTPAndReset();
                            }
                        } else {
                            Utility.openAlertDialog(OTPActivity.this, getString(R.string.please_check_your_email), 101, true);
                        }
                    } else
                        Utility.openAlertDialog(OTPActivity.this, getString(R.string.default_error_messge), 101, true);
                } else {
                    String errorMessage = Utility.getErrorMessage(OTPActivity.this, response);
                    Utility.openAlertDialog(OTPActivity.this, errorMessage, 101, true);
                    // Returning here skips the countdown restart, so resend stays enabled for
                    // another try.
                    return;
                }
                // This is reached for every 200 reply, whatever its status, and it hides resend
                // again until a fresh 60-second countdown ends.
                txttimer.setVisibility(View.VISIBLE);
                txtResendOTP.setTextColor(getResources().getColor(R.color.grey));
                txtResendOTP.setEnabled(false);
                startCountDown();
            }

            @Override
            public void onFailure(Call<ClsForgotPasswordResponse> call, Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(OTPActivity.this, t.getMessage(), false);
            }
        });
    }

    /**
     * Counts down 60 seconds in 1-second ticks and shows the whole seconds left, so 42,500 ms left
     * shows 42. When the count ends it hides the timer and re-enables resend in the primary color.
     */
    public void startCountDown() {
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                txttimer.setText(l / 1000 + "");
            }

            @Override
            public void onFinish() {
                txttimer.setVisibility(View.GONE);
                txtResendOTP.setEnabled(true);
                txtResendOTP.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }.start();
    }

    /**
     * Only the email is set. It comes from the extras or from the email returned by the first
     * forgot-password reply.
     */
    private ClsForgotPasswordRequest forgotPasswordRequest() {
        ClsForgotPasswordRequest clsForgotPasswordRequest = new ClsForgotPasswordRequest();
        clsForgotPasswordRequest.setEmail(userEmailId);
        return clsForgotPasswordRequest;
    }

    /**
     * Requests the first code in forgot-password mode, sending the phone number in the email
     * field. When the reply has status 1 and an email, it stores the code, the reset token and the
     * returned email for the later reset and resend, then starts the countdown. Status 0 shows an
     * unregistered-user message, and any other status asks the user to check their email.
     */
    private void
    callForgotPasswordWS() {
        Utility.hideKeyboard(OTPActivity.this);
        Utility.showProgress(OTPActivity.this);

        ClsForgotPasswordRequest clsForgotPasswordRequest = new ClsForgotPasswordRequest();
        // The country code is trimmed before joining, so countryCode " +1" and phoneNumber "555"
        // give "+1555".
        clsForgotPasswordRequest.setEmail(countryCode.trim().concat(phoneNumber));


        Call<ClsForgotPasswordResponse> clsForgotPasswordResponseCall = ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).ForgotPassword(new PrefManager().getAppLanguage(this), clsForgotPasswordRequest);
        clsForgotPasswordResponseCall.enqueue(new Callback<ClsForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ClsForgotPasswordResponse> call, Response<ClsForgotPasswordResponse> response) {
                Utility.cancelProgress();
                if (response.code() == 200) {
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (response.body().getEmail() != null && !response.body().getEmail().isEmpty()) {
                                validationPassword = response.body().getPassword();
                                resetToken = response.body().getResetToken();
                                userEmailId = response.body().getEmail();
                                startCountDown();
                            }
                        } else if (response.body().getStatus() == 0)
                            Utility.openAlertDialog(OTPActivity.this, getString(R.string.unregiste_user_error), 101, true);
                        else
                            Utility.openAlertDialog(OTPActivity.this, getString(R.string.please_check_your_email), 101, true);
                    } else
                        Utility.openAlertDialog(OTPActivity.this, getString(R.string.default_error_messge), 101, true);
                } else {
                    String errorMessage = Utility.getErrorMessage(OTPActivity.this, response);
                    Utility.openAlertDialog(OTPActivity.this, getString(R.string.please_check_your_email), 101, true);
                }
            }

            @Override
            public void onFailure(Call<ClsForgotPasswordResponse> call, Throwable t) {
                Utility.cancelProgress();
                Utility.openAlertDialog(OTPActivity.this, getString(R.string.default_error_messge), 101, true);

                Utility.alertDialog(OTPActivity.this, t.getMessage(), false);
            }
        });
    }

    /**
     * Rejects an empty entry first, then compares the entry with the expected code ignoring case.
     * A mismatch clears the PIN so the user must retype it.
     */
    private void loginUser() {
        if (Utility.isValueNull(otpValue))
            Utility.displayMessage(this, getString(R.string.enter_otp));
        else if (!validationPassword.equalsIgnoreCase(otpValue)) {
            Utility.displayMessage(OTPActivity.this, getString(R.string.enter_valid_opt));
            removeOTPAndReset();
        } else {
            // The network check comes after the local comparison, so an offline user still gets
            // feedback on a wrong code.
            if (Utility.isNetworkAvailable(this)) {
                // With a reset token the password is reset before logging in
                if (!Utility.isValueNull(resetToken))
                    callResetPasswordWS();
                else
                    callLoginUserWS();
            } else
                Utility.nointernetAlertDialog(this, getString(R.string.no_internet), false, () -> {
                });
        }
    }

    /**
     * Sends the reset request and logs in only when the body is true. Chaining the calls this way
     * means login never runs before the reset has succeeded.
     */
    private void callResetPasswordWS() {
        Utility.hideKeyboard(OTPActivity.this);
        Utility.showProgress(OTPActivity.this);

        Call<Boolean> booleanCall = ApiClient.createService(ApiInterface.class, myApplication.getAdminToken()).ResetPassword(new PrefManager().getAppLanguage(this), resetPasswordRequest());
        booleanCall.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                Utility.cancelProgress();
                if (response.code() == 200) {
                    boolean isSuccess = response.body();
                    if (isSuccess)
                        callLoginUserWS();
                    else
                        Utility.openAlertDialog(OTPActivity.this, getString(R.string.default_error_messge), 1000, true);
                } else {
                    String errorMessage = Utility.getErrorMessage(OTPActivity.this, response);
                    Utility.openAlertDialog(OTPActivity.this, errorMessage, 101, true);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                Utility.cancelProgress();
                Utility.alertDialog(OTPActivity.this, t.getMessage(), false);
            }
        });
    }

    /**
     * The entered code becomes the new password and is paired with the email and reset token kept
     * from the extras or from the server replies.
     */
    private ClsResetPasswordRequest resetPasswordRequest() {
        ClsResetPasswordRequest clsResetPasswordRequest = new ClsResetPasswordRequest();
        clsResetPasswordRequest.setEmail(userEmailId);
        clsResetPasswordRequest.setResetToken(resetToken);
        clsResetPasswordRequest.setNewPassword(otpValue);
        return clsResetPasswordRequest;
    }

    /**
     * Clearing both the stored value and the PIN view keeps them in step, so a stale code is not
     * submitted again.
     */
    private void removeOTPAndReset() {
        otpValue = "";
        pinview.setText("");
    }

    /**
     * Logs in through MyHelper.getUserToken with the country code joined to the phone number and
     * the entered code. After a reset, that code is the new password.
     */
    private void callLoginUserWS() {
        Utility.hideKeyboard(this);
        MyHelper.getUserToken(OTPActivity.this, countryCode.concat(phoneNumber), otpValue, myApplication, true);
    }
}
