/*
 * Lets the user pick a fingerprint scanner model, saves the choice as a digit code under the
 * "SCANNER" preference key, and restores that choice when the screen opens. On Next, the chosen
 * model's service app is looked up by package name. If it is missing, the app's store page opens;
 * otherwise the extras this screen received are passed on to FingerPrintScreen and this screen
 * closes. The codes written in next() and read in onCreate() must stay in step.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Utils;

public class ScannerScreen extends Activity {

   private Context context;
   private RadioGroup radioGroup;
   private Button nextBtn;
   /**
    * These fields hold the launch extras read in onCreate() and sent on again, unchanged, by
    * next().
    */
   int type;
   private String superMerchId, imei,merchId,password;
   boolean isIris;

   private DataSource dataSource;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.scanner_screen);
      context = this;
      dataSource = new DataSource(context);
      radioGroup = findViewById(R.id.rg_scanner);
      nextBtn = findViewById(R.id.btn_next);
      nextBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            next();
         }
      });

      // A stored code from "1" to "8" checks the matching radio button. Any other code leaves the
      // group unchecked, so next() shows the selection toast until the user picks one.
      String scanner = dataSource.shardPreferences.getValue("SCANNER");
      if(Utils.isValidString(scanner)){
         if(scanner.equalsIgnoreCase("1")){
            radioGroup.check(R.id.rb_three_m);
         }else if(scanner.equalsIgnoreCase("2")){
            radioGroup.check(R.id.rb_secugen);
         }else if(scanner.equalsIgnoreCase("3")){
            radioGroup.check(R.id.rb_precision);
         }else if(scanner.equalsIgnoreCase("4")){
            radioGroup.check(R.id.rb_mantra);
         }else if(scanner.equalsIgnoreCase("5")){
            radioGroup.check(R.id.rb_morpho);
         }else if(scanner.equalsIgnoreCase("6")){
            radioGroup.check(R.id.rb_startek);
         }else if(scanner.equalsIgnoreCase("7")){
            radioGroup.check(R.id.rb_evolute);
         }else if(scanner.equalsIgnoreCase("8")){
            radioGroup.check(R.id.rb_tatvik);
         }
      }


      Intent intent = getIntent();
      if (intent != null){
         // If extras are absent, TYPE defaults to 1 and IS_IRIS to false, while the string extras
         // stay null and are forwarded as null.
         type = intent.getIntExtra("TYPE", 1);
         superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
         imei = intent.getStringExtra("IMEI");
         isIris = intent.getBooleanExtra("IS_IRIS", false);
         merchId = intent.getStringExtra("MERCHANT_USERID");
         password = intent.getStringExtra("MERCHANT_PASSWORD");
      }
      nextBtn.setText(getString(R.string.done));
   }

   private void next(){
      int selectedId = radioGroup.getCheckedRadioButtonId();
      // RadioGroup reports View.NO_ID when no button is checked.
      if(selectedId == 0 || selectedId == View.NO_ID){
         Utils.showToast(context, getString(R.string.sel_scanner));
         return;
      }

      // This stays null when the checked id matches none of the branches below.
      String packagename = null;

      // Each branch saves its code before the install check, so the choice persists even when the
      // store page opens instead. For example, picking rb_mantra stores "4" and checks that
      // model's package.
      if (selectedId == R.id.rb_secugen) {
         dataSource.shardPreferences.set("SCANNER", "2");
         packagename = "com.secugen.rdservice";
      } else if (selectedId == R.id.rb_precision) {
         dataSource.shardPreferences.set("SCANNER", "3");
         packagename = "com.precision.pb510.rdservice";
      } else if (selectedId == R.id.rb_mantra) {
         dataSource.shardPreferences.set("SCANNER", "4");
         packagename = "com.mantra.rdservice";
      } else if (selectedId == R.id.rb_morpho) {
         dataSource.shardPreferences.set("SCANNER", "5");
         packagename = "com.scl.rdservice";
      }else if(selectedId ==R.id.rb_startek){
         dataSource.shardPreferences.set("SCANNER", "6");
         packagename = "com.acpl.registersdk";
      } else if(selectedId ==R.id.rb_evolute){
         dataSource.shardPreferences.set("SCANNER", "7");
         packagename = "com.evolute.rdservice";
      } else if(selectedId ==R.id.rb_tatvik){
         dataSource.shardPreferences.set("SCANNER", "8");
         packagename = "com.tatvik.bio.tmf20";
      }


      // Open the store page of the scanner's service app when it is not installed yet
      boolean isScannerInstalled = Utils.appInstalledOrNot(context, packagename);
      if (!isScannerInstalled) {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse("market://details?id=" + packagename));
         // The store opens in its own task while this screen stays open, so the user can return
         // after installing and press Next again.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(intent);
      } else {
         Intent intent = new Intent(context, FingerPrintScreen.class);
         // The result of FingerPrintScreen goes to whoever started this screen for a result, and
         // finish() takes this screen off the back stack.
         intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
         intent.putExtra("TYPE", type);
         intent.putExtra("SUPER_MERCHANTID", superMerchId);
         intent.putExtra("IMEI", imei);
         intent.putExtra("IS_IRIS", isIris);
         intent.putExtra("MERCHANT_USERID", merchId);
         intent.putExtra("MERCHANT_PASSWORD", password);
         startActivity(intent);
         finish();
      }
   }


}
