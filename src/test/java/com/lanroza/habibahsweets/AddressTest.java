/*
 * Drives the delivery-address screens of a running MainActivity under Robolectric and checks each
 * change against what the server then returns. The static helpers build on each other.
 * openNewAddressForm goes from a filled cart through the delivery screen to the address form. save
 * fills that form, picks an area through SearchAreaActivity and submits it. listed waits for the
 * resulting list before the test reads it with addressList and addressText. Fragments are found by
 * their tags, so every helper depends on the screens being added under those exact tags.
 * serverAddresses asks the server directly for the customer's addresses, apart from what the
 * screen shows.
 */
package com.lanroza.habibahsweets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.habibahsweets.model.request.ReqAddress;
import com.lanroza.habibahsweets.ui.activities.MainActivity;
import com.lanroza.habibahsweets.ui.activities.SearchAreaActivity;
import com.lanroza.habibahsweets.ui.fragments.AddAddressFragment;
import com.lanroza.habibahsweets.utility.FragmentHelper;
import com.lanroza.habibahsweets.utility.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AddressTest extends AppTest {

    /**
     * Finds the fragment by tag whether or not it is visible, and returns null when no fragment
     * has that tag; screen and listed rely on that null while waiting.
     */
    static Fragment top(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View screen(MainActivity main, String tag) {
        // Waits until the fragment exists and also has a view, because getView stays null until
        // the fragment's view is created; the lookup is repeated after the wait.
        waitFor(tag, () -> top(main, tag) != null && top(main, tag).getView() != null);
        return top(main, tag).getView();
    }

    /** Picks an area in SearchAreaActivity, started by the screen for a result, and hands the result back. */
    static void pickArea(MainActivity main, String area) {
        // Takes the intent the screen started for a result from the shadow, so the search activity
        // is built with the same extras the app sent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SearchAreaActivity search = Robolectric.buildActivity(SearchAreaActivity.class, started.intent).setup().get();
        RecyclerView areas = search.findViewById(R.id.rcvArea);
        // Rows appear only once the area list is filled, so the loop below must not start on an
        // empty list.
        waitFor("the areas", () -> areas.getChildCount() > 0);
        // Clicks every laid-out row whose label matches exactly, not just the first one; an area
        // outside the laid-out rows is never clicked, and the assertion below then fails.
        for (int i = 0; i < areas.getChildCount(); i++) {
            if (((TextView) areas.getChildAt(i).findViewById(R.id.txtSpinnerCountry)).getText().toString().equals(area)) {
                areas.getChildAt(i).performClick();
            }
        }
        // Picking a row has to finish the search activity. Its result code and intent are then
        // handed to MainActivity by hand, since Robolectric does not pass results between
        // activities by itself.
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    static void fill(View form, String building, String street) {
        ((EditText) form.findViewById(R.id.edtBuildingNumber)).setText(building);
        ((EditText) form.findViewById(R.id.edtStreetName)).setText(street);
    }

    static List<ReqAddress> serverAddresses(MainActivity main) throws IOException {
        // Calls the customer-info endpoint synchronously with the app's language and reads the
        // addresses from its body, so the test sees what the server holds rather than what the
        // list shows.
        return CartTest.api(main).GetCustomerInfo(new PrefManager().getAppLanguage(main)).execute().body().getAddresses();
    }

    static RecyclerView addressList(MainActivity main) {
        // Valid only while the address list fragment has a view; callers reach it after listed, or
        // inside listed's condition, which checks the view first.
        return top(main, "select_shipping_address_fragment").getView().findViewById(R.id.rvShippingAddress);
    }

    static String addressText(MainActivity main, int position) {
        return ((TextView) addressList(main).getChildAt(position).findViewById(R.id.txtAddress)).getText().toString();
    }

    /** Waits until the address list shows this many addresses, the first one as given. */
    static View listed(MainActivity main, int count, String first) {
        // The fragment and view checks come before addressList, so the condition is false instead
        // of throwing while the list is not yet shown. For example, listed(main, 1, "12 Rainbow
        // Street, Amman") holds once exactly one row reads that way.
        waitFor(count + " addresses listed", () -> top(main, "select_shipping_address_fragment") != null
                && top(main, "select_shipping_address_fragment").getView() != null && addressList(main).getChildCount() == count
                && addressText(main, 0).equals(first));
        return top(main, "select_shipping_address_fragment").getView();
    }

    /** With two boxes of maamoul in the cart: cart, "next", and on the delivery screen (its opening hours shown) "deliver to". */
    static View openNewAddressForm(MainActivity main) {
        // Puts two of the product with sku MAMDAT in the cart, so the cart's confirm button leads
        // on to delivery.
        CartTest.addToCart(main, "MAMDAT", 2, null, null);
        CartTest.openCart(main).getView().findViewById(R.id.cart_tv_confirm).performClick();
        View delivery = screen(main, "delivery_fragment");
        // The arrow is tapped only after the delivery screen's note has some text.
        waitFor("the opening hours", () -> ((TextView) delivery.findViewById(R.id.txtNote)).getText().length() > 0);
        delivery.findViewById(R.id.imgRightArrow).performClick();
        return screen(main, "enter_new_address");
    }

    static void save(MainActivity main, View form, String building, String street, String area) {
        fill(form, building, street);
        // Tapping the area field starts SearchAreaActivity for a result, which pickArea picks up
        // next; these two calls must stay in this order.
        form.findViewById(R.id.spinnerHint).performClick();
        pickArea(main, area);
        form.findViewById(R.id.btnDeliverToThisAddress).performClick();
    }

    @Test
    public void addEditAndDeleteAddressesFromTheDeliveryScreen() throws IOException {
        // Adds, edits, adds again and deletes an address, checking both the list rows and the
        // server's copy after each step.
        MainActivity main = launchMainLoggedIn();
        save(main, openNewAddressForm(main), "12", "Rainbow Street", "Amman");
        // A list row joins building and street with a space, and then the area after a comma.
        listed(main, 1, "12 Rainbow Street, Amman");
        assertEquals("Amman", serverAddresses(main).get(0).getRegion().getRegion());

        addressList(main).getChildAt(0).findViewById(R.id.btnEdit).performClick();
        View edit = screen(main, "enter_new_address");
        // The edit form is filled from the saved address, with its area shown as text in the field
        // that opens the search.
        assertEquals("12", ((EditText) edit.findViewById(R.id.edtBuildingNumber)).getText().toString());
        assertEquals("Amman", ((EditText) edit.findViewById(R.id.spinnerHint)).getText().toString());
        // Saving an edited address replaces it: the list still holds one row, and the server keeps
        // building and street as a two-item street list, here [14, Mecca Street].
        save(main, edit, "14", "Mecca Street", "Irbid");
        View list = listed(main, 1, "14 Mecca Street, Irbid");
        ReqAddress held = serverAddresses(main).get(0);
        assertEquals(Arrays.asList("14", "Mecca Street"), held.getStreet());
        assertEquals("Irbid", held.getRegion().getRegion());

        list.findViewById(R.id.txtAddNewAddress).performClick();
        save(main, screen(main, "enter_new_address"), "3", "Garden Street", "Zarqa");
        // The newer address is listed second, so the first row still shows the edited one.
        listed(main, 2, "14 Mecca Street, Irbid");
        assertEquals("3 Garden Street, Zarqa", addressText(main, 1));
        // The stored delivery address has building and street only, without the area.
        assertEquals("3 Garden Street", new PrefManager().getDeliveryAddress(main)); // the new address is the one chosen
        assertEquals(2, serverAddresses(main).size());

        // Deleting the first row leaves the Garden Street address, which the list then marks as
        // chosen; on the server its street name sits at index 1 of the street list.
        addressList(main).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        listed(main, 1, "3 Garden Street, Zarqa");
        assertTrue(((CompoundButton) addressList(main).getChildAt(0).findViewById(R.id.rbShippingAddress)).isChecked());
        assertEquals(1, serverAddresses(main).size());
        assertEquals("Garden Street", serverAddresses(main).get(0).getStreet().get(1));
    }

    @Test
    public void leavingTheAddressesBeforeADeleteIsAnsweredStillSavesTheChoice() throws IOException {
        // Deletes one of two addresses and leaves the list before the delete is answered; the
        // profile saved in preferences and the chosen delivery address must still be updated.
        MainActivity main = launchMainLoggedIn();
        save(main, openNewAddressForm(main), "12", "Rainbow Street", "Amman");
        listed(main, 1, "12 Rainbow Street, Amman").findViewById(R.id.txtAddNewAddress).performClick();
        save(main, screen(main, "enter_new_address"), "3", "Garden Street", "Zarqa");
        listed(main, 2, "12 Rainbow Street, Amman");
        // Going back to the delivery screen and into the list again shows both addresses anew.
        main.onBackPressed();
        screen(main, "delivery_fragment").findViewById(R.id.imgRightArrow).performClick();
        listed(main, 2, "12 Rainbow Street, Amman");

        addressList(main).getChildAt(0).findViewById(R.id.btnDelete).performClick();
        main.onBackPressed(); // the delivery screen again, before the answers come
        // Read from the stored profile rather than from a screen, since the list fragment is no
        // longer shown.
        waitFor("the profile without the address", () -> new PrefManager().getProfileInfo(main).getAddresses().size() == 1);
        assertEquals("3 Garden Street", new PrefManager().getDeliveryAddress(main));
        assertEquals(1, serverAddresses(main).size());
    }

    @Test
    public void theAddressFormRefusesMissingFieldsAndAreasWithoutShipping() throws IOException {
        MainActivity main = launchMainLoggedIn();
        // Each press of save below must stop at the first missing field and show its toast, in
        // this order: name, building, street, area.
        View form = openNewAddressForm(main);
        View save = form.findViewById(R.id.btnDeliverToThisAddress);
        // The name field starts out with the logged-in customer's full name.
        assertEquals("Test Customer", ((EditText) form.findViewById(R.id.edtUserName)).getText().toString());
        ((EditText) form.findViewById(R.id.edtUserName)).setText(" ");
        // A blank name is refused as a missing first name.
        save.performClick();
        assertEquals(main.getString(R.string.enter_first_name), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtUserName)).setText("Test");
        // A single word passes the first-name check but is refused for lacking a last name, so the
        // field is read as first and last name.
        save.performClick();
        assertEquals(main.getString(R.string.enter_last_name), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtUserName)).setText("Test Customer");
        save.performClick();
        assertEquals(main.getString(R.string.please_enter_buidling_number), ShadowToast.getTextOfLatestToast());
        // Building given, street left empty.
        fill(form, "5", "");
        save.performClick();
        assertEquals(main.getString(R.string.please_enter_street_name), ShadowToast.getTextOfLatestToast());
        fill(form, "5", "Port Street");
        save.performClick();
        assertEquals(main.getString(R.string.please_enter_area), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.spinnerHint).performClick();
        // Aqaba can be picked, but the save is refused because the area has no shipping.
        pickArea(main, "Aqaba");
        save.performClick();
        // The refusal is waited for rather than asserted at once. Nothing then reaches the server,
        // and the form stays on top.
        waitFor("the refusal", () -> main.getString(R.string.shipping_not_available_in_this_region).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverAddresses(main).isEmpty());
        assertEquals("enter_new_address", main.getCurrentTopFragment());
    }

    @Test
    public void addAddressFragmentListsTheCitiesAndSavesTheAddress() throws IOException {
        // Opens AddAddressFragment directly through FragmentHelper once the home screen is up,
        // then checks its city spinner and its own validation.
        MainActivity main = launchMainLoggedIn();
        CartTest.addToCart(main, "MAMDAT", 2, null, null);
        waitFor("the home screen", () -> main.getCurrentTopFragment() != null);
        new FragmentHelper().fragmentReplacer(main, new AddAddressFragment(), "add_address_fragment");
        View form = screen(main, "add_address_fragment");
        Spinner area = form.findViewById(R.id.fragment_add_address_area);
        // The spinner's adapter is there once the cities are loaded; four entries are expected,
        // with Zarqa at index 1.
        waitFor("the city list", () -> area.getAdapter() != null && area.getAdapter().getCount() == 4);
        assertEquals("Zarqa", area.getAdapter().getItem(1));

        EditText building = form.findViewById(R.id.fragment_add_address_building);
        form.findViewById(R.id.fragment_add_address_save).performClick();
        // This form marks a missing building as a field error instead of showing a toast.
        assertEquals(main.getString(R.string.err_mandatory_field), building.getError().toString());
        building.setText("7");
        ((EditText) form.findViewById(R.id.fragment_add_address_street)).setText("King Street");
        ((EditText) form.findViewById(R.id.fragment_add_address_near_by)).setText("Mall");
        // Selects Zarqa by its index, as checked above.
        area.setSelection(1);
        form.findViewById(R.id.fragment_add_address_save).performClick();
        // The fragment is removed after a successful save, so its tag no longer resolves.
        waitFor("the address saved", () -> top(main, "add_address_fragment") == null);
        ReqAddress held = serverAddresses(main).get(0);
        // This form joins building, street and nearby place with comma and space into the first
        // street entry, giving 7, King Street, Mall.
        assertEquals("7, King Street, Mall", held.getStreet().get(0));
        assertEquals("Zarqa", held.getRegion().getRegion());
        // After the save, the stored grand price reads 9.5 with the two boxes in the cart.
        assertEquals("9.5", new PrefManager().getGrandPrice(main));
    }
}
