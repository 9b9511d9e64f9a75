/*
 * Birthday sheet: newInstance stores the models through the shared base, and each line of the
 * sheet is the birthday's title.
 */
package com.alledor.fragment;

import com.alledor.model.BirthdayModel;

import java.util.ArrayList;

/**
 * Bottom sheet with the names of a day's birthdays.
 */
public class BirthdayDialogFragment extends DayDialogFragment<BirthdayModel> {

    public static BirthdayDialogFragment newInstance(ArrayList<BirthdayModel> model) {
        // Must be built this way, because the base reads the models back from these arguments when
        // it draws.
        return withModels(new BirthdayDialogFragment(), model);
    }

    @Override
    protected String line(BirthdayModel model) {
        return model.getTitle();
    }
}
