/*
 * Shows a list of banks fetched with one GET to DefineMethods.FETCH_BNKS, sending the caller's
 * "developer_key" extra as the developer-key header. The reply's "data" array fills two parallel
 * lists, ids and names, and the ArrayAdapter shows names directly. Tapping a row returns that
 * row's id and name with RESULT_OK and closes the screen. On any failure the spinner is hidden and
 * a message is shown instead.
 */
package com.solnonia.minkspayaepslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists the banks (FETCH_BNKS); the chosen bank goes back as extras "id" and "name". */
public class SolnoniaBanksListsActivity extends AppCompatActivity {
    /**
     * ids and names are filled together in the same loop, so one list position names the same bank
     * in both.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView txtError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnonia_banks_lists);
        progressBar = findViewById(R.id.progressbar);
        txtError = findViewById(R.id.txt_error_message);
        ListView listView = findViewById(R.id.list_banks);
        // The adapter wraps the names list itself, so rows added later appear once
        // notifyDataSetChanged is called.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes both lists; e.g. tapping the third row returns ids.get(2) and
                // names.get(2).
                intent.putExtra("id", ids.get(position));
                intent.putExtra("name", names.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        final String developerKey = getIntent().getStringExtra("developer_key");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, DefineMethods.FETCH_BNKS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Each entry must have an int "id" and a string "name"; a missing
                            // "data", "id" or "name" throws JSONException and lands in the catch
                            // below.
                            JSONArray data = response.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject bank = data.getJSONObject(i);
                                ids.add(bank.getInt("id"));
                                names.add(bank.getString("name"));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // Prefers the server's own "message" field and falls back to the parse
                            // error's text.
                            txtError.setText(response.optString("message", e.getMessage()));
                            txtError.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Utils.checkConnectionError turns the Volley error into text, preferring a server
                // message found in the error body.
                txtError.setText(Utils.checkConnectionError(error));
                txtError.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("developer-key", developerKey);
                return headers;
            }
        };
        // A 40 s timeout with zero retries, so a slow lookup is not sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MinksSingletone.getInstance(this).addToRequestQueue(request);
    }
}
