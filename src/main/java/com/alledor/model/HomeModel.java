/*
 * Built in code rather than parsed; intImage holds a drawable resource ID for the tile.
 */
package com.alledor.model;

/**
 * A home screen tile: its title, subtitle and drawable.
 */
public class HomeModel {

    private String title, subTitle;
    private int intImage;

    /**
     * intImage must be a drawable resource ID, because it is kept as a plain int.
     */
    public HomeModel(String title, String subTitle, int intImage) {
        this.title = title;
        this.subTitle = subTitle;
        this.intImage = intImage;
    }

    public String getTitle() {
        return title;
    }

    public int getIntImage() {
        return intImage;
    }
}
