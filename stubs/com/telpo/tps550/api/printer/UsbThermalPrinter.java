// Stand-in for com.telpo.tps550.api.printer.UsbThermalPrinter (Telpo TPS550 device SDK, not served by any
// registry). The money-transfer screens only construct it; no printer is attached here.
package com.telpo.tps550.api.printer;

import android.content.Context;

public class UsbThermalPrinter {

    private final Context context;

    public UsbThermalPrinter(Context context) {
        this.context = context;
    }
}
