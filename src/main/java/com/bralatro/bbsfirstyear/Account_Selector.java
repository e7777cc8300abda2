/*
 * Shows four cards and opens a different screen when each is tapped, passing no data along.
 * onCreate looks up the cards in the layout and gives each its own click listener. The selector
 * keeps no other state, and since it is never finished, returning from a started screen lands back
 * here.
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
public class Account_Selector extends AppCompatActivity {
    /**
     * Looked up in onCreate; each id must exist in this layout, or the setOnClickListener calls
     * below fail on a null card.
     */
    CardView account_notes, account_old_questions, account_practice_questions, account_references;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account__selector);
        getSupportActionBar().setTitle("Accounting For Financial Analysis");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        account_notes = findViewById(R.id.account_notes);
        account_old_questions = findViewById(R.id.account_old_questions);
        account_practice_questions = findViewById(R.id.account_practice_questions);
        account_references = findViewById(R.id.account_references);

        // Every listener builds an explicit Intent with no extras, so each target screen fetches
        // its own content.
        account_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account_Selector.this is the context because inside the listener a plain this is
                // the listener itself.
                Intent intent = new Intent(Account_Selector.this, Account_Notes.class);
                startActivity(intent);
            }
        });

        account_old_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Account_Selector.this, Account_Old_Questions.class);
                startActivity(intent);
            }
        });

        account_practice_questions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Account_Selector.this, Account_Practice_Questions.class);
                startActivity(intent);
            }
        });

        // The selector is not finished after startActivity, so the back button on the opened
        // screen returns to this menu.
        account_references.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Account_Selector.this, Account_References.class);
                startActivity(intent);
            }
        });
    }
}
