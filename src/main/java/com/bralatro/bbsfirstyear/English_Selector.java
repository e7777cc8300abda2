/*
 * Menu screen for the Business English section. It titles the action bar, looks up nine cards in
 * its layout and gives each a click listener that opens a different screen through an explicit
 * Intent. None of those screens share state with this one; each is started as a separate activity
 * on top of it, so Back returns here.
 */
package com.bralatro.bbsfirstyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class English_Selector extends AppCompatActivity {
    /**
     * Package-private fields, one per card. Each must match a CardView id in
     * activity_english__selector, because findViewById returns null for an id it cannot find and
     * the setOnClickListener call below would then fail.
     */
    CardView english_notes, english_references,english_old_questions,english_slides,english_practice_questions,english_syllabus,english_announcement,english_videos,english_tipsandtricks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__selector);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Business English");
        // This call only displays the up arrow; the class adds no handler of its own for it.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // These lookups must come after setContentView, because before that call the activity has
        // no view hierarchy to search.
        english_notes=findViewById(R.id.english_notes);
        english_references=findViewById(R.id.english_references);
        english_old_questions=findViewById(R.id.english_old_questions);
        english_slides=findViewById(R.id.english_slides);
        english_practice_questions=findViewById(R.id.english_practice_questions);
        english_syllabus=findViewById(R.id.english_syllabus);
        english_announcement=findViewById(R.id.english_announcement);
        english_videos=findViewById(R.id.english_videos);
        english_tipsandtricks=findViewById(R.id.english_tipsandtricks);
        // Every listener follows the same pattern: build an explicit Intent from
        // English_Selector.this to the target class, then start it. Adding a card takes one more
        // field, lookup and listener of this form.
        english_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pdfIntent=new Intent(English_Selector.this,English_Notes.class);
                startActivity(pdfIntent);
            }
        });
        // Opens English_References, which reads a PDF address from the database and downloads the
        // file.
        english_references.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pdfIntent=new Intent(English_Selector.this,English_References.class);
                startActivity(pdfIntent);
            }
        });
        english_old_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent oldIntent=new Intent(English_Selector.this,English_Old_Questions.class);
                startActivity(oldIntent);
            }
        });
        // The slides, syllabus and tips-and-tricks cards open screens that load their PDF the same
        // way the references screen does.
        english_slides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent slideIntent=new Intent(English_Selector.this,English_Slides.class);
                startActivity(slideIntent);
            }
        });
        english_practice_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent practiceIntent=new Intent(English_Selector.this,English_Practice_Questions.class);
                startActivity(practiceIntent);
            }
        });
        english_syllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent syllabusIntent=new Intent(English_Selector.this,English_Syllabus.class);
                startActivity(syllabusIntent);
            }
        });
        english_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent announcementIntent=new Intent(English_Selector.this,English_Annoucement.class);
                startActivity(announcementIntent);
            }
        });
        // The videos card opens a screen that only sets its layout.
        english_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoIntent=new Intent(English_Selector.this,English_Videos.class);
                startActivity(videoIntent);
            }
        });
        english_tipsandtricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tricksIntent=new Intent(English_Selector.this,English_TipsandTricks.class);
                startActivity(tricksIntent);
            }
        });
    }
}
