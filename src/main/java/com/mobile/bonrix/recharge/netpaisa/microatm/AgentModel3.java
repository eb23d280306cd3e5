/*
 * Empty subclass that gives this package the microatmnew agent bean unchanged.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

public class AgentModel3 extends com.mobile.bonrix.recharge.netpaisa.microatmnew.AgentModel3 {
}
