/*
 * Stores a message's id, time, text, title and sender, but every field has a setter only, so
 * nothing can be read back through this class. Id is an int that starts at 0.
 */
package com.mobile.bonrix.recharge.model;

public class FcmMessage {
    private int Id;
    private String DateTime;
    private String Message;
    private String Title;
    private String Sender;

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }
}
