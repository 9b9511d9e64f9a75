/*
 * Serializable, so an item can go into an Intent or a Bundle. Every field is text, including the
 * date and the file type, which are not checked here.
 */
package com.alledor.model;

import java.io.Serializable;

/**
 * A piece of course material: an image, a PDF, a YouTube video or a file to download.
 */
public class CourseModel implements Serializable {

    private String subject, chapter, title, date, filename, fileType, url;

    public String getSubject() {
        return subject;
    }

    public String getChapter() {
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }
}
