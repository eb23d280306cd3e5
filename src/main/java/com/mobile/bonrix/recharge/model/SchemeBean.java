/*
 * Declares a public class with no fields, no methods and no state.
 */
package com.mobile.bonrix.recharge.model;

public class SchemeBean {
}
