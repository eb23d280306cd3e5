/*
 * Binds SearchNumberModel rows to searchmobile_row views, one row per list element, turning each
 * field into labelled text. The list is kept as given and is not copied, so the caller's changes
 * appear after a notify call.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.SearchNumberModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Rows of a number search: operator, number, amount, status, date, id and the balances around the recharge. */
public class SearchMobileAdapter extends RecyclerView.Adapter<SearchMobileAdapter.Holder> {

    ArrayList<SearchNumberModel> list;
    Context context;

    public SearchMobileAdapter(ArrayList<SearchNumberModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.searchmobile_row, null));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        SearchNumberModel m = list.get(position);
        String date = m.getCreatedDate();
        // getI() is shown as the row's number in front of the service name.
        h.tv_servicename.setText(m.getI() + ". " + m.getServiceName());
        h.tv_mobilenum.setText(m.getMobileNo());
        h.tv_amount.setText("Rs " + m.getAmount());
        // Shows sStatus, falling back to Status when sStatus is empty.
        h.tv_status.setText(m.getsStatus().isEmpty() ? m.getStatus() : m.getsStatus());
        // Only "/Date(ms)/" values are converted: "/Date(123)/" gives substring(6, length - 2) =
        // "123". Any other text is shown as it is.
        h.tv_date1.setText(date.startsWith("/Date(") ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                .format(new Date(Long.parseLong(date.substring(6, date.length() - 2)))) : date);
        h.tv_id1.setText("Txn Id: " + m.getRechargeId());
        // Combines the opening balance, closing balance and commission into one line.
        h.tv_balance.setText("Opening: " + m.getOpeningBal() + "  Closing: " + m.getClosingBal() + "  Commission: " + m.getCommission());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_servicename, tv_mobilenum, tv_amount, tv_status, tv_date1, tv_id1, tv_balance;

        public Holder(View v) {
            super(v);
            tv_servicename = v.findViewById(R.id.tv_servicename);
            tv_mobilenum = v.findViewById(R.id.tv_mobilenum);
            tv_amount = v.findViewById(R.id.tv_amount);
            tv_status = v.findViewById(R.id.tv_status);
            tv_date1 = v.findViewById(R.id.tv_date1);
            tv_id1 = v.findViewById(R.id.tv_id1);
            tv_balance = v.findViewById(R.id.tv_balance);
        }
    }
}
