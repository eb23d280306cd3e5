/*
 * Adds nothing to BalanceEnquiryModel; it only gives eKYC login replies their own type.
 */
package com.pelbevik.aepslib.model.ekyclgin;

import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;

public class EKYCLogin extends BalanceEnquiryModel {
}
