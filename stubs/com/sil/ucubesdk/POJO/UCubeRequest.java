// Stand-in for com.sil.ucubesdk.POJO.UCubeRequest (uCube card reader SDK, not served by any
// registry): the fields of one card-reader request.
package com.sil.ucubesdk.POJO;

import com.sil.ucubesdk.payment.TransactionType;

public class UCubeRequest {

    private String username, password, refCompany, mid, tid, imei, transactionId, imsi, txn_amount, bt_address;
    private TransactionType requestCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefCompany(String refCompany) {
        this.refCompany = refCompany;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setTxn_amount(String txn_amount) {
        this.txn_amount = txn_amount;
    }

    public void setBt_address(String bt_address) {
        this.bt_address = bt_address;
    }

    public void setRequestCode(TransactionType requestCode) {
        this.requestCode = requestCode;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
