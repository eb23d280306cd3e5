/*
 * Base for drawer screens. onCreate inflates the navigation-drawer layout and binds the toolbar,
 * tabs, drawer and navigation view with ButterKnife, and callers reach those views through the
 * getters and setters. The open...Page methods that have bodies route into replaceFragment, which
 * swaps a new fragment into R.id.container on the back stack. addFragment is a variant that first
 * pops any earlier entry of the same class. Back handling reads the shared AppUtils.position and
 * shows an exit confirmation when it is 2.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.dmrfragments.DMRHomemain;
import com.mobile.bonrix.recharge.fragments.AboutusFragment;
import com.mobile.bonrix.recharge.fragments.BankFragment;
import com.mobile.bonrix.recharge.fragments.BaseFragment;
import com.mobile.bonrix.recharge.fragments.ChangepinFragment;
import com.mobile.bonrix.recharge.fragments.HomeFragment;
import com.mobile.bonrix.recharge.fragments.Homemain;
import com.mobile.bonrix.recharge.fragments.InformationFragment;
import com.mobile.bonrix.recharge.fragments.MyProfileFragment;
import com.mobile.bonrix.recharge.model.DthPayBean;
import com.mobile.bonrix.recharge.model.SchemeBean;
import com.mobile.bonrix.recharge.utils.AppUtils;

import java.util.ArrayList;

public class BaseNavigationActivity extends AppCompatActivity {
    String TAG = "BaseNavigationActivity";

    /**
     * dthBookProvidersImages is final, so it is filled here. It holds eight drawable ids, each of
     * four images twice in a row, so for even i the indexes i and i+1 show the same image.
     */
    public BaseNavigationActivity() {
        this.dthBookProvidersImages = new Integer[]{
                R.drawable.airteldigitel,
                R.drawable.airteldigitel,
                R.drawable.dishtv,
                R.drawable.dishtv,
                R.drawable.tatasky,
                R.drawable.tatasky,
                R.drawable.videocond2h,
                R.drawable.videocond2h,

        };
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public void setTextViewToolBarTitle(TextView textViewToolBarTitle) {
        this.textViewToolBarTitle = textViewToolBarTitle;
    }


    TextView tv_user;
    TextView tv_balance;


    public TabLayout getTabs() {
        return tabs;
    }

    public void setTabs(TabLayout tabs) {
        this.tabs = tabs;
    }

    public TabLayout getTabs1() {
        return tabs1;
    }

    public void setTabs1(TabLayout tabs1) {
        this.tabs1 = tabs1;
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate. Before that call, they and their
     * getters return null.
     */
    @BindView(R.id.textViewToolBarTitle)
    TextView textViewToolBarTitle;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.tabs1)
    TabLayout tabs1;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    public NavigationView getNavView() {
        return navView;
    }

    public void setNavView(NavigationView navView) {
        this.navView = navView;
    }

    @BindView(R.id.nav_view)
    NavigationView navView;

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Dialog viewDialogrHome;
    private String[] menuItemsoperatorHome = {};
    private Integer[] mThumbIdsfinaloperator = {};

    static Context conthome;

    private final Integer[] dthBookProvidersImages;
    private Dialog dialogBookForm;
    private ArrayList<DthPayBean> listdp = new ArrayList<>();
    private ArrayList<SchemeBean> listscheme = new ArrayList<>();
    String amt = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        // Binding must come after setContentView, because ButterKnife looks the annotated ids up
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Hides the keyboard and pops by class name, then replaces R.id.container and records that
     * same class name as the new entry, so a later addFragment call can find it.
     * commitAllowingStateLoss lets the change run after state is saved, but the change can be lost
     * if the activity is recreated.
     */
    public void addFragment(BaseFragment fragment, boolean isReplace) {
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With POP_BACK_STACK_INCLUSIVE, an earlier entry for the same class is popped
        // together with everything above it, so each fragment class sits in the stack at most
        // once. If there is no such entry, nothing is popped.
        fragmentManager.popBackStackImmediate(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts the fragment into containView with a left-enter, right-exit animation and pushes an
     * entry named by fragment.toString(). Nothing is popped first, so opening the same page twice
     * stacks two entries and Back steps through both. commit throws if it is called after the
     * activity has saved its state.
     */
    void replaceFragment(Fragment fragment, int containView, String stackname) {
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only enter and exit animations are set, so popping this entry on Back plays no pop
        // animation.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(containView, fragment);
        // Back pops the page's own back stack (Homemain's swaps) before this one.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }


    /**
     * Does nothing when no view holds focus; otherwise it closes the soft keyboard tied to the
     * focused view's window.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Every open...Page method here that calls replaceFragment targets R.id.container and builds a
     * fresh fragment instance each time.
     */
    public void openHomePage() {
        replaceFragment(new HomeFragment(), R.id.container, HomeFragment.class.getName());
    }

    public void openMainHomePage() {
        replaceFragment(new Homemain(), R.id.container, Homemain.class.getName());
    }

    public void openMainDMRHomePage() {
        replaceFragment(new DMRHomemain(), R.id.container, DMRHomemain.class.getName());
    }

    public void openStatementPage() {
    }




    public void openReportsPage() {
    }

    public void openDthBookingrgePage() {
        openDthBooking();
    }





    public void openDateWiseReport() {
    }

    public void openComplaintPage() {

    }

    public void openPaymentrequestPage() {
    }

    public void openFOSStatementPage() {
    }

    public void openTransferPage() {
    }


    public void openDealerPage() {
    }

    public void openPaymentPage() {
    }

    public void openMoneyTransfer() {

    }

    public void openBankPage() {

        replaceFragment(new BankFragment(), R.id.container, BankFragment.class.getName());

    }

    public void openChildList() {

    }

    public void openChildListFOS() {

    }


    public void openInformationPage() {
        replaceFragment(new InformationFragment(), R.id.container, InformationFragment.class.getName());
    }

    public void openChangepinPage() {
        replaceFragment(new ChangepinFragment(), R.id.container, ChangepinFragment.class.getName());
    }

    public void openCreatuserPage() {
    }

    public void openSearchNumber() {
    }

    public void openAboutusPage() {
        replaceFragment(new AboutusFragment(), R.id.container, AboutusFragment.class.getName());
    }

    public void openOfferPage() {
    }

    public void openMyProfile() {
        replaceFragment(new MyProfileFragment(), R.id.container, MyProfileFragment.class.getName());
    }

    public void openDthBooking1() {

    }

    public void openDMTRegistration() {
    }

    public void openRevertPage() {

    }
    public void openDthBooking() {

    }

    /**
     * Builds a non-cancelable dialog titled Info that shows Msg in a scrollable text view. Back
     * and outside taps do not close it; only OK or Cancel do, and both simply dismiss.
     */
    private void getInfoDialog(final String Msg) {
        final Dialog dialog = new Dialog(BaseNavigationActivity.this);
        dialog.getWindow();
        // requestWindowFeature must run before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        // Calling setLayout after setContentView stretches the dialog to full width while its
        // height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Info");


        TextView textViewmsg = (TextView) dialog
                .findViewById(R.id.textViewmsg1);
        textViewmsg.setText(Msg);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());


        dialog.setCancelable(false);
        Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
        BTN_OK1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * When the shared AppUtils.position equals 2, Back opens the exit confirmation and leaves the
     * fragment back stack untouched. Any other value uses the default handling, which pops the
     * last entry or finishes the activity when the stack is empty.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "postion : " + AppUtils.position);
        if (AppUtils.position == 2) {
            Log.e(TAG, "in if : ");
            getInfoDialog1();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * This exit confirmation reuses the customdialog layout. Unlike getInfoDialog, it leaves the
     * title view as the layout sets it and relabels the buttons Exit and Cancel.
     */
    private void getInfoDialog1() {
        final Dialog dialog = new Dialog(BaseNavigationActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String Msg = "Are you sure want to Exit?";


        TextView textViewmsg = (TextView) dialog
                .findViewById(R.id.textViewmsg1);
        textViewmsg.setText(Msg);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());


        dialog.setCancelable(false);
        Button BTN_OK1 = (Button) dialog.findViewById(R.id.BTN_OK1);
        BTN_OK1.setText("Exit");
        BTN_OK1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finishing so its window is not left attached to a
                // finishing activity. finishAffinity then closes the activities below in this task
                // with the same affinity, and moveTaskToBack sends the task to the background.
                dialog.dismiss();
                BaseNavigationActivity.this.finish();
                finishAffinity();
                moveTaskToBack(true);

            }
        });

        Button BTN_CANCEL1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        BTN_CANCEL1.setText("Cancel");
        BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    public void openMyCommision() {
    }
    public void openMyCommisionDatewise() {
    }

}
