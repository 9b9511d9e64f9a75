/*
 * Collects small screen helpers: server date formatting, bottom-sheet expansion and the download
 * notice dialog.
 */
package com.alledor.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    /**
     * A server date such as "2024-03-05" (a time after it is ignored) reads "05 Mar 2024"; any other
     * text is returned as it is.
     */
    public static String getTimeStamp(String date) {
        try {
            // The output uses the device locale, so the month name follows the user's language;
            // the input uses US so digits parse the same everywhere. Parsing is lenient, so
            // 2024-13-05 becomes 05 Jan 2025, and a null date fails and is returned as null.
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Opens a bottom sheet dialog fully expanded instead of at its peek height.
     */
    public static void expandedBottomSheet(Dialog dialog) {
        // Must be set before show; the listener casts to BottomSheetDialog, so any other dialog
        // type throws when shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // design_bottom_sheet is the Material frame that holds the sheet's content and
                // carries its behaviour.
                View sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Tells the user that a download has started and where the file will be.
     */
    public static void openDialogForDownloads(Context context, String folder, String fileName) {
        // A null listener on the button just closes the dialog; the text only informs and starts
        // nothing.
        new AlertDialog.Builder(context)
                .setTitle("Downloading")
                .setMessage(fileName + " will be saved in the " + folder + " folder of Downloads.")
                .setPositiveButton("Ok", null)
                .show();
    }
}
