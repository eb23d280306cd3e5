/*
 * Gives the PDMR money-transfer package a beneficiary model by reusing BONBenModel and adding
 * nothing to it.
 */
package com.mobile.bonrix.recharge.PDMRMoneytransfer.model;

import com.mobile.bonrix.recharge.bondmr.model.BONBenModel;

public class PDMRBenModel extends BONBenModel {
}
