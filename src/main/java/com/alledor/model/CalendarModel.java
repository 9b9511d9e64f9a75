/*
 * Only the date is set by the constructor; title and the holiday and event flags start null and
 * false unless filled another way.
 */
package com.alledor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * An event or holiday of the school's calendar on its date, or a day cell of the calendar grid.
 */
public class CalendarModel implements Serializable {

    /**
     * Stays null for a cell built only from a date.
     */
    private String title;
    private Date date;
    /**
     * Both default to false, so a plain grid cell counts as neither.
     */
    private boolean holiday, event;

    public CalendarModel(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public boolean isEvent() {
        return event;
    }
}
