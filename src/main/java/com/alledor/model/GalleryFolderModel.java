/*
 * Serializable, so it can be passed in an Intent or a Bundle; the same fields describe a folder or
 * a single image.
 */
package com.alledor.model;

import java.io.Serializable;

/**
 * A gallery folder (fileName is its cover image), or one image of a folder.
 */
public class GalleryFolderModel implements Serializable {

    private String id, folderName, fileName;

    public String getId() {
        return id;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFileName() {
        return fileName;
    }
}
