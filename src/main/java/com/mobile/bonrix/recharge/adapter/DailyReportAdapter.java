/*
 * Shows daily balance statements in a RecyclerView, one row per statement, as a single
 * HTML-formatted text block. The block lists the date followed by the opening, closing,
 * commission, booking, surcharge, payment, revert and refund figures. onBindViewHolder first turns
 * the statement's wrapped millisecond date into a readable string and then builds the text from
 * the model's getters.
 */
package com.mobile.bonrix.recharge.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.DailyStatementsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.CreditHolder> {

    Context context;
    String complaint_url;
    String complainStatus_url;
    String TAG = "TransactionAdapter";
    List<DailyStatementsModel> transactionList;
    ProgressDialog progressDialog;
    String Message;


    public DailyReportAdapter(Context context, List<DailyStatementsModel> translst22) {
        this.transactionList = translst22;
        this.context = context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_statement, null);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {

        DailyStatementsModel item = transactionList.get(position);

        String createdDate = item.getCreatedDate();
        // Expects a wrapped value such as "/Date(1577836800000)/": dropping six leading characters
        // and two trailing ones leaves "1577836800000", while a shorter or differently shaped
        // string gives a wrong slice or a StringIndexOutOfBoundsException.
        String milliseconds = createdDate.substring(6, createdDate.length() - 2);
        // Nothing catches a NumberFormatException here, so a non-numeric slice, for example one
        // that keeps a time zone suffix, propagates out of onBindViewHolder.
        long longMilliseconds = Long.valueOf(milliseconds);

        //Get calendar set to current date and time
        Calendar c = new GregorianCalendar();
        java.sql.Date mDate = new java.sql.Date(longMilliseconds);
        // The formatter uses a default-zone GregorianCalendar, so 1577836800000 prints as a
        // yyyy/MM/dd HH:mm:ss time in the device's zone; setting c's time afterwards does not
        // change the output, because format sets the calendar's time itself.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setCalendar(c);
        c.setTime(mDate);
        String date = sdf.format(mDate);

        // Each getter's value is concatenated as it is, so a null figure shows as "null"; the
        // leading <br> puts a blank line above the date.
        holder.tv_mobile.setText(Html.fromHtml(" <br><font color=#012b72>Date : </font>" + date + "<br>"
                + "<font color=#012b72>Opening Balance : </font>" + item.getOpeningbal() + "<br>"
                + "<font color=#012b72>Closing Balance : </font>" + item.getClosingbal() + "<br>"
                + "<font color=#012b72>Commission Pay In(+) : </font>" + item.getCompayin() + "<br>"
                + "<font color=#012b72>Commission Pay Out(-): </font>" + item.getCompayout() + "<br>"
                + "<font color=#012b72>Booking Commission(+) : </font>" + item.getBookingin() + "<br>"
                + "<font color=#012b72>Surcharge In(+): </font>" + item.getSurchargein() + "<br>"
                + "<font color=#012b72>Surcharge Out(-) : </font>" + item.getSurchargeout() + "<br>"
                + "<font color=#012b72>Payment In(+): </font>" + item.getPaymentin() + "<br>"
                + "<font color=#012b72>Payment Out(-): </font>" + item.getPaymentout() + "<br>"
                + "<font color=#012b72>Revert In(+): </font>" + item.getRevertin() + "<br>"
                + "<font color=#012b72>Refund In(+): </font>" + item.getRefundin() + "<br>"
                + "<font color=#012b72>Refund Out(-): </font>" + item.getRefundout()
        ));

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return (transactionList != null) ? transactionList.size() : 0;
    }


    /**
     * Binds only the one TextView that holds the whole statement text.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_mobile;


        public CreditHolder(View view) {
            super(view);
            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
        }
    }

}
