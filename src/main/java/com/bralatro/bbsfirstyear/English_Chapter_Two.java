/*
 * Displays English chapter two as a PDF whose address is stored in the Firebase Realtime Database
 * at english_chapter_two. onCreate shows a progress dialog and subscribes a value listener. Every
 * value received is written into the text view, read back as a URL and handed to a
 * RetrievePdfStream task. That task downloads on a worker thread and loads the stream into the PDF
 * view on the main thread. The listener is kept so onDestroy can detach it.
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

public class English_Chapter_Two extends AppCompatActivity {
    private PDFView english_chapter_pdf_two;
    private TextView english_chapter_text_two;
    private ProgressDialog dialog;

    /**
     * Both fields are set at construction, before onCreate, so mref already exists when the
     * listener is added.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("english_chapter_two");
    /**
     * addValueEventListener returns this object, and onDestroy must pass that same instance to
     * unsubscribe.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__chapter__two);

        getSupportActionBar().setTitle("English Chapter Two");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_chapter_pdf_two = findViewById(R.id.english_chapter_pdf_two);

        english_chapter_text_two = findViewById(R.id.english_chapter_text_two);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touches outside don't close the dialog; the first finished fetch task closes it, or a
        // failed read.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Runs once with the current value and again after each change, and each run starts its
        // own download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String value = snapshot.getValue(String.class);
                english_chapter_text_two.setText(value);
                // The address comes back from the view's text. An absent string leaves the view
                // blank, and the download then returns null.
                String url_string = english_chapter_text_two.getText().toString();
                new RetrievePdfStream().execute(url_string);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(English_Chapter_Two.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Worker thread. It returns a buffered stream over the body only for HTTP 200; other
         * statuses leave null. Any IOException, including a malformed URL, returns null too.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                // The stored URL must be https for this cast to hold; getResponseCode opens the
                // connection.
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
         * Main thread. The PDF view receives the result as it is, and a null result adds a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            english_chapter_pdf_two.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(English_Chapter_Two.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Downloads started by later changes complete after the dialog is closed; this check
            // prevents a repeated dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here keeps onDataChange from running on this destroyed activity.
        mref.removeEventListener(listener);
    }
}
