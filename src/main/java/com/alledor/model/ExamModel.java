package com.alledor.model;

/**
 * Named by WebConferenceWebviewActivity's unused field; it holds nothing.
 */
public class ExamModel {
}
