/*
 * Business statistics menu: onCreate inflates the layout, looks up four cards and gives each a
 * click listener that starts one activity through an explicit intent. The intents carry no extras,
 * so each target screen decides its own content. The selector keeps no state beyond the card
 * references.
 */
package com.bralatro.bbsfirstyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

/**
 * Menu screen: each card opens one activity for a single kind of content on this subject.
 */
public class Statistics_Selector extends AppCompatActivity {
    /**
     * These fields hold the views only long enough to attach listeners; each id must exist in
     * activity_statistics__selector, or findViewById returns null and setOnClickListener throws.
     */
    CardView statistics_notes, statistics_old_questions, statistics_practice_questions, statistics_references;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__selector);
        getSupportActionBar().setTitle("Business Statistics");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        statistics_notes = findViewById(R.id.statistics_notes);
        statistics_old_questions = findViewById(R.id.statistics_old_questions);
        statistics_practice_questions = findViewById(R.id.statistics_practice_questions);
        statistics_references = findViewById(R.id.statistics_references);

        statistics_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chapter list that ChapterListTest expects to have thirteen rows.
                Intent intent = new Intent(Statistics_Selector.this, Statistics_Notes.class);
                startActivity(intent);
            }
        });

        statistics_old_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the document screen that DocumentScreenTest pairs with the node
                // statistics_old_questions.
                Intent intent = new Intent(Statistics_Selector.this, Statistics_Old_Questions.class);
                startActivity(intent);
            }
        });

        statistics_practice_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the old-questions card, this opens a screen paired with its own node,
                // statistics_practice_questions.
                Intent intent = new Intent(Statistics_Selector.this, Statistics_Practice_Questions.class);
                startActivity(intent);
            }
        });

        statistics_references.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Its target reads the node statistics_references, as listed in
                // DocumentScreenTest.
                Intent intent = new Intent(Statistics_Selector.this, Statistics_References.class);
                startActivity(intent);
            }
        });
    }
}
