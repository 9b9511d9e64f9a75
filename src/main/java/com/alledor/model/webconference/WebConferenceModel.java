/*
 * Title and URL of one link, Serializable so it can be passed in an Intent extra; nothing here
 * checks the URL.
 */
package com.alledor.model.webconference;

import java.io.Serializable;

/**
 * A web conference or a web link: its title and URL.
 */
public class WebConferenceModel implements Serializable {

    private String title, url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
