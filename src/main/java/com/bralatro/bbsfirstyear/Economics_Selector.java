/*
 * Menu screen titled Microeconomics with nine cards. Each card's click listener starts a different
 * activity with an explicit intent and no extras, and every target loads its own content. Views
 * are looked up after setContentView, and the listeners are attached in the same onCreate call.
 */
package com.bralatro.bbsfirstyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class Economics_Selector extends AppCompatActivity {
    /**
     * One card per section; each is assigned from the layout in onCreate before its listener is
     * set.
     */
    CardView economics_notes, economics_old_questions, economics_references, economics_slides, economics_practice_questions,economics_syllabus,economics_announcement,economics_videos,economics_tipsandtricks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__selector);
        getSupportActionBar().setTitle("Microeconomics");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  ///////////BackButton////////////
        // findViewById only finds these ids after setContentView has inflated the layout; an id
        // missing from the layout gives null and setOnClickListener would then throw.
        economics_notes = findViewById(R.id.economics_notes);
        economics_references = findViewById(R.id.economics_references);
        economics_old_questions = findViewById(R.id.economics_old_questions);
        economics_slides = findViewById(R.id.economics_slides);
        economics_practice_questions = findViewById(R.id.economics_practice_questions);
        economics_syllabus = findViewById(R.id.economics_syllabus);
        economics_announcement = findViewById(R.id.economics_announcement);
        economics_videos = findViewById(R.id.economics_videos);
        economics_tipsandtricks = findViewById(R.id.economics_tipsandtricks);

        // The intent names the target class directly and carries no data, so the opened screen
        // decides what to show.
        economics_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Notes.class);
                startActivity(intent);
            }
        });

        // Starts Economics_References, which reads its PDF link from the database.
        economics_references.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_References.class);
                startActivity(intent);
            }
        });
        // Starts Economics_Old_Questions; going back returns here because this activity stays on
        // the back stack.
        economics_old_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Old_Questions.class);
                startActivity(intent);
            }
        });
        // Opens the slides viewer.
        economics_slides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Slides.class);
                startActivity(intent);
            }
        });

        // Opens the practice-questions viewer.
        economics_practice_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Practice_Questions.class);
                startActivity(intent);
            }
        });
        // Opens the syllabus viewer.
        economics_syllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Syllabus.class);
                startActivity(intent);
            }
        });
        // Opens Economics_Announcement with a plain intent and no extras.
        economics_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Announcement.class);
                startActivity(intent);
            }
        });
        // Opens Economics_Videos, whose onCreate only sets a layout.
        economics_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_Videos.class);
                startActivity(intent);
            }
        });
        // Opens the tips-and-tricks PDF viewer.
        economics_tipsandtricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Economics_Selector.this, Economics_TipsandTricks.class);
                startActivity(intent);
            }
        });
    }
}
