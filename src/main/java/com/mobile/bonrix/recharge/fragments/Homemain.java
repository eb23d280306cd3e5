/*
 * Home page that hosts one of three child fragments in rootLayout, switched by a bottom navigation
 * bar, above a scrolling news ticker. onCreateView inflates the layout, sets AppUtils.position,
 * wires the ticker and the bar, places the dashboard if no child is present yet, and starts the
 * news download. DownloadNews fetches text from a URL built from the stored mobile number and PIN.
 * It shows the text three times in the ticker and saves the same string under "newmsg" in default
 * shared preferences. On an empty or failed fetch it uses a fixed welcome line instead.
 */
package com.mobile.bonrix.recharge.fragments;

import android.content.Context;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import me.ibrahimsn.lib.OnItemSelectedListener;
import me.ibrahimsn.lib.SmoothBottomBar;

public class Homemain extends BaseFragment {
    private String fnlurl, usertype;
    private TextView textnews;
    private SmoothBottomBar bottomBar;
    View view;
    String TAG = "Homemain";

    public Homemain() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homemain, container, false);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = sharedPreferences.getString("", "").trim();
        AppUtils.position = 6;
        initComponent();
        // The dashboard is placed in rootLayout on first creation, before any bottom bar selection.
        if (getChildFragmentManager().findFragmentById(R.id.rootLayout) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.rootLayout, new DashboardFragment()).commit();
        }
        updatenews();
        return view;
    }

    private void initComponent() {
        textnews = (TextView) view.findViewById(R.id.tv_new);

        textnews.setVisibility(View.VISIBLE);
        // A MARQUEE-ellipsized TextView scrolls only while selected or focused; setSelected(true)
        // starts it without focus, and a repeat limit of -1 makes it loop without end.
        textnews.setSelected(true);

        textnews.setSingleLine(true);
        textnews.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textnews.setMarqueeRepeatLimit(-1);
        textnews.setHorizontallyScrolling(true);
        textnews.setFocusableInTouchMode(true);

        bottomBar = view.findViewById(R.id.bottom_navigation);
        // Positions 0, 1 and 2 map to the dashboard, home and report pages, and any other position
        // is ignored; even reselecting the current tab creates a new fragment and adds a back
        // stack entry.
        bottomBar.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelect(int pos) {
                if (pos == 0) {
                    replaceFragment(new DashboardFragment(), R.id.rootLayout, DashboardFragment.class.getName());
                } else if (pos == 1) {
                    replaceFragment(new HomeFragment(), R.id.rootLayout, HomeFragment.class.getName());
                } else if (pos == 2) {
                    replaceFragment(new HomeReportFragment(), R.id.rootLayout, HomeReportFragment.class.getName());
                }
            }
        });
    }


    private void updatenews() {
        // The message placeholder becomes "news+" followed by the PIN; for example, PIN 1234 gives
        // "news+1234".
        fnlurl = AppUtils.NEWSURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", "news+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
        // Runs on every view creation, so each return to this page fetches the news again.
        new DownloadNews().execute(fnlurl);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
    }

    /**
     * Every swap is added to the back stack under the fragment's toString, so Back undoes one swap
     * at a time (the activity makes this page its primary navigation fragment). The tag argument is
     * not read, and getActivity() must be non-null.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        hideKeyboard();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(id, mFragment);
        transaction.addToBackStack(mFragment.toString());
        transaction.commit();
    }

    public void hideKeyboard() {
        // getCurrentFocus is null when no view holds focus, and then the keyboard is left as it
        // is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public class DownloadNews extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            String response = "";
            // updatenews passes a single URL; if several were passed, only the last response would
            // be kept.
            for (String url : urls) {
                try {
                    // Any failure, a network error included, turns into an empty response, which
                    // onPostExecute treats as no news.
                    response = CustomHttpClient.executeHttpGet(url).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "";
                }
            }
            return response;
        }

        protected void onPostExecute(String result) {
            // If the fragment has left its activity, neither the preference nor the ticker is
            // updated.
            if (getActivity() == null) {
                return;
            }
            try {
                if (result != null && !result.equals("")) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    // The trimmed text is repeated three times with runs of spaces between the
                    // copies; for example, "Offer" becomes Offer, spaces, Offer, spaces, Offer.
                    // commit() writes synchronously on the main thread before the ticker is set.
                    editor.putString("newmsg", result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                    editor.commit();
                    textnews.setText(result.trim() + "                           " + result.trim() + "                                  " + result.trim());
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putString("newmsg", "Welcome To Sample Recharge                           Welcome To Sample Recharge                                  Welcome To Sample Recharge                                  ");
                    editor.commit();
                    textnews.setText("Welcome To Sample Recharge                           Welcome To Sample Recharge                                  Welcome To Sample Recharge                                  ");
                }
            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString("newmsg", "Welcome To Sample Recharge                           Welcome To Sample Recharge                                  Welcome To Sample Recharge                                  ");
                editor.commit();
                textnews.setText("Welcome To Sample Recharge                           Welcome To Sample Recharge                                  Welcome To Sample Recharge                                  ");
            }
        }
    }
}
