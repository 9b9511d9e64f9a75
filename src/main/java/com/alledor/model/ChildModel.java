/*
 * A student's ID, name, and class and section IDs, all held as text and read through getters only.
 */
package com.alledor.model;

/**
 * A student whose records the screens show: a parent's child, or the student that is signed in.
 */
public class ChildModel {

    private String studentID, name, classesID, sectionID;

    public String getStudentID() {
        return studentID;
    }

    public String getName() {
        return name;
    }

    public String getClassesID() {
        return classesID;
    }

    public String getSectionID() {
        return sectionID;
    }
}
