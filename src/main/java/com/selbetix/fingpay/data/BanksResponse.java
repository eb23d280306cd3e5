/*
 * Bank list reply: GeneralResponse status and message plus a list of bank entries.
 */
package com.selbetix.fingpay.data;

import java.util.List;

public class BanksResponse extends GeneralResponse {
    private List<BankDetailsMasterDataModel> data;

    public List<BankDetailsMasterDataModel> getData() {
        return data;
    }
}
