/*
 * Shows one wallpaper from the URL in the intent and toggles its favourite column in
 * wallpaper_table by id. The incoming favourite value is kept as this screen's state. Each tap
 * flips the value, writes it, sets the result and relabels the button, so the label always matches
 * the value last written.
 */
package com.zendevan.aronswallpaper;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.zendevan.aronswallpaper.util.DatabaseHelper;

/**
 * One wallpaper and a button that marks it favourite or not. A change sets result 10, which makes
 * the fragment that opened this screen reload.
 */
public class WallpaperActivity extends FragmentActivity {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FAVOURITE = "favourite";

    private String favourite;
    private Button favouriteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Without the extra, id reads as 0.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        favourite = getIntent().getStringExtra(EXTRA_FAVOURITE);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL))
                .into((ImageView) findViewById(R.id.wallpaperImage));
        favouriteButton = findViewById(R.id.favouriteButton);
        showFavourite();
        favouriteButton.setOnClickListener(v -> {
            // Any value other than "yes", including null when the extra is absent, counts as not
            // favourite. For example, null or "no" becomes "yes", and "yes" becomes "no".
            favourite = "yes".equals(favourite) ? "no" : "yes";
            DatabaseHelper dbHelper = new DatabaseHelper(this);
            // openDatabase throws if the database file has not been copied yet. The helper is
            // opened for this single update and closed right after it.
            dbHelper.openDatabase();
            dbHelper.database.execSQL("UPDATE wallpaper_table SET favourite=? WHERE id=?",
                    new Object[]{favourite, id});
            dbHelper.close();
            // The result is set on every tap, even when two taps bring the mark back to where it
            // started. The opener therefore reloads whenever the button was used.
            setResult(10);
            showFavourite();
        });
    }

    private void showFavourite() {
        favouriteButton.setText("yes".equals(favourite) ? R.string.favourite : R.string.not_favourite);
    }
}
