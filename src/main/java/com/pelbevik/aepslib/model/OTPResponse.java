/*
 * Adds nothing to BalanceEnquiryModel; it only gives OTP replies their own type.
 */
package com.pelbevik.aepslib.model;

import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;

public class OTPResponse extends BalanceEnquiryModel {
}
