package com.mobile.bonrix.recharge.dmrfragments;

import com.mobile.bonrix.recharge.fragments.PaymentRequest;

/** The DMR side's payment request: the same request to the parent or admin as PaymentRequest. */
public class DMRPaymentRequest extends PaymentRequest {
}
