/*
 * Shows recharge transactions as expandable cards, each with a status badge, a service image and
 * three actions. onCreateViewHolder inflates a row and resolves its views once in CreditHolder.
 * onBindViewHolder fills those views from the model at the given position and attaches the click
 * listeners. Print builds a PDF receipt through generatePDFFile and offers it for sharing.
 * Complaint and complaint status each build a request URL from saved preferences, confirm it with
 * a dialog, then run Downloader, which fetches the URL off the main thread and shows the reply;
 * the progressDialog and Message fields are shared by every row.
 */
package com.mobile.bonrix.recharge.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.TranscationModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.webservices.Download;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.CreditHolder> {
    /**
     * Read on every bind and by getItemCount; getItemCount treats null as an empty list, while
     * onBindViewHolder calls get on it directly.
     */
    List<TranscationModel> transactionList;
    Context context;
    String TAG = "TransactionAdapter1";

    /**
     * Message is rewritten by each complaint or status click before its dialog is built, so it
     * only holds the text of the most recent dialog.
     */
    String complaint_url,complainStatus_url,Message;


    public TransactionAdapter(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

   /**
    * Replaced by every onCreateViewHolder call, so Downloader shows and dismisses whichever dialog
    * the most recently created holder made; it is not cancelable, so it stays up until
    * onPostExecute dismisses it.
    */
   ProgressDialog progressDialog;
    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent drops any layout_ attributes on the row's root element, so
        // the row gets RecyclerView's default layout parameters.
        View view = layoutInflater.inflate(R.layout.crdrrow1, null);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        CreditHolder cHolder = new CreditHolder(view);

        return cHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, final int position) {

        // RecyclerView passes a position below getItemCount, so get stays inside the list; each
        // toString call below throws NullPointerException if that model field is null.
        final TranscationModel transaction = transactionList.get(position);

        final String id = transaction.getI().toString();
        final String title = transaction.getServiceName().toString();
        final  String mobileNo = transaction.getMobileNo().toString();


        final String defaulttime=transaction.getCreatedDate().toString();
        // epoch milliseconds embedded in the created date string
        String s = defaulttime.substring(6, 19);
        // The substring is the 13 characters at indexes 6 to 18; a string shorter than 19 throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException, neither
        // caught, so binding that row fails.
        final long time=Long.parseLong(s);

        // "HH" is the 24-hour field (00–23). Formatting uses the device's default time zone.
        final String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(time)).toString();

        final String openingBal = transaction.getOpeningBal().toString();
        final String closingBal = transaction.getClosingBal().toString();
        final String amount = transaction.getAmount().toString();
        final String rechargetype = transaction.getRechargeType().toString();
        final String rechargeId = transaction.getRechargeId().toString();
        String status=transaction.getStatus().toString();


        String operatorId=transaction.getOperatorId().toString();
        String personalSurcharge=transaction.getPersonalSurcharge().toString();
        String commission=transaction.getCommission().toString();


        holder.tv_mobile.setText(mobileNo);
        holder.tv_transaction1.setText(operatorId);
        holder.tv_serviceName.setText(title);

        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(rechargeId);
        holder.tv_openingBal.setText(openingBal);
        holder.tv_closingBal.setText(closingBal);
        holder.tv_Date.setText(date);

        holder.tv_type.setText(rechargetype);

        holder.tv_commis1.setText(commission);
        holder.tv_surchg1.setText(personalSurcharge);

        // Lower-cased and trimmed to match a drawable name; for example "Some Service" becomes
        // "some service", whose space cannot appear in a resource name, so the lookup fails and
        // the default image is used.
        String iv_service=title.toLowerCase().trim();

        Log.e(TAG, "iv_service : " + iv_service);

        // fall back to a default image when no drawable matches the service name
        if(getImage(context, iv_service)==null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }

        // Rows are recycled, so the details panel is collapsed and its label reset on every bind;
        // otherwise a row expanded earlier would stay open while showing a different transaction.
        holder.relativeLayout.setVisibility(View.GONE);
        holder.tv_seemore.setText("See More Details");

        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only when the panel and all its ancestors are visible, so the
                // toggle reads the current view state instead of keeping its own flag.
                if(holder.relativeLayout.isShown())
                {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");

                }
                else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");

                }
            }
        });


        // Only these three exact, case-sensitive values set a badge colour. Any other status
        // shows its own text with no badge colour.
        if(status.equals("Requested")){
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText("Requested");

        }else  if(status.equals("Fail")){
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryBtnok);
            holder.iv_status.setText("Fail");
        }else if(status.equals("Success")){
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryDarkBtnok);
            holder.iv_status.setText("Success");
        }else {
            // Resource id 0 removes the background, clearing any badge colour a recycled view kept
            // from an earlier row.
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText(status);
        }


        holder.btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The name is "UT", the trimmed mobile number, "_", and the current time as
                    // ddMMyyyy_hhmmss; hh is the 12-hour field, so receipts printed at the same
                    // clock time in the morning and afternoon of one day get the same name.
                    String fname = "UT" +transaction.getMobileNo().trim() + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
                    String myFilePath = "";
                    try {

                        // On Android 11 (API 30) and later the receipt goes under the public
                        // Downloads folder, on older versions under the external storage root; if
                        // the lookup throws, myFilePath stays empty and the paths below start at
                        // "/ReceiptFolder".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            myFilePath = Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                    .toString();
                        }else {
                            myFilePath = Environment.getExternalStorageDirectory()
                                    .toString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new File(myFilePath + "/SampleRecharge").mkdir();
                    // mkdir creates only the last folder and returns false when it already exists;
                    // the result is ignored, and drawing the PDF then fails if ReceiptFolder is
                    // still absent.
                    new File(myFilePath + "/ReceiptFolder").mkdir();

                    // PDF errors are reported here with the same Toast.
                    try{
                        // generatePDFFile rethrows drawing errors as RuntimeException, which this
                        // catch turns into the failure Toast.
                        generatePDFFile(myFilePath + "/ReceiptFolder/" + fname,transaction);
                    }catch (Exception e)
                    {e.printStackTrace();
                        Toast.makeText(context,"Something wrong to Print Receipt." , Toast.LENGTH_LONG).show();}

                } catch (Exception e) {
                    Toast.makeText(context,"Something wrong to Print Receipt." , Toast.LENGTH_LONG).show();
                }

            }
        });

        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The command is "com+", the recharge id, "+", the saved PIN and "+NA"; for
                // recharge id 123 and PIN 4444 it is "com+123+4444+NA".
                String message = "com+"+rechargeId+"+"+  PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)+"+NA";

                // replaceAll reads its replacement as a pattern replacement, so a "$" or "\" in
                // the saved mobile number, PIN or message is interpreted instead of copied.
                final   String mobileurl = new String(AppUtils.RECHARGEURL).replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<password>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<message>", message);

                Message = "Are you Sure Want to Complain for "+mobileNo+" ?" ;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Log.e(TAG, "------>complaint " + rechargeId);

                                // Connectivity is checked when OK is pressed, not when the dialog
                                // opens, so a connection lost in between is still caught.
                                if (!AppUtils.isNetworkAvailable(context)) {

                                    // not connected to the internet
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // An AsyncTask instance can execute only once, so every
                                    // confirmed request makes a new Downloader.
                                    Downloader d = new Downloader();
                                    d.execute(mobileurl);
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }


                });
                builder.create().show();
            }
        });


        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same form as the complaint command, but with "comstatus+" at the front and no
                // trailing "+NA"; for recharge id 123 and PIN 4444 it is "comstatus+123+4444".
                String message1 = "comstatus+"+rechargeId+"+"+  PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN);

                final   String mobileurl1 = new String(AppUtils.RECHARGEURL).replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<password>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<message>", message1);

                Message = "Are you Sure Want to get Complain Status for  "+mobileNo+" ?" ;

                // The dialog shows this text, which is the word comstatus, the mobile number and
                // "****".
                Message = "comstatus "+mobileNo+" ****";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                System.out.println("------>complainStatus " + rechargeId);

                                if (!AppUtils.isNetworkAvailable(context)) {

                                    // not connected to the internet
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    Downloader komplain = new Downloader();
                                    komplain.execute(mobileurl1);
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }


                });
                builder.create().show();
            }
        });
    }

    /**
     * Draws a one-page A4 portrait receipt with a 30 pt margin, then opens a share chooser for the
     * file. Drawing failures are rethrown to the caller; share failures show a Toast.
     */
    private void generatePDFFile(String filepath, final TranscationModel transaction) {
        try {

            Document doc = new com.cete.dynamicpdf.Document();

            doc.setCreator("SampleRecharge");

            doc.setAuthor("SampleRecharge");

            doc.setTitle("pdf");

            Page page = new Page(PageSize.A4,PageOrientation.PORTRAIT, 30);

            // Rows are placed at fixed y positions 30 points apart, from 90 to 270 for the
            // transaction details and from 340 to 370 for the retailer section.
            Label label = new Label("Sample Recharge", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(label);

            Label label1 = new com.cete.dynamicpdf.pageelements.Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label1);


            Label label2 = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label2);

            final String defaulttime=transaction.getCreatedDate();
            // epoch milliseconds embedded in the created date string
            String s = defaulttime.substring(6, 19);
            // Same extraction as in onBindViewHolder, so a created date that binds without error
            // also parses here.
            final long time=Long.parseLong(s);

            final String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(time)).toString();

            String getdate="Date : "+date;

            Label label3 = new Label(getdate, 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label3);


            String operatorId="Txn. Id : "+transaction.getOperatorId();

            Label label4 = new Label(operatorId, 0, 120, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label4);

            String status="Status : "+transaction.getStatus();

            Label label5 = new Label(status, 0, 150, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label5);

            String mobno="Acc/Mobile No: "+transaction.getMobileNo();

            Label label6 = new Label(mobno, 0, 180, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label6);
            String servicename="Operator : "+transaction.getServiceName();

            Label label7 = new Label(servicename, 0, 210, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label7);

            String amount="Amount : "+transaction.getAmount();

            Label label8 = new Label(amount, 0, 240, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label8);
            String refno="Ref.No : "+transaction.getRechargeId();

            Label label9 = new Label(refno, 0, 270, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label9);


            Label label10 = new Label("Retailer Info", 0, 310, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label10);


            Label label11 = new Label("--------------------------------", 0, 320, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label11);


            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The name is read from the default shared preferences under "un_name" and is empty
            // when missing; the mobile number below comes through PrefManager instead.
            String username= sp.getString("un_name", "");

            String nm="Name : "+username;
            Label label12 = new Label(nm, 0, 340, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label12);

            String mobno1="Mobile No : "+PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO);

            Label label13 = new Label(mobno1, 0, 370, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label13);


            doc.getPages().add(page);

            // draw writes the whole document to filepath; a failure here skips sharing and reaches
            // the outer catch, which rethrows it.
            doc.draw(filepath);


            File file = new File(filepath);
            // When no file was written, the method returns without sharing and without any
            // message.
            if (!file.exists()) {

                return;
            }

            try {

                Uri fileUri;

                File requestFile = new File(file.toString());

                // The authority must match a FileProvider this app declares. Otherwise
                // getUriForFile throws IllegalArgumentException, which the catch below reports.
                fileUri = FileProvider.getUriForFile(context, "com.qpssolution.mobilerechargenew1.provider", requestFile);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // Gives the receiving app read access to the content URI, which it could not open
                // without this grant.
                intent.addFlags(intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.setType("application/pdf");
                context.startActivity(Intent.createChooser(intent, "Share Receipt via"));

            } catch (Exception e ) {
                Toast.makeText(context, "Unable to share receipt.", Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex)
        {  ex.printStackTrace();
            // Wrapping the error in RuntimeException hands it to the print click's inner catch,
            // which shows the failure Toast.
            throw new RuntimeException(ex);}


    }

    /**
     * Runs one request: onPreExecute and onPostExecute run on the main thread, doInBackground on a
     * worker thread; whatever string comes back becomes the message of an Info dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Both callers pass exactly one URL to execute, so only the first argument is read.
            String u = strings[0];
            return Download.getText(u);
        }

        @Override
        protected void onPostExecute(String s) {
            // dismiss() detaches the window; the same instance can still be shown again on the
            // next request.
            progressDialog.dismiss();
            System.out.println("------>recharge"+s);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Info");
            builder.setMessage(s)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Log.e(TAG, "------>complaint_url" + complaint_url);
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Resolves every child view once when the holder is created, so each bind only sets values and
     * listeners.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView  tv_mobile, tv_transaction1, tv_serviceName, tv_amount,tv_seemore ;
        private TextView tv_type,tv_commis1 ,tv_surchg1,tv_rechargeId, tv_openingBal, tv_closingBal,tv_Date;
        private RelativeLayout relativeLayout;
        private Button btn_complaint, btn_complaintStatus, btn_print;
        private TextView iv_status;
        private ImageView iv_service;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);
            tv_transaction1 =itemView.findViewById(R.id.tv_transaction1);
            tv_serviceName = itemView.findViewById(R.id.tv_servicename);
            tv_amount= itemView.findViewById(R.id.tv_amount);
            tv_seemore= itemView.findViewById(R.id.tv_seemore);


            tv_rechargeId= itemView.findViewById(R.id.tv_id1);
            tv_openingBal = itemView.findViewById(R.id.tv_openingbal1);
            tv_closingBal= itemView.findViewById(R.id.tv_closingbal1);
            tv_Date = itemView.findViewById(R.id.date1);
            tv_type = itemView.findViewById(R.id.tv_type1);
            tv_commis1 = itemView.findViewById(R.id.tv_commis1);
            tv_surchg1= itemView.findViewById(R.id.tv_surchg1);


            iv_service =  itemView.findViewById(R.id.productImage);
            iv_status =  itemView.findViewById(R.id.iv_success);

            relativeLayout= itemView.findViewById(R.id.rltv_seemore);

            btn_complaint =  itemView.findViewById(R.id.btn_complaint);

            btn_complaintStatus =  itemView.findViewById(R.id.btn_complainStatus);
            btn_print =  itemView.findViewById(R.id.btn_print);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        return (null != transactionList ? transactionList.size() : 0);
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and getDrawable then throws, which
     * the catch turns into null; onBindViewHolder uses that null to pick its fallback image.
     */
    public static Drawable getImage(Context context, String image){
        Drawable drawable;
        try{
            drawable = context.getResources().getDrawable(context.getResources().getIdentifier(image, "drawable", context.getPackageName()));

        }catch (Exception e){
            drawable = null;
        }
        return drawable;
    }

}
