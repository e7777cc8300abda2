/*
 * Loads the chapter PDF whose link sits as a string at statistics_chapter_seven and shows it in a
 * PDF view. onCreate puts up a progress dialog and registers a value listener. Each string the
 * listener receives is shown in the text view, read back as the URL and given to
 * RetrievePdfStream. That task downloads on a worker thread and returns to the main thread to load
 * the PDF and close the dialog. The listener is kept in a field so onDestroy can detach it.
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

public class Statistics_Chapter_Seven extends AppCompatActivity {

    private PDFView statistics_chapter_pdf_seven;
    private TextView statistics_chapter_text_seven;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("statistics_chapter_seven");
    /**
     * This field holds the exact instance that onDestroy must pass to removeEventListener.
     */
    private ValueEventListener listener;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__seven);
        getSupportActionBar().setTitle("Statistics Chapter Seven");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_seven = findViewById(R.id.statistics_chapter_pdf_seven);
        statistics_chapter_text_seven = findViewById(R.id.statistics_chapter_text_seven);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touching outside the dialog does not close it, so it stays up until onPostExecute or
        // onCancelled dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // This is called with the node's current value and again whenever the value changes,
            // each time on the main thread.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_seven.setText(value);
                String url = statistics_chapter_text_seven.getText().toString();
                // A new task is created per value because an AsyncTask instance can be executed
                // only once.
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Seven.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String,Void, InputStream>{

        /**
         * This runs on a worker thread. The URL must use https, since the opened connection is
         * cast to HttpsURLConnection.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // Only a 200 status gives a buffered stream; other statuses leave the result null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // Any IOException, whether from a bad URL or the network, ends the task with null.
                return inputStream;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            //set it in the pdfView variable
            statistics_chapter_pdf_seven.fromStream(inputStream).load();
            // A null result comes from either a non-200 reply or an IOException in doInBackground.
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Seven.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The isShowing check covers a dialog already dismissed by an earlier run or by
            // onCancelled.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener would keep firing and starting downloads after the activity
        // is gone.
        mref.removeEventListener(listener);
    }
}
