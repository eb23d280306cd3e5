/*
 * Adds nothing to BalanceEnquiryModel; it only gives cash deposit replies their own type.
 */
package com.pelbevik.aepslib.model.BalanceEnquiryResp;

public class CashDepositModel extends BalanceEnquiryModel {
}
