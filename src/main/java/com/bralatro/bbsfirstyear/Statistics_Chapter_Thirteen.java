/*
 * Fetches and shows a chapter PDF whose link is kept as a string at statistics_chapter_thirteen. A
 * progress dialog appears in onCreate and a value listener is attached. Each value the listener
 * gets is written to the text view and read back as the URL for a new RetrievePdfStream. The task
 * downloads on a worker thread, loads the result into the PDF view on the main thread and
 * dismisses the dialog. The inner task shares the activity's views and dialog, and onDestroy
 * detaches the listener so no further values arrive.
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

public class Statistics_Chapter_Thirteen extends AppCompatActivity {

    private PDFView statistics_chapter_pdf_thirteen;
    private TextView statistics_chapter_text_thirteen;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * This is built with the activity and is the node whose string value is read as the PDF link.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_thirteen");
    private ValueEventListener listener;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__thirteen);
        getSupportActionBar().setTitle("Statistics Chapter Thirteen");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_thirteen = findViewById(R.id.statistics_chapter_pdf_thirteen);
        statistics_chapter_text_thirteen = findViewById(R.id.statistics_chapter_text_thirteen);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touching outside leaves the dialog open until onPostExecute, or onCancelled when the read
        // fails, dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the listener is attached, so it covers the wait for the first
        // value.
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // This runs on the main thread once for the existing value and again whenever the
            // value changes, and each run starts another download.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_thirteen.setText(value);
                // The URL comes back out of the view, so the visible link and the requested one
                // stay identical.
                String url = statistics_chapter_text_thirteen.getText().toString();
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Thirteen.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The task needs the enclosing activity's fields, hence the inner class; an instance cannot be
     * executed twice.
     */
    class RetrievePdfStream extends AsyncTask<String,Void, InputStream>{

        /**
         * This runs on a worker thread. The link must be https, because the connection is cast to
         * HttpsURLConnection.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // Only a 200 reply opens a buffered stream; other replies leave inputStream null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // A bad URL or a network failure is caught here and also yields null.
                return inputStream;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            //set it in the pdfView variable
            statistics_chapter_pdf_thirteen.fromStream(inputStream).load();
            // Null here means doInBackground got no 200 reply or hit an IOException.
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Thirteen.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // This allows for the dialog already being dismissed by an earlier download or by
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
        // After removal, later changes to the node no longer start downloads into this activity's
        // views.
        mref.removeEventListener(listener);
    }
}
