/*
 * Amounts stay as text, so anything that adds them must parse them first. Each slip's isChecked
 * flag is set on the payment list and passed with the whole list to OnFeesChecked.
 */
package com.alledor.model;

/**
 * One invoice slip of a student; amounts are whole numbers as text.
 */
public class InvoiceModel {

    private String invoicefeeID, feetype, from, to, date, amount, paidAmount, dueAmount, fine;
    // Ticked on the payment list; not part of the server's reply.
    public transient boolean isChecked;

    public String getInvoicefeeID() {
        return invoicefeeID;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getFine() {
        return fine;
    }
}
