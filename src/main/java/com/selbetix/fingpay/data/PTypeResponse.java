/*
 * GeneralResponse status and message plus a DeviceConstantDataModel data block.
 */
package com.selbetix.fingpay.data;

public class PTypeResponse extends GeneralResponse {
    private DeviceConstantDataModel data;

    public DeviceConstantDataModel getData() {
        return data;
    }
}
