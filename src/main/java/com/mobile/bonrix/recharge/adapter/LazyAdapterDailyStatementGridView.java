/*
 * Shows daily statement records as rows of fourteen text fields: the creation time, the opening
 * and closing balances, and in and out amounts for several kinds of movement. getView reuses or
 * inflates the row layout and looks up every field. It then turns the record's created-date string
 * into a readable timestamp before copying the other values as text. getCount follows the list
 * size, while getItem returns null and getItemId returns 0 for every position.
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
import com.mobile.bonrix.recharge.model.DailyStatementsModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LazyAdapterDailyStatementGridView extends BaseAdapter {

    private Activity activity;
    private List<DailyStatementsModel> items;
    private LayoutInflater inflater = null;

    public LazyAdapterDailyStatementGridView(Activity a, ArrayList<DailyStatementsModel> items) {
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
            vi = inflater.inflate(R.layout.activity_lazy_adapter_daily_statements, null);

        TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
        TextView txtOpeningBal = (TextView) vi.findViewById(R.id.txtOpeningBal);
        TextView txtCompayIn = (TextView) vi.findViewById(R.id.txtCompayIn);
        TextView txtCompayOut = (TextView) vi.findViewById(R.id.txtCompayOut);
        TextView txtBookingIn = (TextView) vi.findViewById(R.id.txtBookingIn);
        TextView txtSurchargeIn = (TextView) vi.findViewById(R.id.txtSurchargeIn);
        TextView txtSurchargeOut = (TextView) vi.findViewById(R.id.txtSurchargeOut);
        TextView txtPaymentIn = (TextView) vi.findViewById(R.id.txtPaymentIn);
        TextView txtPaymentOut = (TextView) vi.findViewById(R.id.txtPaymentOut);
        TextView txtRevertIn = (TextView) vi.findViewById(R.id.txtRevertIn);
        TextView txtRevertOut = (TextView) vi.findViewById(R.id.txtRevertOut);
        TextView txtRefundIn = (TextView) vi.findViewById(R.id.txtRefundIn);
        TextView txtRefundOut = (TextView) vi.findViewById(R.id.txtRefundOut);
        TextView txtClosingBal = (TextView) vi.findViewById(R.id.txtClosingBal);

        /******
         * Set Model values in row views
         ****/
        DailyStatementsModel listItem = items.get(position);
        String dateTime = listItem.getCreatedDate();
        // Drops the first six and the last two characters and keeps the middle as epoch
        // milliseconds; for example "/Date(86400000)/" gives "86400000". A string shorter than
        // eight characters throws here, and non-digit content makes Long.valueOf throw
        // NumberFormatException.
        String time = dateTime.substring(6, dateTime.length() - 2);
        System.out.println("date-time: " + time);
        Long timeInMillis = Long.valueOf(time);
        // java.sql.Date still carries the full millisecond value, so hours, minutes and seconds
        // reach the formatted text.
        Date resultDate = new Date(timeInMillis);
        Calendar cal = new GregorianCalendar();
        // Output uses the device's default time zone and a 24-hour clock. With the example above
        // and a UTC zone it prints 1970/01/02 00:00:00.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        df.setCalendar(cal);
        cal.setTime(resultDate);
        System.out.println(df.format(resultDate));
        txtCreatedDate.setText("" + df.format(resultDate));

        // Joining with "" turns each getter's result into text whatever its type, so setText never
        // reads a number as a resource id, and a null result shows as "null".
        txtOpeningBal.setText("" + listItem.getOpeningbal());
        txtCompayIn.setText("" + listItem.getCompayin());
        txtCompayOut.setText("" + listItem.getCompayout());
        txtBookingIn.setText("" + listItem.getBookingin() );

        txtSurchargeIn.setText("" + listItem.getSurchargein());
        txtSurchargeOut.setText("" + listItem.getSurchargeout());
        txtPaymentIn.setText("" + listItem.getPaymentin());
        txtPaymentOut.setText("" + listItem.getPaymentout());
        txtRevertIn.setText("" + listItem.getRevertin());
        txtRevertOut.setText("" + listItem.getRevertout());
        txtRefundIn.setText("" + listItem.getRefundin());
        txtRefundOut.setText("" + listItem.getRefundout());
        txtClosingBal.setText("" + listItem.getClosingbal());

        return vi;
    }

}
