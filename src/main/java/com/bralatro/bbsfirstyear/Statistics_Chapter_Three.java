/*
 * Shows the chapter PDF linked by a string stored at statistics_chapter_three. onCreate raises a
 * progress dialog and attaches a value listener. The listener puts each received value into the
 * text view and passes the view's text as the URL to a fresh RetrievePdfStream. The task opens the
 * HTTPS connection off the main thread, then on the main thread loads the stream into the PDF
 * view, warns when there is none and closes the dialog. onDestroy removes the stored listener.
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

public class Statistics_Chapter_Three extends AppCompatActivity {

    private PDFView statistics_chapter_pdf_three;
    private TextView statistics_chapter_text_three;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Field initialisers run at construction, so this reference exists before onCreate attaches
     * the listener.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_three");
    private ValueEventListener listener;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__three);
        getSupportActionBar().setTitle("Statistics Chapter Three");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_three = findViewById(R.id.statistics_chapter_pdf_three);
        statistics_chapter_text_three = findViewById(R.id.statistics_chapter_text_three);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touching outside does not dismiss the dialog, so it stays up until onPostExecute or
        // onCancelled closes it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog appears before the listener is added, so it spans the wait for the first
        // value.
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // This is called on the main thread with the current value and again on every change,
            // each time launching a new download.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_three.setText(value);
                // Reading back from the view keeps the displayed and the fetched link the same
                // string.
                String url = statistics_chapter_text_three.getText().toString();
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            // A cancelled read closes the dialog and shows why.
            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Three.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * This is an inner class so it can use the activity's PDF view and dialog; each instance runs
     * once, so onDataChange makes a new one.
     */
    class RetrievePdfStream extends AsyncTask<String,Void, InputStream> {


        /**
         * This runs on a worker thread and needs an https link, because the connection is cast to
         * HttpsURLConnection.
         */
        @Override
        protected InputStream doInBackground(String... strings) {

            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // getResponseCode performs the request; only 200 gives a stream, and other
                // statuses leave null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // A malformed URL or a network failure also ends with null.
                return inputStream;
            }

            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {

            statistics_chapter_pdf_three.fromStream(inputStream).load();
            // A null stream means a non-200 reply or an IOException in doInBackground.
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Three.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The dialog may already have been dismissed by a previous run or by onCancelled, so
            // it is checked first.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener prevents database changes after destruction from starting
        // downloads.
        mref.removeEventListener(listener);
    }
}
