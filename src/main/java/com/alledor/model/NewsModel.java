/*
 * Holds one news item's fields as plain strings, filled only by reflective deserialisation since
 * nothing else sets them; Serializable, so a whole item can be handed to another screen in an
 * Intent extra, and addedOn stays unparsed text.
 */
package com.alledor.model;

import java.io.Serializable;

/**
 * A news item: title, headlines and news are HTML; image is its picture's URL.
 */
public class NewsModel implements Serializable {

    private String title, headlines, news, image, addedOn, addedBy;

    public String getTitle() {
        return title;
    }

    public String getHeadlines() {
        return headlines;
    }

    public String getNews() {
        return news;
    }

    public String getImage() {
        return image;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getAddedBy() {
        return addedBy;
    }
}
