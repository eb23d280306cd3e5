/*
 * Hosts the DMR home screen as a child-fragment container under a scrolling news line and a bottom
 * bar. The dashboard is placed in rootLayout first. Bottom-bar taps then swap the dashboard, home
 * or report fragment in through replaceFragment, each swap going onto the child back stack.
 * Alongside, DownloadNews fetches a news text from a URL built with the stored mobile number and
 * PIN. It repeats that text three times on the marquee and saves the same string under newmsg,
 * falling back to a fixed welcome text when the result is empty or handling fails.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.fragments.BaseFragment;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import me.ibrahimsn.lib.OnItemSelectedListener;
import me.ibrahimsn.lib.SmoothBottomBar;

public class DMRHomemain extends BaseFragment {

    View view;
    private TextView textnews;
    String TAG = "Homemain";
    private String usertype, fnlurl;
    private SmoothBottomBar bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homemaindmr, container, false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = prefs.getString("", "").trim();
        AppUtils.position = 6;
        initComponent();
        // The dashboard is added only when the container is empty, so after recreation the child
        // fragment restored by the child manager is kept instead of being replaced.
        if (getChildFragmentManager().findFragmentById(R.id.rootLayout) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.rootLayout, new DMRDashboardFragment()).commit();
        }
        // Starts the news download as soon as the view exists; the result arrives asynchronously
        // in DownloadNews.onPostExecute.
        updatenews();
        return view;

    }


    private void initComponent() {

        textnews = (TextView) view.findViewById(R.id.tv_new);

        textnews.setVisibility(View.VISIBLE);
        // Selecting the view lets the marquee run without focus, and a repeat limit of -1 makes it
        // scroll indefinitely.
        textnews.setSelected(true);
        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);


        bottomBar = view.findViewById(R.id.bottom_navigation);

        // Indices follow the bar's item order, and any index other than 0 to 2 does nothing. Every
        // tap adds a back-stack entry, even when the shown tab is selected again.
        bottomBar.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelect(int i) {

                if (i == 0) {
                    replaceFragment(new DMRDashboardFragment(), R.id.rootLayout, DMRDashboardFragment.class.getName());
                } else if (i == 1) {
                    replaceFragment(new DMRHomeFragment(), R.id.rootLayout, DMRHomeFragment.class.getName());
                } else if (i == 2) {
                    replaceFragment(new DMRHomeReportFragment(), R.id.rootLayout, DMRHomeReportFragment.class.getName());
                }


            }
        });

    }


    /**
     * Fetches each given URL in turn in the background. The main thread then writes the text to
     * the news line and to preferences.
     */
    public class DownloadNews extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {
            String result = "";

            // The response of the last URL wins
            for (String url_select : urls) {
                try {
                    String sb = CustomHttpClient.executeHttpGet(url_select);
                    result = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing later URL resets the result to empty even if an earlier one
                    // succeeded.
                    result = "";
                }
            }

            return result;
        }

        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }

            try {


                // A null or empty result shows the fixed welcome text instead and saves it under
                // the same key.
                if (result == null || result.equals("")) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putString("newmsg", "Welcome To Example Pay                           Welcome To Example Pay                                  Welcome To Example Pay                                  ");
                    editor.commit();
                    textnews.setText("Welcome To Example Pay                           Welcome To Example Pay                                  Welcome To Example Pay                                  ");

                } else {

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    // The trimmed text is repeated three times with wide space gaps to form one
                    // long marquee line, and exactly that string is saved and shown.
                    editor.putString("newmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    editor.commit();

                    textnews.setText(result.trim() + "                           " + result.trim() + "                                  " + result.trim());


                }


            } catch (Exception e) {
                // Any exception while storing or displaying also falls back to the welcome text.
                e.printStackTrace();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString("newmsg", "Welcome To Example Pay                           Welcome To Example Pay                                  Welcome To Example Pay                                  ");
                editor.commit();
                textnews.setText("Welcome To Example Pay                           Welcome To Example Pay                                  Welcome To Example Pay                                  ");

            }


        }
    }


    private void updatenews() {


        // Placeholders are filled as plain text. The PIN goes into the message after a "news+"
        // prefix.
        fnlurl = AppUtils.NEWSURL

                .replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))

                .replace("<message>", "news+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

        DownloadNews downloadNews = new DownloadNews();
        downloadNews.execute(fnlurl);

    }


    /**
     * Assumes the host is a BaseNavigationActivity; any other host makes the cast throw
     * ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
    }

    /**
     * Hides the keyboard, then swaps the child in the given container with slide animations. The
     * transaction goes on the child back stack under the fragment's toString name, so Back returns
     * to the previous child.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {

        hideKeyboard();

        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        fragmentManager.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentManager.replace(id, mFragment);
        fragmentManager.addToBackStack(mFragment.toString());
        fragmentManager.commit();

    }

    public void hideKeyboard() {
        // Only hide when a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // The focused view's window token tells the input manager which window's keyboard to
            // close.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
