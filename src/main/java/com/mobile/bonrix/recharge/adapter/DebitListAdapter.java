/*
 * Shows debit transactions in a RecyclerView and lets them be narrowed by user name. Two lists are
 * kept: debitList is what is displayed, and translst22 is the full set that the filter searches.
 * getFilter lazily creates one RecordFilter. Its performFiltering builds the matching subset, and
 * its publishResults swaps that subset in as debitList and redraws the list. onBindViewHolder
 * formats each entry's wrapped millisecond date and copies its fields into the row's text views.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.DebitlistModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DebitListAdapter extends RecyclerView.Adapter<DebitListAdapter.CreditHolder> {
    String TAG = "CreditListAdapter";
    /**
     * The list currently displayed; publishResults replaces it wholesale, so it does not stay the
     * list passed to the constructor once filtering has run.
     */
    List<DebitlistModel> debitList;
    /**
     * Source list for filtering; this adapter never modifies it, and it is returned directly when
     * no filter applies.
     */
    List<DebitlistModel> translst22;
    Context context;
    private Filter fRecords;

    public DebitListAdapter(List<DebitlistModel> debitList, List<DebitlistModel> translst22, Context context) {
        this.debitList = debitList;
        this.translst22 = translst22;
        this.context = context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.debit_row, null);
        return new DebitListAdapter.CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditHolder holder, int position) {
        DebitlistModel item;
        item = debitList.get(position);


        // Each toString call throws if its getter returns null, so every field read here has to be
        // present.
        String transactionId = item.getI().toString();
        String currentAmount = item.getCurrentAmount().toString();
        String debitTypeName = item.getDebitTypeName().toString();

        String creditUserName = item.getCreditUserName().toString();

        String paymentTypeName = item.getPaymentTypeName().toString();
        String date = item.getCreatedDate().toString();
        // Takes exactly the thirteen characters after a six-character prefix, so
        // "/Date(1577836800000)/" gives 1577836800000, shown as dd/MM/yyyy HH:mm:ss in the default
        // zone; values with a different number of digits are cut wrongly or throw.
        long result = Long.parseLong(date.toString().substring(6, 19));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        date= dateFormat.format(new java.util.Date(result)).toString();

        String Remark = item.getRemark().toString();
        String amount = item.getAmount().toString();
        String RechargeId = item.getRechargeId().toString();

        String UserName =  item.getCreditUserName().toString();


        // Splits a name like "SHOP (98)" into "SHOP " on one line and "98" on the next, by turning
        // the opening parenthesis into a newline and removing the closing one.
        holder.tv_username.setText(UserName.toUpperCase().replace("(", "\n").replace(")",""));
        holder.tv_payment_type.setText(paymentTypeName.toUpperCase());
        holder.tv_current_amt.setText(currentAmount);
        holder.tv_rechargeId.setText(RechargeId);
        holder.tv_txn.setText(debitTypeName);
        holder.tv_remark.setText(Remark);
        holder.tv_amount.setText(amount);
        holder.tv_date.setText(String.valueOf(date));


    }

    /**
     * The same RecordFilter instance is returned on every call; it is created on first use.
     */
    public Filter getFilter() {
        if (fRecords == null)
            fRecords = new RecordFilter();
        return fRecords;
    }

    @Override
    public int getItemCount() {
        return (debitList != null) ? debitList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_crdrusr1;
        private TextView tv_username;
        private TextView tv_payment_type;
        private TextView tv_current_amt;
        private TextView tv_rechargeId;
        private TextView tv_txn;

        private TextView tv_remark;
        private TextView tv_amount;

        private TextView tv_date;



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

    /**
     * performFiltering runs on a worker thread and publishResults on the main thread, so only
     * publishResults touches debitList and notifies the view.
     */
    private class RecordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // A null constraint, or one equal to "-", restores the full list.
            if (constraint != null && !constraint.equals("-")) {
                List<DebitlistModel> filtered_Results = new ArrayList<>();
                for (DebitlistModel bean : translst22) {
                    // The match is a case-insensitive substring test on getUserName, a different
                    // getter from the getCreditUserName value shown in each row; for example, "ho"
                    // keeps an entry whose user name is "SHOP".
                    if (bean.getUserName().toUpperCase()
                            .contains(constraint.toString().toUpperCase())
                            || bean.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filtered_Results.add(bean);
                    }
                }
                result.values = filtered_Results;
                result.count = filtered_Results.size();

            } else {
                result.values = translst22;
                result.count = translst22.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // In both branches the result, empty or not, becomes debitList and the whole list is
            // redrawn; the cast requires translst22 to be an ArrayList when it is returned
            // unfiltered.
            if (results.count == 0) {
                debitList = (ArrayList<DebitlistModel>) results.values;
                notifyDataSetChanged();
            } else {
                debitList = (ArrayList<DebitlistModel>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
