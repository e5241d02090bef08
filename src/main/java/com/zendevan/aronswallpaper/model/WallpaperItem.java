/*
 * Immutable snapshot of one wallpaper row. favourite holds the stored text, and only "yes" counts
 * as marked, so a changed mark shows only after a reload.
 */
package com.zendevan.aronswallpaper.model;

/**
 * One row of wallpaper_table.
 */
public class WallpaperItem {

    public final String category;
    public final int id;
    public final String url;
    public final String favourite;

    public WallpaperItem(String category, int id, String url, String favourite) {
        this.category = category;
        this.id = id;
        this.url = url;
        this.favourite = favourite;
    }
}
