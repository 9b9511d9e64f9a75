/*
 * An invoice's fee heads and its totals, all kept as text; feeHeads is null when the reply lacks
 * that key.
 */
package com.alledor.model;

import java.util.ArrayList;

/**
 * One invoice in detail: its fee heads and totals.
 */
public class InvoiceDetailModel {

    private ArrayList<FeeHead> feeHeads;
    private String invoiceTotal, previousBalance, netAmount;

    public ArrayList<FeeHead> getFeeHeads() {
        return feeHeads;
    }

    public String getInvoiceTotal() {
        return invoiceTotal;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public String getNetAmount() {
        return netAmount;
    }
}
