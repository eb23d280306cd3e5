/*
 * On first getInstance, creates one Volley RequestQueue per process and then queues every request
 * on it. Later calls ignore the context they pass.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** One Volley request queue for the Minks AEPS screens. */
public class MinksSingletone {
    private static MinksSingletone instance;
    private final RequestQueue requestQueue;

    private MinksSingletone(Context context) {
        // Built on the application context, so the queue never keeps a closed Activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so threads racing on first use cannot create two queues.
     */
    public static synchronized MinksSingletone getInstance(Context context) {
        if (instance == null) {
            instance = new MinksSingletone(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
