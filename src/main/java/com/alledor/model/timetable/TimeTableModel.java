/*
 * One timetable period with day, subject, teacher and start and end times as raw strings, none
 * parsed here; with no setters, only reflective deserialisation fills them.
 */
package com.alledor.model.timetable;

/**
 * One period of the class timetable.
 */
public class TimeTableModel {

    private String day, subject, teacher, startTime, endTime;

    public String getDay() {
        return day;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
