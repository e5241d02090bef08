/*
 * Robolectric tests that drive MainActivity through its tabs against the copied database.
 * Background tasks go through an AsyncTask executor that is paused in start(), so each test
 * decides when they run. load() drains that executor and then the main looper, and loadAndWait()
 * also advances the looper clock by two seconds for delayed steps. Direct reads and writes use a
 * separate DatabaseHelper on the same file, which tearDown closes along with Glide. Each tab()
 * click builds a new fragment, so a fragment reference stays valid only until the next tab call.
 */
package com.zendevan.aronswallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendevan.aronswallpaper.adapters.PopularAdapter;
import com.zendevan.aronswallpaper.adapters.StaggeredWallpaperAdapter;
import com.zendevan.aronswallpaper.kumpulanfragment.CategoryFragment;
import com.zendevan.aronswallpaper.kumpulanfragment.FavouriteFragment;
import com.zendevan.aronswallpaper.kumpulanfragment.PopularFragment;
import com.zendevan.aronswallpaper.kumpulanfragment.WallpaperFragment;
import com.zendevan.aronswallpaper.model.CategoryItem;
import com.zendevan.aronswallpaper.model.WallpaperItem;
import com.zendevan.aronswallpaper.util.DatabaseHelper;
import com.zendevan.aronswallpaper.util.ListUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PausedExecutorService executor;
    private MainActivity activity;
    private DatabaseHelper helper;

    @Before
    public void start() {
        executor = new PausedExecutorService();
        // Installed before the activity is built, so that tasks started during setup also wait
        // here until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second helper over the same file lets tests query and change the table directly.
        // openDatabase throws until the copy has run, so database() is only used after load().
        helper = new DatabaseHelper(activity);
    }

    @After
    public void tearDown() {
        helper.close();
        // Releases Glide's singleton so that loads from one test cannot reach the next test's
        // activity.
        Glide.tearDown();
    }

    @Test
    public void startsWithWallpapersAndEachTabShowsItsScreen() {
        // shown() is read before any tap, which checks the fragment added in onCreate. The
        // Wallpapers tab is tapped last, so replacing back to it is checked as well.
        assertTrue(shown() instanceof WallpaperFragment);
        assertTrue(tab(R.id.tabPopular) instanceof PopularFragment);
        assertTrue(tab(R.id.tabCategories) instanceof CategoryFragment);
        assertTrue(tab(R.id.tabFavourites) instanceof FavouriteFragment);
        assertTrue(tab(R.id.tabWallpapers) instanceof WallpaperFragment);
    }

    @Test
    public void wallpapersShowTheSelectionAfterTheLoader() throws InterruptedException {
        WallpaperFragment fragment = (WallpaperFragment) shown();
        assertLoaderThenGrid(fragment.loaderLayout, fragment.scrollView, fragment.wallList);
    }

    @Test
    public void popularShowsTheSelectionAfterTheLoader() throws InterruptedException {
        // Drains the initial Wallpapers task before switching, so only Popular's own task is
        // pending when its loader is checked.
        load();
        PopularFragment fragment = (PopularFragment) tab(R.id.tabPopular);
        assertLoaderThenGrid(fragment.loaderLayout, fragment.scrollView, fragment.wallList);
    }

    @Test
    public void categoriesShowEachCategoryOnceWithItsCount() {
        // The first load lets the Wallpapers task copy the database so the expected counts can be
        // read. The second load runs the category task queued by the tab switch.
        load();
        Map<String, String> counts = new HashMap<>();
        try (Cursor cursor = database().rawQuery(
                "SELECT category, COUNT(*) FROM wallpaper_table GROUP BY category", null)) {
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0), cursor.getString(1));
            }
        }
        CategoryFragment fragment = (CategoryFragment) tab(R.id.tabCategories);
        load();
        StaggeredWallpaperAdapter adapter = (StaggeredWallpaperAdapter) fragment.categoryList.getAdapter();
        Map<String, String> shown = new HashMap<>();
        for (CategoryItem item : adapter.items) {
            shown.put(item.category, item.count);
        }
        // Comparing sizes catches duplicate categories, which the map comparison alone would merge
        // into one entry.
        assertEquals(counts.size(), adapter.getItemCount());
        assertEquals(counts, shown);
        StaggeredWallpaperAdapter.ViewHolder first = (StaggeredWallpaperAdapter.ViewHolder)
                fragment.categoryList.findViewHolderForAdapterPosition(0);
        assertEquals(adapter.items.get(0).category, first.name.getText().toString());
        // Checks that the card height comes from the fragment's heights array, by position.
        assertEquals(fragment.heights[0], first.image.getLayoutParams().height);
    }

    @Test
    public void favouritesShowEmptyStatusOrTheMarkedWallpaper() {
        load();
        FavouriteFragment fragment = (FavouriteFragment) tab(R.id.tabFavourites);
        load();
        // Expects the shipped data to start with no row marked yes.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(0, fragment.favouriteList.getAdapter().getItemCount());

        // Written through the test's helper. Tapping the tab again builds a new fragment whose
        // load reads this change.
        database().execSQL("UPDATE wallpaper_table SET favourite='yes' WHERE id=3");
        fragment = (FavouriteFragment) tab(R.id.tabFavourites);
        load();
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        assertEquals(1, fragment.adapter.items.size());
        // Only row 3 is marked, so it must be the sole item.
        assertEquals(3, fragment.adapter.items.get(0).id);
    }

    @Test
    public void openingAWallpaperFlipsItsFavouriteMark() {
        WallpaperFragment fragment = (WallpaperFragment) shown();
        // loadAndWait passes the delayed step, so the grid has view holders that can be clicked.
        loadAndWait();
        WallpaperItem item = ((PopularAdapter) fragment.adapter).items.get(0);
        // The click goes through PopularAdapter, which starts WallpaperActivity from the fragment.
        // Robolectric records the start on the host activity instead of launching it.
        fragment.wallList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Building WallpaperActivity from the recorded intent reproduces the extras that the
        // adapter passed.
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, started.intent).setup().get();
        Button button = wallpaper.findViewById(R.id.favouriteButton);
        // The first item is expected to be unmarked, since the shipped data has no favourites.
        assertEquals(activity.getString(R.string.not_favourite), button.getText().toString());

        button.performClick();
        assertEquals(activity.getString(R.string.favourite), button.getText().toString());
        assertEquals("yes", favourite(item.id));
        // Hands the wallpaper screen's result code back for the recorded intent. Idling and the
        // loadAndWait that follows let the fragment's reload finish before the list is checked.
        shadow.receiveResult(started.intent, shadowOf(wallpaper).getResultCode(), null);
        shadowOf(getMainLooper()).idle();
        loadAndWait();
        assertEquals("yes", ((PopularAdapter) fragment.adapter).items.stream()
                .filter(i -> i.id == item.id).findFirst().get().favourite);
        // The new Favourites fragment must now list the item marked through the wallpaper screen.
        FavouriteFragment favourites = (FavouriteFragment) tab(R.id.tabFavourites);
        load();
        assertEquals(item.id, favourites.adapter.items.get(0).id);

        // A second tap on the same screen flips the stored value back to no.
        button.performClick();
        assertEquals("no", favourite(item.id));
    }

    private Fragment shown() {
        // Returns whatever fragment sits in the container now, or null if none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment tab(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the replace transaction, which commit() only schedules.
        shadowOf(getMainLooper()).idle();
        return shown();
    }

    private void load() {
        // Runs every queued background task, then the main-looper work those tasks posted.
        executor.runAll();
        shadowOf(getMainLooper()).idle();
    }

    private void loadAndWait() {
        load();
        // Advances the paused main looper's clock by two seconds, so posts delayed within that
        // time run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private SQLiteDatabase database() {
        // Throws until the database has been copied, so callers run load() first. Later calls get
        // the same open handle.
        helper.openDatabase();
        return helper.database;
    }

    private String favourite(int id) {
        try (Cursor cursor = database().rawQuery("SELECT favourite FROM wallpaper_table WHERE id=?",
                new String[]{String.valueOf(id)})) {
            // Assumes the id exists. For an unknown id, moveToFirst returns false and getString
            // throws.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private void assertLoaderThenGrid(View loader, View scrollView, RecyclerView wallList)
            throws InterruptedException {
        // Before any task runs, only the loader is visible.
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals(View.GONE, scrollView.getVisibility());
        load();
        // Finishing the task alone leaves the loader up; it is hidden only after a delay within
        // two seconds.
        assertEquals(View.VISIBLE, loader.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, scrollView.getVisibility());

        Set<Integer> ids = new HashSet<>();
        for (WallpaperItem item : ((PopularAdapter) wallList.getAdapter()).items) {
            ids.add(item.id);
        }
        // Counting distinct ids checks that the grid holds exactly SELECTION_SIZE different
        // wallpapers, so a repeated row fails here.
        assertEquals(ListUtils.SELECTION_SIZE, ids.size());
        ImageView image = ((PopularAdapter.ViewHolder) wallList.findViewHolderForAdapterPosition(0)).image;
        // Glide decodes off the main thread, so the loop sleeps and idles the looper up to 500
        // times, about five seconds, until the image is set.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }
}
