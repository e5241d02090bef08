/*
 * Gives every item the same inset on all four sides. Two neighbouring cards therefore sit 2 ×
 * SPACING apart, while the outer edges get SPACING once.
 */
package com.zendevan.aronswallpaper.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same fixed space around every card.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * A raw pixel count, not scaled by screen density.
     */
    public static final int SPACING = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(SPACING, SPACING, SPACING, SPACING);
    }
}
