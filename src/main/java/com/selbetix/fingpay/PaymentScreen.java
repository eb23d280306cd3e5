/*
 * Collects a customer's 12-digit identity number (typed into three 4-digit boxes), mobile number,
 * amount and remarks, checks them, and turns them into a cash-withdrawal or balance-enquiry
 * request that is stored in Globals before ScannerScreen is opened. onCreate reads the caller's
 * intent extras and finishes at once if IMEI, transaction id, latitude or longitude is missing. It
 * then prefills and locks fields, and starts a chain of three AsyncTasks: SessionTask, then
 * BanksTask, then PTypeTask. The tasks report failures through the shared Globals.lastErrMsg, and
 * any non-empty message shows an alert and stops the chain. The bank picked in the searchable
 * popup list decides whether the request uses payment type "B" or "LU".
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.fingpay.data.AuthConstantData;
import com.selbetix.fingpay.data.BalanceInquiryDataModel;
import com.selbetix.fingpay.data.BankDetailsMasterDataModel;
import com.selbetix.fingpay.data.BanksResponse;
import com.selbetix.fingpay.data.CashWithdrawalDataModel;
import com.selbetix.fingpay.data.DeviceConstantDataModel;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.data.P2CardnumberORUID;
import com.selbetix.fingpay.data.PTypeResponse;
import com.selbetix.fingpay.data.UPIConstantData;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.GatherLocation;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity whose fields hold the caller's extras from onCreate until goNext forwards the ids to
 * ScannerScreen; the TYPE extra picks which of the two request builders the Next button runs.
 */
public class PaymentScreen extends Activity {

    private Context context;
    /**
     * Filled from intent extras in onCreate. The number, mobile, amount and remarks fields are
     * replaced with "" when Utils.isValidString rejects them, so later length checks and setText
     * calls never see null; txnId and imei are checked separately and end the screen if invalid.
     */
    private String superMerchId, merchId, password, aadhaarNumber, imei,
            mobileNumber, amount, remarks, txnId;

    // Views
    private TextView screenTv, bankTv, termsTv;
    private EditText aadhaar1Et, aadhaar2Et, aadhaar3Et, mobileNumEt, amountEt, remarksEt;
    private LinearLayout amountLayout, authTypeLayout;
    private RadioGroup radioGroup;
    private Button nextBtn;
    private boolean isLogout = false;
    private DataSource dataSource;
    private Gson gson = new Gson();
    /**
     * Read only when a usable amount was passed in: false (the default) locks the prefilled amount
     * box, true leaves it editable.
     */
    private boolean amountEditable = false;
    /**
     * 2 selects the cash-withdrawal layout and builder, 4 the balance-enquiry ones; a missing
     * extra defaults to 2, and any other value matches neither switch, so no layout change is made
     * and the Next button runs nothing.
     */
    private int type;
    /**
     * An exact 0 counts as missing and ends the screen in onCreate; otherwise both values are
     * copied unchanged into whichever request model is built.
     */
    private double latitude, longitude;
    private GatherLocation gatherLocation;
    /**
     * Bank whose IIN goes into the request. BanksTask sets it to the first bank in the list, and a
     * tap in the popup list replaces it; while it is null or has a blank IIN, the request falls
     * back to payment type "LU".
     */
    private BankDetailsMasterDataModel selectedModel;
    private CheckBox termsCb;
    private ImageView validatedAdhIv;

    /**
     * Overlay holding the search box and bank list; the back key closes it before it can close the
     * screen.
     */
    private RelativeLayout spinnerPopup;
    private EditText searchEt;
    private ListView banksLv;
    /**
     * Backing list for the bank adapter. reloadData clears and refills this same object rather
     * than replacing it.
     */
    private List<BankDetailsMasterDataModel> list = new ArrayList<BankDetailsMasterDataModel>();
    /**
     * Rebuilt by every reloadData call and null until the first one, which searchWatcher checks
     * before filtering.
     */
    private MyAdapter adapter;

    /**
     * Holds the bank-name view of one list row; MyAdapter.getView stores one as each row's tag.
     */
    class ViewHolder {
        public TextView bank_tv;
    }

