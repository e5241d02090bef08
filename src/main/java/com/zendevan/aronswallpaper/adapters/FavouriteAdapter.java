/*
 * Behaves exactly like PopularAdapter: the same image cells, the same Glide loading, and a tap
 * that opens WallpaperActivity for request 10. Only the type differs.
 */
package com.zendevan.aronswallpaper.adapters;

import androidx.fragment.app.Fragment;

import com.zendevan.aronswallpaper.model.WallpaperItem;

import java.util.ArrayList;

/**
 * The favourite wallpapers, in the same grid as every other wallpaper list.
 */
public class FavouriteAdapter extends PopularAdapter {

    public FavouriteAdapter(ArrayList<WallpaperItem> items, Fragment fragment) {
        super(items, fragment);
    }
}
