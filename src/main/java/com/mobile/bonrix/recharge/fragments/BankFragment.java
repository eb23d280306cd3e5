/*
 * Drawer page listing bank accounts: it fetches two replies, one per command code, on a single
 * background task, then formats each with accounts() under an upline heading and a company heading
 * in one text view. The URLs are built from the BANKLIST template with the stored mobile number
 * and PIN.
 */
package com.mobile.bonrix.recharge.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.webservices.Download;

/** Drawer page: the bank accounts to pay into, of the upline (BNM) and of the company (BNMADMIN). */
public class BankFragment extends BaseFragment {

    TextView tv_bank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);
        AppUtils.position = 14;
        tv_bank = view.findViewById(R.id.tv_bank);
        // Both requests run in one task, so the text appears only after the second reply arrives.
        new GetBanks().execute(url("BNM"), url("BNMADMIN"));
        return view;
    }

    String url(String comm) {
        return AppUtils.BANKLIST.replace("<mobileno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinnumber>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replace("<comm>", comm);
    }

    /** "id,name#id,name#count" as one line per account. */
    static String accounts(String reply) {
        StringBuilder sb = new StringBuilder();
        String[] items = reply.split("#");
        // The last #-separated item is skipped. Example: "1,Bank A#2,Bank B#2" splits into three
        // items and gives "\n• Bank A\n• Bank B".
        for (int i = 0; i < items.length - 1; i++) {
            // When an item has no comma, indexOf returns -1, so the whole item is kept.
            sb.append("\n\u2022 ").append(items[i].substring(items[i].indexOf(',') + 1).trim());
        }
        // An empty reply splits into a single item, so the loop runs zero times and the fallback
        // line is shown.
        return sb.length() == 0 ? "\nNo account found." : sb.toString();
    }

    class GetBanks extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... urls) {
            return new String[]{Download.getText(urls[0]), Download.getText(urls[1])};
        }

        protected void onPostExecute(String[] replies) {
            // A null activity means the fragment has detached, so neither getString nor the view
            // is touched.
            if (getActivity() == null) {
                return;
            }
            tv_bank.setText(getString(R.string.bank_title) + "\n\nYour upline:" + accounts(replies[0])
                    + "\n\nCompany:" + accounts(replies[1]));
        }
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.nav_bank));
    }
}
