package com.lanroza.habibahsweets.ui.fragments.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.model.NotiDetailsAuto;
import com.lanroza.habibahsweets.model.Notifications;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.retrofit.ServiceGenerator;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.utility.Constants;
import com.lanroza.habibahsweets.utility.TextViewCustom;
import com.lanroza.habibahsweets.utility.Utility;
import com.bumptech.glide.Glide;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InboxNotificationDetailsFragment extends Fragment {

    static Notifications notifications;
    static Activity activity;
    NotiDetailsAuto obj;
    TextViewCustom message, date;
    ImageView imageThumb, deleteIV, unreadIV;
    String notiID = "";
    Boolean isGCM = false;


    // re-created by the system, e.g. on rotation
    public InboxNotificationDetailsFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    //inbox notification detail fragment
    public InboxNotificationDetailsFragment(
            Notifications notification,
            AppCompatActivity activity
    ) {
        this.notifications = notification;
        this.activity = activity;
    }

    // GCM notification detail fragment
    public InboxNotificationDetailsFragment(String id, AppCompatActivity activity) {
        this.isGCM = true;
        this.notiID = id;
        this.activity = activity;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_inbox_notification_details, container, false);
        message = view.findViewById(R.id.message_noti);
        date = view.findViewById(R.id.date_noti);
        imageThumb = view.findViewById(R.id.notification_image);
        deleteIV = view.findViewById(R.id.delete_notification_iv);
        unreadIV = view.findViewById(R.id.unread_notification_iv);

        getnotificationstatus();
        if (isGCM) {
            ApiInterface apiInterface = ServiceGenerator.createService(ApiInterface.class);
            apiInterface.getNotificationDetailsByID(notiID, Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<NotiDetailsAuto>() {
                @Override
                public void onResponse(Call<NotiDetailsAuto> call, Response<NotiDetailsAuto> response) {

                    obj = response.body();
                    if (getActivity() == null || obj == null) return;

                    if (obj.getImage_path() != null && obj.getImage_path().length() > 2)
                        Utility.setImage(imageThumb, activity, ("https://store.example/pub/media/catalog/product/" + obj.getImage_path()).trim());
                    date.setText(obj.getCreated_on());
                    message.setText(obj.getMessage());

                    deleteIV.setOnClickListener(view12 -> {
                        Utility.showProgress(getActivity());
                        ApiInterface apiInterface = ServiceGenerator.createService(ApiInterface.class);
                        apiInterface.deleteNotification(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), Integer.parseInt(obj.getId()), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                Log.d("erwpvgjerpjoerk", "" + response.code());
                                Utility.cancelProgress();

                                try {
                                    activity.onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Log.d("erwpvgjerpjoerk", "" + t.getMessage());
                                Utility.alertDialog(getActivity(), t.getMessage(), false);
                                Utility.cancelProgress();
                                try {
                                    activity.onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    });

                    unreadIV.setOnClickListener(view1 -> {

                        Utility.showProgress(getActivity());
                        ApiInterface apiInterface1 = ServiceGenerator.createService(ApiInterface.class);
                        apiInterface1.unreadNotification(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), Integer.parseInt(obj.getId()), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                Utility.cancelProgress();
                                Log.d("erwpvgjerpjoerk", "" + response.code());
                                try {
                                    activity.onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Utility.cancelProgress();
                                Log.d("erwpvgjerpjoerk", "" + t.getMessage());
                                Utility.alertDialog(getActivity(), t.getMessage(), false);
                                try {
                                    activity.onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    });

                    ApiInterface apiInterface2 = ServiceGenerator.createService(ApiInterface.class);
                    Utility.showProgress(getActivity());


                    apiInterface2.getNotificationStatus(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), obj.getId(), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            Utility.cancelProgress();
                            Log.d("wejfgewvfgwe", "" + response.code());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                            Utility.cancelProgress();
                            Log.d("wejfgewvfgwe", "" + t.getMessage());
                            Utility.alertDialog(getActivity(), t.getMessage(), false);

                            Utility.alertDialog(getActivity(), t.getMessage(), false);

                        }
                    });
                }

                @Override
                public void onFailure(Call<NotiDetailsAuto> call, Throwable t) {
                    Utility.cancelProgress();
                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                }
            });
        } else {
            if ((notifications.getImage_path() != null) && (notifications.getImage_path().length() > 2)) {
                Glide
                        .with(activity)
                        .load(("https://store.example/pub/media/catalog/product/" + notifications.getImage_path()).trim())
                        .into(imageThumb);
            }else{
                imageThumb.setVisibility(View.GONE);
            }
            date.setText(notifications.getCreated_on());
            message.setText(notifications.getMessage());

            deleteIV.setOnClickListener(view1 -> {
                ApiInterface apiInterface = ServiceGenerator.createService(ApiInterface.class);
                Utility.showProgress(getActivity());
                apiInterface.deleteNotification(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), Integer.parseInt(notifications.getId()), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Utility.cancelProgress();

                        Log.d("erwpvgjerpjoerk", "" + response.code());

                        try {
                            activity.onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Utility.cancelProgress();
                        try {
                            activity.onBackPressed();
                            Utility.alertDialog(getActivity(), t.getMessage(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            });

            unreadIV.setOnClickListener(view12 -> {

                Utility.showProgress(getActivity());
                ServiceGenerator.createService(ApiInterface.class).unreadNotification(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), Integer.parseInt(notifications.getId()), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Utility.cancelProgress();
                        Log.d("erwpvgjerpjoerk", "" + response.code());
                        try {
                            activity.onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Utility.cancelProgress();
                        try {
                            activity.onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            });


            ApiInterface apiInterface2 = ServiceGenerator.createService(ApiInterface.class);
            apiInterface2.getNotificationStatus(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), notifications.getId(), Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("wejfgewvfgwe", "" + response.code());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    Utility.alertDialog(getActivity(), t.getMessage(), false);
                    Log.d("wejfgewvfgwe", "" + t.getMessage());
                }
            });
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((MainActivity) getActivity()).setCurrentTopFragment("inbox_notification_detail_fragment");
    }


    public void getnotificationstatus() {
        ApiInterface apiInterface2 = ServiceGenerator.createService(ApiInterface.class);

        Utility.showProgress(getActivity());

        apiInterface2.getNotificationStatus(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID), notiID, Constants.AX_API_key, Constants.APP_ID, Constants.PLATFORM_ID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Utility.cancelProgress();
                Log.d("wejfgewvfgwe", "" + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Utility.cancelProgress();
                Log.d("wejfgewvfgwe", "" + t.getMessage());
                Utility.alertDialog(getActivity(), t.getMessage(), false);

                Utility.alertDialog(getActivity(), t.getMessage(), false);
            }
        });
    }
}
