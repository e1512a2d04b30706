/*
 * Shows a payment page in a WebView and hands control back to the purchase screen once the gateway
 * redirects to an address containing the app's package name. onCreateView builds the WebView and
 * loads the transaction URL that PurchaseFragment holds statically. It also raises the static
 * isfromwebview flag. The client checks each finished page, and on the return address it asks the
 * fragment tagged "purchase_fragment" to fetch the status for its checkout id, then navigates
 * back.
 */
package com.lanroza.habibahsweets.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.dialog.DialogLoading;
import com.lanroza.habibahsweets.utility.Utility;

public class WebviewPaymentFragmnent extends Fragment {

    private WebView webView;
    private View view;
    String baseUrl = "https://store.example/";
    /**
     * Static, so the values are shared by every instance. isfromwebview is set when the page is
     * first loaded and cleared after the status request.
     */
    public static int isfromwebview = 0;
    public static int countweb = 0;

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setCurrentTopFragment("PRODUCT_SEARCH_FRAGMENT");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so recreating the view after a back-stack return reuses the
        // same WebView without reloading the payment page.
        if (Utility.isValueNull(view)) {
            view = inflater.inflate(R.layout.webviewpayment, container, false);
            webView = view.findViewById(R.id.webView1);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(new AppWebViewClients());
            webView.loadUrl(PurchaseFragment.transactionurl);
            isfromwebview = 1;

        }
        return view;
    }

    public class AppWebViewClients extends WebViewClient {
        private final DialogLoading dialogLoading;

        /**
         * The loading dialog is shown when the client is built, before the first load starts. It
         * is dismissed when a page finishes.
         */
        public AppWebViewClients() {
            dialogLoading = new DialogLoading(getActivity());
            dialogLoading.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every followed link inside this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialogLoading.dismiss();
            dialogLoading.cancel();

            Log.d("nfinishnew", "nfinishnew" + url);
            Log.d("nfinishnew", "nfinishnew" + view);
            try {
                PurchaseFragment purchaseFragment = (PurchaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag("purchase_fragment");
                countweb = 1;
                // The payment gateway redirects back to a URL containing the app's package name when done
                if (url != null && Boolean.valueOf(url.contains("com.lanroza.habibahsweets"))) {
                    // Clearing the flag afterwards means the status request is sent once per page
                    // load, even if several return pages finish.
                    if (isfromwebview == 1) {
                        Log.d("nfinishnewisfromwebview", "nfinishnewisfromwebview" + isfromwebview);
                        purchaseFragment.callGetPaymentStatus(PurchaseFragment.checkoutId);
                        isfromwebview = 0;


                    }
                    if (countweb == 1) {
                        countweb = 0;
                        // Leaves the payment page and returns to the previous screen.
                        getActivity().onBackPressed();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
