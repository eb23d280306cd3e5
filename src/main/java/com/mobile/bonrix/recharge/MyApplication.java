/*
 * Sets up the whole app process before any screen opens. It installs MultiDex, initialises
 * Firebase, and subscribes this device to six fixed Firebase Messaging topics. Each subscription
 * is asynchronous, and its listener only writes a log line when it completes.
 */
package com.mobile.bonrix.recharge;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyApplication extends Application {
    /**
     * Log tag for every subscription message below.
     */
    private String TAG = MyApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, right after the base context is attached, so that
        // classes in secondary dex files can be loaded by everything that runs later, including
        // onCreate.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        // Firebase is initialised before FirebaseMessaging.getInstance() is called below, which
        // depends on a default FirebaseApp.
        FirebaseApp.initializeApp(getApplicationContext());

        //topic has to match what the sender will be
        // sending when sending .
        FirebaseMessaging.getInstance().subscribeToTopic("Admin")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The listener never checks task.isSuccessful(), so this line is logged
                        // whether the subscription succeeded or failed.
                        Log.e(TAG,"Admin Subscribed..");
                    }
                });
        // Each topic is subscribed on its own, so a failure on one topic does not stop the others.
        FirebaseMessaging.getInstance().subscribeToTopic("Masterdistributor")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e(TAG,"Masterdistributor Subscribed..");
                    }
                });

        FirebaseMessaging.getInstance().subscribeToTopic("Distributor")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e(TAG,"Distributor Subscribed..");
                    }
                });
        FirebaseMessaging.getInstance().subscribeToTopic("Dealer")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e(TAG,"Dealer Subscribed..");
                    }
                });
        FirebaseMessaging.getInstance().subscribeToTopic("User")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e(TAG,"User Subscribed..");
                    }
                });

        FirebaseMessaging.getInstance().subscribeToTopic("FOS")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.e(TAG,"FOS Subscribed..");
                    }
                });
    }

}
