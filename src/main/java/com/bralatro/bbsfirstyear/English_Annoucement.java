/*
 * Shows an English announcement PDF whose address is stored in the Firebase Realtime Database at
 * english_announcement. onCreate shows a progress dialog and subscribes a value listener. Each
 * value the listener receives is written into the text view, read back as a URL and passed to a
 * RetrievePdfStream task. That task downloads off the main thread and hands the stream to the PDF
 * view. The listener is kept in a field so onDestroy can detach it.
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

public class English_Annoucement extends AppCompatActivity {
    private PDFView english_announcement_pdf;
    private TextView english_announcement_text;
    private ProgressDialog dialog;

    /**
     * Both fields are set when the activity object is constructed, before onCreate runs, so mref
     * is ready when the listener is attached.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("english_announcement");
    /**
     * onDestroy must pass this exact object, as returned by addValueEventListener, to unsubscribe.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__annoucement);

        getSupportActionBar().setTitle("English Annoucement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_announcement_pdf = findViewById(R.id.english_announcement_pdf);
        english_announcement_text = findViewById(R.id.english_announcement_text);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touches outside the dialog don't close it; it closes after the first fetch task
        // finishes, or when the read fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Called once with the current value and again after every change to the node, so each
        // change starts another download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String value = snapshot.getValue(String.class);
                english_announcement_text.setText(value);
                String url_string = english_announcement_text.getText().toString();
                // The URL is taken back from the view's text. A null value leaves the view blank,
                // and the download then fails and returns null.
                new RetrievePdfStream().execute(url_string);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(English_Annoucement.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Runs on a worker thread. It returns a buffered stream over the response body only for
         * HTTP 200; any other status leaves null. Any IOException, including a malformed URL, also
         * returns null.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                // The cast holds only for an https URL; calling getResponseCode is what opens the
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
         * Runs on the main thread with the worker's result. The stream goes to the PDF view
         * unchanged, and a null result also shows a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            english_announcement_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(English_Annoucement.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Tasks started by later changes finish after the dialog is gone, so this check keeps
            // them from dismissing it a second time.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the database from calling onDataChange on this destroyed
        // activity.
        mref.removeEventListener(listener);
    }
    }
