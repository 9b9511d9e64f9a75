/*
 * Stand-in for the IOSDialog library, which no registry serves: a plain loading dialog, a spinner
 * over a message on a dark panel, built through the Builder calls the screens make.
 */
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSDialog extends Dialog {

    private IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private int messageColor = Color.WHITE, spinnerColorRes;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageContent(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            this.spinnerColorRes = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            IOSDialog dialog = new IOSDialog(context);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(48, 48, 48, 48);
            panel.setBackgroundColor(0xDD222222);
            // A plain Android ProgressBar takes the place of the iOS-style spinner that the
            // IOSDialog library draws, so only its tint follows the builder's settings here.
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(spinnerColorRes)));
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(messageColor);
            panel.addView(spinner);
            panel.addView(text);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(panel);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
