/*
 * Keeps exam name, mark and maximum as the strings sent, with no number parsing, so a screen can
 * show them joined as given, for example 42/50.
 */
package com.alledor.model;

/**
 * The mark of one exam in one subject.
 */
public class MarksByTermModel {

    private String exam, mark, maxMarks;

    public String getExam() {
        return exam;
    }

    public String getMark() {
        return mark;
    }

    public String getMaxMarks() {
        return maxMarks;
    }
}
