/*
 * Adds Recipient_id_type to DMTTransBean's fields with a setter only; nothing here reads it back.
 */
package com.mobile.bonrix.recharge.model;

public class DMTTransBeanNewAll extends DMTTransBean {
    private String Recipient_id_type;

    public void setRecipient_id_type(String Recipient_id_type) {
        this.Recipient_id_type = Recipient_id_type;
    }
}
