/*
 * One attendance row as parsed from the server; both fields have getters only, no setters.
 */
package com.alledor.model;

/**
 * The student's attendance on one day ("yyyy-MM-dd"): its status, such as Present or Absent.
 */
public class AttendanceModel {

    private String date, status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
