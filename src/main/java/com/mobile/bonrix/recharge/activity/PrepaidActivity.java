/*
 * Swaps RechargeActivity's page for MobileFragment, passing all intent extras along as the
 * fragment's arguments. It also holds the list adapter used by an R-offer dialog. That adapter
 * keeps references to the dialog and to the amount field it fills, so it must be built with the
 * dialog that shows it.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.fragments.MobileFragment;
import com.mobile.bonrix.recharge.model.ModelClassRoffer;

import java.util.List;

/** Mobile recharge for the operator chosen in OperatorActivity: MobileFragment, handed this screen's extras. */
public class PrepaidActivity extends RechargeActivity {

    @Override
    protected Fragment page() {
        Fragment page = new MobileFragment();
        // The extras are passed through unchanged; if the intent has no extras, the arguments are
        // null.
        page.setArguments(getIntent().getExtras());
        return page;
    }

    /** R-offer list (amount, description); tapping one puts its amount into the amount field and closes the dialog. */
    public static class TansAdapteroffh extends BaseAdapter {

        private final Context context;
        private final List<ModelClassRoffer> offers;
        /**
         * Dismissed as soon as a row is tapped.
         */
        private final Dialog dialog;
        /**
         * Receives the tapped offer's amount.
         */
        private final EditText amount;

        public TansAdapteroffh(Context context, List<ModelClassRoffer> offers, Dialog dialog, EditText amount) {
            this.context = context;
            this.offers = offers;
            this.dialog = dialog;
            this.amount = amount;
        }

        @Override
        public int getCount() {
            return offers.size();
        }

        @Override
        public Object getItem(int position) {
            return offers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. Passing the parent with false reads layout
            // params from it without attaching the row.
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.rofferrow, parent, false);
            final ModelClassRoffer offer = offers.get(position);
            ((TextView) row.findViewById(R.id.textofferrs)).setText("₹ " + offer.getRs());
            ((TextView) row.findViewById(R.id.textofferdesc)).setText(offer.getDesc());
            // The listener is set again on every bind, so a recycled row always fills in its
            // current offer and not the one it showed before.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts in the bare amount from getRs(), without the ₹ prefix shown in the row.
                    amount.setText(offer.getRs());
                    dialog.dismiss();
                }
            });
            return row;
        }
    }
}
