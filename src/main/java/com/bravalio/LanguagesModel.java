/*
 * A plain holder for four strings describing one category, with getters and setters that check
 * nothing, so any field stays null until it is set.
 */
package com.bravalio;

/** One business-tool category of a language (a PromoBusinessToolCategories row). */
public class LanguagesModel {

    String categoryId;
    /**
     * Kept exactly as given; nothing here loads or resolves the path.
     */
    String categoryImagePath;
    String categoryName;
    String categoryTitle;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public void setCategoryImagePath(String categoryImagePath) {
        this.categoryImagePath = categoryImagePath;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
