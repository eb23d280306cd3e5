/*
 * Shows account statement records as rows of ten text fields: creation time, remark, payment type,
 * amount, user amount, a label for the payment type id, user name, mobile number, recharge id and
 * transfer id. getView reuses or inflates the row layout and looks up the fields. It formats the
 * creation-date string as a timestamp, maps the numeric payment type id to a word and copies the
 * rest as text. getCount follows the list size, while getItem returns null and getItemId returns
 * 0.
 */
package com.mobile.bonrix.recharge.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.ModelClassStatement;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LazyAdapterStatementGridView extends BaseAdapter {

    private Activity activity;
    private List<ModelClassStatement> items;
    private LayoutInflater inflater = null;

    public LazyAdapterStatementGridView(Activity a, ArrayList<ModelClassStatement> items) {
        activity = a;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.activity_lazy_adapter_statements, null);

        TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
        TextView txtRemark = (TextView) vi.findViewById(R.id.txtRemark);
        TextView txtPaymentType = (TextView) vi.findViewById(R.id.txtPaymentType);
        TextView txtAmount = (TextView) vi.findViewById(R.id.txtAmount);
        TextView txtUserAmount = (TextView) vi.findViewById(R.id.txtUserAmount);
        TextView txtPaymentTypeId = (TextView) vi.findViewById(R.id.txtPaymentTypeId);
        TextView txtUserName = (TextView) vi.findViewById(R.id.txtUserName);
        TextView txtMobileNo = (TextView) vi.findViewById(R.id.txtMobileNo);
        TextView txtRechargeId = (TextView) vi.findViewById(R.id.txtRechargeId);
        TextView txtPayTrfId = (TextView) vi.findViewById(R.id.txtPayTrfId);

        /******
         * Set Model values in row views
         ****/
        ModelClassStatement listItem = items.get(position);

        //Convert DateTime
        String dateTime = listItem.getCreateDate();
        // Strips six leading and two trailing characters, which leaves epoch milliseconds; for
        // example "/Date(86400000)/" gives "86400000". A string under eight characters throws
        // here, and a non-numeric middle fails in Long.valueOf below.
        String time = dateTime.substring(6, dateTime.length() - 2);
        System.out.println("date-time: " + time);
        Long timeInMillis = Long.valueOf(time);
        // java.sql.Date holds the full millisecond value, so the time of day is kept in the
        // output.
        Date resultDate = new Date(timeInMillis);
        Calendar cal = new GregorianCalendar();
        // Formats in the device's default time zone with a 24-hour clock, so the example above
        // prints 1970/01/02 00:00:00 in UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        df.setCalendar(cal);
        cal.setTime(resultDate);
        System.out.println(df.format(resultDate));

        // Joining with "" shows each value as text whatever its type, and a null getter result
        // appears as "null".
        txtCreatedDate.setText("" + df.format(resultDate));
        txtRemark.setText("" + listItem.getRemark());
        txtPaymentType.setText("" + listItem.getPaymentType());
        txtAmount.setText("" + listItem.getAmount());
        txtUserAmount.setText("" + listItem.getUserAmount());

        //Convert PaymentTypeId
        String strPaymentTypeId = listItem.getPaymentTypeId();
        // Only ids "1" to "6" set a label. Any other id clears it, so a recycled row never
        // keeps the label it showed before. A null id throws here.
        if(strPaymentTypeId.equals("1")){
            // Matching uses exact string equality: "3" shows Commission, while "03" or " 3" falls
            // through to the empty label at the end.
            txtPaymentTypeId.setText("Balance");
        } else if(strPaymentTypeId.equals("2")){
            txtPaymentTypeId.setText("Recharge");
        } else if(strPaymentTypeId.equals("3")){
            txtPaymentTypeId.setText("Commission");
        } else if(strPaymentTypeId.equals("4")){
            txtPaymentTypeId.setText("Revert");
        } else if(strPaymentTypeId.equals("5")){
            txtPaymentTypeId.setText("Refund");
        } else if(strPaymentTypeId.equals("6")){
            txtPaymentTypeId.setText("Surcharge");
        } else {
            txtPaymentTypeId.setText("");
        }

        // These four fields are written on every call, so a recycled row never keeps another
        // record's values.
        txtUserName.setText("" + listItem.getUserName());
        txtMobileNo.setText("" + listItem.getMobileNo());
        txtRechargeId.setText("" + listItem.getRechargeId());
        txtPayTrfId.setText("" + listItem.getPayTrfId());


        return vi;
    }

}
