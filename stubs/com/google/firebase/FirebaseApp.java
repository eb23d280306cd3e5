// Stand-in for com.google.firebase.FirebaseApp (Firebase needs Google's servers and its component
// registrars): initializeApp keeps one default app for the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) defaultApp = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        return defaultApp;
    }
}
