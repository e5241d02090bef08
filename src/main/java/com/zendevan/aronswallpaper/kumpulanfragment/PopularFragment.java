/*
 * Shows a two-column grid of wallpapers drawn from the whole of wallpaper_table. PopularLoadTask
 * first hides the content behind a loader. On a background thread it creates and opens the
 * database, reads all rows into popular, shuffles them, passes them through ListUtils.selectItems
 * into randomList and shuffles that list again. onPostExecute waits two seconds before revealing
 * the content and attaching a PopularAdapter over randomList. onActivityResult with request and
 * result code 10 refreshes the current adapter and repeats the whole load, loader included.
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

public class PopularFragment extends Fragment {

    public RecyclerView wallList;
    public PopularAdapter adapter;

    public DatabaseHelper dbHelper;
    public Cursor cursor;
    /**
     * Every wallpaper row as a WallpaperItem, in shuffled order, rebuilt on each load.
     */
    public ArrayList popular;
    /**
     * The list the adapter displays: the output of ListUtils.selectItems over popular, shuffled
     * again.
     */
    public ArrayList randomList;

    public ScrollView scrollView;
    /**
     * Visible only while a load is in progress; onPreExecute and the delayed runnable always
     * switch it and scrollView in opposite directions.
     */
    public RelativeLayout loaderLayout;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 10 to trigger a reload; other results are ignored.
        if (requestCode == 10 && resultCode == 10) {
            adapter.notifyDataSetChanged();
            new PopularLoadTask().execute();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_popular, container, false);
        requireActivity().getSupportFragmentManager();

        wallList = view.findViewById(R.id.wallList);
        scrollView = view.findViewById(R.id.scrollView);
        loaderLayout = view.findViewById(R.id.loaderLay);

        new PopularLoadTask().execute();

        LinearLayout adContainer = view.findViewById(R.id.banner_container);        
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final class PopularLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the loader is showing before any
            // database work starts.
            loaderLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        @Override
        public final Void doInBackground(Void... params) {
            dbHelper = new DatabaseHelper(requireActivity());
            try {
                // createDatabase runs before openDatabase on every load; an IOException here is
                // turned into an Error that ends the background task.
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
            cursor = dbHelper.database.rawQuery("SELECT * FROM wallpaper_table", null);
            popular = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    popular.add(new WallpaperItem(cursor.getString(cursor.getColumnIndex("category")),
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("url")),
                            cursor.getString(cursor.getColumnIndex("favourite"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // Shuffling first means selectItems receives the rows in a different random order on
            // each load.
            Collections.shuffle(popular);

            randomList = ListUtils.selectItems(popular);
            // The selected items are shuffled again, so their display order is random too.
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
                // A new adapter is built on each load, so the notifyDataSetChanged call in
                // onActivityResult reaches only the adapter about to be replaced.
                adapter = new PopularAdapter(randomList, PopularFragment.this);
                wallList.setAdapter(adapter);
            }, 2000L);
        }
    }

     
}
