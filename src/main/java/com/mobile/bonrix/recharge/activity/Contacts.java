/*
 * Lets the user pick a phone number from the device call log. onCreate opens a full-screen dialog,
 * reads each call-log row into a CallLogBean list and gives that list to CustomCallLogAdapter for
 * the dialog's ListView. Tapping a row trims the number, writes it to the call field, dismisses
 * the dialog and returns it as the number extra before finishing. getCallDetails walks the same
 * cursor columns but writes a text summary into the call field instead of building beans.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.CallLogBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Contacts extends AppCompatActivity {

    String TAG = "Contacts";
    CallLogBean callLogBean;
    List<CallLogBean> listcalllog;
    CustomCallLogAdapter customCallLogAdapter;
    List<String> nameListc;

    Dialog CallLogDialog;
    EditText call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        listcalllog = new ArrayList<>();
        nameListc = new ArrayList<>();

        call = (EditText) findViewById(R.id.call);

        // The dialog is shown before the list is filled; the adapter set at the end of onCreate
        // populates it. requestWindowFeature comes before setContentView as the platform requires,
        // and setLayout afterwards makes the dialog fill the screen.
        CallLogDialog = new Dialog(Contacts.this);
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.contactsearch, null, false);
        CallLogDialog.setContentView(v);
        CallLogDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();

        final ListView lv = (ListView) v.findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        // Reads the system call log with all columns, no filter and the provider's default order.
        // The query needs the READ_CALL_LOG permission and throws a SecurityException without it.
        Cursor managedCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds as text. A non-numeric value would make Long.valueOf
            // throw NumberFormatException and end onCreate.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            // Only the outgoing, incoming and missed codes get a label. Any other type code leaves
            // dir null, and that null is stored as the bean's call type.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }

            callLogBean = new CallLogBean();
            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(callDate);
            callLogBean.setCalltype(dir);
            // The name slot receives the Date text while the date slot keeps the raw millisecond
            // string. So each row's name view shows the readable time and its date view shows the
            // number.
            callLogBean.setName(String.valueOf(callDayTime));

            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);

            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        managedCursor.close();
        // At this point sb holds only the Call Details header, because this loop appends nothing
        // to it.
        call.setText(sb);

        customCallLogAdapter = new CustomCallLogAdapter(Contacts.this, listcalllog);

        lv.setAdapter(customCallLogAdapter);
    }

    /**
     * Builds one block per row with the number, direction, Date text and duration in seconds, each
     * block followed by a dashed separator. The whole text is then shown in the call field.
     */
    private void getCallDetails() {
        StringBuffer sb = new StringBuffer();
        Cursor managedCursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }
            sb.append("\nPhone Number:--- " + phNumber + " \nCall Type:--- "
                    + dir + " \nCall Date:--- " + callDayTime
                    + " \nCall duration in sec :--- " + callDuration);
            sb.append("\n----------------------------------");
        }
        managedCursor.close();
        call.setText(sb);
    }

    /**
     * getItem returns the position rather than the bean, so callers must index callLogList
     * themselves. getView inflates a new row on every call and ignores convertView. The shared tv_
     * fields are overwritten each time, but the click listener captures position, so each row
     * still returns its own number.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private List<CallLogBean> callLogList;

        TextView tv_name, tv_number, tv_type, tv_date;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> callLogList) {
            this.context = context;
            this.callLogList = callLogList;
        }

        @Override
        public int getCount() {
            return callLogList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View MyView = LayoutInflater.from(context).inflate(R.layout.calllogrow,
                    parent, false);

            tv_name = MyView.findViewById(R.id.textname);
            tv_number = MyView.findViewById(R.id.textphone);
            tv_type = MyView.findViewById(R.id.texttype);
            tv_date = MyView.findViewById(R.id.textdate);
            linearLayout = MyView.findViewById(R.id.LinearLayout01);

            Log.e("Adapter number", callLogList.get(position).getPhoneNo());

            tv_name.setText(callLogList.get(position).getName());
            tv_number.setText(callLogList.get(position).getPhoneNo());
            tv_type.setText(callLogList.get(position).getCalltype());
            tv_date.setText(callLogList.get(position).getDate());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ph = callLogList.get(position).getPhoneNo();
                    String newNumber = null;
                    // keep only the last 10 digits of longer numbers
                    if (ph.length() > 10) {
                        String FirstStr = ph.substring(ph.length() - 10);
                        newNumber = FirstStr;
                    } else {
                        newNumber = ph;
                    }

                    call.setText(newNumber);
                    CallLogDialog.dismiss();
                    // setResult must come before finish so the caller receives RESULT_OK with the
                    // number extra.
                    setResult(RESULT_OK, new Intent().putExtra("number", newNumber));
                    finish();
                }
            });
            return MyView;
        }
    }
}
