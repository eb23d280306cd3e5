/*
 * Shows a grid of report and service tiles whose set depends on the user type stored in default
 * shared preferences: "Dealer" gets the dealer arrays, any other value the admin arrays. MyAdapter
 * pairs each icon with the label at the same index. A tap on a tile opens the activity picked by
 * matching that label's text. onCreateView binds the views with ButterKnife, sets
 * AppUtils.position and installs the adapter. setToolbarForFragment sets the title and hides both
 * tab bars of the host activity.
 */
package com.mobile.bonrix.recharge.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.AccountReport;
import com.mobile.bonrix.recharge.activity.BalanceActivity;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.activity.ChildListActivity;
import com.mobile.bonrix.recharge.activity.CommissionActivity;
import com.mobile.bonrix.recharge.activity.ComplainActivity;
import com.mobile.bonrix.recharge.activity.OutstandingActivity;
import com.mobile.bonrix.recharge.activity.PaymentActivity;
import com.mobile.bonrix.recharge.activity.PaymentDelaerActivity;
import com.mobile.bonrix.recharge.activity.SearchReportActivity;
import com.mobile.bonrix.recharge.activity.TransactionActivity;
import com.mobile.bonrix.recharge.activity.UserReportActivity;
import com.mobile.bonrix.recharge.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.recharge.paytmmoneytransfer.AddMoneyPaytmActivity;
import com.mobile.bonrix.recharge.utils.AppUtils;

public class HomeReportFragment extends BaseFragment {

    private String TAG = "HomeReportFragment";
    /**
     * Filled by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;
    private String userName;
    String usertype;

    public HomeReportFragment() {

    }

    /**
     * Image and name arrays are parallel, with index i of the images being the icon for label i;
     * each pair must have the same length (10 admin entries, 9 dealer entries), since getCount
     * takes its length from the image array.
     */
    int[] adminImages = {R.drawable.childlist, R.drawable.serch, R.drawable.transaction, R.drawable.account, R.drawable.balance, R.drawable.adduser, R.drawable.commission, R.drawable.payment, R.drawable.outstanding, R.drawable.complaint};
    /**
     * These labels double as navigation keys in getView's click handler, so renaming one here
     * needs the matching string changed there too, or that tile does nothing.
     */
    String[] adminName = {"Child List", "Search Recharge", "Transaction Report", "Account Report", "Balance Report", "Create User", "Commission Report", "Payment Request", "Outstanding Report", "Complain"};
    int[] dealerImages = {R.drawable.wallet, R.drawable.serch, R.drawable.transaction, R.drawable.account, R.drawable.balance, R.drawable.commission, R.drawable.outstanding, R.drawable.complaint, R.drawable.payment};
    String[] dealerName = {"Add Money", "Search Recharge", "Transaction Report", "Account Report", "Balance Report", "Commission Report", "Outstanding Report", "Complain", "Payment Request"};

    String mobNo = "";
    private DthBookPlanListAdapter adapterPlanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homereport, container, false);
        ButterKnife.bind(this, view);
        // Static value shared through AppUtils, set to 2 each time this view is created.
        AppUtils.position = 2;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Trimmed here, and the check below ignores case, so a stored " dealer " still selects the
        // dealer menu.
        usertype = sharedPreferences.getString("", "").trim();
        userName = sharedPreferences.getString("un_name", "").trim();
        Log.e(TAG, "usertype   " + usertype);

        // This adapter is replaced at once by the if/else below, which installs the one matching
        // the user type.
        gridHome.setAdapter(new HomeReportFragment.MyAdapter(getActivity(), adminImages, adminName));

        if (usertype.equalsIgnoreCase("Dealer")) {
            gridHome.setAdapter(new HomeReportFragment.MyAdapter(getActivity(), dealerImages, dealerName));
        } else {
            gridHome.setAdapter(new HomeReportFragment.MyAdapter(getActivity(), adminImages, adminName));
        }
        return view;
    }

    public class MyAdapter extends BaseAdapter {
        private Context context;
        int[] Images;
        String[] Name;

        public MyAdapter(Context context) {
            this.context = context;
        }

        public MyAdapter(FragmentActivity activity, int[] retailerImages, String[] retailerName) {
            this.context = activity;
            this.Images = retailerImages;
            Name = retailerName;
        }

        @Override
        public int getCount() {
            // The count comes from Images; a label array shorter than it would throw
            // ArrayIndexOutOfBoundsException in getView.
            return Images.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a data object.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled cells are reused as they are; only a new cell is inflated, with no parent
            // passed.
            if (view == null) {
                View engView = new View(context);
                engView = inflater.inflate(R.layout.design_grid, null);
                view = engView;
            }
            TextView textview = (TextView) view.findViewById(R.id.text_grid);
            ImageView imageview = (ImageView) view.findViewById(R.id.image_grid);
            LinearLayout line = (LinearLayout) view.findViewById(R.id.line);
            textview.setText(Name[i]);
            imageview.setImageResource(Images[i]);

            // A new listener is set each time a cell is bound, replacing the one from its previous
            // position, so a recycled cell opens the tile it now shows.
            line.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Dispatch is on the label text, compared ignoring case; a label with no
                    // matching branch makes the tap do nothing.
                    String sName = Name[i].trim();

                    if (sName.equalsIgnoreCase("Search Recharge")) {
                        Intent intent = new Intent(getActivity(), SearchReportActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Transaction Report")) {
                        Intent intent = new Intent(getActivity(), TransactionActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Child List")) {
                        Intent intent = new Intent(getActivity(), ChildListActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Account Report")) {
                        Intent intent = new Intent(getActivity(), AccountReport.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Balance Report")) {
                        Intent intent = new Intent(getActivity(), BalanceActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Create User")) {
                        Intent intent = new Intent(getActivity(), UserReportActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Commission Report")) {
                        Intent intent = new Intent(getActivity(), CommissionActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Payment Request")) {
                        // "Payment Request" appears in both menus, so the user type is checked
                        // again here to choose between the two payment screens.
                        if (usertype.equalsIgnoreCase("Dealer")) {
                            Intent intent = new Intent(getActivity(), PaymentDelaerActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), PaymentActivity.class);
                            startActivity(intent);
                        }
                    } else if (sName.equalsIgnoreCase("Outstanding Report")) {
                        Intent intent = new Intent(getActivity(), OutstandingActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Complain")) {
                        Intent intent = new Intent(getActivity(), ComplainActivity.class);
                        startActivity(intent);
                    } else if (sName.equalsIgnoreCase("Add Money")) {
                        Intent intent = new Intent(getActivity(), AddMoneyPaytmActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Casts the host to BaseNavigationActivity, so a host of any other type throws
     * ClassCastException.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
