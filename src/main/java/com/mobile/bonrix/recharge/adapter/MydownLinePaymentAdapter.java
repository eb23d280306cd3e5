/*
 * Shows downline payment records in a RecyclerView, one mydownlinepayment_row per
 * MydownLinePaymentModel. The constructor keeps the caller's list and Context by reference.
 * onBindViewHolder turns the record at each position into text and writes it into the views that
 * CreditHolder looked up once, when the row was created. Tapping the invoice text opens the
 * record's invoice URL with an ACTION_VIEW intent started from the stored Context.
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
import com.mobile.bonrix.recharge.model.MydownLinePaymentModel;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter extends RecyclerView.Adapter<MydownLinePaymentAdapter.CreditHolder> {
    String TAG = "MydownLinePaymentAdapter";

    Context context;

    List<MydownLinePaymentModel> mydownLinePaymentModelList;

    public MydownLinePaymentAdapter(List<MydownLinePaymentModel> ledgerList, Context context) {
        this.mydownLinePaymentModelList = ledgerList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mydownlinepayment_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder creditHolder, int i) {
        // Each getter below is followed by toString(), so every one of these fields must be
        // non-null, or binding throws a NullPointerException.
        final MydownLinePaymentModel transaction = mydownLinePaymentModelList.get(i);
        String iText = transaction.getI().toString();
        String currentAmount = transaction.getCurrentAmount().toString();
        String creditTypeName = transaction.getCreditTypeName().toString();
        String userName = transaction.getUserName().toString();
        String paymentTypeName = transaction.getPaymentTypeName().toString();
        String remark = transaction.getRemark().toString();
        // Extract the epoch milliseconds from the server date string
        long requestdate = Long.parseLong(transaction.getCreatedDate().toString().substring(6,19));
        // substring(6,19) keeps exactly the 13 characters at indices 6 to 18. The string must
        // therefore be at least 19 characters long, with only digits there; for example,
        // 1600000000000 becomes a Date that many milliseconds after the epoch.
        Date date=new Date(requestdate);
        String amount = transaction.getAmount().toString();
        final String rechargeId = transaction.getRechargeId().toString();
        final String invoiceName = transaction.getInvoiceName().toString();
        final String invoice_url = transaction.getInvoiceUrl().toString();

        // User name and payment type name are upper-cased using the default locale; the other
        // values are shown as they arrive.
        creditHolder.tv_username.setText(userName.toUpperCase());
        creditHolder.tv_payment_type.setText(paymentTypeName.toUpperCase());
        creditHolder.tv_current_amt.setText(currentAmount);
        creditHolder.tv_rechargeId.setText(rechargeId);
        creditHolder.tv_txn.setText(creditTypeName);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(amount);
        creditHolder.tv_i.setText(iText);
        // String.valueOf on a Date gives Date.toString(), which is a fixed English pattern in the
        // device's default time zone, not a locale-formatted date.
        creditHolder.tv_date.setText(String.valueOf(date));
        creditHolder.tv_invoice.setText(invoiceName);

        // A new listener is set on every bind, so a recycled row opens the URL of the record it
        // now shows, captured in the final invoice_url.
        creditHolder.tv_invoice.setOnClickListener ( new View.OnClickListener () {                                 @Override
        public void onClick(View view) {
            Intent browserIntent = new Intent ( Intent.ACTION_VIEW, Uri.parse ( invoice_url ) );
            context.startActivity ( browserIntent );
        }
        } );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if (mydownLinePaymentModelList != null) {
            return mydownLinePaymentModelList.size();
        }
        return 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_payment_type,tv_current_amt,tv_rechargeId,tv_txn,
                tv_remark,tv_amount,tv_i,tv_date,tv_invoice;

        /**
         * Each view is looked up once per holder, not on every bind; an id missing from the row
         * layout leaves its field null, and setText on it then throws.
         */
        public CreditHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username1);
            tv_payment_type = itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt = itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn = itemView.findViewById(R.id.tv_txn1);
            tv_remark = itemView.findViewById(R.id.tv_remark1);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_i = itemView.findViewById(R.id.tv_i);
            tv_date = itemView.findViewById(R.id.tv_date1);
            tv_invoice = itemView.findViewById(R.id.tv_invoice1);

        }
    }
}
