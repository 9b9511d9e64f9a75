/*
 * The callback receives all slips together with each slip's isChecked flag, so totals can be
 * worked out again from the whole list.
 */
package com.alledor.interfaces;

import com.alledor.model.InvoiceModel;

import java.util.ArrayList;

/**
 * Told of the whole slip list each time a slip is ticked or unticked on the payment list.
 */
public interface OnFeesChecked {
    void onFeesChecked(ArrayList<InvoiceModel> list);
}
