/*
 * Opens the profile from HomeActivity's navigation drawer and checks that the form fills with the
 * dealer's details from the backend. The login is faked by writing the mobile, the PIN and a
 * default preference before the activity starts.
 */
package com.mobile.bonrix.recharge.fragments;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.mobile.bonrix.recharge.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

    @Test
    public void profileFromTheDrawerShowsTheDealersOwnDetails() throws Exception {
        Backend.startForTests();
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_MOBILENO, "9876500004");
        PrefManager.savePref(ctx, PrefManager.RECHARGE_REQUEST_PIN, "4004");
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("", "Dealer").commit();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_myprofile, 0);
        // Runs queued main-looper work so the fragment transaction is applied before the container
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyProfileFragment);

        // The email field is awaited first; the other fields are read only after waitFor returns.
        waitFor((TextView) home.findViewById(R.id.et_email), "kiran@recharge.example");
        assertEquals("Kiran", ((TextView) home.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Rao", ((TextView) home.findViewById(R.id.et_lastname)).getText().toString());
        Spinner state = home.findViewById(R.id.spinner_state);
        // The spinner's selected view is a TextView showing the chosen state.
        assertEquals("Gujarat", ((TextView) state.getSelectedView()).getText().toString());
    }
}
