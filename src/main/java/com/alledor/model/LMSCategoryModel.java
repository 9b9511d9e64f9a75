/*
 * Holds a category's id and name; with no setter or constructor, only reflective deserialisation
 * fills them, and Serializable lets it travel in an Intent.
 */
package com.alledor.model;

import java.io.Serializable;

/**
 * An eLearning category.
 */
public class LMSCategoryModel implements Serializable {

    private String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
