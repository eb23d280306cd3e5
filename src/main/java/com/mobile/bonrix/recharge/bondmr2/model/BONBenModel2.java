/*
 * Subclass of BONBenModel that adds nothing, so it carries the same seven fields and accessors.
 */
package com.mobile.bonrix.recharge.bondmr2.model;

import com.mobile.bonrix.recharge.bondmr.model.BONBenModel;

public class BONBenModel2 extends BONBenModel {
}
