/*
 * Book and author text of one entry, read through getters only.
 */
package com.alledor.model;

/**
 * A book of the student's class.
 */
public class BooksModel {

    private String book, author;

    public String getBook() {
        return book;
    }

    public String getAuthor() {
        return author;
    }
}
