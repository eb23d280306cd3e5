/*
 * Shows each recharge transaction as one block of labelled text lines. onCreateViewHolder inflates
 * a row holding a single TextView, and onBindViewHolder writes the fields of the model at that
 * position into it. It has no click handling and no shared state.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.TranscationModel;

import java.util.Date;
import java.util.List;

public class TransactionAdapter1 extends RecyclerView.Adapter<TransactionAdapter1.CreditHolder> {
    List<TranscationModel> transactionList;
    Context context;
    String TAG = "TransactionAdapter1";

    public TransactionAdapter1(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }


    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.crdrrow, null);
        CreditHolder cHolder = new CreditHolder(view);

        return cHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, final int position) {

        final TranscationModel transaction = transactionList.get(position);

        final String id = transaction.getI().toString();
        String title = transaction.getServiceName().toString();
        String mobileNo = transaction.getMobileNo().toString();
        String circle = transaction.getCircle().toString();
        String source = transaction.getSource().toString();
        String date = transaction.getCreatedDate().toString();
        // epoch milliseconds embedded in the created date string
        final long time = Long.parseLong(date.substring(6,19));
        // Same 13-character extraction as in TransactionAdapter, with the same uncaught exceptions
        // on a short or non-numeric string; Date.toString later prints it in its own fixed English
        // form in the device time zone.
        Date date1=new Date(time);

        String openingBal = transaction.getOpeningBal().toString();
        String closingBal = transaction.getClosingBal().toString();
        String amount = transaction.getAmount().toString();
        String rechargeType = transaction.getRechargeType().toString();
        String rechargeId = transaction.getRechargeId().toString();


        // s1 and s4 both hold the amount, so the Amount and Recharge Amount lines always show the
        // same value.
        String s1 = amount.toString();
        String s2 = openingBal.toString();
        String s3 = closingBal.toString();
        String s4 = amount.toString();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Full width and content height for the text block; set in code because the row was
        // inflated without a parent.
        holder.tv_info.setLayoutParams(params);

        // The id comes first in parentheses, then one "Label : value" line per field, each ending
        // in a newline.
        holder.tv_info.setText("("+id+")\n"+"Amount : "+s1+"\nMobile No : "+mobileNo+"\nService Name : "+title+"\nCircle : "+circle+"\nSource : "+source+"\nOpening Balance : "+s2+"\nClosing Balance : "+s3+"\nDate-Time : "+date1+"\n"+ "Recharge Type : "+rechargeType+"\nRecharge Amount : "+s4+"\nRefund of Recharge Id : "+rechargeId+"\n");

    }

    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_info;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_info = itemView.findViewById(R.id.tv_info);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
        return (null != transactionList ? transactionList.size() : 0);
    }

}
