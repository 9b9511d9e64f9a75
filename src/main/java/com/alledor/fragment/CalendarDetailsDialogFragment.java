/*
 * Calendar day sheet: newInstance stores the models through the shared base, and each line of the
 * sheet is the event's or holiday's title.
 */
package com.alledor.fragment;

import com.alledor.model.CalendarModel;

import java.util.List;

/**
 * Bottom sheet with the events and holidays of a day.
 */
public class CalendarDetailsDialogFragment extends DayDialogFragment<CalendarModel> {

    public static CalendarDetailsDialogFragment newInstance(List<CalendarModel> model) {
        // Must be built this way, because the base reads the models back from these arguments when
        // it draws.
        return withModels(new CalendarDetailsDialogFragment(), model);
    }

    @Override
    protected String line(CalendarModel model) {
        return model.getTitle();
    }
}
