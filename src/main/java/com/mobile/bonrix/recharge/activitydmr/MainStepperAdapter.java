/*
 * Feeds a vertical stepper with one step per FinalTransferModel, each titled with that item's
 * transfer amount. When a step's content view is created, a worker thread waits about 0.3 s and
 * posts to a Handler that builds a SendMoney GET URL from the model, the saved login mobile and
 * pin, and the "valimob" sender mobile. Only a step in state 1 sends it through
 * doRequestTransferbb, which fetches on another thread and writes the result into the step's
 * continue label on the UI thread. A "True" status calls next() so the stepper advances. The
 * status and CBYTransID fields are overwritten by each reply.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kinda.alert.KAlertDialog;
import com.liefery.android.vertical_stepper_view.VerticalStepperAdapter;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.FinalTransferModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainStepperAdapter extends VerticalStepperAdapter {

    private String TAG = "MainStepperAdapter";
    /**
     * The caller's list is kept by reference, so later changes to it show up in getCount and
     * getTitle.
     */
    ArrayList<FinalTransferModel> finalTransferModelArrayList;
    /**
     * status is written by doRequestTransferbb on the UI thread and read right after to decide
     * whether to advance.
     */
    String status, Balance;
    Context context;
    Dialog progressDialog77;
    String balance_url, CBYTransID;

    public MainStepperAdapter(Context context, ArrayList<FinalTransferModel> finalTransferModelArrayList) {
        super(context);
        this.finalTransferModelArrayList = finalTransferModelArrayList;
        this.context = context;
        Log.e(TAG, "finalTransferModelArrayList  " + finalTransferModelArrayList.size());
    }

    @Override

    public CharSequence getTitle(int position) {
        // getAmtint13 "5000" gives the title "Transfer Amount  :  5000".
        return "Transfer Amount  :  " + finalTransferModelArrayList.get(position).getAmtint13();
    }

    @Override
    public Void getItem(int i) {
        return null;
    }

    @Override
    public CharSequence getSummary(int position) {
        return null;
    }

    @Override
    public boolean isEditable(int position) {
        // Boolean.parseBoolean(null) returns false, so no step is editable.
        return Boolean.parseBoolean(null);
    }

    @Override
    public int getState(int position) {
        return super.getState(position);
    }

    @Override
    public int getCount() {
        // A null list gives a stepper with zero steps.
        return finalTransferModelArrayList != null ? finalTransferModelArrayList.size() : 0;
    }

    @Override
    public View onCreateContentView(Context context, int i) {

        // Each call builds a fresh MainItemView, which must contain action_continue, and starts
        // its own thread.
        View view = new MainItemView(context);

        final int position = i;
        // The state is read once, when the view is created; the handler later checks this captured
        // value, not the current state.
        final int STATE = getState(i);
        Log.e("Statte  : ", String.valueOf(getState(i)));
        final FinalTransferModel finalTransferModel = finalTransferModelArrayList.get(i);
        final TextView actionContinue = view.findViewById(R.id.action_continue);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Sender mobile saved by the registration screen; "" if none was saved.
        final String valdmob = prefs.getString("valimob", "");

        Thread n = new Thread() {
            // Created on the thread that constructs this Thread and dismissed at the end of
            // handleMessage, whatever the outcome.
            Dialog progressDialog77 = AppUtilsCommon.showDialogProgressBar(context);

            public void run() {

                int sleeptime = 0;
                try {
                    // Three sleeps of 100 ms each; an interrupt ends the wait early, but the
                    // message is still sent.
                    while (sleeptime < 300) {
                        sleep(100); //thread will take approx 0.3 seconds to finish
                        sleeptime += 100; //increment the timer by 100
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message grpmsg2 = grpmessageHandler2.obtainMessage();
                if (grpmsg2 != null) {
                    grpmsg2.what = 2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("text", "done");
                    grpmsg2.setData(bundle2);
                    grpmessageHandler2.sendMessage(grpmsg2);
                }
            }

            // Bound to the Looper of the thread that constructs this Thread object, so
            // handleMessage runs there and not on the worker.
            private final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what2 = msg.what;
                    if (what2 == 2) {

                        try {

                            // The login pin fills both PinNo and pinnumber. The amount is inserted
                            // as is, while the beneficiary fields and the service name are
                            // URL-encoded.
                            String urlToHandleGet1 = new String("https://moneytransfer.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>")
                                    .replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                    .replaceAll("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                                    .replaceAll("<pinno2>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                                    .replaceAll("<validation_mobileno>", valdmob)
                                    .replaceAll("<amnt>", "" + finalTransferModel.getAmtint13())
                                    .replaceAll("<benid>", URLEncoder.encode(finalTransferModel.getRid()))
                                    .replaceAll("<benmob>", URLEncoder.encode(finalTransferModel.getRmob()))
                                    .replaceAll("<bennm>", URLEncoder.encode(finalTransferModel.getBbstr12()))
                                    .replaceAll("<bnknm>", URLEncoder.encode(finalTransferModel.getBbstr22()))
                                    .replaceAll("<accno>", URLEncoder.encode(finalTransferModel.getBbstr32()))
                                    .replaceAll("<ifsc>", URLEncoder.encode(finalTransferModel.getBbstr42()))
                                    .replaceAll("<imnft>", URLEncoder.encode(finalTransferModel.getFnlimpsneft()))
                                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(context));

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            // Tapping continue advances the stepper by hand without sending any
                            // request.
                            actionContinue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    next();
                                    notifyDataSetChanged();
                                }
                            });
                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // amount; it is caught here and no request is sent.
                            try {
                                // 1 is the active step state
                                if (STATE == 1)
                                    doRequestTransferbb(urlToHandleGet1, finalTransferModel.getFnlsplitmsg(), position, position, Integer.parseInt(finalTransferModel.getAmtint13()), actionContinue);
                            } catch (Exception es) {
                                es.printStackTrace();
                            }

                        } catch (Exception nn) {
                            nn.printStackTrace();
                        }
                        progressDialog77.dismiss();
                    }

                }

            };
        };
        n.start();

        return view;
    }

    /**
     * Fetches the transfer URL off the UI thread and then updates actionContinue through
     * runOnUiThread, which requires context to be an Activity. i6 numbers the step in the
     * no-response label and amount is shown there. finalstr and countforloop are not read.
     */
    private void doRequestTransferbb(final String parameter, String finalstr, final int i6, final int countforloop, final int amount, final TextView actionContinue) throws Exception {

        try {
            AppUtils.hideKeyBoard((Activity) context);
        } catch (Exception ee) {
            ee.printStackTrace();
        }


        new Thread() {
            public void run() {
        try {
            String res = CustomHttpClient.executeHttpGet(parameter);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
            System.out.println(i6 + "==res==" + res);
            // message starts as the raw reply, so a reply that is not JSON is shown verbatim in
            // the label.
            String message = res;

            if (res != null && res.length() > 0) {
                try {


                    JSONObject jObject = new JSONObject(res);

                    JSONObject jObjectOtp = jObject.getJSONObject("Data");

                    status = jObjectOtp.getString("status");
                    message = jObjectOtp.getString("message");
                    CBYTransID = jObjectOtp.getString("CBYTransID");


                } catch (Exception e) {
                    // Any missing key, including CBYTransID, marks the step as failed even if
                    // status was already read as "True".
                    status = "false";
                }

                // Data {status:"True", message:"Success", CBYTransID:"T1"} advances the stepper
                // and sets the label to "Success".
                if (status.equalsIgnoreCase("True")) {

                    next();
                    notifyDataSetChanged();

                }

                actionContinue.setText(message);

            } else {
                // A null or empty reply with i6 = 0 and amount 5000 shows "0). Transfer Amount =
                // Rs.5000 No Response".
                actionContinue.setText(i6 + ")." + " Transfer Amount = " + "Rs." + amount + " No Response");
            }
                }
            });


        } catch (Exception ke55) {
            // A failed fetch, or an Activity cast failure, is only logged; the label keeps its
            // earlier text.
            System.out.println(ke55.getMessage());
            ke55.printStackTrace();
        }
            }
        }.start();
    }

    /**
     * Shows msgdetail in a KAlertDialog titled "Information" whose confirm button closes it.
     */
    private void getInfoDialog(String msgdetail) {

        new KAlertDialog(context)
                .setTitleText("Information")
                .setContentText(msgdetail.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();
                        sweetAlertDialog.dismiss();


                    }
                }).show();

    }
}
