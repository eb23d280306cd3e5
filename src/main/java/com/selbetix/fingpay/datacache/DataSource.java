/*
 * Wraps the app-private SharedPreferences file "fingpay_data" as a string key-value store, with
 * one method to read and one to write. Every DataSource opens the same named file, so values
 * written through one instance are visible to all others.
 */
package com.selbetix.fingpay.datacache;

import android.content.Context;
import android.content.SharedPreferences;

public class DataSource {

    public ShardPreferences shardPreferences;

    public DataSource(Context context) {
        shardPreferences = new ShardPreferences(context.getSharedPreferences("fingpay_data", Context.MODE_PRIVATE));
    }

    public static class ShardPreferences {
        private final SharedPreferences preferences;

        ShardPreferences(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getValue(String key) {
            // Returns null for a key that was never written.
            return preferences.getString(key, null);
        }

        public void set(String key, String value) {
            // apply updates memory at once and writes to disk in the background, so a read made
            // right after this sees the new value.
            preferences.edit().putString(key, value).apply();
        }
    }
}
