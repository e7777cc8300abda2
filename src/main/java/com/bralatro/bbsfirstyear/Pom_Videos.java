/*
 * Displays the fixed activity_pom__videos layout, with no action-bar setup, listeners, downloads
 * or state.
 */
package com.bralatro.bbsfirstyear;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only inflates its layout; unlike the other Pom screens, it loads no data.
 */
public class Pom_Videos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__videos);
    }
}
