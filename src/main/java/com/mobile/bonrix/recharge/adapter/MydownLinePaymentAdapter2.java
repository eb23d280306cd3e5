/*
 * Shows downline payment records in a RecyclerView through the mydownlinepayment_row2 layout. The
 * constructor keeps the list and Context by reference. onBindViewHolder fills user name, current
 * amount, recharge id, remark, amount, index text and created date from the record at each
 * position into the views CreditHolder found at creation, and logs the raw created date string.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.MydownLinePaymentModel;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter2 extends RecyclerView.Adapter<MydownLinePaymentAdapter2.CreditHolder> {
    String TAG = "MydownLinePaymentAdapter";

    Context context;

    List<MydownLinePaymentModel> mydownLinePaymentModelList;

    public MydownLinePaymentAdapter2(List<MydownLinePaymentModel> ledgerList, Context context) {
        this.mydownLinePaymentModelList = ledgerList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mydownlinepayment_row2, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder creditHolder, int i) {
        final MydownLinePaymentModel transaction = mydownLinePaymentModelList.get(i);
        // Each getter is followed by toString(), so each of these fields must be non-null, or
        // binding throws.
        String iText = transaction.getI().toString();
        String currentAmount = transaction.getCurrentAmount().toString();
        String userName = transaction.getUserName().toString();
        String remark = transaction.getRemark().toString();

        // Extract the epoch milliseconds from the server date string
        long requestdate = Long.parseLong(transaction.getCreatedDate().toString().substring(6,transaction.getCreatedDate().length()-7));
        // The end index length()-7 drops six leading and seven trailing characters. For a
        // 26-character string that leaves indices 6 to 18, which must be 13 digits of epoch
        // milliseconds.
        Date date=new Date(requestdate);

        // Logs at error level on every bind, under the same tag string as
        // MydownLinePaymentAdapter.
        Log.e(TAG, "date..."+transaction.getCreatedDate().toString());
        String amount = transaction.getAmount().toString();
        final String rechargeId = transaction.getRechargeId().toString();


        // Only the user name is upper-cased, using the default locale; the amounts, id and remark
        // are shown as received.
        creditHolder.tv_username.setText(userName.toUpperCase());
        creditHolder.tv_current_amt.setText(currentAmount);
        creditHolder.tv_rechargeId.setText(rechargeId);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(amount);
        creditHolder.tv_i.setText(iText);
        // The date text is Date.toString(), shown in the default time zone.
        creditHolder.tv_date.setText(String.valueOf(date));



        creditHolder.tv_invoice.setOnClickListener ( new View.OnClickListener () {                                 @Override
        public void onClick(View view) {
        }
        } );
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (mydownLinePaymentModelList != null) {
            return mydownLinePaymentModelList.size();
        }
        return 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_payment_type,tv_current_amt,tv_rechargeId,tv_txn,
                tv_remark,tv_amount,tv_i,tv_date,tv_invoice;

        /**
         * Uses the same view ids as the other payment row, so mydownlinepayment_row2 must define
         * each id that binding writes to; a missing id makes findViewById return null, and setText
         * on it throws.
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