    /**
     * Validates the required extras first, and only then wires views, restores merchant data,
     * starts the network chain and prefills the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_screen);

        context = PaymentScreen.this;
        // Gives access to shardPreferences, which is the store this screen reads for cached
        // merchant data and merchant id and writes the constants from PTypeTask into.
        dataSource = new DataSource(context);

        // Get intent values
        Intent intent = getIntent();
        if (intent != null) {

            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            merchId = intent.getStringExtra("MERCHANT_USERID");
            password = intent.getStringExtra("MERCHANT_PASSWORD");
            aadhaarNumber = intent.getStringExtra("AADHAAR_NUMBER");
            // Each optional extra is normalised the same way: a string rejected by
            // Utils.isValidString becomes "", so the prefill code below can treat "absent" and
            // "invalid" alike.
            if (!Utils.isValidString(aadhaarNumber)) {
                aadhaarNumber = "";
            }
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            if (!Utils.isValidString(mobileNumber)) {
                mobileNumber = "";
            }

            amount = intent.getStringExtra("AMOUNT");
            if (!Utils.isValidString(amount)) {
                amount = "";
            }

            remarks = intent.getStringExtra("REMARKS");
            if (!Utils.isValidString(remarks)) {
                remarks = "";
            }

            txnId = intent.getStringExtra("TXN_ID");
            imei = intent.getStringExtra("IMEI");
            amountEditable = intent.getBooleanExtra("AMOUNT_EDITABLE", false);
            latitude = intent.getDoubleExtra("LATITUDE", 0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0);
            // A missing TYPE extra gives 2, so the screen opens as cash withdrawal.
            type = intent.getIntExtra("TYPE", 2);
        }

        // IMEI check
        if (!Utils.isValidString(imei)) {
            // The checks form an else-if chain, so only the first failing one is shown as a toast;
            // for example a missing IMEI hides a missing transaction id.
            Utils.showToast(context, "Invalid IMEI");
            PaymentScreen.this.finish();
        }

        // Txn Id check
        else if (!Utils.isValidString(txnId)) {
            Utils.showToast(context, "Invalid Transaction Id");
            PaymentScreen.this.finish();
        }

        // Checking Latitude
        else if (latitude == 0) {
            // Exact comparison with 0: getDoubleExtra returns the default 0 when the extra is
            // absent, so a missing latitude is caught here.
            Utils.showToast(context, "Invalid Latitude");
            PaymentScreen.this.finish();
        }

        // Checking Longitude
        else if (longitude == 0) {
            Utils.showToast(context, "Invalid Longitude");
            PaymentScreen.this.finish();
        }

        // finish() only marks the activity as finishing and does not leave onCreate; without this
        // return the rest of the method would still wire views and start SessionTask on a closing
        // screen.
        if (isFinishing()) {
            return;
        }

        // EditTexts, TextViews, Buttons & LinearLayout
        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        aadhaar1Et = (EditText) findViewById(R.id.et_aadhaar_one);
        // The three watchers are attached before the prefill further down, so setting a 4-digit
        // part in code also fires them: focus moves on to the next box, and once all three are
        // filled doAadhaarCheck shows the valid-number icon.
        aadhaar1Et.addTextChangedListener(aadhaar1Watcher);

        aadhaar2Et = (EditText) findViewById(R.id.et_aadhaar_two);
        aadhaar2Et.addTextChangedListener(aadhaar2Watcher);

        aadhaar3Et = (EditText) findViewById(R.id.et_aadhaar_three);
        aadhaar3Et.addTextChangedListener(aadhaar3Watcher);

        validatedAdhIv = (ImageView) findViewById(R.id.iv_valid_adh);

        amountLayout = (LinearLayout) findViewById(R.id.layout_amount);
        authTypeLayout = (LinearLayout) findViewById(R.id.layout_auth_type);
        radioGroup = (RadioGroup) findViewById(R.id.rg_auth_type);
        mobileNumEt = (EditText) findViewById(R.id.et_mob_num);
        amountEt = (EditText) findViewById(R.id.et_amount);
        remarksEt = (EditText) findViewById(R.id.et_remarks);
        bankTv = (TextView) findViewById(R.id.tv_bank);
        termsTv = (TextView) findViewById(R.id.tv_pay_terms);
        termsCb = (CheckBox) findViewById(R.id.cb_pay);
        nextBtn = (Button) findViewById(R.id.btn_next);

        if (intent != null) {
            // Type 2 shows the amount row, type 4 hides it; the auth-type row is hidden in both
            // cases.
            switch (type) {
                // Cash withdrawal
                case 2:
                    showView(amountLayout);
                    hideView(authTypeLayout);
                    screenTv.setText(getString(R.string.cash_withdrawal));
                    break;

                // Balance enquiry
                case 4:
                    hideView(amountLayout);
                    hideView(authTypeLayout);
                    screenTv.setText(getString(R.string.balance_enq));
                    break;
            }
        }

        spinnerPopup = (RelativeLayout) findViewById(R.id.layout_spinner_popup);
        searchEt = (EditText) findViewById(R.id.et_search);
        // Attached once here; it only filters after reloadData has created an adapter.
        searchEt.addTextChangedListener(searchWatcher);

        banksLv = (ListView) findViewById(R.id.lv_banks);
        banksLv.setOnItemClickListener(itemClickListener);

        // Get MasterData
        if (Globals.merchantMasterData == null) {
            // The key evaluates to "MERCHANT_DATA". The cached JSON restores
            // Globals.merchantMasterData only when it is empty, because BanksTask and PTypeTask
            // build their URLs from its id and the request builders use it as the merchant-id
            // fallback.
            String value = dataSource.shardPreferences.getValue("MERCHANT_" + "DATA");
            if (Utils.isValidString(value)) {
                MerchantMasterData masterData = gson.fromJson(value,
                        MerchantMasterData.class);
                if (masterData != null) {
                    Globals.merchantMasterData = masterData;
                }
            }
        }

        // Starts the chain; BanksTask and PTypeTask are only launched from the previous task's
        // onPostExecute, and only when no error message was set.
        new SessionTask().execute();

        bankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search text fires searchWatcher, which reloads the full list if an
                // adapter exists; the explicit reloadData below also covers the first opening,
                // when no adapter exists yet.
                searchEt.setText("");
                searchEt.requestFocus();
                reloadData(Globals.banks);
                spinnerPopup.setVisibility(View.VISIBLE);
            }
        });

        // Check Terms & Condition Clicks
        termsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsCb.isChecked()) {
                    termsCb.setChecked(false);
                } else {
                    termsCb.setChecked(true);
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same TYPE values as the layout switch above: 2 builds a cash-withdrawal request,
                // 4 a balance enquiry.
                switch (type) {
                    case 2:
                        cashWithdrawal();
                        break;

                    case 4:
                        balanceEnquiry();
                        break;
                }
            }
        });

        if (Utils.isValidString(aadhaarNumber)) {
            // Remove all spaces
            aadhaarNumber = aadhaarNumber.replaceAll(" ", "");
            // The validateVerhoeff check runs before the length check; failing either one leaves
            // all three boxes empty and editable, the same as when no number was passed.
            if (VerhoeffAlgorithm.validateVerhoeff(aadhaarNumber.trim())) {
                if (aadhaarNumber.length() == 12) {
                    // Split Aadhaar
                    List<String> parts = splitStringEqually(aadhaarNumber, 4);
                    Utils.logD(parts.toString());
                    // splitStringEqually builds an ArrayList, so this cast holds for its result.
                    if (Utils.isValidArrayList((ArrayList<?>) parts)) {
                        String one = parts.get(0);
                        if (Utils.isValidString(one)) {
                            aadhaar1Et.setText(one);
                        }

                        String two = parts.get(1);
                        if (Utils.isValidString(two)) {
                            aadhaar2Et.setText(two);
                        }

                        String three = parts.get(2);
                        if (Utils.isValidString(three)) {
                            aadhaar3Et.setText(three);
                        }
                    }

                    // Disable EditTexts
                    disableView(aadhaar1Et);
                    disableView(aadhaar2Et);
                    disableView(aadhaar3Et);

                } else {
                    aadhaar1Et.setText("");
                    aadhaar2Et.setText("");
                    aadhaar3Et.setText("");

                    enableView(aadhaar1Et);
                    enableView(aadhaar2Et);
                    enableView(aadhaar3Et);
                }
            } else {
                aadhaar1Et.setText("");
                aadhaar2Et.setText("");
                aadhaar3Et.setText("");
                enableView(aadhaar1Et);
                enableView(aadhaar2Et);
                enableView(aadhaar3Et);
            }
        } else {
            aadhaar1Et.setText("");
            aadhaar2Et.setText("");
            aadhaar3Et.setText("");
            enableView(aadhaar1Et);
            enableView(aadhaar2Et);
            enableView(aadhaar3Et);
        }

        if (Utils.isValidString(mobileNumber)) {
            // Only a value of exactly ten characters is prefilled; any other length leaves the box
            // empty for the user to type.
            if (mobileNumber.length() == 10) {
                mobileNumEt.setText(mobileNumber);
            }
        }

        // "0" and "." count as no amount, so the box is cleared and editable; other values, such
        // as "0.0" or "100", are prefilled and locked unless amountEditable is true.
        if (Utils.isValidString(amount) && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase(".")) {
            amountEt.setText(amount);

            if (amountEditable) {
                enableView(amountEt);
            } else {
                disableView(amountEt);
            }
        } else {
            amountEt.setText("");
            enableView(amountEt);
        }

        if (Utils.isValidString(remarks)) {
            remarksEt.setText(remarks);
        }

    }

    /**
     * Views Enabled or disable
     */
    private void enableView(View view) {
        // Enabled views are drawn at full opacity and disabled ones at half (0.5f), so locked
        // prefilled fields look faded.
        view.setEnabled(true);
        view.setAlpha(1.0f);
    }

