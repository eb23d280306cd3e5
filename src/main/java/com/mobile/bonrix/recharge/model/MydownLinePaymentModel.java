/*
 * Reuses every field and accessor of MyTopUpModel unchanged, adding nothing.
 */
package com.mobile.bonrix.recharge.model;

public class MydownLinePaymentModel extends MyTopUpModel {
}
