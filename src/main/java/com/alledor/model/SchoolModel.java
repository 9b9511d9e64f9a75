/*
 * Wraps the server base URL that ApiClientDynamic reads and extends with a slash; PrefManager
 * stores it as JSON.
 */
package com.alledor.model;

/**
 * The school whose server the app talks to; baseUrl has no trailing slash.
 */
public class SchoolModel {

    private String baseUrl;

    public SchoolModel(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
