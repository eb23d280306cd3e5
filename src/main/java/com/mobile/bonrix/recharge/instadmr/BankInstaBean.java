/*
 * Holds one bank record as three plain strings (short name, full name and branch IFSC), read and
 * written only through paired getters and setters with no validation or defaults.
 */
package com.mobile.bonrix.recharge.instadmr;

public class BankInstaBean {
	private String bank_short_name;
	private String bank_name;
	private String branch_ifsc;
	
	public String getBank_short_name() {
		return bank_short_name;
	}
	
	public void setBank_short_name(String bank_short_name) {
		this.bank_short_name = bank_short_name;
	}
	
	public String getBank_name() {
		return bank_name;
	}
	
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	
	public String getBranch_ifsc() {
		return branch_ifsc;
	}
	
	public void setBranch_ifsc(String branch_ifsc) {
		this.branch_ifsc = branch_ifsc;
	}
}
