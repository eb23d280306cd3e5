/*
 * Checks that the trimmed mobile number has ten characters, then sends the reset request on a
 * background thread and reports back through grpmessageHandler2. A progress dialog is shown before
 * the thread starts and is dismissed by the handler. The thread posts one message with what set to
 * 2 whether or not the call succeeded. The request is a GET URL built by putting the number and
 * the fixed message "Rstpin" into a query template. getInfoDialog builds a non-cancelable info
 * dialog whose OK button opens MainActivity.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

/**
 * Asks for a mobile number and sends a PIN reset request to the server. A non-empty reply is
 * shown, then the user is returned to MainActivity.
 */
public class ForgotActivity extends BaseActivity implements View.OnClickListener{

	String TAG = "ForgotActivity";
	Toolbar mToolbar;
    String amnt,mob,operatorcode,name,email;
    Dialog dialog,progressDialog;
    String status = "";
    String MESSAGE = "";
    Button recharge;
    private String usertype;
    private EditText input_nm;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot);
		initComponent();
	}

	private void initComponent() {

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("Forgot Password ");
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View view) {
				onBackPressed();
			}
		});

		input_nm = (EditText)findViewById(R.id.input_nm);

        recharge = (Button) findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
	}

    @Override public void onClick(View view) {
        if(view == recharge){

            String mobilnumber_txt = input_nm.getText().toString().trim();

            // Only the length is checked after trimming. "98765 43210" is 11 characters and is
            // rejected, while any ten characters, digits or not, pass.
            if (mobilnumber_txt.length() != 10) {
                input_nm.setError("Please Enter Valid Mobile No.");
            } else {
                try {
                    doRequest(mobilnumber_txt, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void doRequest(final String mobile, final String MessageType) throws Exception {

        // The dialog stays up until the handler dismisses it after the reply.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(ForgotActivity.this);

        // The network call runs off the main thread and leaves all UI work to the handler.
        new Thread() {

            public void run() {
                String result = "";

                try {
                    String u = new String("https://rechargeportal.example/ReCharge/APIs.aspx?");

                    // For mobile 9876543210 this becomes
                    // "Mob=9876543210&message=Rstpin&source=ANDROID", which is appended to the
                    // base URL ending in "?".
                    String details = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                    details = details.replaceAll("<message>", "Rstpin");
                    details = details.replaceAll("<mobile_number>", mobile);

                    try {
                        // On failure the exception is printed and result stays "".
                        result = CustomHttpClient.executeHttpGet(u + details);
                    } catch (Exception e) {
                        e.printStackTrace();

                        System.out.println("error to reset pin=======");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A message is always posted, even when the request failed. In that case result is
                // "" and the handler dismisses the dialog and shows an error without navigating.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", result);
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    // Shows the server reply and returns to the main screen
    private Handler grpmessageHandler2 = new Handler() {
        // The Handler was built with no looper argument while the activity was being constructed,
        // so this runs on the main thread and may touch views.
        @Override
        public void handleMessage(Message grpmsg2) {
            super.handleMessage(grpmsg2);

            if (grpmsg2.what == 2) {
                try {

                    // Trimming makes a whitespace-only reply count as empty.
                    String msg = grpmsg2.getData().getString("text").trim();
                    Log.e(TAG, "grpsms" + "   " + msg);

                    if (msg.length() == 0) {
                        Toast.makeText(ForgotActivity.this, "Unable to reset PIN. Please try again.", Toast.LENGTH_LONG).show();
                    } else {
                    Toast.makeText(ForgotActivity.this, msg, Toast.LENGTH_SHORT).show();

                    // Any non-empty reply sends the user to MainActivity and finishes
                    // this screen.
                    Intent intent = new Intent(ForgotActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    }

                } catch (Exception e) {
                    // Any exception while handling the reply is shown as a toast, and the dialog
                    // is still dismissed below.
                    Toast.makeText(ForgotActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Dismissed for every what-2 message, after the toast and any navigation.
                progressDialog.dismiss();
            }
        }
    };

	/**
	 * OK opens MainActivity without finishing this screen. Cancel only closes the dialog.
	 */
	private void getInfoDialog(final String msg) {
		final Dialog dialog1 = new Dialog(ForgotActivity.this);
		dialog1.getWindow();

		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.customdialog);
		// The dialog spans the parent width and wraps its height around the message.
		dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView textView1 = (TextView) dialog1.findViewById(R.id.textViewtitle1);
		textView1.setText("Info");
		TextView textView2 = (TextView) dialog1.findViewById(R.id.textViewmsg1);
		textView2.setText(msg);
		// Long messages scroll inside the text view.
		textView2.setMovementMethod(new ScrollingMovementMethod());

		dialog1.setCancelable(false);

		((Button) dialog1.findViewById(R.id.BTN_OK1)).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				dialog1.dismiss();
				Intent intent = new Intent(ForgotActivity.this, MainActivity.class);
				startActivity(intent);

			}
		});

		((Button) dialog1.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		dialog1.show();
	}
}
