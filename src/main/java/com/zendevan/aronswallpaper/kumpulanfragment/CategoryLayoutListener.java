/*
 * Global layout callback that copies CategoryLoadTask.startIndex into a local on each layout pass.
 */
package com.zendevan.aronswallpaper.kumpulanfragment;

import android.view.ViewTreeObserver;

public final class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        int startIndex;
        startIndex = CategoryFragment.CategoryLoadTask.startIndex;
    }
}
