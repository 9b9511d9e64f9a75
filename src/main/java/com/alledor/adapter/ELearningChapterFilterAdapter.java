/*
 * Reuses the subject filter list unchanged and only overrides the row text, so each row shows the
 * item's chapter instead of its subject.
 */
package com.alledor.adapter;

import android.content.Context;

import com.alledor.model.ELeaningByCategoryModel;

import java.util.ArrayList;

/**
 * Lists the chapter of each item, one row each.
 */
public class ELearningChapterFilterAdapter extends ELearningSubjectFilterAdapter {

    public ELearningChapterFilterAdapter(Context context, ArrayList<ELeaningByCategoryModel> list) {
        super(context, list);
    }

    @Override
    protected String text(ELeaningByCategoryModel model) {
        // Called from the parent's onBindViewHolder for every row.
        return model.getChapter();
    }
}
