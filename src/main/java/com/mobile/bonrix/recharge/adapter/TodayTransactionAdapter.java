/*
 * Binds a list of recharge report records into expandable RecyclerView rows, each showing account,
 * amounts, balances, a formatted request time, a service icon and a coloured status badge. Each
 * row offers three actions. Print builds a one-page PDF receipt with the dynamicpdf library under
 * external storage and hands it to a share chooser. Complaint and complaint status each fill a URL
 * template with stored credentials, ask for confirmation, then fetch the URL through the
 * Downloader AsyncTask and show the reply in a dialog. All Downloader tasks share the adapter's
 * single ProgressDialog field, and each confirmation dialog reads the shared Message field right
 * after its click handler sets it.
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
import com.mobile.bonrix.recharge.model.ModelClassRechargeReport;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.webservices.Download;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TodayTransactionAdapter extends RecyclerView.Adapter<TodayTransactionAdapter.CreditHolder> {
    /**
     * Backs every position. The constructor keeps the caller's list itself rather than a copy, so
     * later changes to that list show only after a notify call.
     */
    List<ModelClassRechargeReport> transactionList;

    /**
     * Shared dialog text. Each complaint click overwrites it just before building its confirmation
     * dialog.
     */
    String Message;
    /**
     * The click handlers declare locals with these same names, and those locals are what gets
     * sent.
     */
    String complaint_url, complainStatus_url;

    /**
     * Replaced by each onCreateViewHolder call. Downloader reads this field both when showing and
     * when dismissing, so it acts on whichever instance is current at that moment.
     */
    ProgressDialog progressDialog;
    Context context;
    String TAG = "TransactionAdapter1";

    public TodayTransactionAdapter(List<ModelClassRechargeReport> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int i) {
        // With a null root, the layout parameters declared on the row layout's root element are
        // not applied by the inflater.
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.crdrrow1, null);
        // Built with the adapter's context rather than the parent's. It is only shown later, while
        // a Downloader runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(vw);
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {
        // Each getter result below is dereferenced with toString, so a null field in the model
        // throws during binding.
        final ModelClassRechargeReport model = transactionList.get(position);
        final String Transactiontype = model.getServiceName().toString();
        final String Accno = model.getMobileNo().toString();
        // The parse below needs at least 19 characters, with only digits at indices 6 to 18 (13
        // digits). Otherwise substring or parseLong throws, and nothing in binding catches it.
        final String requestDateText = model.getRequestDate().toString();
        // millisecond timestamp embedded in the request date string
        long requestDate = Long.parseLong(requestDateText.substring(6, 19));
        // HH gives 24-hour time, shown in the device's default time zone.
        String dateString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(requestDate)).toString();
        final String OpeningBal = model.getOpeningBal().toString();
        final String ClosingBal = model.getClosingBal().toString();
        final String Amount = model.getAmount().toString();
        final String rechargeType = model.getRechargeType().toString();
        final String RechargeId = model.getClientTxid().toString();
        final String Status = model.getStatus().toString();
        final String Commision = model.getCommission().toString();
        final String transactionId = model.getTransactionId().toString();


        holder.tv_mobile.setText(Accno);

        holder.tv_transaction1.setText(transactionId);
        holder.tv_serviceName.setText(Transactiontype);
        holder.tv_amount.setText(Amount);
        holder.tv_rechargeId.setText(RechargeId);
        holder.tv_openingBal.setText(OpeningBal);
        holder.tv_closingBal.setText(ClosingBal);
        holder.tv_Date.setText(dateString);
        holder.tv_type.setText(rechargeType);
        holder.tv_commis1.setText(Commision);
        // The service name becomes a drawable name, for example " Gas " becomes "gas". A name that
        // is not a valid resource name, such as one containing a space, finds nothing.
        String img = Transactiontype.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + img);
        // getImage returns null when no drawable has that name, and "roundedtphoto" is then used
        // instead. On a match the lookup runs a second time to set the background.
        if (getImage(context, img) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context, img));
        }
        // Each bind collapses the details again, because a recycled holder may still be expanded
        // from its previous item.
        holder.relativeLayout.setVisibility(View.GONE);
        holder.tv_seemore.setText("See More Details");
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the layout and all of its ancestors are visible, so
                // here it reflects the state set by this toggle.
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });
        // Only "0", "1" and "2" set the badge. Any other status clears the text and colour that
        // this recycled holder showed before.
        if (Status.equals("0")) {
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText("Requested");

        } else if (Status.equals("1")) {
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryBtnok);
            holder.iv_status.setText("Fail");
        } else if (Status.equals("2")) {
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryDarkBtnok);
            holder.iv_status.setText("Success");
        } else {
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText("");
        }

        holder.btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The name follows the pattern UT<mobile>_ddMMyyyy_hhmmss.pdf. hh is 12-hour
                    // with no AM/PM marker, so two prints exactly twelve hours apart on the same
                    // day get the same name.
                    String filename = "UT" + model.getMobileNo().trim() + "_" + new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString() + ".pdf";
                    String m = Environment.getExternalStorageDirectory().toString();
                    File appDir = new File(m + "/ExampleSoft");
                    // mkdir creates one level only, so the parent folder is made before
                    // ReceiptFolder. Its false result, when the folder already exists, is ignored.
                    appDir.mkdir();
                    String m1 = Environment.getExternalStorageDirectory().toString() + "/ExampleSoft";
                    File appDir1 = new File(m1 + "/ReceiptFolder");
                    appDir1.mkdir();
                    try {

                        // The PDF method catches its own exceptions and shows the toast itself.
                        generatePDFFile(m1 + "/ReceiptFolder/" + filename, model);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Reached only if building the path or creating the folders throws. Failures
                    // inside the PDF step are handled there.
                    Toast.makeText(context, "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the command, the client transaction id, the stored PIN and a trailing NA
                // with "+", for example "com+<id>+<pin>+NA".
                String message = "com+" + RechargeId + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN) + "+NA";
                // replaceAll treats the replacement text specially, so a "$" or "\" in the stored
                // mobile number, PIN or message changes what gets substituted. The template itself
                // comes from AppUtils.RECHARGEURL.
                String complaint_url = new String(AppUtils.RECHARGEURL).replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<password>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<message>", message);
                Message = "Are you Sure Want to Complain for " + Accno + " ?";


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.e(TAG, "------>mobileurl");

                                // Without a network, only a toast shows, and neither the dialog
                                // nor the request runs.
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                                } else {
                                    // execute AsyncTask
                                    new Downloader().execute(complaint_url);
                                }
                            }
                        })

                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                builder.create().show();

            }
        });

        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same layout as the complaint message but with the comstatus command and no
                // trailing NA field.
                String message = "comstatus+" + RechargeId + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN);
                String complainStatus_url = new String(AppUtils.RECHARGEURL).replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<password>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<message>", message);
                Message = "Are you Sure Want to get Complain Status for  " + Accno + " ?";


                // This second assignment replaces the text set just above it, so the confirmation
                // dialog shows this shorter text.
                Message = "comstatus " + Accno + " ****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("------>complainStatus_url");

                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                                } else {
                                    // execute AsyncTask

                                    new Downloader().execute(complainStatus_url);
                                }
                            }
                        })

                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                builder.create().show();

            }
        });

    }


    /**
     * Looks up every row view once, so binding only sets text, backgrounds and listeners. The IDs
     * must exist in the crdrrow1 layout, or findViewById returns null and binding fails.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_mobile, tv_commis1, tv_type, tv_Date, tv_closingBal, tv_openingBal, tv_rechargeId,
                tv_amount, tv_surchg1, tv_serviceName,tv_transaction1;
        private ImageView iv_service;
        private TextView iv_status;
        private TextView tv_seemore;
        private RelativeLayout relativeLayout;
        private Button btn_complaint;
        private Button btn_complaintStatus;
        private Button btn_print;

        public CreditHolder(View view) {
            super(view);
            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_transaction1=view.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);

            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) view.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);
            tv_commis1 = (TextView) view.findViewById(R.id.tv_commis1);
            tv_surchg1 = (TextView) view.findViewById(R.id.tv_surchg1);
            iv_service = (ImageView) view.findViewById(R.id.productImage);
            iv_status = (TextView) view.findViewById(R.id.iv_success);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);
            btn_print = (Button) view.findViewById(R.id.btn_print);


        }
    }
    /**
     * Lays out fixed-position labels on one A4 page, draws the document to filepath, then shares
     * the file if it exists. Any exception up to and including the draw is caught at the end,
     * which prints the stack trace and shows a toast. Its caller's catch therefore never sees one.
     */
    private void generatePDFFile(String filepath, final ModelClassRechargeReport rechargeReport) {
        try {
            Document document = new Document();
            document.setCreator("ExampleSoft");
            document.setAuthor("ExampleSoft");
            document.setTitle("pdf");


            // A4 portrait page with a margin of 30 points.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            // Every label is 580 wide and 25 high. The receipt fields step down 30 points at a
            // time, from y=90 to y=270, and the retailer section starts at y=310.
            Label label1 = new Label("Example Soft", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER,
                    Color.a("blue"));
            page.getElements().add(label1);

            Label label2 = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label2);

            Label label3 = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label3);

            // The same 13-character timestamp parse as in binding. Here a bad date is caught by
            // the outer catch, so no PDF is written, nothing is shared and a toast shows.
            long requestDate = Long.parseLong(rechargeReport.getRequestDate().substring(6, 19));
            String dateString = "Date : " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(requestDate)).toString();

            Label datelabel4 = new Label(dateString, 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(datelabel4);

            String TXNLabel = "Txn. Id : " + rechargeReport.getTransactionId();
            Label txnlabel5 = new Label(TXNLabel, 0, 120, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(txnlabel5);

            // Prints the raw status code from the model, such as "2", not the Requested, Fail or
            // Success text shown in the list.
            String status = "Status : " + rechargeReport.getStatus();
            Label statuslabel6 = new Label(status, 0, 150, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(statuslabel6);

            String mobile = "Acc/Mobile No: " + rechargeReport.getMobileNo();
            Label mobilelabel6 = new Label(mobile, 0, 180, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(mobilelabel6);

            String operator = "Operator : " + rechargeReport.getServiceName();
            Label operatorl6 = new Label(operator, 0, 210, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(operatorl6);

            String amount = "Amount : " + rechargeReport.getAmount();
            Label amountl6 = new Label(amount, 0, 240, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(amountl6);

            String refno = "Ref.No : " + rechargeReport.getClientTxid();
            Label refnol6 = new Label(refno, 0, 270, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(refnol6);


            Label label10 = new Label("Retailer Info", 0, 310, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label10);

            Label label11 = new Label("--------------------------------", 0, 320, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label11);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Reads the app's default SharedPreferences, where a missing key gives an empty name.
            // The mobile number below comes through PrefManager instead.
            String name = "Name : " + preferences.getString("un_name", "");
            Label namelabel12 = new Label(name, 0, 340, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(namelabel12);

            String mobileNo = "Mobile No : " + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO);
            Label mobileNolabel12 = new Label(mobileNo, 0, 370, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(mobileNolabel12);


            document.getPages().add(page);

            // Writes the PDF file. The exists check after it guards the share step in case the
            // file is not there.
            document.draw(filepath);
            File file = new File(filepath);
            if (file.exists()) {
                try {
                    File sharefile = new File(file.toString());

                    // The authority must match a FileProvider declared for the app, and the
                    // receipt path must be covered by its paths. Otherwise getUriForFile throws,
                    // and the catch below skips sharing and shows a toast.
                    Uri apkURI = FileProvider.getUriForFile(
                            context,
                            "com.qpssolution.mobilerechargenew1.provider", sharefile);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // Needed to start an activity from a context that may not be an Activity.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
                    // Lets the receiving app read the content URI. Without it the receiver cannot
                    // open the file.
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("application/pdf");
                    context.startActivity(Intent.createChooser(sharingIntent, "Share Receipt via"));
                } catch (Exception ex) {
                    Toast.makeText(context, "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null whenever the lookup or load throws. onBindViewHolder relies on that null to
     * pick its fallback icon.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            // getIdentifier returns 0 when there is no match, and getDrawable(0) then throws,
            // which the catch turns into null.
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Runs one GET-style text fetch per execute call. The shared progress dialog is shown before
     * it starts and dismissed when it finishes.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Runs on the main thread before doInBackground, blocking the screen because the
            // dialog is not cancelable.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread. Only the URL string passed to execute is used, and whatever
            // Download.getText returns becomes the dialog message.
            String recharge = Download.getText(params[0]);

            return recharge;
        }

        @Override
        protected void onPostExecute(String recharge) {
            // Dismissed on the main thread before the reply dialog is built, so the two dialogs
            // never overlap.
            progressDialog.dismiss();

            System.out.println("------>recharge" + recharge);


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");
            // The server reply is shown as-is, with no parsing. The OK button only logs and closes
            // the dialog.
            builder.setMessage(recharge)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Log.e(TAG, "------>complaint_url" + complaint_url);
                            dialog.dismiss();


                        }
                    });

            builder.create().show();

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (null != transactionList ? transactionList.size() : 0);
    }

}
