/*
 * Shows a chapter PDF whose link is a string stored at statistics_chapter_ten. onCreate opens a
 * progress dialog and listens on that node. Each delivered value is shown in the text view, then
 * read back as the URL for a new RetrievePdfStream. That task connects over HTTPS on a worker
 * thread and, back on the main thread, loads the stream into the PDF view, reports a missing
 * stream and closes the dialog. onDestroy removes the listener that onCreate stored.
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

public class Statistics_Chapter_Ten extends AppCompatActivity {

    private PDFView statistics_chapter_pdf_ten;
    private TextView statistics_chapter_text_ten;

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Field initialisers run at construction, so this reference is ready before onCreate uses it.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_ten");
    private ValueEventListener listener;
    /**
     * The dialog is shared by onCreate, the listener's onCancelled and the task's onPostExecute,
     * and any of the last two may close it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__ten);
        getSupportActionBar().setTitle("Statistics Chapter Ten");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_ten = findViewById(R.id.statistics_chapter_pdf_ten);
        statistics_chapter_text_ten = findViewById(R.id.statistics_chapter_text_ten);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Outside touches do not close the dialog, so it stays until loading ends or the read
        // fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //get the content from the database
        listener = mref.addValueEventListener(new ValueEventListener() {
            // This is called on the main thread with the initial value and after every change, and
            // each call starts its own download.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //get the link which is in string format and then set the pdf view using retrivepdf class
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_ten.setText(value);
                // The link is taken from the view, so it always matches what is displayed.
                String url = statistics_chapter_text_ten.getText().toString();
                RetrievePdfStream streams = new RetrievePdfStream();
                streams.execute(url);
            }

            // A failed or denied read closes the dialog here and shows why.
            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Ten.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * This is a non-static inner task, so it can reach the activity's views; since an AsyncTask
     * runs once, a new one is built per value.
     */
    class RetrievePdfStream extends AsyncTask<String,Void, InputStream>{

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                //secure connection using httpsurlconnection class
                HttpsURLConnection con = (HttpsURLConnection) new URL(strings[0]).openConnection();
                // The request is made here; a 200 reply gives a buffered stream, and any other
                // status leaves null.
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputStream = new BufferedInputStream(con.getInputStream());
                }

            } catch (IOException e) {
                // IOExceptions, such as a malformed URL or a network failure, return null.
                return inputStream;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            //set it in the pdfView variable
            statistics_chapter_pdf_ten.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Ten.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The check is needed because an earlier run or onCancelled may already have dismissed
            // the dialog.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops further database changes from starting downloads for a destroyed activity.
        mref.removeEventListener(listener);
    }
}
