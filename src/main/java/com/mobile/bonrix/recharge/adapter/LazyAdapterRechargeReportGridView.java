/*
 * Shows recharge report records as rows of seventeen text fields: the service, mobile number,
 * opening and closing balances, amount, commission and surcharge values, request time,
 * identifiers, source, circle and status. getView reuses or inflates the row layout and looks up
 * each field. It then converts the request-date string into date text and writes every value as a
 * string. getCount follows the list size, while getItem returns null and getItemId returns 0.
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
import com.mobile.bonrix.recharge.model.ModelClassRechargeReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LazyAdapterRechargeReportGridView extends BaseAdapter {

    private Activity activity;
    private List<ModelClassRechargeReport> items;
    private LayoutInflater inflater = null;

    public LazyAdapterRechargeReportGridView(Activity a, ArrayList<ModelClassRechargeReport> items) {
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
            vi = inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, null);

        TextView txtServiceName = (TextView) vi.findViewById(R.id.txtServiceName);
        TextView txtMobileNo = (TextView) vi.findViewById(R.id.txtMobileNo);
        TextView txtOpeningBal = (TextView) vi.findViewById(R.id.txtOpeningBal);
        TextView txtAmount = (TextView) vi.findViewById(R.id.txtAmount);
        TextView txtClosingBal = (TextView) vi.findViewById(R.id.txtClosingBal);

        TextView txtCommission = (TextView) vi.findViewById(R.id.txtCommission);
        TextView txtSurcharge = (TextView) vi.findViewById(R.id.txtSurcharge);
        TextView txtPSurcharge = (TextView) vi.findViewById(R.id.txtPSurcharge);
        TextView txtIncentive = (TextView) vi.findViewById(R.id.txtIncentive);
        TextView txtRechargeType = (TextView) vi.findViewById(R.id.txtRechargeType);

        TextView txtRequestDate = (TextView) vi.findViewById(R.id.txtRequestDate);
        TextView txtId = (TextView) vi.findViewById(R.id.txtId);
        TextView txtTransactionId = (TextView) vi.findViewById(R.id.txtTransactionId);
        TextView txtClientTxid = (TextView) vi.findViewById(R.id.txtClientTxid);
        TextView txtSource = (TextView) vi.findViewById(R.id.txtSource);
        TextView txtCircle = (TextView) vi.findViewById(R.id.txtCircle);
        TextView txtStatus = (TextView) vi.findViewById(R.id.txtStatus);

        /******
         * Set Model values in row views
         ****/
        ModelClassRechargeReport listItem = items.get(position);

        //Convert DateTime
        String strRequestDate = listItem.getRequestDate();
        // Keeps the characters from index 6 up to two before the end and reads them as a number of
        // seconds; for example "/Date(86400)/" gives 86400. A string shorter than eight characters
        // throws StringIndexOutOfBoundsException, and a non-numeric middle throws
        // NumberFormatException.
        long requestDate = Long.parseLong(strRequestDate.substring(6,strRequestDate.length()-2)) ;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The number is scaled by 1000 into milliseconds, so 86400 becomes 86400000 and prints as
        // 02/01/1970 00:00:00 in a UTC zone. The device's default zone and a 24-hour clock apply.
        // Values above Long.MAX_VALUE / 1000 wrap around silently.
        String requestDate1 = simpleDateFormat.format(new Date(requestDate * 1000L)).toString();

        // Each value is joined with "" so it shows as text whatever the getter returns, and a null
        // appears as "null".
        txtServiceName.setText("" + listItem.getServiceName());
        txtMobileNo.setText("" + listItem.getMobileNo());
        txtOpeningBal.setText("" + listItem.getOpeningBal());
        txtAmount.setText("" + listItem.getAmount());
        txtClosingBal.setText("" + listItem.getClosingBal());

        txtCommission.setText("" + listItem.getCommission());
        txtSurcharge.setText("" + listItem.getSurcharge());
        txtPSurcharge.setText("" + listItem.getPSurcharge());
        txtIncentive.setText("" + listItem.getIncentive());
        txtRechargeType.setText("" + listItem.getRechargeType());

        // requestDate1 is already a string. All seventeen fields are written on every call, so a
        // recycled row shows nothing from its previous record.
        txtRequestDate.setText("" + requestDate1);
        txtId.setText("" + listItem.getId());
        txtTransactionId.setText("" + listItem.getTransactionId());
        txtClientTxid.setText("" + listItem.getClientTxid());
        txtSource.setText("" + listItem.getSource());
        txtCircle.setText("" + listItem.getCircle());
        txtStatus.setText("" + listItem.getStatus());

        return vi;
    }

}
