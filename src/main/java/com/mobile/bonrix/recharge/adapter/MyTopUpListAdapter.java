/*
 * Binds top-up records to a RecyclerView. onCreateViewHolder inflates mytopup_row, and
 * CreditHolder looks up its text views once per holder. onBindViewHolder then fills them from the
 * record at a position, formats the creation time and makes the invoice name open the invoice URL
 * in a viewer app through the stored Context. getItemCount reports zero for a null list.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.MyTopUpModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTopUpListAdapter extends RecyclerView.Adapter<MyTopUpListAdapter.CreditHolder> {

    String TAG=MyTopUpListAdapter.class.getSimpleName();
    List<MyTopUpModel> cmytopupList;
    Context context;

    public MyTopUpListAdapter(List<MyTopUpModel> cmytopupList, Context context) {
        this.cmytopupList = cmytopupList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops any layout params declared on the row's root element.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytopup_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {

        MyTopUpModel my = cmytopupList.get(position);
        // Each getter must return non-null here, since toString is called on every result before
        // any view is set.
        final String i = my.getI().toString();
        final String currentamount = my.getCurrentAmount().toString();
        final String credittypename = my.getCreditTypeName().toString();
        final String username = my.getUserName().toString();
        final String paymenttypename = my.getPaymentTypeName().toString();
        final String remark = my.getRemark().toString();
        final String amount = my.getAmount().toString();
        final String rechargeid = my.getRechargeId().toString();
        final String invoicename = my.getInvoiceName().toString();
        final String invoiceurl = my.getInvoiceUrl().toString();
        // Keeps exactly characters 6 to 18, thirteen digits of epoch milliseconds; for example
        // "/Date(1600000000000)/" yields 1600000000000. A value with fewer digits pulls in a
        // non-digit and fails to parse, and a string shorter than 19 characters throws.
        String createddate = my.getCreatedDate().toString().substring(6, 19);
        long tmp = Long.parseLong(createddate);

        // hh together with a gives a 12-hour clock with an AM/PM marker, in the device's default
        // time zone and locale.
        SimpleDateFormat sfd = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        String finaldate = sfd.format(new Date(tmp)).toString();

        holder.tv_username.setText(username.toUpperCase());
        holder.tv_payment_type.setText(paymenttypename.toUpperCase());
        holder.tv_current_amt.setText(currentamount);
        holder.tv_rechargeId.setText(rechargeid);
        holder.tv_txn.setText(credittypename);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(amount);
        holder.tv_invoice.setText(invoicename);
        holder.tv_date.setText(finaldate);
        // The listener is replaced on every bind, so a recycled holder opens the URL of the record
        // it now shows.
        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse accepts any string, and if no installed app handles the resulting URI,
                // startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(invoiceurl));
                context.startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (cmytopupList != null) ? cmytopupList.size() : 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {


        private TextView tv_i, tv_username, tv_current_amt, tv_txn, tv_remark, tv_date, tv_payment_type, tv_invoice, tv_rechargeId, tv_amount;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn = (TextView) itemView.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date1);
            tv_invoice = (TextView) itemView.findViewById(R.id.tv_invoice1);
        }



    }

}