    private void disableView(View view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    private TextWatcher aadhaar1Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every edit but acts only when the trimmed text reaches exactly four
            // characters: it checks the full number and then moves focus to the second box.
            if (aadhaar1Et.getText().toString().trim().length() == 4) {
                doAadhaarCheck();
                aadhaar2Et.requestFocus();
            }
        }
    };

    /**
     * Validate Aadhaar
     */
    private void doAadhaarCheck() {
        // Does nothing unless all three boxes hold exactly four characters each. Then it joins
        // them into twelve characters: a failing validateVerhoeff check hides the valid-number
        // icon and shows an alert, and a pass shows the icon.
        String first = aadhaar1Et.getText().toString().trim();
        String second = aadhaar2Et.getText().toString().trim();
        String third = aadhaar3Et.getText().toString().trim();

        if (Utils.isValidString(first) && first.length() == 4) {
            if (Utils.isValidString(second) && second.length() == 4) {
                if (Utils.isValidString(third) && third.length() == 4) {
                    String adh = first + second + third;
                    if (!VerhoeffAlgorithm.validateVerhoeff(adh)) {
                        validatedAdhIv.setVisibility(View.GONE);
                        Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.not_valid_adh), false);
                    } else {
                        validatedAdhIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private TextWatcher aadhaar2Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the first box: at four characters it checks the number and moves focus
            // on to the third box.
            if (aadhaar2Et.getText().toString().trim().length() == 4) {
                doAadhaarCheck();
                aadhaar3Et.requestFocus();
            }
        }
    };

    private TextWatcher aadhaar3Watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The last box only runs the check; there is no further box to move focus to.
            if (aadhaar3Et.getText().toString().trim().length() == 4) {
                doAadhaarCheck();
            }
        }
    };

    /**
     * Filters the bank list, or shows all banks when the search text is empty
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty search text goes to the ArrayAdapter's own filter; empty text, for example
            // after the user deletes the query, restores the full Globals.banks list through
            // reloadData.
            if (adapter != null && s != null && Utils.isValidString(s.toString())) {
                adapter.getFilter().filter(s);
            } else if (adapter != null) {
                reloadData(Globals.banks);
            }
        }
    };

    /**
     * String split equally
     */
    public static List<String> splitStringEqually(String text, int size) {
        // Capacity is the ceiling of length / size, and the last piece is shorter when the length
        // is not a multiple: "12345" with size 2 gives ["12", "34", "5"]. An empty string gives an
        // empty list, and size must be positive, since 0 throws ArithmeticException in the
        // division.
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * Show & hide Views
     */
    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Cash Withdrawal
     */
    private void cashWithdrawal() {
        // Checks run in a fixed order and the first failure shows its own alert: the three
        // 4-character parts, the validateVerhoeff check, a ten-character mobile number, an amount
        // other than "0" or ".", the Utils.isCwAmountValid range check, and the terms checkbox.
        // The request is built only when all of them pass.
        String first = aadhaar1Et.getText().toString().trim();
        String second = aadhaar2Et.getText().toString().trim();
        String third = aadhaar3Et.getText().toString().trim();
        String mobile = mobileNumEt.getText().toString().trim();
        String amount = amountEt.getText().toString().trim();
        String remarks = remarksEt.getText().toString().trim();

        if (Utils.isValidString(first) && first.length() == 4) {
            if (Utils.isValidString(second) && second.length() == 4) {
                if (Utils.isValidString(third) && third.length() == 4) {
                    String adhNum = first + second + third;
                    if (VerhoeffAlgorithm.validateVerhoeff(adhNum)) {
                        if (Utils.isValidString(mobile) && mobile.length() == 10) {
                            if (Utils.isValidString(amount) && !amount.equalsIgnoreCase("0") && !amount.equalsIgnoreCase(".")) {
                                if (Utils.isCwAmountValid(context, amount)) {
                                    if (termsCb.isChecked()) {
                                        try {
                                            // The keyboard is closed before the next screen opens.
                                            Utils.dissmissKeyboard(mobileNumEt);
                                            CashWithdrawalDataModel cashWithdrawalDataModel =
                                                    new CashWithdrawalDataModel();
                                            // Payment type "B" carries the chosen bank's IIN with
                                            // the Aadhaar number. If no bank is chosen, or its
                                            // IIN is blank, the request falls back to "LU" with an
                                            // empty IIN.
                                            if (selectedModel != null && (Utils.isValidString(selectedModel.getIinno()))) {
                                                cashWithdrawalDataModel.setPaymentType("B");
                                                if (selectedModel != null) {
                                                    P2CardnumberORUID p2CardnumberORUID =
                                                            new P2CardnumberORUID();
                                                    p2CardnumberORUID.setNationalBankIdentificationNumber(selectedModel.getIinno());
                                                    p2CardnumberORUID.setAdhaarNumber(adhNum);
                                                    // The indicator is 0 here, as in the "LU" branch,
                                                    // where the constructor also receives 0.
                                                    p2CardnumberORUID.setIndicatorforUID(0);
                                                    cashWithdrawalDataModel.setCardnumberORUID(p2CardnumberORUID);
                                                }
                                            } else {
                                                P2CardnumberORUID p2CardnumberORUID =
                                                        new P2CardnumberORUID("", 0, adhNum);
                                                cashWithdrawalDataModel.setCardnumberORUID(p2CardnumberORUID);
                                                cashWithdrawalDataModel.setPaymentType("LU");
                                            }

                                            // A stored merchant id must parse as an int; if it
                                            // does not, the NumberFormatException is only printed
                                            // and the model's merchant id is left unset. An empty
                                            // stored value falls back to the id in
                                            // Globals.merchantMasterData.
                                            String merchantId = dataSource.shardPreferences.getValue("MERCHANT_" + "ID");
                                            if (Utils.isValidString(merchantId)) {
                                                try {
                                                    int id = Integer.parseInt(merchantId);
                                                    cashWithdrawalDataModel.setMarchantId(id);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                cashWithdrawalDataModel.setMarchantId(Globals.merchantMasterData.getId());
                                            }

                                            if (Utils.isValidString(mobile)) {
                                                cashWithdrawalDataModel.setMobileNumber(mobile);
                                            }
                                            // Timestamp as day/month/year with 24-hour time and
                                            // seconds, taken from the device clock when Next is
                                            // pressed.
                                            cashWithdrawalDataModel.setTimestamp(Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
                                            // "CW" is the value the cash-withdrawal request
                                            // carries; balanceEnquiry sets "BE" in the same place.
                                            cashWithdrawalDataModel.setTransactionType("CW");
                                            cashWithdrawalDataModel.setLatitude(latitude);
                                            cashWithdrawalDataModel.setLongitude(longitude);

                                            if (Utils.isValidString(remarks)) {
                                                cashWithdrawalDataModel.setRequestRemarks(remarks);
                                            }
                                            cashWithdrawalDataModel.setLanguageCode("en");
                                            // Double.valueOf throws on text such as "1.2.3". Like
                                            // any exception in this block, it is printed and shown
                                            // in an alert, and the screen stays open.
                                            cashWithdrawalDataModel.setTransactionAmount(Double.valueOf(amount));
                                            cashWithdrawalDataModel.setMerchantTransactionId(txnId);
                                            // The request reaches ScannerScreen only through this
                                            // global; goNext passes ids and flags as extras, not
                                            // the amount, mobile number or identity number.
                                            Globals.cashWithdrawalDataModel = cashWithdrawalDataModel;
                                            goNext();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                            Utils.showSimpleAlert(PaymentScreen.this, e.toString(), false);
                                        }
                                    } else {
                                        Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.agree_terms), false);
                                    }
                                } else {
                                    Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.out_of_range), false);
                                }
                            } else {
                                Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_amount), false);
                            }
                        } else {
                            Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_mobile), false);
                        }
                    } else {
                        Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.not_valid_adh), false);
                    }
                } else {
                    Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_aadhaar), false);
                }
            } else {
                Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_aadhaar), false);
            }
        } else {
            Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_aadhaar), false);
        }
    }

    /**
     * Balance Enquiry
     */
    private void balanceEnquiry() {
        // Same checks and request layout as cashWithdrawal, but with no amount: a balance enquiry
        // needs the three parts, the validateVerhoeff check, a ten-character mobile number and the
        // terms checkbox.
        String first = aadhaar1Et.getText().toString().trim();
        String second = aadhaar2Et.getText().toString().trim();
        String third = aadhaar3Et.getText().toString().trim();
        String mobile = mobileNumEt.getText().toString().trim();
        String remarks = remarksEt.getText().toString().trim();

        if (Utils.isValidString(first) && first.length() == 4) {
            if (Utils.isValidString(second) && second.length() == 4) {
                if (Utils.isValidString(third) && third.length() == 4) {
                    String adhNum = first + second + third;
                    if (VerhoeffAlgorithm.validateVerhoeff(adhNum)) {
                        if (Utils.isValidString(mobile) && mobile.length() == 10) {
                            if (termsCb.isChecked()) {
                                try {
                                    Utils.dissmissKeyboard(mobileNumEt);
                                    BalanceInquiryDataModel balanceInquiryDataModel = new BalanceInquiryDataModel();
                                    // Same "B" or "LU" choice as in cashWithdrawal: "B" needs a
                                    // selected bank with a non-blank IIN.
                                    if (selectedModel != null && (Utils.isValidString(selectedModel.getIinno()))) {
                                        balanceInquiryDataModel.setPaymentType("B");
                                        if (selectedModel != null) {
                                            P2CardnumberORUID p2CardnumberORUID =
                                                    new P2CardnumberORUID();
                                            p2CardnumberORUID.setNationalBankIdentificationNumber(selectedModel.getIinno());
                                            p2CardnumberORUID.setAdhaarNumber(adhNum);
                                            p2CardnumberORUID.setIndicatorforUID(0);
                                            balanceInquiryDataModel.setCardnumberORUID(p2CardnumberORUID);
                                        }
                                    } else {
                                        P2CardnumberORUID p2CardnumberORUID =
                                                new P2CardnumberORUID("", 0, adhNum);
                                        balanceInquiryDataModel.setCardnumberORUID(p2CardnumberORUID);
                                        balanceInquiryDataModel.setPaymentType("LU");
                                    }

                                    // Same merchant-id rule as in cashWithdrawal: the stored value
                                    // must parse as an int, and an empty stored value falls back
                                    // to Globals.merchantMasterData.
                                    String merchantId = dataSource.shardPreferences.getValue("MERCHANT_" + "ID");
                                    if (Utils.isValidString(merchantId)) {
                                        try {
                                            int id = Integer.parseInt(merchantId);
                                            balanceInquiryDataModel.setMarchantId(id);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        balanceInquiryDataModel.setMarchantId(Globals.merchantMasterData.getId());
                                    }

                                    if (Utils.isValidString(mobile)) {
                                        balanceInquiryDataModel.setMobileNumber(mobile);
                                    }
                                    balanceInquiryDataModel.setTimestamp(Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
                                    balanceInquiryDataModel.setTransactionType("BE");
                                    balanceInquiryDataModel.setLatitude(latitude);
                                    balanceInquiryDataModel.setLongitude(longitude);
                                    if (Utils.isValidString(remarks)) {
                                        balanceInquiryDataModel.setRequestRemarks(remarks);
                                    }
                                    balanceInquiryDataModel.setLanguageCode("en");
                                    balanceInquiryDataModel.setMerchantTransactionId(txnId);
                                    // Stored for ScannerScreen, as in cashWithdrawal, and logged
                                    // before the screen changes.
                                    Globals.balanceInquiryDataModel = balanceInquiryDataModel;
                                    Utils.logD(balanceInquiryDataModel.toString());
                                    goNext();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    Utils.showSimpleAlert(PaymentScreen.this, e.toString(), false);
                                }
                            } else {
                                Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.agree_terms), false);
                            }
                        } else {
                            Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_mobile), false);
                        }

                    } else {
                        Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.not_valid_adh), false);
                    }
                } else {
                    Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_aadhaar), false);
                }
            } else {
                Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_aadhaar), false);
            }
        } else {
            Utils.showSimpleAlert(PaymentScreen.this, getString(R.string.valid_aadhaar), false);
        }
    }

    /**
     * First step of the chain: asks the session-check URL whether the session is usable, and on
     * success starts BanksTask.
     */
    public class SessionTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            // Cleared first so a message left by an earlier task cannot stop this one.
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                // Any open dialog is dismissed before a new one is made, so the tasks in the chain
                // never stack progress dialogs.
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String url = FingPayUtils.getSessionCheckUrl();
                if (Utils.isValidString(url)) {
                    // The super merchant id is passed with every request in the chain.
                    InputStream inp = HttpRequest.getInputStreamFromUrl(url, context, superMerchId);
                    if (inp != null) {
                        GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse
                                (inp, GeneralResponse.class);
                        if (generalResponse != null) {
                            // A response with status false reports the server's own message; a
                            // true status leaves lastErrMsg empty, which lets onPostExecute
                            // continue.
                            if (!generalResponse.isStatus()) {
                                Globals.lastErrMsg = generalResponse.getMessage();
                            }
                        } else {
                            // A missing parsed body and a missing stream both report the
                            // response_null string.
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    }
                }
            } catch (Exception e) {
                // An error message already set in the try block is kept; the exception text is
                // used only when nothing more specific was recorded.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // An error message ends the chain with an alert and BanksTask is not started. If the
            // URL was invalid, nothing sets lastErrMsg, so the chain still goes on.
            if (showErrorDialogSession()) {
                try {
                    Utils.dismissProgressDialog();
                } catch (Exception e) {
                    Utils.logE(e.toString());
                }
                new BanksTask().execute();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Returns false after showing and clearing the pending message, so the caller stops. Returns
     * true when there is no message, or when the activity is finishing, in which case nothing is
     * shown.
     */
    private boolean showErrorDialogSession() {
        boolean ret = true;
        if (!isFinishing()) {
            try {
                if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
                    Utils.showSimpleAlert(PaymentScreen.this, Globals.lastErrMsg, true);
                    Globals.lastErrMsg = "";
                    Utils.dismissProgressDialog();
                    ret = false;
                }
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
        return ret;
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result duty to ScannerScreen, so a caller
     * that started this screen for a result gets ScannerScreen's result. This screen then
     * finishes, so going back from the scanner does not return here.
     */
    private void goNext() {
        Intent intent = new Intent(context, ScannerScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("TYPE", type);
        intent.putExtra("SUPER_MERCHANTID", superMerchId);
        intent.putExtra("IMEI", imei);
        intent.putExtra("IS_IRIS", false);
        intent.putExtra("MERCHANT_USERID", merchId);
        intent.putExtra("MERCHANT_PASSWORD", password);
        intent.putExtra("TXN_ID", txnId);
        startActivity(intent);
        PaymentScreen.this.finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * The back key's down event is swallowed so the default back handling never runs; onKeyUp
     * decides what back does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back first closes the bank popup if it is open, otherwise it finishes the screen. true is
     * returned for every key, so no key-up reaches the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (spinnerPopup.getVisibility() == View.VISIBLE) {
                spinnerPopup.setVisibility(View.GONE);
            } else {
                PaymentScreen.this.finish();
            }
        }

        return true;
    }

    /**
     * Clears the list in place so an adapter already built over the same object sees the change;
     * it only creates a new list if the field is null.
     */
    private void clearList() {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        refresh();
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Second step of the chain: fetches the banks for the merchant id in
     * Globals.merchantMasterData, puts a non-empty list into Globals.banks, and starts PTypeTask.
     */
    public class BanksTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String url = FingPayUtils.getBanksUrl(Globals.merchantMasterData.getId());
                if (Utils.isValidString(url)) {
                    InputStream inp = HttpRequest.getInputStreamFromUrl(url, context, superMerchId);
                    if (inp != null) {
                        BanksResponse banksResponse = (BanksResponse) Utils.parseResponse
                                (inp, BanksResponse.class);
                        if (banksResponse != null) {

                            Utils.logD(banksResponse.toString());

                            if (banksResponse.isStatus()) {
                                List<BankDetailsMasterDataModel> list = banksResponse.getData();
                                if (Utils.isValidArrayList((ArrayList<?>) list)) {
                                    // The list is kept only when non-empty; an empty or missing
                                    // list reports "No Banks" instead.
                                    Globals.banks = (ArrayList<BankDetailsMasterDataModel>) list;
                                } else {
                                    Globals.lastErrMsg = "No Banks";
                                }
                            } else {
                                Globals.lastErrMsg = banksResponse.getMessage();
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    }
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // With no error, a usable Globals.banks fills the popup, preselects its first bank and
            // starts PTypeTask. An unusable one finishes the screen; since Globals.banks is
            // shared, a list from an earlier fetch can still be used here.
            if (showTaskErrorDialog()) {
                try {
                    Utils.dismissProgressDialog();
                } catch (Exception e) {
                    Utils.logE(e.toString());
                }
                if (Utils.isValidArrayList(Globals.banks)) {
                    Utils.updateTimeStamp(context);
                    reloadData(Globals.banks);
                    // The first bank is chosen until the user picks another in the list.
                    selectedModel = Globals.banks.get(0);
                    bankTv.setText(selectedModel.getBankName());
                    new PTypeTask().execute();
                } else {
                    PaymentScreen.this.finish();
                }
            }
            // Runs whatever the outcome, so the progress dialog does not stay up after an error
            // alert or a finish.
            Utils.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Copies the given banks into this.list and builds a new adapter over it. The argument must
     * not be this.list itself, because clearList would empty it before the copy.
     */
    private void reloadData(List<BankDetailsMasterDataModel> list) {
        clearList();
        if (Utils.isValidArrayList((ArrayList<?>) list)) {
            for (BankDetailsMasterDataModel model : list) {
                this.list.add(model);
            }
        }
        adapter = new MyAdapter(context,
                R.layout.bank_child, this.list);
        banksLv.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        refresh();
    }

    /**
     * Same contract as showErrorDialogSession, used by BanksTask and PTypeTask: false means a
     * message was shown and the chain stops.
     */
    private boolean showTaskErrorDialog() {
        boolean ret = true;
        if (!isFinishing()) {
            try {
                if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
                    Utils.showSimpleAlert(PaymentScreen.this, Globals.lastErrMsg, true);
                    Globals.lastErrMsg = "";
                    Utils.dismissProgressDialog();
                    ret = false;
                }
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
        return ret;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {

            // The item is read from the list's current adapter, not from this.list, so after a
            // search filter the tapped position matches the filtered row.
            BankDetailsMasterDataModel item = (BankDetailsMasterDataModel) parent.getAdapter().getItem(position);
            if (item != null) {
                selectedModel = item;
                bankTv.setText(selectedModel.getBankName());
                spinnerPopup.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Last step of the chain: fetches constant data for the merchant and stores any UPI and auth
     * parts as JSON strings in shardPreferences under "UPI_CONSTANT_DATA" and
     * "AUTH_CONSTANT_DATA".
     */
    public class PTypeTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            try {
                String url = FingPayUtils.getPaymentTypeUrl(Globals.merchantMasterData.getId());
                if (Utils.isValidString(url)) {
                    InputStream inp = HttpRequest.getInputStreamFromUrl(url, context, superMerchId);
                    if (inp != null) {
                        PTypeResponse typeResponse = (PTypeResponse) Utils.parseResponse
                                (inp, PTypeResponse.class);

                        if (typeResponse != null) {
                            if (typeResponse.isStatus()) {
                                DeviceConstantDataModel dataModel = typeResponse.getData();
                                // Each part is stored only if present; a true status with no data
                                // stores nothing and reports no error.
                                if (dataModel != null) {

                                    UPIConstantData constantData = dataModel.getUpiConstantData();
                                    if (constantData != null) {
                                        String value = gson.toJson(constantData);
                                        if (Utils.isValidString(value)) {
                                            dataSource.shardPreferences.set("UPI_CONSTANT_DATA", value);
                                        }
                                    }

                                    AuthConstantData authConstantData =
                                            dataModel.getAuth2_0ConstantData();
                                    if (authConstantData != null) {
                                        String authVal = gson.toJson(authConstantData);
                                        if (Utils.isValidString(authVal)) {
                                            dataSource.shardPreferences.set("AUTH_CONSTANT_DATA", authVal);
                                        }
                                    }
                                }
                            } else {
                                // A false status reports the server message, which onPostExecute
                                // shows through showTaskErrorDialog.
                                Globals.lastErrMsg = typeResponse.getMessage();
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    }
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (showTaskErrorDialog()) {
                try {
                    Utils.dismissProgressDialog();
                } catch (Exception e) {
                    Utils.logE(e.toString());
                }
                Utils.updateTimeStamp(context);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Passes 0 as the resource to ArrayAdapter and keeps its own layout id, because getView
     * inflates the rows itself and never uses the base class's resource.
     */
    public class MyAdapter extends ArrayAdapter<BankDetailsMasterDataModel> {

        private LayoutInflater inflater;
        private int layoutId;

        public MyAdapter(Context context, int textViewResourceId,
                         List<BankDetailsMasterDataModel> objects) {
            super(context, 0, objects);
            layoutId = textViewResourceId;
            inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used.
            View view = inflater.inflate(layoutId, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.bank_tv = (TextView) view.findViewById(R.id.tv_bank);
            view.setTag(holder);

            BankDetailsMasterDataModel item = getItem(position);

            // Each row shows only the bank name; the whole model stays in the adapter for the
            // click listener.
            holder.bank_tv.setText(item.getBankName());

            return view;
        }
    }

}
