/*
 * Identifies the signed-in user by type, id, class, section and name, all strings; LoginActivity
 * compares usertype with Student, ignoring case, to decide whether a child is stored as the shown
 * student.
 */
package com.alledor.model;

/**
 * The signed-in user as the login reply gives it.
 */
public class UserModel {

    private String usertype, loginuserID, classesID, sectionID, name;

    public String getUsertype() {
        return usertype;
    }

    public String getLoginuserID() {
        return loginuserID;
    }

    public String getClassesID() {
        return classesID;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getName() {
        return name;
    }
}
