/*
 * Presents nine cards, each opening its own screen: notes, references, old questions, slides,
 * practice questions, syllabus, announcements, videos and tips and tricks. onCreate looks up every
 * card by id and attaches a click listener that starts the matching activity with an explicit
 * intent. No state is shared and no data travels in the intents.
 */
package com.bralatro.bbsfirstyear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

//This page hosts the study material sections for the Principles of Management subject
public class Pom_Selector extends AppCompatActivity {
    /**
     * Every card id must exist in activity_pom__selector; a missing one makes findViewById return
     * null, and the setOnClickListener call below would then throw.
     */
    CardView pom_notes,pom_references, pom_old_questions,pom_slides,pom_practice_questions,pom_syllabus
            ,pom_announcement,pom_videos,pom_tipsandtricks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__selector);
        getSupportActionBar().setTitle("Principles of Managemet");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pom_notes=findViewById(R.id.pom_notes);
        pom_references= findViewById(R.id.pom_references);
        pom_old_questions=findViewById(R.id.pom_old_questions);
        pom_slides=findViewById(R.id.pom_slides);
        pom_practice_questions=findViewById(R.id.pom_practice_questions);
        pom_syllabus=findViewById(R.id.pom_syllabus);
        pom_announcement=findViewById(R.id.pom_announcement);
        pom_videos=findViewById(R.id.pom_videos);
        pom_tipsandtricks=findViewById(R.id.pom_tipsandtricks);
        // Each listener starts its screen on top of this one, so back returns here. The intents
        // carry no extras.
        pom_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notes leads to the chapter list, which in turn opens one PDF screen per chapter.
                Intent intent= new Intent(Pom_Selector.this,Pom_Notes.class);
                startActivity(intent);
            }
        });
        pom_references.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pom_References, like the old questions, slides and practice questions screens,
                // reads its PDF address from a fixed database node, so nothing needs passing.
                Intent intent= new Intent(Pom_Selector.this,Pom_References.class);
                startActivity(intent);
            }
        });
        pom_old_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pom_Selector.this,Pom_Old_Questions.class);
                startActivity(intent);
            }
        });
        pom_slides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the slides PDF screen, which starts its database read and download as soon
                // as it is created.
                Intent intent= new Intent(Pom_Selector.this,Pom_Slides.class);
                startActivity(intent);
            }
        });
        pom_practice_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pom_Selector.this,Pom_Practice_Questions.class);
                startActivity(intent);
            }
        });
        pom_syllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pom_Selector.this,Pom_Syllabus.class);
                startActivity(intent);
            }
        });
        pom_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pom_Selector.this,Pom_Announcement.class);
                startActivity(intent);
            }
        });

        pom_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pom_Selector.this,Pom_Videos.class);
                startActivity(intent);
            }
        });
        // The last of the nine cards. Adding a card needs a field, a findViewById lookup and a
        // listener here, plus its view in the layout.
        pom_tipsandtricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(Pom_Selector.this,Pom_TipsandTricks.class);
                startActivity(intent);
            }
        });
    }
}
