/*
 * Screen whose onCreate only sets its layout, with no data loading, listeners or action-bar
 * changes.
 */
package com.bralatro.bbsfirstyear;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Economics_Videos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__videos);
    }
}
