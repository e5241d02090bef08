/*
 * Shows one screen at a time in R.id.container and swaps it when a tab is tapped. Every tap builds
 * a new fragment, so tapping the tab that is already shown reloads that screen from scratch.
 */
package com.zendevan.aronswallpaper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zendevan.aronswallpaper.kumpulanfragment.CategoryFragment;
import com.zendevan.aronswallpaper.kumpulanfragment.FavouriteFragment;
import com.zendevan.aronswallpaper.kumpulanfragment.PopularFragment;
import com.zendevan.aronswallpaper.kumpulanfragment.WallpaperFragment;

/**
 * Four tabs over one container. The Wallpapers screen comes first: it copies the database that the
 * Categories and Favourites screens only open.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the fragment that was last shown. Only a
        // fresh start shows the Wallpapers screen, so a rotation does not jump back to it.
        if (savedInstanceState == null) {
            show(new WallpaperFragment());
        }
        findViewById(R.id.tabWallpapers).setOnClickListener(v -> show(new WallpaperFragment()));
        findViewById(R.id.tabPopular).setOnClickListener(v -> show(new PopularFragment()));
        findViewById(R.id.tabCategories).setOnClickListener(v -> show(new CategoryFragment()));
        findViewById(R.id.tabFavourites).setOnClickListener(v -> show(new FavouriteFragment()));
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held. Nothing is added to the back stack,
        // so Back leaves the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
