/*
 * Shows the signed-in customer's loyalty card and reward point totals. After the layout is
 * inflated, init binds the views, then two asynchronous server calls fill the card holder name and
 * the point balances. A card number is built at the same time from values already saved in
 * PrefManager. The host activity, captured in onAttach, is shared by all of these steps for
 * preferences, strings and application state, so it must be set before onCreateView runs.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.RewardResponse;
import com.lanroza.habibahsweets.model.response.ProfileInfo;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogWarning;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.TextViewCustomBold;
import com.lanroza.habibahsweets.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Myrewardpointsfragment extends Fragment {

    /**
     * Inflated root layout, kept so init can look up child views after onCreateView assigns it.
     */
    View mView;
    MyApplication myApp;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so init and the
     * callbacks can use it as a context.
     */
    Activity activity;
    private TextViewCustom tvAvailablebalance, tvEarnedbalance, tvSpent;
    private ImageView ivReward, ivLoyalty, ivTransaction;
    private TextViewCustom txtShowTransaction;
    private TextViewCustomBold tvCashAvailablebalance;
    TextView txtCardHolderName, txtCardHolderNum, txtCardHoldeExpiry;

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).setCurrentTopFragment("rewardpiints");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.myrewardpointsfragment, container, false);
        // init must run first: it assigns myApp and the views that both API calls and the card
        // number code below use.
        init();
        GetmpRewardApi();
        GetCustomerInfo();
        try {
            // The card number is built only from locally saved data: the stored slot response,
            // country list and profile. The fresh profile saved by GetCustomerInfo arrives later,
            // so this reads whatever profile was stored before. Any exception here, such as absent
            // stored data, is caught below and leaves the number text unchanged.
            String Ccc = new PrefManager().getOneSlotResponse(activity).getOpeninghours().getCountryId();
            String countryCode = "";
            // Finds the phone code of the country whose id matches the slot's country id, ignoring
            // case. If there is no match, countryCode stays empty and the number starts with a
            // space.
            for (int i = 0; i < new PrefManager().getCountryListResponse(activity).size(); i++) {
                if (new PrefManager().getCountryListResponse(activity).get(i).getId().equalsIgnoreCase(Ccc)) {
                    countryCode = new PrefManager().getCountryListResponse(activity).get(i).getPhoneCode();
                    break;
                }
            }
            String websiteid = String.valueOf(new PrefManager().getOneSlotResponse(activity).getWebsiteId());
            String contShopfNumber = String.valueOf(new PrefManager().getProfileInfo(activity).getId());
            // Left-pads the website id to a four-digit group followed by a space and its last
            // digit. For example, "1234" gives last "123" and res "4", so the result is "0123 4",
            // and "12" gives "0001 2". Ids of five or more digits are left as they are.
            if (websiteid.length() == 4) {
                String last = websiteid.substring(0, 3);
                String res = websiteid.replaceFirst(last, "");
                String res1 = "0" + (last + " " + res);
                websiteid = res1;
            } else if (websiteid.length() == 3) {
                String last = websiteid.substring(0, 2);
                String res = websiteid.replaceFirst(last, "");
                String res1 = "00" + (last + " " + res);
                websiteid = res1;

            } else if (websiteid.length() == 2) {
                String last = websiteid.substring(0, 1);
                String res = websiteid.replaceFirst(last, "");
                String res1 = "000" + (last + " " + res);
                websiteid = res1;

            } else if (websiteid.length() == 1) {
                String res = websiteid;
                String res1 = "0000 " + res;
                websiteid = res1;

            }
            // Reformats the profile id as a three-digit group, a space and a four-digit group. For
            // example, "123456" gives last "12" and res "3456", so the result is "012 3456", and
            // "42" gives "000 0042". Ids of seven or more digits are left as they are.
            if (contShopfNumber.length() == 6) {
                String last = contShopfNumber.substring(0, 2);
                String res = contShopfNumber.replaceFirst(last, "");
                String res1 = "0" + (last + " " + res);
                contShopfNumber = res1;

            } else if (contShopfNumber.length() == 5) {
                String last = contShopfNumber.substring(0, 1);
                String res = contShopfNumber.replaceFirst(last, "");
                String res1 = "00" + (last + " " + res);
                contShopfNumber = res1;

            } else if (contShopfNumber.length() == 4) {
                String res = contShopfNumber;
                String res1 = "000 " + res;
                contShopfNumber = res1;

            } else if (contShopfNumber.length() == 3) {
                String res = contShopfNumber;
                String res1 = "0" + res;
                String res2 = "000 " + res1;
                contShopfNumber = res2;

            } else if (contShopfNumber.length() == 2) {
                String res = contShopfNumber;
                String res1 = "00" + res;
                String res2 = "000 " + res1;
                contShopfNumber = res2;

            } else if (contShopfNumber.length() == 1) {
                String res = contShopfNumber;
                String res1 = "000" + res;
                String res2 = "000 " + res1;
                contShopfNumber = res2;
            }

            // Right-pads the phone code with zeros to four digits, so "971" becomes "9710" and "1"
            // becomes "1000".
            if (countryCode.length() == 3) {
                String last = countryCode;
                countryCode = last + "0";

            } else if (countryCode.length() == 2) {
                String last = countryCode;
                countryCode = last + "00";

            } else if (countryCode.length() == 1) {
                String last = countryCode;
                countryCode = last + "000";

            }

            // The website id part ends in a digit with no space, so the parts join into four
            // groups. For example, "9710" + " " + "0123 4" + "012 3456" shows "9710 0123 4012
            // 3456".
            txtCardHolderNum.setText("" + countryCode + " " + (websiteid + contShopfNumber));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return mView;
    }

    private void init() {

        // The application object holds the login state and the user and admin tokens used by the
        // calls and the click handler.
        myApp = (MyApplication) activity.getApplicationContext();

        txtCardHolderName = mView.findViewById(R.id.txtCardHolderName);
        txtCardHolderNum = mView.findViewById(R.id.txtCardHolderNum);
        txtCardHoldeExpiry = mView.findViewById(R.id.txtCardHoldeExpiry);

        ivLoyalty = mView.findViewById(R.id.ivLoyalty);
        // The expiry line is always hidden on this screen.
        txtCardHoldeExpiry.setVisibility(View.GONE);

        tvAvailablebalance = mView.findViewById(R.id.tvAvailablebalance);
        tvEarnedbalance = mView.findViewById(R.id.tvEarnedbalance);
        tvSpent = mView.findViewById(R.id.tvSpent);
        tvCashAvailablebalance = mView.findViewById(R.id.tvCashAvailablebalance);

        txtShowTransaction = mView.findViewById(R.id.txtShowTransaction);
        ivLoyalty.setImageBitmap(null);

        if (new PrefManager().getAppLanguage(activity).equalsIgnoreCase(Constants.AR)) {
            ivLoyalty.setImageResource(R.mipmap.loyalty);

        } else {
            ivLoyalty.setImageResource(R.mipmap.loyalty);
        }

        // Opens the transaction history only for a logged-in user. Otherwise it shows a warning
        // dialog with the not-user message and the NOT_USER code.
        txtShowTransaction.setOnClickListener(v -> {
            if (myApp.getIsLogin()) {
                new FragmentHelper().fragmentReplacer(getActivity(), new HistoryFragment(), "history_fragment");
            } else {
                DialogWarning dialogWarning = new DialogWarning((AppCompatActivity) getActivity(), getActivity().getString(R.string.msg_not_user), Constants.NOT_USER);
                dialogWarning.show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    private void GetCustomerInfo() {
        // Sends the app language with the user's token. On success it saves the returned profile
        // to preferences and sets the holder name.
        ApiClient.createService(ApiInterface.class, myApp.getUserToken()).GetCustomerInfo(new PrefManager().getAppLanguage(activity))
                .enqueue(new Callback<ProfileInfo>() {
                    @Override
                    public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                        ProfileInfo info = response.body();
                        if (info != null) {
                            new PrefManager().setProfileInfo(activity, info);
                            String name = "";
                            // Builds the name in this order: the response's first and last name,
                            // then its first name alone, then the names from the stored profile.
                            // If none are found, the name is empty.
                            if ((info.getFirstname() != null) && (info.getLastname() != null)) {
                                name = (info.getFirstname() + " " + info.getLastname());
                            } else if (info.getFirstname() != null) {
                                name = (info.getFirstname());
                            } else if ((new PrefManager().getProfileInfo(activity) != null) && (new PrefManager().getProfileInfo(activity).getFirstname() != null) && (new PrefManager().getProfileInfo(activity).getLastname() != null)) {
                                name = (new PrefManager().getProfileInfo(activity).getFirstname() + " " + new PrefManager().getProfileInfo(activity).getLastname());
                            } else if ((new PrefManager().getProfileInfo(activity) != null) && (new PrefManager().getProfileInfo(activity).getFirstname() != null)) {
                                name = (new PrefManager().getProfileInfo(activity).getFirstname());
                            }
                            txtCardHolderName.setText(name);

                        }

                    }

                    @Override
                    public void onFailure(Call<ProfileInfo> call, Throwable t) {
                        t.printStackTrace();
                        // A network failure is logged and shown to the user in an alert.
                        Utility.alertDialog(activity, t.getMessage(), false);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetmpRewardApi() {

        // The progress indicator shown here is cancelled on every path of the callback, whether
        // success, non-200 response or failure.
        Utility.showProgress(getActivity());
        // Uses the admin token rather than the user token, together with the static earn id held
        // by MainActivity.
        ApiClient.createService(ApiInterface.class, myApp.getAdminToken()).GetmpRewardApi(new PrefManager().getAppLanguage(getActivity()),
                MainActivity.earn_id).enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {
                // Any response other than a 200 with a body leaves the point texts unchanged and
                // only hides the progress indicator.
                if (response.code() == 200 && response.body() != null) {
                    // Each of the three totals falls back to "0" plus the localized points word
                    // when its field is null. For example, a balance of 25 shows "25 " followed by
                    // that word.
                    if (response.body().getPointBalance() != null) {
                        tvAvailablebalance.setText(String.valueOf(response.body().getPointBalance()).concat(" ").concat(activity.getString(R.string.points)));
                    } else {
                        tvAvailablebalance.setText("0 ".concat(activity.getString(R.string.points)));
                    }
                    if (response.body().getTotal_earned_points() != null) {
                        tvEarnedbalance.setText(String.valueOf(response.body().getTotal_earned_points()).concat(" ").concat(activity.getString(R.string.points)));
                    } else {
                        tvEarnedbalance.setText("0 ".concat(activity.getString(R.string.points)));
                    }
                    if (response.body().getTotal_spent_points() != null) {
                        tvSpent.setText(String.valueOf(response.body().getTotal_spent_points()).concat(" ").concat(activity.getString(R.string.points)));
                    } else {
                        tvSpent.setText("0 ".concat(activity.getString(R.string.points)));
                    }
                    // The cash value is formatted by the currency helper with no null check here,
                    // unlike the point fields.
                    tvCashAvailablebalance.setText(Utility.setPriceCurrencyWise(activity, response.body().getEquivalent_cash()));

                }
                Utility.cancelProgress();
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable t) {
                Utility.cancelProgress();
                // On failure all three point totals are reset to zero, while the cash equivalent
                // text is left as it was.
                tvSpent.setText("0 ".concat(activity.getString(R.string.points)));
                tvEarnedbalance.setText("0 ".concat(activity.getString(R.string.points)));
                tvAvailablebalance.setText("0 ".concat(activity.getString(R.string.points)));
            }
        });
    }


}
