/*
 * Trims a wallpaper list to the grid's fixed size.
 */
package com.zendevan.aronswallpaper.util;

import java.util.ArrayList;

public final class ListUtils {

    /** How many wallpapers a grid shows at most. */
    public static final int SELECTION_SIZE = 10;

    private ListUtils() {
    }

    /**
     * Returns a new list of the first SELECTION_SIZE items, or of all of them when there are fewer.
     */
    public static <T> ArrayList<T> selectItems(ArrayList<T> items) {
        // subList is a view backed by items, so it is copied into a new ArrayList and changes to
        // the result leave the source alone. An empty input gives an empty result.
        return new ArrayList<>(items.subList(0, Math.min(SELECTION_SIZE, items.size())));
    }
}
