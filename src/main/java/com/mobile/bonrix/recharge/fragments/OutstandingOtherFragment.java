/*
 * Loads the signed-in user's outstanding balances from a remote service and shows them as a list
 * with a running total. The request runs on first view creation and again on each pull-to-refresh.
 * doRequest fetches the response on a background thread and hands it to a main-thread Handler.
 * That Handler parses the rows into detaillist, sums the total and installs a fresh
 * CommsimpleAdapter2. The adapter reads that same detaillist, and tapping a row's button opens a
 * statement screen for that row's parent id.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.ModelClassOutstanding;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingOtherFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this fragment and is overwritten on each
     * onCreateView. The response Handler reads it when it installs the adapter.
     */
    static RecyclerView recyclerView;
    View view;
    FrameLayout container;

    private String TAG = "SearchFragment";
    /**
     * Static, and assigned from getActivity() in onCreateView each time the view is built.
     */
    static Activity activity;

    ImageView ivicon;
    Toolbar toolbar;

    Dialog progressDialog;


    private TextView textTotalOutstanding;

    private Button btndownoutstanding;


    /**
     * Holds the rows of the latest response. The Handler clears and refills it on the UI thread,
     * and each CommsimpleAdapter2 reads this same list instead of a copy.
     */
    private List<com.mobile.bonrix.recharge.model.ModelClassOutstanding> detaillist = new ArrayList();
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_outstanidngdownother, container, false);
        // Network request starts before the view is returned, so initComponent must already have
        // found the views the response Handler will update.
        this.activity = getActivity();
        setHasOptionsMenu(true);
        initComponent();


        PreferenceManager.getDefaultSharedPreferences(getActivity());


        // Fills the three placeholders from stored preferences and the device id helper, in the
        // order pin, mobile number, auth key.
        String url = new String("https://api.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>").
                replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // doRequest only shows a dialog and starts a thread, so this catch handles failures to
        // start the request, not HTTP errors.
        try {
            doRequest(url);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        return view;
    }


    /**
     * Requires view to be inflated, because every lookup goes through view.findViewById. It also
     * makes the layout's toolbar the host activity's action bar, which casts the activity to
     * AppCompatActivity.
     */
    private void initComponent() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ivicon.setOnClickListener(this);


        textTotalOutstanding = (TextView) view.findViewById(R.id.textttlout);
        // Placeholder total shown until the first response replaces it.
        textTotalOutstanding.setText("Total Outstanding Balance :\nRs.0.00 (Dr)");

        swiperefresh(view);
    }


    /**
     * Pull-to-refresh repeats the same request as onCreateView, with the URL rebuilt so that
     * changed preferences are picked up.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // After a 100 ms delay the spinner is stopped straight away. The progress dialog
                // from doRequest then stands in as the busy indicator.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fragment may have been detached during the delay, and the preference and
                        // Toast calls below need a live activity.
                        if (getActivity() == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            PreferenceManager.getDefaultSharedPreferences(getActivity());


                            String url = new String("https://api.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>").
                                    replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                    .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                            doRequest(url);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }


    //------------------------------
    private void doRequest(final String fnlurl) throws Exception {
        // Local dialog, which shadows the field of the same name; it is dismissed in the Handler.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t1 = new Thread() {
            String res = "";

            // Created in a field initializer, which runs when t1 is constructed in doRequest on
            // the main thread. The no-argument Handler binds to that thread's Looper, so
            // handleMessage runs on the UI thread and may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    // Returns before any view or Toast work when the fragment is no longer
                    // attached.
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            detaillist.clear();
                            // Running total of all rows. Rows whose value fails to parse stay in
                            // the list but are left out of the sum.
                            double bll = 0;
                            // Empty or null response skips parsing, so the list stays empty and
                            // the "Data Not Available." toast below fires.
                            if (res == null || res.equals("")) {

                            } else {
                                try {
                                    // Wraps the single response object in brackets so that it
                                    // parses as a one-element JSONArray.
                                    res = "[" + res + "]";

                                    JSONArray ja = new JSONArray(res);
                                    String status = "";
                                    String msg = "";
                                    String data = "";
                                    // With more than one object, the last one's Status, Message
                                    // and Data win.
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        status = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();
                                        data = jo.getString("Data").trim();

                                    }
                                    // Data is itself a string holding a JSON array, so it is
                                    // parsed a second time.
                                    if (status.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja2 = new JSONArray(data);

                                        for (int i = 0; i < ja2.length(); i++) {
                                            JSONObject jo2 = ja2.getJSONObject(i);
                                            String ParentId = jo2.getString("ParentId").trim();
                                            String ChildId = jo2.getString("ChildId").trim();
                                            String ParentUsername = jo2.getString("ParentUsername").trim();
                                            String ChildUsername = jo2.getString("ChildUsername").trim();
                                            String Outstatding = jo2.getString("Outstatding").trim();


                                            ModelClassOutstanding mcls = new ModelClassOutstanding();
                                            mcls.setParentId(ParentId);
                                            mcls.setChildId(ChildId);
                                            mcls.setParentUsername(ParentUsername);
                                            mcls.setChildUsername(ChildUsername);
                                            mcls.setOutstatding(Outstatding);
                                            detaillist.add(mcls);


                                            // A value containing a minus sign is subtracted after
                                            // the sign is stripped. For example, rows "-50.5" and
                                            // "120" give 0 - 50.5 + 120 = 69.5.
                                            try {
                                                boolean contains = Outstatding.contains("-");

                                                if (contains) {
                                                    double v = Double.parseDouble(Outstatding.replace("-", "").trim());
                                                    System.out.println("bll==" + v);
                                                    bll = bll - v;
                                                } else {

                                                    double v = Double.parseDouble(Outstatding);
                                                    System.out.println("bll==" + v);
                                                    bll = bll + v;
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }

                                    } else {
                                        detaillist.clear();
                                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();

                                    }
                                } catch (Exception ex) {
                                    detaillist.clear();

                                }
                            }

                            if (detaillist.size() > 0) {
                            } else {
                                Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                            }
                            // Negative totals are labelled Cr and keep their sign in the text. A
                            // total of -30.0 shows "Rs.-30.0 (Cr)", while 69.5 shows "Rs.69.5
                            // (Dr)".
                            if (bll < 0) {
                                textTotalOutstanding.setText("Total Outstanding Balance :\nRs." + bll + " (Cr)");
                            } else {
                                textTotalOutstanding.setText("Total Outstanding Balance :\nRs." + bll + " (Dr)");
                            }
                            // A new adapter and layout manager are set on every response,
                            // replacing whatever the previous load installed.
                            CommsimpleAdapter2 adapter = new CommsimpleAdapter2(getActivity(), detaillist);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            break;
                    }
                }
            };

            @Override
            public void run() {
                try {

                    // Runs on the worker thread. If the call throws, res keeps its initial empty
                    // string.
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Sent even when the request failed, so the Handler still dismisses the dialog and
                // reports that no data is available.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        t1.start();
    }


    //-------------------CommsimpleAdapter2

    public class CommsimpleAdapter2 extends RecyclerView.Adapter<CommsimpleAdapter2.CreditHolder> {
        private LayoutInflater inflater;
        private List<com.mobile.bonrix.recharge.model.ModelClassOutstanding> items;
        private Context activity;

        /**
         * items is bound to the fragment's detaillist rather than applist, so the adapter always
         * reflects that shared list.
         */
        public CommsimpleAdapter2(Context activity, List<com.mobile.bonrix.recharge.model.ModelClassOutstanding> applist) {
            this.activity = activity;
            this.items = detaillist;
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the layout params of the row's root are not applied
            // from the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstandingother, null);
            return new CreditHolder(v);
        }

        @Override
        public void onBindViewHolder(CreditHolder creditHolder, final int i) {
            final com.mobile.bonrix.recharge.model.ModelClassOutstanding vmpMessage = items.get(i);

            creditHolder.txtOpeningBal.setText("" + vmpMessage.getParentUsername().trim().toUpperCase());
            String Outstatding = vmpMessage.getOutstatding().trim();
            // A negative value drops its first character and is shown as credit in green, so
            // "-250" becomes "250 (Cr)". Any other value gets "(Dr)" in red.
            if (Outstatding.contains("-")) {
                creditHolder.txtCompayIn.setText(Outstatding.substring(1) + " (Cr)");
                creditHolder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.green_dark));

            } else {
                creditHolder.txtCompayIn.setText(Outstatding + " (Dr)");
                creditHolder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.material_red_600));


            }


            // Saves the row's parent id to default SharedPreferences with a synchronous commit
            // before the transaction starts. It then swaps rootLayout to the statement fragment
            // and adds the swap to the back stack so Back returns here.
            creditHolder.txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    edit.putString(AppUtils.Outstanding_PID_PREF, vmpMessage.getParentId());
                    edit.commit();

                    OutstandingStatementMyActivity outstandingdwon = new OutstandingStatementMyActivity();
                    ((AppCompatActivity) activity).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.rootLayout, outstandingdwon)
                            .addToBackStack(HomeFragment.class.getName())
                            .commit();
                }
            });

        }


        @Override
        public int getItemCount() {
            // Guards against a null list by reporting zero rows.
            return items != null ? items.size() : 0;
        }

        /**
         * Caches the three text views of one row so binding does not repeat the lookups.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {

            TextView txtOpeningBal, txtCompayIn, txtCompayOut;


            public CreditHolder(View view) {
                super(view);
                txtOpeningBal = (TextView) view.findViewById(R.id.txtOpeningBal);
                txtCompayIn = (TextView) view.findViewById(R.id.txtCompayIn);
                txtCompayOut = (TextView) view.findViewById(R.id.txtCompayOut);


            }
        }
    }

    //-------------------CommsimpleAdapter2----------------

    @Override
    public void onClick(View view) {
        // Only the toolbar icon is handled, and it closes the whole host activity rather than
        // popping this fragment.
        if (view == ivicon) {
            getActivity().finish();
        }


    }

    /**
     * Replaces the fragment in mLayout without a back-stack entry, so Back does not return to the
     * replaced fragment.
     */
    void replaceFragment(Fragment mFragment, int mLayout, String name) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(mLayout, mFragment);
        ft.commit();
    }
}
