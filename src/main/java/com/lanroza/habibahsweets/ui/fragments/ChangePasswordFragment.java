/*
 * Lets a signed-in user change their password. onCreateView inflates the form and wires the save
 * button. onClick runs valid() and a network check, then changePassword sends the current and new
 * password with the user's token and the app language. The response code decides which dialog
 * appears, and on 200 the new password replaces both stored copies so later logins from saved
 * credentials use it. onResume marks this screen as the host MainActivity's current top fragment.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.request.ReqChangePassword;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.lanroza.habibahsweets.utility.animations.ShakeAnimations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    DialogLoading dialogLoading;
    View mView;
    MyApplication myApp;

    TextViewCustom mSaveButton;
    EditText mCurPass;
    EditText mNewPass;
    EditText mConfirmPass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager attaches it;
        // initControls must run after this line since every lookup goes through mView.
        mView = inflater.inflate(R.layout.fragment_change_password, container, false);
        initControls();
        return mView;
    }

    private void initControls() {
        dialogLoading = new DialogLoading((Context) getActivity());
        // The cast requires the application class to be MyApplication; myApp later supplies the
        // user token for the request.
        myApp = (MyApplication) this.getActivity().getApplicationContext();

        mCurPass = mView.findViewById(R.id.change_pass_fragment_cur_pass);
        mNewPass = mView.findViewById(R.id.change_pass_fragment_new_pass);
        mConfirmPass = mView.findViewById(R.id.change_pass_fragment_renew_pass);
        mSaveButton = mView.findViewById(R.id.change_pass_fragment_save);
        mSaveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the save button registers this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.change_pass_fragment_save: {
                if (!valid()) {
                    return;
                }
                if (Utility.isNetworkAvailable(getActivity())) {
                    String currentPass = mCurPass.getText().toString();
                    // The new password is read from the confirm field; valid() has already
                    // required it to equal the new-password field, so both give the same text.
                    String newPass = mConfirmPass.getText().toString();
                    changePassword(currentPass, newPass);
                } else {
                    // The empty callback means nothing further happens after the no-internet alert
                    // closes.
                    Utility.nointernetAlertDialog(getActivity(), getActivity().getString(R.string.no_internet), false, () -> {

                    });
                }

            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: current password filled, new password
     * filled, new password at least 6 characters after trimming, confirmation filled, new equals
     * confirmation. Empty fields shake, while the length and mismatch cases show a warning dialog.
     */
    private boolean valid() {

        if (Utility.isStringNull(mCurPass.getText().toString())) {
            ShakeAnimations.create().with(mCurPass).setDuration(700).setRepeatMode(ValueAnimator.RESTART).setRepeatCount(0).start();
            return false;
        }

        if (Utility.isStringNull(mNewPass.getText().toString())) {
            ShakeAnimations.create().with(mNewPass).setDuration(700).setRepeatMode(ValueAnimator.RESTART).setRepeatCount(0).start();
            return false;
        }

        // Only the length check trims, so a raw input of "  abc12 " trims to "abc12" with length 5
        // and is rejected even though it holds 8 characters.
        if (mNewPass.getText().toString().trim().length() < 6) {
            new DialogWarning((AppCompatActivity) requireActivity(), requireActivity().getString(R.string.please_enter_atleast_six_digit_password)).show();
            return false;
        }

        if (Utility.isStringNull(mConfirmPass.getText().toString())) {
            ShakeAnimations.create().with(mConfirmPass).setDuration(700).setRepeatMode(ValueAnimator.RESTART).setRepeatCount(0).start();
            return false;
        }

        // This comparison is exact and untrimmed, so "abc123" against "abc123 " counts as a
        // mismatch.
        if (!mNewPass.getText().toString().equals(mConfirmPass.getText().toString())) {
            new DialogWarning((AppCompatActivity) getActivity(), getString(R.string.lbl_error_password_not_match)).show();
            return false;
        }
        return true;
    }


    private void changePassword(String currentPassword, final String new_password) {

        // The progress indicator shown here is closed at the start of both onResponse and
        // onFailure.
        Utility.showProgress(requireContext());
        ApiInterface retroObj = ApiClient.createService(ApiInterface.class, myApp.getUserToken());
        ReqChangePassword passwordObj = new ReqChangePassword();
        passwordObj.setCurrentPassword(currentPassword);
        passwordObj.setNewPassword(new_password);

        // The activity is captured once so that both callbacks use the same reference when they
        // build dialogs and write preferences.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        retroObj.ChangePassword(passwordObj,new PrefManager().getAppLanguage(getActivity())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Utility.cancelProgress();

                // 401 means the current password was rejected and 400 means the new one was
                // refused as too short; any other code only closes the progress indicator.
                if (response.code() == 401) {
                    new DialogWarning(activity, activity.getString(R.string.lbl_error_password_invalid), 6).show();

                } else if (response.code() == 400) {
                    new DialogWarning(activity, activity.getString(R.string.lbl_error_password_short_pass)).show();

                } else if (response.code() == 200) {
                    // The standalone password and the saved login object are both updated; the
                    // login keeps its other fields and only its password changes.
                    PrefManager prefManager = new PrefManager();
                    prefManager.setpassword(activity, new_password);
                    ReqCustomerToken login = prefManager.getUsernameAndPasswordLOGIN(activity);
                    login.setPassword(new_password);
                    prefManager.setUsernameAndPasswordLOGIN(activity, login);
                    new DialogWarning(activity, activity.getString(R.string.lbl_error_password_changed), 7001).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows a generic warning plus an alert carrying the
                // throwable's message.
                Utility.cancelProgress();
                new DialogWarning(activity, activity.getString(R.string.general_error)).show();
                Utility.alertDialog(activity, t.getMessage(), false);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the update when the fragment is detached; otherwise the cast
        // requires the host to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setCurrentTopFragment("change_password_fragment");
        }
    }

}
