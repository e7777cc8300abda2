/*
 * Shows a statistics chapter as a PDF whose download link is stored as a string at the database
 * node statistics_chapter_nine. onCreate shows a progress dialog and attaches a value listener.
 * Each value the listener delivers goes into the text view, is read back as the URL and is passed
 * to RetrievePdfStream, which connects on a worker thread and loads the stream into the PDF view
 * on the main thread. The activity and its inner task share the two views and the dialog, and
 * onDestroy detaches the listener.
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

public class Statistics_Chapter_Nine extends AppCompatActivity {

    private PDFView statistics_chapter_pdf_nine;
    private TextView statistics_chapter_text_nine;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Field initialisers run when the activity is constructed, so this reference exists before
     * onCreate attaches the listener.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_nine");
    private ValueEventListener listener;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__nine);
        getSupportActionBar().setTitle("Statistics Chapter Nine");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_nine = findViewById(R.id.statistics_chapter_pdf_nine);
        statistics_chapter_text_nine = findViewById(R.id.statistics_chapter_text_nine);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Touching outside does not close the dialog; it stays up until onPostExecute, or
        // onCancelled when the read fails, dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // Firebase calls this on the main thread once with the current value and again after
            // every later change, and each call starts a new download.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_nine.setText(value);
                // The URL is read back from the view, so the shown text and the fetched address
                // are always the same string.
                String url = statistics_chapter_text_nine.getText().toString();
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Nine.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String,Void, InputStream>{

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // getResponseCode sends the request and waits for the reply; only a 200 reply sets
                // inputStream, and any other status leaves it null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // An IOException, such as a malformed URL or a failed connection, also ends with a
                // null result.
                return inputStream;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            //set it in the pdfView variable
            statistics_chapter_pdf_nine.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Nine.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The guard allows for a dialog that an earlier download or onCancelled has already
            // dismissed.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later database changes from starting downloads into views of
        // a destroyed activity.
        mref.removeEventListener(listener);
    }
}
