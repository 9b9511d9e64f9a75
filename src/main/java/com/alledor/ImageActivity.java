/*
 * Shows one image full screen with Glide under a toolbar with Up. The image URL and the title both
 * come from intent extras, and nothing is loaded from the server API.
 */
package com.alledor;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alledor.utility.GlideApp;

/**
 * Shows one image full screen: its URL comes in the OBJECT extra, the title in OBJECT1.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("com.campusbox.app.utility.OBJECT1"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // fitCenter scales the whole image to fit inside the view. The placeholder drawable shows
        // until the load completes.
        GlideApp.with(this)
                .load(getIntent().getStringExtra("com.campusbox.app.utility.OBJECT"))
                .fitCenter()
                .placeholder(R.drawable.place_holder_single)
                .into((ImageView) findViewById(R.id.ivImage));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back.
        onBackPressed();
        return true;
    }
}
