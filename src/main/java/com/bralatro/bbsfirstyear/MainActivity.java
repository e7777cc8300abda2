/*
 * Builds the home screen from activity_main and makes each of its five subject cards start that
 * subject's selector activity. All wiring happens once in onCreate. The cards are looked up only
 * after setContentView has inflated the layout, since findViewById finds nothing before then. Each
 * card then gets its own click listener.
 */
package com.bralatro.bbsfirstyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

/**
 * The launcher: one card per subject, each opening that subject's menu.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Each field holds one card from the inflated layout and stays null until onCreate has run its
     * lookups.
     */
    CardView subject_account, subject_economics, subject_english, subject_pom, subject_statistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        subject_account = findViewById(R.id.subject_account);
        subject_economics = findViewById(R.id.subject_economics);
        subject_english = findViewById(R.id.subject_english);
        subject_pom = findViewById(R.id.subject_pom);
        subject_statistics = findViewById(R.id.subject_statistics);

        // A listener only builds an explicit Intent for one selector class and starts it, with no
        // extras, so the selector opens the same way on every tap. This activity is not finished,
        // so back returns here.
        subject_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Account_Selector.class);
                startActivity(intent);
            }
        });

        subject_economics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Economics_Selector.class);
                startActivity(intent);
            }
        });

        subject_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, English_Selector.class);
                startActivity(intent);
            }
        });

        subject_pom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Pom_Selector.class);
                startActivity(intent);
            }
        });

        // Statistics follows the same pattern as the other four cards; a new subject needs a card
        // id in the layout, a field, a lookup and a listener like this one.
        subject_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Statistics_Selector.class);
                startActivity(intent);
            }
        });
    }
}
