/*
 * Displays English practice questions as a PDF whose URL is stored in the Firebase Realtime
 * Database at english_practice_questions. onCreate shows a progress dialog and registers a value
 * listener. Each value received is written into the text view, read back as the address and handed
 * to a RetrievePdfStream task. That task downloads on a worker thread and loads the resulting
 * stream into the PDF view on the main thread. The listener is held in a field so onDestroy can
 * remove it.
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

public class English_Practice_Questions extends AppCompatActivity {
    private PDFView english_practice_questions_pdf;
    private TextView english_practice_questions_text;
    private ProgressDialog dialog;
    /**
     * Both fields are assigned while the activity object is built, before onCreate, so mref is
     * ready when the listener is registered.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("english_practice_questions");
    /**
     * Holds the object returned by addValueEventListener, because onDestroy must pass that exact
     * instance to unsubscribe.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__practice__questions);

        getSupportActionBar().setTitle("English Practice Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_practice_questions_pdf = findViewById(R.id.english_practice_questions_pdf);
        english_practice_questions_text = findViewById(R.id.english_practice_questions_text);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touches outside the dialog don't close it; it closes after the first fetch task
        // finishes, or when the read fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Runs with the current value and again on each change to the node, and every run launches
        // another download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String value = snapshot.getValue(String.class);
                english_practice_questions_text.setText(value);
                // The address is re-read from the view's text. A node without a string leaves the
                // view empty, and the download then yields null.
                String url_string = english_practice_questions_text.getText().toString();
                new RetrievePdfStream().execute(url_string);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(English_Practice_Questions.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Worker thread. It returns a buffered stream over the body only when the status is HTTP
         * 200, and null otherwise. Any IOException, including a malformed URL, also returns null.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                // The cast requires the stored URL to use https; getResponseCode is the call that
                // connects.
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
         * Main thread. The PDF view gets the result as it stands, and a null result additionally
         * raises a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            english_practice_questions_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(English_Practice_Questions.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Tasks started by later database changes end after the dialog is closed, so this
            // guard skips a second dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here keeps the database from calling onDataChange on this destroyed
        // activity.
        mref.removeEventListener(listener);
    }
}
