/*
 * Lists the wallpapers marked as favourite in a two-column grid and shows an empty-state view when
 * there are none. onCreateView finds both views and starts FavouriteLoadTask. On a background
 * thread the task queries wallpaper_table for rows with favourite='yes' and fills the shared inf
 * field. onPostExecute then toggles emptyView and attaches a new FavouriteAdapter. A result with
 * request code 10 and result code 10 refreshes the adapter and reruns the task, so the favourites
 * are read again.
 */
package com.zendevan.aronswallpaper.kumpulanfragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendevan.aronswallpaper.R;
import com.zendevan.aronswallpaper.adapters.FavouriteAdapter;
import com.zendevan.aronswallpaper.model.WallpaperItem;
import com.zendevan.aronswallpaper.util.DatabaseHelper;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

    public FavouriteAdapter adapter;

    public LinearLayout emptyView;
    public RecyclerView favouriteList;

    public DatabaseHelper dbHelper;
    public Cursor cursor;
    /**
     * Replaced by a new list on every load, so each run hands the adapter a freshly built list.
     */
    public ArrayList<WallpaperItem> inf;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 10; any other result leaves the grid unchanged.
        if (requestCode == 10 && resultCode == 10) {
            // Notifies the current adapter before the reload below replaces it with a new one.
            adapter.notifyDataSetChanged();
            new FavouriteLoadTask().execute();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_favourite, container, false);
        requireActivity().getSupportFragmentManager();

        emptyView = view.findViewById(R.id.emptyStatus);
        favouriteList = view.findViewById(R.id.favouriteList);

         new FavouriteLoadTask().execute();

        return view;
    }

    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final class FavouriteLoadTask extends AsyncTask<Void, Void, Void>{
        @Override
        public final Void doInBackground(Void... params) {
            dbHelper = new DatabaseHelper(requireActivity());
            try {
                dbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            dbHelper.database = dbHelper.getReadableDatabase();
            // Only rows whose favourite column holds exactly the text 'yes' are included.
            cursor = dbHelper.database.rawQuery("SELECT * FROM wallpaper_table WHERE favourite='yes'", null);
            inf = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // Each row becomes a WallpaperItem built from its category, id, url and
                    // favourite columns, kept in query order.
                    inf.add(new WallpaperItem(cursor.getString(cursor.getColumnIndex("category")),
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("url")),
                            cursor.getString(cursor.getColumnIndex("favourite"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }
        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The null check covers inf never having been assigned. An empty result shows the
            // empty-state view, and the grid below is still set up with an empty adapter.
            if (inf == null || inf.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.GONE);
            }
            // Any exception while building or attaching the adapter is printed and swallowed, so
            // the grid keeps whatever adapter it had before.
            try {
                adapter = new FavouriteAdapter(inf, FavouriteFragment.this);
                favouriteList.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                favouriteList.setItemAnimator(new DefaultItemAnimator());
                favouriteList.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
	}	
}
