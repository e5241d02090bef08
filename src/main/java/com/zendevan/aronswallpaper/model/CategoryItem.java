/*
 * Immutable holder for one category card: its name, its image location, and its wallpaper count,
 * which is kept as a string.
 */
package com.zendevan.aronswallpaper.model;

/**
 * One row of wallpaper_categories with the number of wallpapers in it.
 */
public class CategoryItem {

    public final String category;
    public final String image;
    public final String count;

    public CategoryItem(String category, String image, String count) {
        this.category = category;
        this.image = image;
        this.count = count;
    }
}
