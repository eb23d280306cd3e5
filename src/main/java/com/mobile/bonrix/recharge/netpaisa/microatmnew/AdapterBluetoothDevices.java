/*
 * A RecyclerView adapter that renders each BluetoothDevice as a row showing its name and address.
 * A tap on a row is passed, with the device and its position, to whatever listener is registered
 * at that moment. setDevicesList replaces the backing list and redraws every row. The list is held
 * by reference, so later changes the caller makes to it show up only after a notify call.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterBluetoothDevices extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BluetoothDevice> items;
    private Context ctx;

    /**
     * This may stay null, in which case row taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, BluetoothDevice obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterBluetoothDevices(Context context, List<BluetoothDevice> items) {
        this.items = items;
        ctx = context;
    }

    /**
     * Holds the two labels and the clickable parent layout of a single rv_bluetooth_item_row view.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView txtDeviceName, txtDeviceAddress;
        LinearLayout lytParent;

        OriginalViewHolder(View v) {
            super(v);
            txtDeviceName = (TextView) v.findViewById(R.id.txtDeviceName);
            txtDeviceAddress = (TextView) v.findViewById(R.id.txtDeviceAddress);
            lytParent = (LinearLayout) v.findViewById(R.id.lytParent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_bluetooth_item_row, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates OriginalViewHolder, so this check passes for every
        // holder this adapter produces.
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder deviceHolder = (OriginalViewHolder) holder;

            final BluetoothDevice bluetoothDevice = items.get(position);
            deviceHolder.txtDeviceName.setText(bluetoothDevice.getName());
            deviceHolder.txtDeviceAddress.setText(bluetoothDevice.getAddress());
            // The listener field is read when the tap happens, so a listener set after binding
            // still receives taps. The device and position are captured when the row is bound.
            deviceHolder.lytParent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, bluetoothDevice, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setDevicesList(ArrayList<BluetoothDevice> bluetoothDeviceArrayList) {
        this.items = bluetoothDeviceArrayList;
        // Every row is invalidated rather than only the changed ranges, because the old and new
        // lists are not compared.
        notifyDataSetChanged();
    }
}
