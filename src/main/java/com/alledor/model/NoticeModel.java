/*
 * Keeps a notice's title, HTML body and date as raw strings; the date is not parsed here, and no
 * setter exists.
 */
package com.alledor.model;

/**
 * A school notice; notice is HTML.
 */
public class NoticeModel {

    private String title, notice, date;

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }

    public String getDate() {
        return date;
    }
}
