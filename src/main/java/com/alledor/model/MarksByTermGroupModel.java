/*
 * Pairs one subject's name with the list of its exam marks; nothing sets either field, so only
 * reflective deserialisation fills them and a missing field reads as null.
 */
package com.alledor.model;

import java.util.List;

/**
 * The marks of one subject.
 */
public class MarksByTermGroupModel {

    private String subject;
    private List<MarksByTermModel> model;

    public String getSubject() {
        return subject;
    }

    public List<MarksByTermModel> getModel() {
        return model;
    }
}
