/*
 * Binds CategoryItem rows to category cards. The image is loaded with Glide scoped to the
 * activity, the name is set as text, and the count is formatted through the wallpaper_count
 * string. Card heights come from an array that the caller supplies, indexed by adapter position,
 * which gives the grid its uneven rows. The adapter only reads the list and the array, so both
 * stay shared with the caller.
 */
package com.zendevan.aronswallpaper.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendevan.aronswallpaper.R;
import com.zendevan.aronswallpaper.model.CategoryItem;

import java.util.ArrayList;

/**
 * One card per category: its image, heights[position] px high, its name and its wallpaper count.
 */
public class StaggeredWallpaperAdapter extends RecyclerView.Adapter<StaggeredWallpaperAdapter.ViewHolder> {

    public final ArrayList<CategoryItem> items;
    public final FragmentActivity activity;
    /**
     * Must hold at least items.size() entries, or binding throws ArrayIndexOutOfBoundsException.
     * The values are pixels and are written straight into the image's layout params.
     */
    public final int[] heights;

    public StaggeredWallpaperAdapter(ArrayList<CategoryItem> items, FragmentActivity activity, int[] heights) {
        this.items = items;
        this.activity = activity;
        this.heights = heights;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        // Set on every bind, because a recycled holder would otherwise keep the height of the card
        // it showed before.
        holder.image.getLayoutParams().height = heights[position];
        Glide.with(activity).load(item.image).into(holder.image);
        holder.name.setText(item.category);
        // count is a String, so the wallpaper_count placeholder must accept a string; a %d
        // placeholder would throw IllegalFormatConversionException. For example, a count of "12"
        // is filled into the resource as 12.
        holder.count.setText(activity.getString(R.string.wallpaper_count, item.count));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView count;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.categoryImage);
            name = view.findViewById(R.id.categoryName);
            count = view.findViewById(R.id.categoryCount);
        }
    }
}
