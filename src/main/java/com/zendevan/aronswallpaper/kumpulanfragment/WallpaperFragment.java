/*
 * Shows a two-column grid of wallpapers taken from the whole of wallpaper_table, using the same
 * load sequence as the popular list. WallpaperLoadTask hides the content behind a loader. On a
 * background thread it creates and opens the database, reads every row into inf, shuffles it,
 * reduces it through ListUtils.selectItems into randomList and shuffles that list again.
 * onPostExecute waits two seconds on the main thread, reveals the scroll view and attaches a
 * PopularAdapter over randomList. onActivityResult with request and result code 10 refreshes the
 * current adapter and reruns the task from the start.
 */
package com.zendevan.aronswallpaper.kumpulanfragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevan.aronswallpaper.R;
import com.zendevan.aronswallpaper.adapters.PopularAdapter;
import com.zendevan.aronswallpaper.model.WallpaperItem;
import com.zendevan.aronswallpaper.util.DatabaseHelper;
import com.zendevan.aronswallpaper.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class WallpaperFragment extends Fragment {

    public RecyclerView wallList;
    /**
     * Holds a PopularAdapter once a load completes; it is declared with the general type, so only
     * RecyclerView.Adapter methods are reached through it.
     */
    public RecyclerView.Adapter adapter;

    public WallpaperFragment() {
        new Random();
    }

    public DatabaseHelper dbHelper;
    public Cursor cursor;
    /**
     * Every wallpaper row as a WallpaperItem, rebuilt and shuffled on each load.
     */
    public ArrayList<WallpaperItem> inf;
    /**
     * The list actually displayed: the selectItems result over inf, shuffled again.
     */
    public ArrayList<WallpaperItem> randomList;

    public RelativeLayout loaderLayout;
    public ScrollView scrollView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 10; any other activity result leaves the grid as it is.
        if (requestCode == 10 && resultCode == 10) {
            adapter.notifyDataSetChanged();
            new WallpaperLoadTask().execute();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_wallpaper, container, false);
        requireActivity().getSupportFragmentManager();

        wallList = view.findViewById(R.id.wallList);
        scrollView = view.findViewById(R.id.scrollView);
        loaderLayout = view.findViewById(R.id.loaderLay);

        RecyclerView categoryList = view.findViewById(R.id.categoryList);

        new WallpaperLoadTask().execute();

        LinearLayout adContainer = view.findViewById(R.id.banner_container);        
        return view;
    }

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final class WallpaperLoadTask extends AsyncTask<Void, Void, Void>{
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before doInBackground starts, so the loader covers the whole
            // load including the two-second delay.
            loaderLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        @Override
        public final Void doInBackground(Void... params) {
            dbHelper = new DatabaseHelper(requireActivity());
            try {
                // Database creation is attempted before opening on every load; an IOException is
                // rethrown as an Error, which ends the task without reaching onPostExecute.
                dbHelper.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            dbHelper.database = dbHelper.getReadableDatabase();
            // No filter, so every wallpaper, favourite or not, is a candidate for display.
            cursor = dbHelper.database.rawQuery("SELECT * FROM wallpaper_table", null);
            inf = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    inf.add(new WallpaperItem(cursor.getString(cursor.getColumnIndex("category")),
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("url")),
                            cursor.getString(cursor.getColumnIndex("favourite"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Shuffling before selection gives selectItems the rows in a new random order on each
            // load.
            Collections.shuffle(inf);
            randomList = ListUtils.selectItems(inf);
            // A second shuffle randomises the display order of the selected items as well.
            Collections.shuffle(randomList);
            return null;
        }
        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows the loaded list after a short delay
            new Handler().postDelayed(() -> {
                loaderLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                wallList.setLayoutManager(new GridLayoutManager(wallList.getContext(), 2));
                // A fresh adapter is created for each load and replaces the previous one on
                // wallList.
                adapter = new PopularAdapter(randomList, WallpaperFragment.this);
                wallList.setAdapter(adapter);
            }, 2000L);
        }
    }

     
}
