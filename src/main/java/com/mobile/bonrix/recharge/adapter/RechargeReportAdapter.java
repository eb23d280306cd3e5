/*
 * Lists recharge transactions in a RecyclerView, one crdrrow11 row per ModelClassRechargeReport,
 * showing mobile number, service name, amount, a service icon and a coloured status badge.
 * onBindViewHolder reads every field into final locals, so the row's click listener can build a
 * multi-line summary from them and show it through getInfoDialog in a KAlertDialog. getImage maps
 * the service name to a drawable of the same name in this package, and the row falls back to a
 * default image when none exists. The list and Context are kept by reference from the constructor.
 */
package com.mobile.bonrix.recharge.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.ModelClassRechargeReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.CreditHolder> {
    String TAG = "TransactionAdapter";
    Context context;
    List<ModelClassRechargeReport> transactionList;
    String complaint_url,complainStatus_url,Message;
    ProgressDialog progressDialog;
    public RechargeReportAdapter(Context context, List<ModelClassRechargeReport> ledgerList) {
        this.transactionList = ledgerList;
        this.context = context;
    }
    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow11, null);
        // A new ProgressDialog, with a fixed message and no cancelling, is built each time a
        // holder is created; the field holds only the most recent one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(view);
    }
    @Override
    public void onBindViewHolder(final CreditHolder creditHolder, int i) {
        // Every value read below is followed by toString(), so the record needs non-null values
        // for all of them, including commission, surcharge, incentive, source and circle, which
        // appear only in the dialog.
        final ModelClassRechargeReport transaction = transactionList.get(i);
        final String serviceName = transaction.getServiceName().toString();
        final String mobile = transaction.getMobileNo().toString();
        final String recharge_amt = transaction.getAmount().toString();
        final String recharge_type = transaction.getRechargeType().toString();
        final String transactionId = transaction.getTransactionId().toString();
        final String status = transaction.getStatus().toString();
        final String clientTxid = transaction.getClientTxid().toString();
        transaction.getRequestDate();
        // Extract the epoch milliseconds from the server date string
        long requestdate = Long.parseLong(transaction.getRequestDate().toString().substring(6,transaction.getRequestDate().length()-2));
        // The end index is length - 2, dropping 6 leading and 2 trailing characters. For example,
        // a 21-character string leaves 13 digits. The pattern's HH is a 24-hour field, and
        // formatting uses the default locale and time zone.
        final String finalDt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(requestdate)).toString();
        // Only mobile, service name and amount go into the row itself; every other value is seen
        // only in the dialog opened by tapping the row.
        creditHolder.tv_mobile.setText(mobile);
        creditHolder.tv_serviceName.setText(serviceName);
        creditHolder.tv_amount.setText(recharge_amt);

        // The name is lower-cased and trimmed, then spaces are removed before the icon lookup; for
        // example "My Service " becomes "my service" and then "myservice".
        String servicename = serviceName.toLowerCase().trim();
        final String openingbalance = transaction.getOpeningBal().toString();
        final String closingbalace = transaction.getClosingBal().toString();
        final String commission = transaction.getCommission().toString();
        final String surcharge = transaction.getSurcharge().toString();
        final String pSurcharge = transaction.getPSurcharge().toString();
        final String Insentive = transaction.getIncentive().toString();
        // ctxid and txid both hold the client transaction id, so the dialog's TXID and Client TXID
        // lines show the same value, while Id shows transactionId.
        final String ctxid = transaction.getClientTxid().toString();
        final String source = transaction.getSource().toString();
        final String cirle = transaction.getCircle().toString();

        final String recharge_id = transactionId;
        final String txid = clientTxid;
        final String psurcharge = pSurcharge;
        // Fall back to a default image when no drawable matches the service name
        if (getImage(context,servicename.toLowerCase().replace(" ","")) == null){
            // If roundedtphoto is also missing, getImage returns null and setBackground(null)
            // leaves the icon view with no background.
            creditHolder.iv_service.setBackground(getImage(context,"roundedtphoto"));
        }else {
            creditHolder.iv_service.setBackground(getImage(context,servicename.toLowerCase().replace(" ","")));
        }
        // Status mapping: "0" shows yellow Pending, "1" red Fail, and "2" (trimmed) green Success.
        // Any other value clears the badge text and colour of the recycled row and puts an empty
        // status in the dialog.
        final String finalStatus;
        // finalStatus is assigned exactly once in each branch, so the click listener can capture
        // it as a final local.
        if (status.equalsIgnoreCase("0")){
            creditHolder.iv_status.setBackgroundResource(R.color.colorYellow);
            creditHolder.iv_status.setText("Pending");
            finalStatus = "Pending";
        }else  if (status.equalsIgnoreCase("1")){
            creditHolder.iv_status.setBackgroundResource(R.color.material_red_600);
            creditHolder.iv_status.setText("Fail");
            finalStatus = "Fail";
        } else if (status.trim().equalsIgnoreCase("2")){
            creditHolder.iv_status.setBackgroundResource(R.color.green2);
            creditHolder.iv_status.setText("Success");
            finalStatus = "Success";
        }else {
            creditHolder.iv_status.setBackgroundResource(0);
            creditHolder.iv_status.setText("");
            finalStatus = "";
        }
        // Set again on every bind, so a recycled row's listener reports the values captured for
        // the record it now shows.
        creditHolder.relativeLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each line is a label followed by its value; the date line uses the formatted
                // finalDt, and the empty "" pieces add nothing to the text.
                String msg = "Service Name: "+serviceName+"\nMobile Number :"+mobile+"\nRecharge Type :"+recharge_type+"\nAmount :"+recharge_amt+"\nDate :"+finalDt+"" +
                        "\nOpening Balance :"+openingbalance+"\nClosing Balance :"+closingbalace+""+ "\nCommission :"+commission+""+"\nSurcharge :"+surcharge+"" +
                        "\nPSurcharge :"+psurcharge+""+"\nIncentive :"+Insentive+""+"\nId :"+recharge_id+"" +
                        "\nTXID :"+txid+""+"\nClient TXID :"+ctxid+""+"\nSource :"+source+""+"\nCircle :"+cirle+"" +
                        "\nStatus :"+finalStatus+""+"\n";

                getInfoDialog(msg);
            }
        } );
    }

    /**
     * Shows msg in a KAlertDialog titled Recharge Information, built on the adapter's Context. The
     * confirm button starts the library's animated dismissal and then calls dismiss directly.
     */
    private void getInfoDialog(String msg) {

        new KAlertDialog(context)
                .setTitleText("Recharge Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();

                    }
                })
                .show();


    }

    /**
     * getIdentifier returns 0 when no drawable of that name exists in this package, and
     * getDrawable(0) then throws Resources.NotFoundException. That exception, like any other, is
     * caught, so callers receive null. The method is static but still needs a Context for the
     * resources and the package name.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (transactionList != null) {
            return transactionList.size();
        }
        return 0;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_type, tv_Dealer1, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_transaction1, tv_seemore, tv_msg1;
        private Button btn_complaint,btn_complaintStatus;
        private LinearLayout rltv_seemore1;
        private TextView tv_mobile,tv_serviceName,tv_amount,iv_status;
        private ImageView iv_service;
        private RelativeLayout relativeLayout;

        /**
         * Only six views are looked up here. iv_status is a TextView used as the coloured badge,
         * and main is the container whose click opens the information dialog.
         */
        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile = itemView.findViewById(R.id.tv_mobilenum);


            tv_serviceName = itemView.findViewById(R.id.tv_servicename);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            iv_service = itemView.findViewById(R.id.productImage);
            iv_status = itemView.findViewById(R.id.iv_success);
            relativeLayout = itemView.findViewById(R.id.main);
        }
    }
}
