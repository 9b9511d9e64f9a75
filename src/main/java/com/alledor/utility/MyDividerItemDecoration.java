/*
 * Takes the divider the base class loads from the theme and replaces it with an inset copy, so
 * lines stop short of both edges.
 */
package com.alledor.utility;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;

/**
 * The theme's list divider between rows, inset by marginLeft and marginRight pixels.
 */
public class MyDividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public MyDividerItemDecoration(Context context, int orientation, int marginLeft, int marginRight) {
        super(context, orientation);
        // getDrawable only returns the theme's divider after the base constructor has loaded it,
        // so this must follow super.
        setDrawable(new InsetDrawable(getDrawable(), marginLeft, 0, marginRight, 0));
    }
}
