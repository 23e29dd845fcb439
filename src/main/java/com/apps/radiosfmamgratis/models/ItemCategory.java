/*
 * Holder for one category row parsed from the server: id, name and image URL, kept as the strings
 * the JSON gave, with no setters.
 */
package com.apps.radiosfmamgratis.models;

public class ItemCategory {

    private String CategoryId;
    private String CategoryName;
    private String CategoryImageurl;

    public ItemCategory(String categoryId, String categoryName, String categoryImageurl) {
        this.CategoryId = categoryId;
        this.CategoryName = categoryName;
        this.CategoryImageurl = categoryImageurl;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getCategoryImageurl() {
        return CategoryImageurl;
    }
}
