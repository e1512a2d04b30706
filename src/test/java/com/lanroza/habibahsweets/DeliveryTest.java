/*
 * Runs the delivery step of checkout under Robolectric, using the app's ApiClient and the screens'
 * own server calls. Helpers open the cart and the delivery screen, choose a branch, sign a
 * customer up with a saved address, and set the date and time pickers. The tests add one "BAKPIS"
 * item and check the default slot, the charge and total for each way of delivery, the
 * opening-hours rules, and the step on to checkout. The last test calls GetGrandPriceHandler
 * directly, starting from a stored grand price. Screens fill in later, so the steps wait through
 * waitFor, and all helpers use top to find the screen on show.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.lanroza.habibahsweets.model.request.AddNewAddressRequest;
import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.model.request.ReqCustomerToken;
import com.lanroza.habibahsweets.model.request.ReqRegion;
import com.lanroza.habibahsweets.retrofit.ApiClient;
import com.lanroza.habibahsweets.retrofit.ApiInterface;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.SearchAreaActivity;
import com.lanroza.habibahsweets.ui.fragments.CartFragment;
import com.lanroza.habibahsweets.ui.fragments.DeliveryFragment;
import com.lanroza.habibahsweets.ui.fragments.PicupLocationscreen;
import com.lanroza.habibahsweets.ui.fragments.PurchaseFragment;
import com.lanroza.habibahsweets.ui.fragments.SelectShippingAddressFragment;
import com.lanroza.habibahsweets.utility.GetGrandPriceHandler;
import com.lanroza.habibahsweets.utility.MyApplication;
import com.lanroza.habibahsweets.utility.PrefManager;
import com.oppwa.mobile.connect.service.ConnectService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class DeliveryTest extends AppTest {

    /**
     * Reads txt_warning from the latest dialog's decor view, which is where the delivery screen's
     * warning text appears.
     */
    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_warning);
    }

    static Fragment top(MainActivity main) {
        // Unlike the top in CurrencyTest, this takes the first fragment in the manager's list, and
        // the waits below treat that entry as the screen on show.
        return main.getSupportFragmentManager().getFragments().get(0);
    }

    /** Opens the cart from the toolbar and taps its "next"; answers the delivery screen once the opening hours are in. */
    static DeliveryFragment openDelivery(MainActivity main) {
        // Robolectric binds a service only when the test names its binder (the checkout screen binds the payment service).
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConnectService.class),
                Robolectric.setupService(ConnectService.class).onBind(null));
        // The toolbar's cart icon only exists once the home screen is up, and the click goes to
        // the icon's parent view.
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        ((View) main.findViewById(R.id.shopping_cart_icon).getParent()).performClick();
        // Confirm is tapped only after the cart shows at least one row, so it acts on a loaded
        // cart.
        waitFor("the cart", () -> top(main) instanceof CartFragment && top(main).getView() != null
                && ((RecyclerView) top(main).getView().findViewById(R.id.cart_recycler_view)).getChildCount() > 0);
        top(main).getView().findViewById(R.id.cart_tv_confirm).performClick();
        waitFor("the delivery screen", () -> top(main) instanceof DeliveryFragment && top(main).getView() != null
                && text(top(main).getView(), R.id.edtTime).length() > 0);
        return (DeliveryFragment) top(main);
    }

    /** Taps pick-up or dine-in, ticks a branch in PicupLocationscreen and comes back with its charge. */
    static void chooseBranch(MainActivity main, DeliveryFragment delivery, int way, int branch) {
        View v = delivery.getView();
        // way is the view id of the pick-up or dine-in control, for example R.id.viewPickUp.
        v.findViewById(way).performClick();
        // The list must hold more than branch rows, or getChildAt(branch) below would return null.
        waitFor("the branches", () -> top(main) instanceof PicupLocationscreen && top(main).getView() != null
                && ((RecyclerView) top(main).getView().findViewById(R.id.rvLocation)).getChildCount() > branch);
        View branches = top(main).getView();
        ((RecyclerView) branches.findViewById(R.id.rvLocation)).getChildAt(branch).findViewById(R.id.rbLocation).performClick();
        branches.findViewById(R.id.btnOk).performClick();
        // "--" marks a charge not yet known, and the delivery screen must be back on top before
        // its fields are read.
        waitFor("the branch's charge", () -> top(main) == delivery && !text(v, R.id.txtDeliveryChargeValue).equals("--"));
    }

    /** Signs a new customer up with a saved address in Amman (through the app's calls) and launches the app logged in. */
    static MainActivity launchWithSavedAddress() {
        // newCustomer supplies the login; its customer value is reused below as the address
        // telephone.
        ReqCustomerToken login = newCustomer();
        ReqRegion region = new ReqRegion();
        region.setRegion_id("544");
        region.setRegion("Amman");
        region.setRegion_code("AM");
        ReqAddress address = new ReqAddress();
        address.setFirstname("Home");
        address.setLastname("Address");
        address.setTelephone(login.getCustomer());
        address.setCountry_id("JO");
        address.setCity("Amman");
        address.setStreet(new ArrayList<>(Collections.singletonList("Rainbow Street 5")));
        address.setRegion(region);
        // The region id is set on the address itself as well as on its region object.
        address.setRegion_id("544");
        AddNewAddressRequest.CustomerEntity customer = new AddNewAddressRequest.CustomerEntity();
        customer.setAddresses(Collections.singletonList(address));
        AddNewAddressRequest request = new AddNewAddressRequest();
        request.setCustomer(customer);
        try {
            // The login is exchanged for a customer token, and that token then authorises the
            // add-address call.
            String token = ApiClient.createService(ApiInterface.class, "YOUR_API_TOKEN").CustomerToken("en", login, "application/json").execute().body();
            assertEquals(200, ApiClient.createService(ApiInterface.class, token).callAddNewAddress("en", request).execute().code());
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so the helper fails the test without
            // declaring a checked exception.
            throw new AssertionError(e);
        }
        // The stored login and the logged-in flag make the next launch start as this customer.
        new PrefManager().setUsernameAndPasswordLOGIN(RuntimeEnvironment.getApplication(), login);
        new PrefManager().setIsLogedin(RuntimeEnvironment.getApplication(), true);
        MainActivity main = launchMain();
        // The restored login and customer_id are only set after launch, so both are polled before
        // the activity is returned.
        waitFor("the saved login", () -> ((MyApplication) main.getApplication()).getIsLogin() && MainActivity.customer_id != null);
        return main;
    }

    /** The first delivery slot from now on, as the screen fills it in: now plus the preparation time. */
    static String firstSlot() {
        // The 30 minutes match the preparation time the screen's note states; at 23:45 the result
        // is 00:15 on the next day's date.
        return LocalDateTime.now().plusMinutes(30).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
    }

    @Test
    public void pickUpAtABranchThenNextOpensCheckout() {
        MainActivity main = launchMainLoggedIn();
        addToCart(main, "BAKPIS", 1);
        // The slot is taken both before and after opening, and either is accepted, so crossing a
        // minute boundary while the screen loads does not fail the test.
        String before = firstSlot();
        DeliveryFragment delivery = openDelivery(main);
        View v = delivery.getView();
        assertTrue(Arrays.asList(before, firstSlot()).contains(text(v, R.id.edtDate) + " " + text(v, R.id.edtTime)));
        // The note shows opening hours of 00:00 to 23:59 and a 30-minute preparation time.
        assertEquals(main.getString(R.string.opening_hours_are) + " 00:00 - 23:59,\n" + main.getString(R.string.order_preparation_time_is)
                + " 30 " + main.getString(R.string.minutes), text(v, R.id.txtNote));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rbPickUp).getVisibility());

        // Index 1 selects the second branch in the list.
        chooseBranch(main, delivery, R.id.viewPickUp, 1);
        assertEquals(main.getString(R.string.restaurant_address) + "Habibah Sweets Abdoun, Abdoun Circle, Amman", text(v, R.id.txtDeliveryAddress));
        // Pick-up has no charge, so the total equals the 12.00 cart subtotal.
        assertEquals("0.00  JOD", text(v, R.id.txtDeliveryChargeValue));
        assertEquals("12.00  JOD", text(v, R.id.txtTotalValue));

        // Place order is the button that moves on to checkout.
        v.findViewById(R.id.btnPlaceOrder).performClick();
        waitFor("the checkout screen", () -> top(main) instanceof PurchaseFragment && top(main).getView() != null
                && text(top(main).getView(), R.id.txtDeliveryAddressData).contains("Abdoun"));
        View purchase = top(main).getView();
        // Checkout joins the date, the localised word for time, and the time into one line.
        assertTrue(text(purchase, R.id.txtDeliveryTimeData).contains(text(v, R.id.edtDate) + " " + main.getString(R.string.time) + " " + text(v, R.id.edtTime)));
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.rbCashOnDelivery).getVisibility());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.rbCard).getVisibility());
    }

    @Test
    public void eachWayOfDeliveryGetsItsChargeFromTheServer() {
        // The location permission is granted before launch so the delivery screen can use the map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchWithSavedAddress();
        addToCart(main, "BAKPIS", 1);
        DeliveryFragment delivery = openDelivery(main);
        View v = delivery.getView();
        // With no address or branch chosen yet, place order refuses with this toast.
        v.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(main.getString(R.string.no_address_found), ShadowToast.getTextOfLatestToast());

        // a saved address (Amman)
        v.findViewById(R.id.rbDeliverTo).performClick();
        waitFor("the saved addresses", () -> top(main) instanceof SelectShippingAddressFragment && top(main).getView() != null
                && ((RecyclerView) top(main).getView().findViewById(R.id.rvShippingAddress)).getChildCount() > 0);
        ((RecyclerView) top(main).getView().findViewById(R.id.rvShippingAddress)).getChildAt(0).findViewById(R.id.btnDeliverToThisAddress).performClick();
        // Waiting for a charge other than "--" ensures the server has answered for the chosen
        // address.
        waitFor("the address's charge", () -> top(main) == delivery && !text(v, R.id.txtDeliveryChargeValue).equals("--"));
        assertEquals("Home Address\nRainbow Street 5, Amman", text(v, R.id.txtDeliveryAddress));
        // A 1.50 charge on the 12.00 subtotal gives 13.50.
        assertEquals("1.50  JOD", text(v, R.id.txtDeliveryChargeValue));
        assertEquals("13.50  JOD", text(v, R.id.txtTotalValue));

        // share my location: a tap on the map, then the area (Zarqa) from SearchAreaActivity
        LatLng tapped = new LatLng(31.9854, 35.8980);
        // A one-element array lets the lambda keep the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) v.findViewById(R.id.mapView)).getMapAsync(m -> (map[0] = m).getOnMapClickListener().onMapClick(tapped));
        // The address text changes only after the tapped point is looked up, so the test waits for
        // the expected street.
        waitFor("the tapped place's address", () -> text(v, R.id.txtDeliveryAddress).startsWith("Al-Madina Al-Munawwara Street"));
        // A marker must sit at exactly the tapped coordinates.
        assertTrue(map[0].getMarkers().stream().anyMatch(marker -> marker.getPosition().equals(tapped)));
        v.findViewById(R.id.imgRightArrowMap).performClick();
        // The arrow starts SearchAreaActivity for a result; Robolectric does not launch it, so the
        // intent is captured and the activity is built from it by hand.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        Activity area = Robolectric.buildActivity(SearchAreaActivity.class, search.intent).setup().get();
        ((EditText) area.findViewById(R.id.edtSearch)).setText("zar");
        RecyclerView areas = area.findViewById(R.id.rcvArea);
        // Typing "zar" narrows the area list to a single row.
        waitFor("the matching area", () -> areas.getChildCount() == 1);
        areas.getChildAt(0).performClick();
        // Picking an area sets a result and finishes the search screen.
        assertTrue(area.isFinishing());
        // Robolectric does not pass results between activities on its own, so main is handed the
        // area's result code and intent directly.
        shadowOf(main).receiveResult(search.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // A 2.50 charge on 12.00 gives the 14.50 checked next.
        waitFor("the area's charge", () -> text(v, R.id.txtDeliveryChargeValue).equals("2.50  JOD"));
        assertEquals("Zarqa", text(v, R.id.spinnerHint));
        assertEquals("14.50  JOD", text(v, R.id.txtTotalValue));

        // dine-in at the first branch
        chooseBranch(main, delivery, R.id.viewDinein, 0);
        // Dine-in at the first branch has no charge, so the total returns to 12.00.
        assertEquals(main.getString(R.string.restaurant_address_dinein) + "Habibah Sweets Downtown, King Faisal Street 12, Amman", text(v, R.id.txtDeliveryAddress));
        assertEquals("0.00  JOD", text(v, R.id.txtDeliveryChargeValue));
        assertEquals("12.00  JOD", text(v, R.id.txtTotalValue));
    }

    @Test
    public void dateAndTimeAreHeldWithinTheOpeningHours() {
        // the date picker's choice is taken once the location permission is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchMainLoggedIn();
        addToCart(main, "BAKPIS", 1);
        View v = openDelivery(main).getView();

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(v, tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        // On a later day the first slot is 00:30: opening at 00:00 plus 30 minutes of preparation.
        waitFor("tomorrow's first slot", () -> text(v, R.id.edtTime).equals("00:30"));
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(v, R.id.edtDate));

        // 00:10 falls before the first slot, so the warning quotes the opening hours.
        pickTime(v, 0, 10);
        assertEquals(main.getString(R.string.msg_shopclosed_selecttime, "00:00", "23:59"), dialogText());
        // Answering yes resets the time to the first slot.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYES).performClick();
        assertEquals("00:30", text(v, R.id.edtTime));
        pickTime(v, 10, 0);
        // A time picked by hand is shown in 12-hour form, unlike the 24-hour default slot.
        assertEquals("10:00 AM", text(v, R.id.edtTime));

        // The date picked here draws the closed-day warning rather than a slot.
        pickDate(v, 2030, 12, 25);
        waitFor("the closed day's warning", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning) != null);
        assertEquals(main.getString(R.string.the_restaurant_is_closed_on_the_selected_date_please_select_a_different_date_for_delivery), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning).performClick();
        // Dismissing the closed-day warning clears the date field.
        assertEquals("", text(v, R.id.edtDate));
    }

    @Test
    public void aNextRefusedForAMissingDateGoesOnOnceTheDateIsPicked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchMainLoggedIn();
        addToCart(main, "BAKPIS", 1);
        DeliveryFragment delivery = openDelivery(main);
        View v = delivery.getView();
        chooseBranch(main, delivery, R.id.viewPickUp, 0);
        pickDate(v, 2030, 12, 25);
        waitFor("the closed day's warning", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnokWarning).performClick();
        // The cleared date makes place order refuse with the missing-date toast, even though a
        // branch is chosen.
        v.findViewById(R.id.btnPlaceOrder).performClick();
        assertEquals(main.getString(R.string.please_select_delivery_date), ShadowToast.getTextOfLatestToast());

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(v, tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        waitFor("tomorrow's first slot", () -> text(v, R.id.edtTime).equals("00:30"));
        v.findViewById(R.id.btnPlaceOrder).performClick();
        // Once a valid date has refilled the slot, the same button goes on to checkout.
        waitFor("the checkout screen", () -> top(main) instanceof PurchaseFragment);
    }

    static void pickDate(View delivery, int year, int month, int day) {
        delivery.findViewById(R.id.edtDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so 12 becomes 11.
        picker.updateDate(year, month - 1, day);
        // The positive button passes the chosen value to the delivery screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void pickTime(View delivery, int hour, int minute) {
        delivery.findViewById(R.id.edtTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is given in 24-hour form, for example 10 for 10:00 AM.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void grandPriceHandlerAddsTheRegionsDeliveryCharge() {
        MainActivity main = launchMainLoggedIn();
        addToCart(main, "BAKPIS", 1);
        MyApplication app = (MyApplication) main.getApplication();
        // 12.0 is stored as the base that the handler adds a region's charge to.
        new PrefManager().setGrandPrice(main, "12.0");
        new GetGrandPriceHandler().addShippingAddressToCartGetTotalGrandPrice(main, "Main Street 7", "Home", app, region("545", "Zarqa"), false);
        // 12.0 plus the region's 2.5 charge gives 14.5, and the charge is also kept in the app's
        // totals.
        waitFor("the grand total", () -> new PrefManager().getGrandPrice(main).equals("14.5"));
        assertEquals("2.5", app.getAddressAndPrices().getTotals().getShippingAmount());

        // no delivery to Aqaba: the server refuses and the total stays
        ShadowLog.reset();
        new GetGrandPriceHandler().addShippingAddressToCartGetTotalGrandPrice(main, "Main Street 7", "Home", app, region("547", "Aqaba"), false);
        waitFor("the refusal", () -> !ShadowLog.getLogsForTag("pworjger").isEmpty());
        // The first entry under that tag carries the refused call's status, 400.
        assertEquals("400", ShadowLog.getLogsForTag("pworjger").get(0).msg);
        // The refused call leaves the stored total at its previous 14.5.
        assertEquals("14.5", new PrefManager().getGrandPrice(main));
    }

    /**
     * Sets only the region id and name, unlike launchWithSavedAddress, which also sets a region
     * code.
     */
    static ReqRegion region(String id, String name) {
        ReqRegion region = new ReqRegion();
        region.setRegion_id(id);
        region.setRegion(name);
        return region;
    }
}
