/*
 * Fetches the DMR outstanding balances for the signed-in account, lists each entry in a
 * RecyclerView and shows their signed sum as a total. onCreateView builds the request URL from the
 * stored PIN, the stored mobile number and the value of AppUtilsCommon.getiIMEI, then calls
 * doRequest. A swipe-to-refresh repeats the same call. doRequest runs the HTTP GET on a background
 * thread and passes the reply to a main-thread Handler, which parses it into detaillist, computes
 * the total and rebinds CommsimpleAdapter2. Tapping an entry saves its parent id to preferences
 * and opens the statement screen.
 */
package com.mobile.bonrix.recharge.dmrfragments;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.HomeFragment;
import com.mobile.bonrix.recharge.fragments.OutstandingStatementMyActivity;
import com.mobile.bonrix.recharge.model.ModelClassOutstanding;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMROutstandingOtherFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    Toolbar toolbar;
    FrameLayout container;
    Dialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    static Activity activity;
    ImageView ivicon;
    private TextView textTotalOutstanding;
    private Button btndownoutstanding;
    static RecyclerView recyclerView;
    /**
     * Shared by the response handler, which fills it, and by every adapter instance, which reads
     * it. It is cleared at the start of each response, so a refresh replaces the rows instead of
     * adding to them.
     */
    private List<ModelClassOutstanding> detaillist = new ArrayList<ModelClassOutstanding>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initComponent, because every findViewById there runs
        // against this view.
        view = inflater.inflate(R.layout.fragment_outstanidngdownother, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);
        initComponent();
        SharedPreferences prefsaumonalive = PreferenceManager.getDefaultSharedPreferences(getActivity());


        String URL = "https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
        // Each angle-bracket placeholder is swapped for its stored value. If a placeholder were
        // left in, the server would receive the literal text.
        String fnlurl = URL.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        try {
            // The first load starts as soon as the view is built. The user does not have to pull
            // to refresh.
            doRequest(fnlurl);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    private void initComponent() {
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ivicon.setOnClickListener(this);
        textTotalOutstanding = (TextView) view.findViewById(R.id.textttlout);
        // Placeholder total shown until a response arrives. It stays in place if the request
        // returns nothing.
        textTotalOutstanding.setText("Total Outstanding Balance :" + "\nRs.0.00" + " (Dr)");
        swiperefresh(view);
    }

    /**
     * Pulling down waits 100 ms, hides the refresh spinner and sends the same request as
     * onCreateView. The spinner is stopped at once because doRequest shows its own progress
     * dialog.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can fire after the fragment has been detached.
                        // Without this check, getActivity() would be null when the URL is built.
                        if (getActivity() == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            String URL = "https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
                            SharedPreferences prefsaumonalive = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String fnlurl = URL.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                            doRequest(fnlurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

    }

    /**
     * Returns right after starting the thread, so the caller never waits on the network. The
     * dialog created here is dismissed only by the handler below, once the reply has been
     * processed.
     */
    private void doRequest(String fnlurl) throws Exception {
        Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread background = new Thread() {
            // Holds the reply for the handler. The handler reads it on the main thread after run
            // has set it and posted the message.
            String res = "";
            public void run() {
                try {
                    // The log line hides the values of PinNo and ApiAuthKey. A regex keeps each
                    // parameter name and replaces everything up to the next '&' with asterisks.
                    System.out.println(fnlurl.replaceAll("(PinNo|ApiAuthKey)=[^&]*", "$1=****"));
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even when the request threw, with res still "". This way the
                // handler always runs and, while the screen is still shown, dismisses the progress dialog.
                Message msg2 = Message.obtain();
                msg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                msg2.setData(b2);
                grpmessageHandler2.sendMessage(msg2);
            }

            // This field initializer runs when the Thread object is built on the calling (main)
            // thread. That binds the Handler to the main looper, so handleMessage can touch views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(android.os.Message grpmsg2) {
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        detaillist.clear();
                        // Running signed sum of all numeric amounts. It starts at zero, so an
                        // empty or failed reply shows "Rs.0.0 (Dr)".
                        double bl = 0.00;
                        if (res != null && !res.equals("")) {
                            try {

                                // The reply is a single JSON object. Wrapping it in brackets lets
                                // it be read as a one-element array, for example
                                // {"Status":"True",...} becomes [{"Status":"True",...}].
                                res = "[" + res + "]";
                                JSONArray parentArray = new JSONArray(res);
                                String Status = "";
                                String Message = "";
                                String Data = "";
                                // With several objects, only the last one's Status, Message and
                                // Data survive the loop.
                                for (int i = 0; i < parentArray.length(); i++) {
                                    JSONObject finalObject = parentArray.getJSONObject(i);
                                    Status = finalObject.getString("Status").trim();
                                    Message = finalObject.getString("Message").trim();
                                    Data = finalObject.getString("Data").trim();
                                }

                                if (Status.equalsIgnoreCase("True")) {
                                    detaillist.clear();
                                    // Data is itself a string holding a JSON array, so it is
                                    // parsed a second time. A missing key in any entry throws, and
                                    // the outer catch clears the list.
                                    JSONArray receiptArray1 = new JSONArray(Data);
                                    for (int j = 0; j < receiptArray1.length(); j++) {
                                        JSONObject finalObject2 = receiptArray1.getJSONObject(j);
                                        final String Id = finalObject2.getString("ParentId").trim();
                                        final String ChildId = finalObject2.getString("ChildId").trim();
                                        final String linkId = finalObject2.getString("ParentUsername").trim();
                                        final String MemberShipName = finalObject2.getString("ChildUsername").trim();
                                        final String outstandingAmount = finalObject2.getString("Outstatding").trim();
                                        ModelClassOutstanding outstanding = new ModelClassOutstanding();
                                        outstanding.setParentId(Id);
                                        outstanding.setChildId(ChildId);
                                        outstanding.setParentUsername(linkId);
                                        outstanding.setChildUsername(MemberShipName);
                                        outstanding.setOutstatding(outstandingAmount);
                                        detaillist.add(outstanding);
                                        try {
                                            // A '-' anywhere marks a credit, which is subtracted;
                                            // any other amount is added. For example, "200" and
                                            // "-150.5" give 200 - 150.5 = 49.5.
                                            if (outstandingAmount.contains("-")) {
                                                String amountText = outstandingAmount.replace("-", "").trim();
                                                double bll = Double.parseDouble(amountText);
                                                System.out.println("bll==" + bll);
                                                bl = bl - bll;
                                            } else {
                                                double bll = Double.parseDouble(outstandingAmount);
                                                System.out.println("bll==" + bll);
                                                bl = bl + bll;
                                            }
                                        } catch (Exception e) {
                                            // amounts that are not numbers are left out of the total
                                        }

                                    }

                                } else {
                                    detaillist.clear();
                                    // A non-true status shows the server's Message. The empty-list
                                    // toast below then also appears.
                                    Toast.makeText(getActivity(), "" + Message, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                detaillist.clear();
                            }

                        }
                        // Reached on an empty reply, a parse failure, a false status or an empty
                        // Data array.
                        if (detaillist.size() <= 0) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }

                        // A negative total is labelled Cr and keeps its minus sign, so -50 shows
                        // "Rs.-50.0 (Cr)". Values are printed as Java doubles, so 49.5 shows
                        // "Rs.49.5" rather than two decimals.
                        if (bl < 0) {
                            textTotalOutstanding.setText("Total Outstanding Balance :" + "\nRs." + bl + " (Cr)");
                        } else {
                            textTotalOutstanding.setText("Total Outstanding Balance :" + "\nRs." + bl + " (Dr)");
                        }

                        // A new adapter and layout manager are attached on every response, so the
                        // list always reflects the freshly filled detaillist.
                        CommsimpleAdapter2 adapter = new CommsimpleAdapter2(getActivity(), detaillist);
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }
            };
        };
        background.start();
    }

    @Override
    public void onClick(View v) {
        // The icon is the only view registered with this listener. It closes the whole hosting
        // activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Swaps the given fragment into the given container without adding it to the back stack. The
     * name argument is not used.
     */
    void replaceFragment(Fragment mFragment, int container, String backStackStateName) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(container, mFragment);
        ft.commit();
    }


    /**
     * Inner class, so it can call the fragment's getActivity() and read detaillist directly.
     */
    public class CommsimpleAdapter2 extends RecyclerView.Adapter<CommsimpleAdapter2.CreditHolder> {

        private List<ModelClassOutstanding> items;
        private Context activity;
        private LayoutInflater inflater;

        public CommsimpleAdapter2(Context activity, List<ModelClassOutstanding> items) {
            this.activity = activity;
            // The list is taken from the enclosing fragment's detaillist rather than from the
            // items argument.
            this.items = detaillist;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstandingother, null);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final CreditHolder holder, final int position) {
            final ModelClassOutstanding vmpMessage = this.items.get(position);
            // The row's first column shows the parent username in upper case.
            holder.txtOpeningBal.setText("" + vmpMessage.getParentUsername().trim().toUpperCase());
            String outstanding = vmpMessage.getOutstatding().trim();
            // The sign decides the label and colour. substring(1) drops the first character, so
            // "-75" shows "75 (Cr)" in dark green and "75" shows "75 (Dr)" in red.
            if (outstanding.contains("-")) {
                holder.txtCompayIn.setText("" + outstanding.substring(1) + " (Cr)");
                holder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.green_dark));
            } else {
                holder.txtCompayIn.setText("" + outstanding + " (Dr)");
                holder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.material_red_600));
            }


            // vmpMessage is captured per bind, so each row's listener saves its own parent id.
            holder.txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences prefs_ahk = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = prefs_ahk.edit();
                    editor.putString(AppUtils.Outstanding_PID_PREF, vmpMessage.getParentId());
                    // commit writes the preference synchronously, so the parent id is stored
                    // before the statement fragment is created and shown.
                    editor.commit();
                    OutstandingStatementMyActivity firstFragment = new OutstandingStatementMyActivity();
                    ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.rootLayout, firstFragment).addToBackStack(HomeFragment.class.getName()).commit();

                }
            });

        }


        @Override
        public int getItemCount() {
            // An adapter with no list reports zero rows instead of throwing.
            return (null != items ? items.size() : 0);
        }


        /**
         * Holds the three text views of one row layout, looked up once per inflated view.
         * txtCompayOut serves as the tap target that opens the statement.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView txtOpeningBal;
            TextView txtCompayOut;
            TextView txtCompayIn;

            public CreditHolder(View view) {
                super(view);
                txtOpeningBal = (TextView) view.findViewById(R.id.txtOpeningBal);
                txtCompayIn = (TextView) view.findViewById(R.id.txtCompayIn);
                txtCompayOut = (TextView) view.findViewById(R.id.txtCompayOut);
            }
        }
    }
}
