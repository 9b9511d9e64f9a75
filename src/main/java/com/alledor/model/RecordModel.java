/*
 * Three display strings per row with no setters, so only reflective deserialisation of a server
 * reply fills them; a field the reply lacks reads as null.
 */
package com.alledor.model;

/**
 * A row of the record lists that show a title over two lines of detail: assignments, teachers,
 * subjects, transport and polls.
 */
public class RecordModel {

    private String title, subtitle, detail;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return detail;
    }
}
