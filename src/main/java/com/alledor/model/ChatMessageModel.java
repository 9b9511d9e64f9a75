/*
 * One chat message as Gson parses it in the chat fetch; publishedAt is text, not a date.
 */
package com.alledor.model;

/**
 * A live chat message of a video.
 */
public class ChatMessageModel {

    private String displayMessage, publishedAt;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getPublishedAt() {
        return publishedAt;
    }
}
