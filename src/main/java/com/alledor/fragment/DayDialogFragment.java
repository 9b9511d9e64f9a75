/*
 * Subclasses create the sheet through withModels, which puts a copy of the models in the
 * fragment's arguments. onCreate applies the bottom sheet theme, and onCreateView reads the list
 * back from the arguments and joins line(model) for each into one text view.
 */
package com.alledor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alledor.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the models of a day of a month grid, one line each; a subclass gives the line.
 */
public abstract class DayDialogFragment<T extends Serializable> extends BottomSheetDialogFragment {
    private static final String KEY_MODEL = "model";

    /**
     * Copies into a new ArrayList because a Bundle needs a Serializable value and an arbitrary
     * List might not be; each element still has to be Serializable for the Bundle to save it.
     */
    protected static <F extends DayDialogFragment<?>> F withModels(F fragment, List<?> models) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, new ArrayList<>(models));
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract String line(T model);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the custom bottom sheet theme applies.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of child_row must itself be a TextView, or this cast throws.
        TextView view = (TextView) inflater.inflate(R.layout.child_row, container, false);
        StringBuilder lines = new StringBuilder();
        // Only a fragment built through withModels has these arguments; without them
        // getArguments() is null and this line throws.
        for (T model : (ArrayList<T>) getArguments().getSerializable(KEY_MODEL)) {
            lines.append(line(model)).append('\n');
        }
        // trim drops the last newline: titles "A" and "B" give "A\nB\n", shown as "A\nB"; an empty
        // list shows nothing.
        view.setText(lines.toString().trim());
        return view;
    }
}
