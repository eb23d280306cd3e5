/*
 * Shows a form for a transaction id or mobile number and, unless status() is true, a remark. On
 * submit it builds a space-separated text command, puts it into the URL template from
 * commandUrl(), fetches that URL on a background task and writes the reply into a text view.
 * Subclasses change the mode by overriding status() (status query instead of complaint) and the
 * target by overriding commandUrl(). The back icon finishes the host activity instead of sending
 * anything.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.webservices.Download;

import java.net.URLEncoder;

/** Files a complaint on a recharge ("com <txn> <pin> <text>") and shows the server's reply. */
public class DMRComplainFragment extends Fragment implements View.OnClickListener {

    EditText et_rechargeid, et_remark;
    TextView tv_result;
    Button btn_submit;
    ImageView ivicon;

    /**
     * The template must hold <mobile_number>, <message> and <ApiAuthKey>; onClick fills these same
     * three placeholders whatever URL an override returns.
     */
    protected String commandUrl() {
        return AppUtils.DMR_RECHARGEURL;
    }

    protected boolean status() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complain, container, false);
        et_rechargeid = view.findViewById(R.id.et_rechargeid);
        et_remark = view.findViewById(R.id.et_remark);
        tv_result = view.findViewById(R.id.tv_result);
        btn_submit = view.findViewById(R.id.btn_submit);
        ivicon = view.findViewById(R.id.ivicon);
        ((TextView) view.findViewById(R.id.title)).setText(status() ? "Complain Status" : "Complain");
        // The remark box is hidden in status mode because the comstatus command carries no remark.
        et_remark.setVisibility(status() ? View.GONE : View.VISIBLE);
        btn_submit.setOnClickListener(this);
        ivicon.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
            return;
        }
        String id = et_rechargeid.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        // Only the id is required; a blank remark is replaced by NA further down.
        if (id.isEmpty()) {
            et_rechargeid.setError("Enter Transaction Id or Mobile No");
            return;
        }
        String pin = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
        // Example: id 12345, pin 1234 and an empty remark give "com 12345 1234 NA"; in status mode
        // the same input gives "comstatus 12345 1234".
        String command = status() ? "comstatus " + id + " " + pin : "com " + id + " " + pin + " " + (remark.isEmpty() ? "NA" : remark);
        // Only the command is URL-encoded, turning its spaces into +, before it is substituted;
        // the mobile number and device key go in as read.
        final String url = commandUrl().replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<message>", URLEncoder.encode(command))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return Download.getText(url);
            }

            @Override
            protected void onPostExecute(String res) {
                // A null or empty reply is shown as a network error; any other text from the
                // server, including an error text, is shown unchanged.
                tv_result.setText(res == null || res.isEmpty() ? "Sorry!! Network Error Please Try Again" : res);
            }
        }.execute();
    }
}
