/*
 * Fetches a PDF link stored as a string at statistics_chapter_one and shows the PDF it points to.
 * A progress dialog goes up first, then a value listener feeds each delivered string into the text
 * view. The text is read back and passed to a fresh RetrievePdfStream, which opens the HTTPS
 * connection off the main thread and hands the resulting stream to the PDF view. Either
 * onPostExecute or onCancelled takes the dialog down, and onDestroy removes the listener.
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

public class Statistics_Chapter_One extends AppCompatActivity {

    private PDFView statistics_chapter_pdf_one;
    private TextView statistics_chapter_text_one;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private ProgressDialog dialog;
    /**
     * getValue(String.class) in onDataChange reads this node, so its value is used as one string.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_one");
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__one);
        getSupportActionBar().setTitle("Statistics Chapter One");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_one = findViewById(R.id.statistics_chapter_pdf_one);
        statistics_chapter_text_one = findViewById(R.id.statistics_chapter_text_one);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the listener is attached, so it covers the wait for the first
        // value.
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // This runs on the main thread for the initial value and after every change to it, and
            // each run starts another download.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_one.setText(value);
                // Going through the view keeps the displayed link and the requested link
                // identical.
                String url = statistics_chapter_text_one.getText().toString();
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            // A cancelled read closes the dialog and shows why.
            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_One.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * As a non-static inner class, the task can reach the activity's PDF view and dialog. An
     * AsyncTask runs only once, which is why onDataChange builds a new one each time.
     */
    class RetrievePdfStream extends AsyncTask<String,Void, InputStream> {

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // Only HTTP 200 produces a stream; any other status returns null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // A malformed URL or a network failure lands here and also yields null.
                return inputStream;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {

            statistics_chapter_pdf_one.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_One.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The dialog may already be gone, for example after an earlier download finished, so
            // it is dismissed only while showing.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here means database changes after the activity closes no longer reach its
        // views.
        mref.removeEventListener(listener);
    }
}
