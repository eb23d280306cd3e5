// Stand-in for com.sil.ucubesdk.payment.TransactionType (uCube card reader SDK, a device SDK not
// served by any registry).
package com.sil.ucubesdk.payment;

public enum TransactionType {
    WITHDRAWAL
}
