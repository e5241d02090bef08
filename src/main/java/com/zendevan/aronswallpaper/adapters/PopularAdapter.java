/*
 * Binds each WallpaperItem to one ImageView cell and loads its url with Glide, scoped to the
 * hosting fragment. A tap puts the item's id, url and favourite value into the extras that
 * WallpaperActivity reads. It then starts that activity from the fragment, so the result comes
 * back to the fragment. The list is held by reference and never copied, so whoever changes it must
 * notify the adapter.
 */
package com.zendevan.aronswallpaper.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendevan.aronswallpaper.R;
import com.zendevan.aronswallpaper.WallpaperActivity;
import com.zendevan.aronswallpaper.model.WallpaperItem;

import java.util.ArrayList;

/**
 * A grid of wallpaper images. A tap opens the wallpaper screen for request 10, so the fragment
 * reloads when the wallpaper's favourite mark changes.
 */
public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.ViewHolder> {

    public final ArrayList<WallpaperItem> items;
    public final Fragment fragment;

    public PopularAdapter(ArrayList<WallpaperItem> items, Fragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item layout must be an ImageView; any other root fails this cast.
        return new ViewHolder((ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        // Tying the load to the fragment lets Glide cancel it with the fragment's lifecycle.
        // Loading into a recycled view replaces that view's earlier request.
        Glide.with(fragment).load(item.url).into(holder.image);
        // The listener is replaced on every bind. A recycled cell therefore always opens the item
        // that is bound to it now.
        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(fragment.requireActivity(), WallpaperActivity.class);
            intent.putExtra(WallpaperActivity.EXTRA_ID, item.id);
            intent.putExtra(WallpaperActivity.EXTRA_URL, item.url);
            intent.putExtra(WallpaperActivity.EXTRA_FAVOURITE, item.favourite);
            // Request code 10 is what the opener checks. Starting from the fragment rather than
            // the activity sends the result to this fragment.
            fragment.startActivityForResult(intent, 10);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
