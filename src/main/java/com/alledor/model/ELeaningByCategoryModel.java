package com.alledor.model;

/**
 * An eLearning item of a category: course material that the subject and chapter sheets list too.
 */
public class ELeaningByCategoryModel extends CourseModel {
}
