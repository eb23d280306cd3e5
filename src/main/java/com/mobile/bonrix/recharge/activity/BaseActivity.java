/*
 * Lets subclasses change the page shown in a container view. replaceFragment first hides the soft
 * keyboard, then commits a replace transaction with slide animations. The transaction is added to
 * the back stack only when the container already holds a fragment.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.recharge.R;

/** Activities that show their pages as fragments in one container. */
public class BaseActivity extends AppCompatActivity {

    public void replaceFragment(Fragment fragment, int containView, String stackname) {
        // The keyboard is hidden only when some view has focus, since the window token comes from
        // that view.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(containView, fragment);
        // The first fragment put into an empty container is not added to the back stack, so Back
        // from it leaves the activity instead of showing an empty container.
        if (getSupportFragmentManager().findFragmentById(containView) != null) transaction.addToBackStack(stackname);
        transaction.commit();
    }
}
