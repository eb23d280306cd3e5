/*
 * Static state shared across screens: the last error text, merchant master and permission data,
 * the bank list, and the latest transaction models and response. Every field except lastErrMsg
 * starts as null. Utils.isCwAmountValid skips the merchant limits while merchantPermissionData is
 * still null.
 */
package com.selbetix.fingpay.utils;

import com.selbetix.fingpay.data.AadhaarPayDataModel;
import com.selbetix.fingpay.data.BalanceInquiryDataModel;
import com.selbetix.fingpay.data.BankDetailsMasterDataModel;
import com.selbetix.fingpay.data.CashWithdrawalDataModel;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.data.MerchantPermissionData;
import com.selbetix.fingpay.data.TransactionResponse;

import java.util.ArrayList;

public class Globals {
    /**
     * Starts as an empty string rather than null, so it can be displayed without a null check.
     */
    public static String lastErrMsg = "";
    public static MerchantMasterData merchantMasterData;
    public static MerchantPermissionData merchantPermissionData;
    public static ArrayList<BankDetailsMasterDataModel> banks;
    public static CashWithdrawalDataModel cashWithdrawalDataModel;
    public static BalanceInquiryDataModel balanceInquiryDataModel;
    public static AadhaarPayDataModel adhaarPayTransactionData;
    public static TransactionResponse transactionResponseAeps;
}
