/*
 * Displays a chapter PDF whose download link is held as a string at statistics_chapter_six. The
 * flow starts in onCreate: a progress dialog is shown and a value listener is added to the node.
 * Every value received is written to the text view, read back as the URL and handed to a new
 * RetrievePdfStream, which fetches the stream on a worker thread and loads it into the PDF view on
 * the main thread. The dialog and both views are shared with the inner task, and onDestroy removes
 * the listener.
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

public class Statistics_Chapter_Six extends AppCompatActivity {
    private PDFView statistics_chapter_pdf_six;
    private TextView statistics_chapter_text_six;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * This is created with the activity, before onCreate runs, and is the node the listener
     * watches.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_six");
    private ValueEventListener listener;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__six);
        getSupportActionBar().setTitle("Statistics Chapter Six");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_six = findViewById(R.id.statistics_chapter_pdf_six);
        statistics_chapter_text_six = findViewById(R.id.statistics_chapter_text_six);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // The dialog cannot be closed by touching outside; it waits for onPostExecute, or for
        // onCancelled when the read fails.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before attaching the listener so it covers the wait for the first
        // value.
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // Firebase delivers the current value first and then each change on the main thread,
            // so each call triggers a separate download.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_six.setText(value);
                // Reading the URL back from the view makes the displayed and the requested link
                // the same string.
                String url = statistics_chapter_text_six.getText().toString();
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Six.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The task is an inner class so it can use the activity's views and dialog; one instance
     * serves one execute call.
     */
    class RetrievePdfStream extends AsyncTask<String,Void, InputStream>{

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // getResponseCode performs the request; only HTTP 200 yields a stream, and other
                // codes leave it null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // A malformed URL or a network error is caught here and gives null.
                return inputStream;
            }
            return inputStream;
        }

        /**
         * This runs on the main thread with the value returned by doInBackground, which is why it
         * may touch the views and dialog.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            //set it in the pdfView variable
            statistics_chapter_pdf_six.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Six.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The dialog may already have been dismissed by an earlier run or by onCancelled,
            // hence the check.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops database updates from reaching this activity once it is
        // destroyed.
        mref.removeEventListener(listener);
    }
}
