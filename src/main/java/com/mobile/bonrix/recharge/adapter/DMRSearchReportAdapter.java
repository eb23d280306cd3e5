/*
 * Lists direct money transfer records in a RecyclerView and lets the user file a complaint or ask
 * for complaint status on any record. onBindViewHolder turns each record into one HTML-formatted
 * block of text, converting the server's date string into a readable time, and wires two buttons.
 * Each button builds a request URL from stored preferences and the record's recharge id, then asks
 * for confirmation. On OK it runs the Downloader task, which shows the shared progress dialog,
 * fetches the URL off the main thread and shows the server's reply in a dialog. The URL,
 * confirmation text and progress dialog are adapter-wide fields, so each click or new holder
 * overwrites the previous values.
 */
package com.mobile.bonrix.recharge.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.DMTTransBeanNewAll;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.webservices.Download;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DMRSearchReportAdapter extends RecyclerView.Adapter<DMRSearchReportAdapter.CreditHolder> {

    String TAG = "TransactionAdapter";
    /**
     * Rows in display order; getItemCount treats a null list as empty.
     */
    List<DMTTransBeanNewAll> transactionList;
    Context context;
    /**
     * Written by a button listener just before its confirmation dialog opens; the OK handler reads
     * this field at the moment it is pressed, not a copy taken at click time.
     */
    String complaint_url;
    String complainStatus_url;
    /**
     * Replaced each time a view holder is created, so every Downloader shows and dismisses
     * whichever dialog was created most recently.
     */
    ProgressDialog progressDialog;
    String Message;

    public DMRSearchReportAdapter(List<DMTTransBeanNewAll> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        @SuppressLint("InflateParams") final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.searchrow1dmr, viewGroup, false);
        // The dialog is non-cancellable, so it stays up until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {
        DMTTransBeanNewAll item;
        item = transactionList.get(position);
        // Calling toUpperCase on the recipient name, bank, IFSC and service name, and trim on the
        // fail reason, throws if those getters return null; the other values are concatenated as
        // they are and print "null" when missing.
        String name = item.getRecipient_name().toUpperCase();
        String recipient_mobile = item.getRecipient_mobile();
        String bankName = item.getBankName().toUpperCase();
        String Created = item.getCreatedDate();
        String ifsc = item.getIfsc().toUpperCase();
        String accountno = item.getAccountno();
        String serviceName = item.getServiceName().toUpperCase();
        String amount = item.getAmount();
        final String rechargeId = item.getRechargeId();
        String transfixedchrg = item.getTransactionId();
        String senderMobileNo = item.getMobileNo();
        String BankRefrenceNo = item.getBankRefrenceNo();
        String transactionStatus = item.getTransactionStatus();
        String failreason = item.getFailreason().trim();
        // Strips the wrapper from a date such as "\/Date(1577836800000)\/" by removing
        // backslashes, slashes, the word Date, parentheses and spaces, which leaves
        // "1577836800000".
        String createdDate = Created.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
        // Only strings longer than eight characters are treated as epoch milliseconds; shorter
        // ones are shown exactly as stripped.
        if (createdDate.length() > 8) {
            DateFormat sdf = null;
            try {
                sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            } catch (Exception e) {
            }
            try {
                // If the digits do not parse, the exception is swallowed and the stripped string
                // is shown instead; otherwise 1577836800000 becomes a dd-MM-yyyy HH:mm:ss string
                // in the device's default time zone.
                long d = Long.parseLong(createdDate);
                Calendar mydate = Calendar.getInstance();
                mydate.setTimeInMillis(d);
                createdDate = sdf.format(mydate.getTime());
            } catch (Exception e) {
            }
        }
        // Html.fromHtml renders a red date, sender and status header followed by blue-labelled
        // fields, and each <br> starts a new line inside the single TextView.
        holder.row00.setText(Html.fromHtml("<font color=#ff0000>Date: </font>" + createdDate + "<br>" +
                "<b><font color=#ff0000>Sender Mobile: </font>" + "<font color=#ff0000>" + senderMobileNo + "</font>" + "</b><br>" +
                "<b><font color=#ff0000>Status: </font>" + "<font color=#ff0000>" + transactionStatus + "</font>" + "</b><br>" +
                "<font color=#0000ff>Amount: </font>" + amount + "<br>" +
                "<font color=#0000ff>Name: </font>" + name + "<br>" +
                "<font color=#0000ff>Recipient Mobile: </font>" + recipient_mobile + "<br>" +
                "<font color=#0000ff>Bank: </font>" + bankName + " (" + ifsc + ")<br>" +
                "<font color=#0000ff>Acc: </font>" + accountno + " (" + serviceName + ")<br>" +
                "<font color=#0000ff>RechargeId: </font>" + rechargeId + "<br>" +
                "<font color=#0000ff>TransactionId: </font>" + transfixedchrg + "<br>" +
                "<font color=#0000ff>BankRefrenceNo: </font>" + BankRefrenceNo + "<br>" +
                "<font color=#0000ff>Reason: </font>" + failreason));

        // The listener captures rechargeId and senderMobileNo from this bind, and every bind sets
        // a fresh listener, so a recycled holder always acts on the row it currently shows.
        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message parameter joins "com", the recharge id, the stored PIN and "NA" with
                // +, which stands for a space in a query string; the mobile number and PIN are
                // read from PrefManager at click time.
                complaint_url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob="
                        + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&message=com+" + rechargeId + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN) + "+NA&source=ANDROID&balance=DMR";

                // The confirmation shows the command word and the sender mobile, with asterisks
                // where the PIN goes, so the PIN itself is not shown in this dialog.
                Message = "com " + senderMobileNo + " ****";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new task is created for each request because an AsyncTask instance
                            // can be executed only once; with no network a toast is shown and
                            // nothing is sent.
                            new Downloader().execute(complaint_url);
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.btn_complainStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request shape as the complaint URL, but it uses the comstatus command and
                // has no trailing NA argument.
                complainStatus_url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob="
                        + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&message=comstatus+" + rechargeId + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)
                        + "&source=ANDROID&balance=DMR";

                Message = "comstatus " + senderMobileNo + " ****";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new Downloader().execute(complainStatus_url);
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }


    /**
     * Looks up a drawable resource by name in this app's package; getIdentifier yields 0 for an
     * unknown name, getDrawable then throws, and the catch turns that into a null return.
     */
    public static Drawable getImage(Context context, String imagePath) {
        Drawable image;
        try {
            image = context.getResources().getDrawable(context.getResources()
                    .getIdentifier(imagePath, "drawable", context.getPackageName()));
        } catch (Exception ex) {
            image = null;
        }
        return image;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return (transactionList != null) ? transactionList.size() : 0;
    }


    /**
     * Holds the single text block and the two action buttons for one row.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private Button btn_complaint;
        private Button btn_complainStatus;
        public TextView row00;

        public CreditHolder(View view) {
            super(view);
            row00 = (TextView) view.findViewById(R.id.transTarget1);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complainStatus = (Button) view.findViewById(R.id.btn_complainStatus);
        }
    }

    /**
     * Runs one complaint or status request: onPreExecute and onPostExecute run on the main thread,
     * around doInBackground, which runs on a worker thread.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Only the first URL argument is used.
            return Download.getText(args[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            // The progress dialog is dismissed before the reply dialog is built; whatever text the
            // server returns becomes the dialog message, and println also copies it to standard
            // output.
            progressDialog.dismiss();
            System.out.println("------>recharge" + response);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");
            builder.setMessage(response).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
