/*
 * Turns the transfer details passed in the launching intent into a list of `FinalTransferModel`
 * entries and hands that list to a vertical stepper through `MainStepperAdapter`. It makes
 * `countforloop1` + 1 entries. All entries share the same message, ids, mobile, the four bbstr
 * values and the transfer mode; only the amount differs between the last entry and the others.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.liefery.android.vertical_stepper_view.VerticalStepperView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.FinalTransferModel;

import java.util.ArrayList;

public class DMRMainActivity extends AppCompatActivity {
    private String TAG = "DMRMainActivity";

    String fnlsplitmsg;
    String amtint13;
    String rid;
    String rmob;
    String bbstr12;
    String bbstr22;
    String bbstr32;
    String bbstr42;
    String fnlimpsneft;
    int countforloop1 = 0;
    /**
     * Filled once in `onCreate`; the stepper adapter receives this same list.
     */
    ArrayList<FinalTransferModel> finalTransferModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        finalTransferModelArrayList.clear();


        amtint13 = getIntent().getStringExtra("amtint13");
        // Defaults to 0 when the extra is absent, which yields a single entry carrying `amtint13`.
        countforloop1 = getIntent().getIntExtra("countforloop1",0);
        fnlsplitmsg = getIntent().getStringExtra("fnlsplitmsg");
        rid = getIntent().getStringExtra("rid");
        rmob = getIntent().getStringExtra("rmob");
        bbstr12 = getIntent().getStringExtra("bbstr12");
        bbstr22 = getIntent().getStringExtra("bbstr22");
        bbstr32 = getIntent().getStringExtra("bbstr32");
        bbstr42 = getIntent().getStringExtra("bbstr42");
        fnlimpsneft = getIntent().getStringExtra("fnlimpsneft");

        // The last entry carries the remaining amount, the others a fixed "10"
        for (int i=0; i <= countforloop1; i++){

            FinalTransferModel finalTransferModel = new FinalTransferModel();
            if (i==countforloop1){

                finalTransferModel.setAmtint13(amtint13);
                finalTransferModel.setFnlsplitmsg(fnlsplitmsg);
                finalTransferModel.setRid(rid);
                finalTransferModel.setRmob(rmob);
                finalTransferModel.setBbstr12(bbstr12);
                finalTransferModel.setBbstr22(bbstr22);
                finalTransferModel.setBbstr32(bbstr32);
                finalTransferModel.setBbstr42(bbstr42);
                finalTransferModel.setFnlimpsneft(fnlimpsneft);


            }else {

                finalTransferModel.setAmtint13("10");
                finalTransferModel.setFnlsplitmsg(fnlsplitmsg);
                finalTransferModel.setRid(rid);
                finalTransferModel.setRmob(rmob);
                finalTransferModel.setBbstr12(bbstr12);
                finalTransferModel.setBbstr22(bbstr22);
                finalTransferModel.setBbstr32(bbstr32);
                finalTransferModel.setBbstr42(bbstr42);
                finalTransferModel.setFnlimpsneft(fnlimpsneft);
            }


            finalTransferModelArrayList.add(finalTransferModel);
        }

        Log.e(TAG,"finalTransferModelArrayList   "+finalTransferModelArrayList.size());

        final VerticalStepperView verticalStepperView = findViewById(R.id.stepper_list);
        // The stepper is given the list only after it is fully built.
        verticalStepperView.setStepperAdapter(new MainStepperAdapter(this, finalTransferModelArrayList));
    }
}
