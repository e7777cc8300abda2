/*
 * Displays English chapter one as a PDF whose URL is stored in the Firebase Realtime Database at
 * english_chapter_one. onCreate puts up a progress dialog and subscribes a value listener. Each
 * received value is written into the text view, read back as the address and handed to a
 * RetrievePdfStream task. That task downloads on a worker thread and loads the stream into the PDF
 * view on the main thread. The listener is saved so onDestroy can remove it.
 */
package com.bralatro.bbsfirstyear;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class English_Chapter_One extends AppCompatActivity {
    private PDFView english_chapter_pdf_one;
    private TextView english_chapter_text_one;
    private ProgressDialog dialog;

    /**
     * Both fields are assigned during construction, ahead of onCreate, so mref exists once the
     * listener is attached.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("english_chapter_one");
    /**
     * The instance returned by addValueEventListener is kept; onDestroy must pass that same object
     * to unsubscribe.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__chapter__one);

        getSupportActionBar().setTitle("English Chapter One");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_chapter_pdf_one = findViewById(R.id.english_chapter_pdf_one);

        english_chapter_text_one = findViewById(R.id.english_chapter_text_one);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Outside touches can't close the dialog; it goes away once the first fetch task
        // finishes, or when the read fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Invoked with the current value and then after each change to the node, and each
        // invocation starts its own download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String value = snapshot.getValue(String.class);
                english_chapter_text_one.setText(value);
                // The address is re-read from the view's text. A node without a string leaves the
                // view empty, and the download then yields null.
                String url_string = english_chapter_text_one.getText().toString();
                new RetrievePdfStream().execute(url_string);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(English_Chapter_One.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Worker thread. A buffered stream over the body comes back only for HTTP 200; other
         * statuses leave null. Any IOException, including a malformed URL, also returns null.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                // The cast works only when the stored URL is https; the connection is made by
                // getResponseCode.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        /**
         * Main thread. The PDF view receives the result unchanged, and a null result also produces
         * a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            english_chapter_pdf_one.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(English_Chapter_One.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Later changes start tasks that end once the dialog is already gone, so this guard
            // avoids a second dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps onDataChange from running after this activity is destroyed.
        mref.removeEventListener(listener);
    }
}
