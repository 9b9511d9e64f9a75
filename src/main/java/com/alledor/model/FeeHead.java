/*
 * One line of an invoice: the head's name, amount, concession and total, all kept as text.
 */
package com.alledor.model;

/**
 * One fee head of an invoice.
 */
public class FeeHead {

    private String feeHead, amount, concession, totalAmount;

    public String getFeeHead() {
        return feeHead;
    }

    public String getAmount() {
        return amount;
    }

    public String getConcession() {
        return concession;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
