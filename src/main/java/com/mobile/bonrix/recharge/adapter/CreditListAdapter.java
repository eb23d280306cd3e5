/*
 * Binds CreditListModel rows to debit_row views in a RecyclerView. creditList holds the rows being
 * shown. allList is a private copy of the full list that every filter pass searches, so narrowing
 * the text and then widening it brings rows back. The Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread. publishResults swaps creditList for the new list and
 * redraws.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.CreditListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Rows of the credit report (the row of DebitListAdapter); getFilter() keeps the rows whose user names hold the text. */
public class CreditListAdapter extends RecyclerView.Adapter<CreditListAdapter.CreditHolder> {

    /**
     * creditList is replaced on each filter pass; allList is not changed after construction.
     */
    ArrayList<CreditListModel> creditList, allList;
    Context context;

    public CreditListAdapter(ArrayList<CreditListModel> creditList, ArrayList<CreditListModel> allList, Context context) {
        this.creditList = creditList;
        // Copied, so later changes to the caller's list do not change what the filter searches.
        this.allList = new ArrayList<>(allList);
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CreditHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debit_row, null));
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        CreditListModel item = creditList.get(position);
        String date = item.getCreatedDate();
        holder.tv_username.setText(item.getDebitUserName().toUpperCase());
        holder.tv_payment_type.setText(item.getPaymentTypeName().toUpperCase());
        holder.tv_current_amt.setText(item.getCurrentAmount());
        // Shows PayTrfId when RechargeId is empty.
        holder.tv_rechargeId.setText(item.getRechargeId().isEmpty() ? item.getPayTrfId() : item.getRechargeId());
        holder.tv_txn.setText(item.getCreditTypeName());
        holder.tv_remark.setText(item.getRemark());
        holder.tv_amount.setText(item.getAmount());
        // CreatedDate is read as "/Date(ms)/". substring(6, length - 2) keeps the milliseconds, so
        // "/Date(123)/" gives 123. The time is formatted in the device's default time zone.
        holder.tv_date.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(Long.parseLong(date.substring(6, date.length() - 2)))));
    }

    @Override
    public int getItemCount() {
        return creditList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<CreditListModel> list = new ArrayList<>();
                // Null text becomes the empty string, which every name contains, so every row is
                // shown.
                String text = constraint == null ? "" : constraint.toString().toUpperCase();
                for (CreditListModel m : allList) {
                    // The match ignores case because both sides are upper-cased. Because the two
                    // names are joined with a space, a text such as "AB CD" also matches when one
                    // name ends in "AB" and the other starts with "CD".
                    if ((m.getUserName() + " " + m.getDebitUserName()).toUpperCase().contains(text)) {
                        list.add(m);
                    }
                }
                FilterResults r = new FilterResults();
                r.values = list;
                r.count = list.size();
                return r;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list replaces the shown list, and the list given to the constructor
                // is no longer used.
                creditList = (ArrayList<CreditListModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each row view once per inflated row, so binding does not search the view tree
     * again.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        TextView tv_username, tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_date;

        public CreditHolder(View view) {
            super(view);
            tv_username = view.findViewById(R.id.tv_username1);
            tv_payment_type = view.findViewById(R.id.tv_payment_type1);
            tv_current_amt = view.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = view.findViewById(R.id.tv_rechargeId1);
            tv_txn = view.findViewById(R.id.tv_txn1);
            tv_remark = view.findViewById(R.id.tv_remark1);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_date = view.findViewById(R.id.tv_date1);
        }
    }
}
