/*
 * Keeps one paper's date, start (examfrom), subject name and subject code as raw strings; nothing
 * here parses or formats the date or time, and only reflective deserialisation fills the fields.
 */
package com.alledor.model;

/**
 * One paper of the exam schedule.
 */
public class MyExamModel {

    private String edate, examfrom, subject, subjectCode;

    public String getEdate() {
        return edate;
    }

    public String getExamfrom() {
        return examfrom;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectCode() {
        return subjectCode;
    }
}
