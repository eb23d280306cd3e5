/*
 * Empty subclass that gives this package the aeps2 document bean unchanged.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

public class DocModel extends com.mobile.bonrix.recharge.netpaisa.aeps2.model.DocModel {
}
