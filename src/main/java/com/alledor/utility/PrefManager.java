/*
 * Saves each value by turning it into JSON with Gson and reads it back by parsing that JSON into
 * the requested type. Every public getter and setter goes through get and put under its own key,
 * so adding a value means one key and one pair of methods.
 */
package com.alledor.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alledor.model.ChildModel;
import com.alledor.model.SchoolModel;
import com.alledor.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the signed-in user, the student the screens show, the parent's children and the school in
 * SharedPreferences, each as JSON. A value never stored reads as null.
 */
public class PrefManager {

    /**
     * Name of the private SharedPreferences file; changing it would lose every stored session.
     */
    private static final String PREF_NAME = "school_app";
    private static final String KEY_USER = "user";
    private static final String KEY_STUDENT = "student";
    private static final String KEY_CHILDREN = "children";
    private static final String KEY_SCHOOL = "school";

    private SharedPreferences mPref;
    private Gson mGson = new Gson();

    public PrefManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public UserModel getUser() {
        return get(KEY_USER, UserModel.class);
    }

    public void setUser(UserModel user) {
        put(KEY_USER, user);
    }

    public ChildModel getStudent() {
        return get(KEY_STUDENT, ChildModel.class);
    }

    public void setStudent(ChildModel student) {
        put(KEY_STUDENT, student);
    }

    public ArrayList<ChildModel> getChildren() {
        // The TypeToken keeps the element type, so the list comes back as ChildModel objects
        // rather than Gson's generic maps.
        return get(KEY_CHILDREN, new TypeToken<ArrayList<ChildModel>>() {
        }.getType());
    }

    public void setChildren(ArrayList<ChildModel> children) {
        put(KEY_CHILDREN, children);
    }

    public SchoolModel getSchool() {
        return get(KEY_SCHOOL, SchoolModel.class);
    }

    public void setSchool(SchoolModel school) {
        put(KEY_SCHOOL, school);
    }

    /**
     * A missing key reads as a null string, and Gson turns null input into a null result; the cast
     * to T is unchecked, so the type passed must match the getter's return type.
     */
    private <T> T get(String key, Type type) {
        return mGson.fromJson(mPref.getString(key, null), type);
    }

    private void put(String key, Object value) {
        // apply updates the in-memory copy at once and writes to disk later, so an immediate get
        // sees the new value; storing null writes the text null, which reads back as null.
        mPref.edit().putString(key, mGson.toJson(value)).apply();
    }
}
