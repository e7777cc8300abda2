/*
 * Shows a PDF whose download link is stored in the economics_old_questions node of Firebase
 * Realtime Database. onCreate opens a progress dialog and registers a value listener. Every
 * onDataChange starts a new RetrievePdfStream task, which fetches the link over HTTPS on a
 * background thread and then, on the UI thread, feeds the stream to the PDFView and closes the
 * dialog. onDestroy detaches the listener kept in the listener field.
 */
package com.bralatro.bbsfirstyear;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class Economics_Old_Questions extends AppCompatActivity {
    ///////////PDF Section/////////////
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Built when the activity object is constructed, before onCreate; adding and removing the
     * listener both go through this one reference.
     */
    DatabaseReference mref = database.getReference("economics_old_questions");
    /**
     * Holds the exact instance returned by addValueEventListener, which removeEventListener needs
     * in order to detach it.
     */
    private ValueEventListener listener;
    private PDFView economics_old_questions_pdf;
    private ProgressDialog dialog;
    private TextView economics_old_questions_text;
    //////////PDF Section///////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__old__questions);
        getSupportActionBar().setTitle("Economics Old Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); ///////////BackButton////////////
        ////////PDF Section///////////
        economics_old_questions_pdf = findViewById(R.id.economics_old_questions_pdf);
        economics_old_questions_text = findViewById(R.id.economics_old_questions_text);
        dialog = new ProgressDialog(Economics_Old_Questions.this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // Touching outside does not close the dialog; onPostExecute or onCancelled dismisses it.
        dialog.show();
        // The listener stays attached until onDestroy, so every later change to the node calls
        // onDataChange again and starts another download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing value gives null here; the text view then shows nothing, new URL
                // cannot parse its text and throws MalformedURLException, so the task returns null
                // and the error toast appears.
                String pdf_link = snapshot.getValue(String.class);
                economics_old_questions_text.setText(pdf_link);
                String pdf_url = economics_old_questions_text.getText().toString();
                // A fresh task per callback, because one AsyncTask instance can be executed only
                // once.
                RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                retrievePdfStream.execute(pdf_url);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // When the read is refused or fails no download runs, so only this callback closes
                // the dialog.
                dialog.dismiss();
                Toast.makeText(Economics_Old_Questions.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        /**
         * Runs off the UI thread; strings[0] is the link read from the database, and
         * getResponseCode sends the request and blocks until the server answers.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // Only status 200 yields a stream; a 404 or 500 leaves inputStream null, which
                // onPostExecute reports the same way as a network failure.
                if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                }
            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        /**
         * Runs on the UI thread with the value doInBackground returned; the viewer receives the
         * stream first, then a null result adds the error toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            economics_old_questions_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Economics_Old_Questions.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // After the first download has closed the dialog, later runs caused by node updates
            // skip the dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener that onCreate registered, using the same reference and instance.
        mref.removeEventListener(listener);
    }
}
