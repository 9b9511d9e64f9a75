/*
 * The date is either given to the constructor for a grid cell or, when null, parsed lazily from
 * start on first request. Title, start and end are stored as given.
 */
package com.alledor.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A birthday of the student's class (start and end "yyyy-MM-dd"), or a day cell of the birthday
 * grid; its date is the one given, else the start's.
 */
public class BirthdayModel implements Serializable {

    private Date dateObj;
    private String title, start, end;

    public BirthdayModel(Date dateObj, String title, String start, String end) {
        this.dateObj = dateObj;
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public Date getDateObj() {
        // Parsed only once: after a good parse the result is cached, so later calls skip the
        // format.
        if (dateObj == null) {
            try {
                // A start of "2020-01-05" parses to midnight of that day in the device's time
                // zone.
                dateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(start);
            } catch (ParseException e) {
                // On a bad or missing start the date stays null, so the next call tries again and
                // returns null once more.
                e.printStackTrace();
            }
        }
        return dateObj;
    }

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
