/*
 * Two plain strings with getters and setters. Category fills them from each row's Title and
 * FilePath, and both start null.
 */
package com.bravalio;

/** One file of a business-tool category: its title and the URL it opens at. */
public class CategoryModel {

    String title;
    String filePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
