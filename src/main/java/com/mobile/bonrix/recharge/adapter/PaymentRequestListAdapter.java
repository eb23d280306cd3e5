/*
 * Shows payment requests in a RecyclerView, one request_row per PaymentRequestListModel.
 * onBindViewHolder copies bank details, payment type, transfer id, amount, remark, index text and
 * created date into the views CreditHolder found once. It then picks a status icon from the
 * record's status code. The list and Context are held by reference from the constructor, and no
 * click handling is attached to rows.
 */
package com.mobile.bonrix.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.PaymentRequestListModel;

import java.util.Date;
import java.util.List;

public class PaymentRequestListAdapter extends RecyclerView.Adapter<PaymentRequestListAdapter.CreditHolder> {
    String TAG = "CreditListAdapter";

    Context context;

    List<PaymentRequestListModel> requestList;

    public PaymentRequestListAdapter(List<PaymentRequestListModel> ledgerList, Context context) {
        this.requestList = ledgerList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.request_row, null);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditHolder creditHolder, int i) {
        // Every getter is followed by toString(), so all these fields, including the status, must
        // be non-null, or binding throws.
        final PaymentRequestListModel transaction = requestList.get(i);
        String iText = transaction.getI().toString();
        String paymentType = transaction.getPaymentType().toString();
        String childAccountNo = transaction.getChildAccountNo().toString();
        String childBankName = transaction.getChildBankName().toString();
        String parentBankDetails = transaction.getParentBankDetails().toString();
        // paymentTypeName reads the same getter as paymentType. The type therefore appears twice:
        // upper-cased in the payment type view and as received in the txn view.
        String paymentTypeName = transaction.getPaymentType().toString();
        String remark = transaction.getRemark().toString();
        // Extract the epoch milliseconds from the server date string
        long requestdate = Long.parseLong(transaction.getCreatedDate().toString().substring(6,19));
        // substring(6,19) keeps the 13 characters at indices 6 to 18, for example 1600000000000
        // milliseconds since the epoch; shorter strings throw StringIndexOutOfBoundsException.
        Date date=new Date(requestdate);
        String amount = transaction.getAmount().toString();
        final String transferId = transaction.getTransferId().toString();
        String paymentStatus = transaction.getPaymetStatus().toString();

        // The view called tv_username shows the parent bank details, upper-cased in the default
        // locale.
        creditHolder.tv_username.setText(parentBankDetails.toUpperCase());
        creditHolder.tv_payment_type.setText(paymentTypeName.toUpperCase());
        creditHolder.tv_rechargeId.setText(transferId);
        creditHolder.tv_txn.setText(paymentType);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(amount);
        creditHolder.tv_i.setText(iText);
        creditHolder.tv_date.setText(String.valueOf(date));
        creditHolder.tv_childbankacc.setText(childAccountNo);
        creditHolder.tv_childbankname.setText(childBankName);

        // Codes are compared exactly, with no trimming, so " 2" matches no branch. Any code other
        // than "0", "1" or "2" leaves the image background untouched, so a recycled row keeps the
        // icon of the record it showed before.
        if (paymentStatus.equals("0")){
            creditHolder.imageView.setBackgroundResource(R.drawable.pending);
        }else if (paymentStatus.equals("1")){
            creditHolder.imageView.setBackgroundResource(R.drawable.fail);
        }else if (paymentStatus.equals("2")){
            creditHolder.imageView.setBackgroundResource(R.drawable.success);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (requestList != null) {
            return requestList.size();
        }
        return 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_payment_type,tv_childbankname,tv_childbankacc,tv_rechargeId,tv_txn,
                tv_remark,tv_amount,tv_i,tv_date;
        private ImageView imageView;

        /**
         * Ten text views and the status image are looked up once per holder; each bind only writes
         * to them.
         */
        public CreditHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username1);
            tv_payment_type = itemView.findViewById(R.id.tv_payment_type1);
            tv_childbankname = itemView.findViewById(R.id.tv_childbanknm1);
            tv_childbankacc = itemView.findViewById(R.id.tv_childbankacc1);
            tv_rechargeId = itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn = itemView.findViewById(R.id.tv_txn1);
            tv_remark = itemView.findViewById(R.id.tv_remark1);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_i = itemView.findViewById(R.id.tv_i);
            tv_date = itemView.findViewById(R.id.tv_date1);
            imageView = itemView.findViewById(R.id.iv_status);

        }
    }
}
