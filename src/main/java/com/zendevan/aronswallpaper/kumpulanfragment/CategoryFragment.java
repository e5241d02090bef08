/*
 * Builds a two-column staggered grid of wallpaper categories. onCreateView inflates the layout,
 * finds categoryList and starts CategoryLoadTask. On a background thread the task reads every row
 * of wallpaper_categories, counts the wallpapers in wallpaper_table for each category, and stores
 * CategoryItem objects in the shared inf field. onPostExecute then runs on the main thread: it
 * gives each item a random height and attaches the layout manager, adapter, spacing decoration and
 * a global layout listener to categoryList. categoryList must be found before the task runs,
 * because onPostExecute writes to it.
 */
package com.zendevan.aronswallpaper.kumpulanfragment;

import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zendevan.aronswallpaper.R;
import com.zendevan.aronswallpaper.adapters.SpacingDecoration;
import com.zendevan.aronswallpaper.adapters.StaggeredWallpaperAdapter;
import com.zendevan.aronswallpaper.model.CategoryItem;
import com.zendevan.aronswallpaper.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CategoryFragment extends Fragment {

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public RecyclerView categoryList;

    public DatabaseHelper dbHelper;
    public Cursor cursor;
    /**
     * Raw list that the load task fills with CategoryItem objects; heights is sized to match it.
     */
    public ArrayList inf;

    /**
     * One random height per entry of inf, in list order, handed to the adapter; it stays null
     * until the task finishes.
     */
    public int[] heights = null;
    public Random rand = new Random();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_category, container, false);
        requireActivity().getSupportFragmentManager();

        categoryList = view.findViewById(R.id.categoryList);

        // A load starts on every view creation, so each time the view is recreated the database is
        // queried again.
        new CategoryLoadTask().execute();

        return view;
    }

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final class CategoryLoadTask extends AsyncTask<Void, Void, Void>{

        /**
         * Constant read by CategoryLayoutListener on each layout pass.
         */
        public static final int startIndex = 0;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... params) {
            dbHelper = new DatabaseHelper(requireActivity());
            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            dbHelper.database = dbHelper.getReadableDatabase();
            // One row per category; the count below issues a further query for each row, so n
            // categories cost n+1 queries.
            cursor = dbHelper.database.rawQuery("SELECT * FROM wallpaper_categories", null);
            inf = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    String categoryName = cursor.getString(cursor.getColumnIndex("category"));
                    String categoryImage = cursor.getString(cursor.getColumnIndex("category_img"));
                    // Number of wallpapers stored under this category
                    Cursor countCursor = dbHelper.getReadableDatabase().rawQuery(
                            "SELECT * FROM wallpaper_table WHERE category=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("category"))});
                    // The count is the number of rows matching the category: a category with 12
                    // wallpapers gives 12, which is stored below as the string "12".
                    int count = countCursor.getCount();
                    countCursor.close();
                    inf.add(new CategoryItem(categoryName, categoryImage, String.valueOf(count)));
                    // The list is reshuffled after each insertion, so its final order is random
                    // whatever order the table returns.
                    Collections.shuffle(inf);
                } while (cursor.moveToNext());
            }
            // Each countCursor is closed inside the loop, so only this outer cursor is still open
            // here.
            cursor.close();
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            heights = new int[inf.size()];
            for (int n = 0; n < inf.size(); n++) {
                // nextInt(400) returns 0 to 399, so each height falls between 400 and 799
                // inclusive.
                heights[n] =  (400 + rand.nextInt(400));
            }

            // Two vertical columns; the varying heights make items in the two columns stagger.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            categoryList.setLayoutManager(layoutManager);
            adapter = new StaggeredWallpaperAdapter(inf, requireActivity(), heights);
            categoryList.setAdapter(adapter);
            final SpacingDecoration itemDecoration = new SpacingDecoration();
            categoryList.addItemDecoration(itemDecoration);
            categoryList.getViewTreeObserver().addOnGlobalLayoutListener(new CategoryLayoutListener());
            super.onPostExecute(result);
        }
    }

}
