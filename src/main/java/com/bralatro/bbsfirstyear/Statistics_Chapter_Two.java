/*
 * Loads and shows a PDF whose address is kept under the statistics_chapter_two key of the Firebase
 * Realtime Database. onCreate sets up the view, shows a progress dialog and subscribes to that
 * key. Every value delivered goes through the text view into a RetrievePdfStream task, which
 * fetches the address on a background thread. Its onPostExecute passes the stream to the PDF
 * viewer and closes the dialog. onDestroy unsubscribes.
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

/*second chapter of statistics*/
public class Statistics_Chapter_Two extends AppCompatActivity {
    /*create a variable of PDFView*/
    private PDFView statistics_chapter_pdf_two;
    private TextView statistics_chapter_text_two;
    /*progress dialog box to load book*/
    private ProgressDialog dialog;
    /*database reference*/
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Names one key under the database root; its value must be a string holding an https address
     * of the PDF.
     */
    DatabaseReference mref = database.getReference("statistics_chapter_two");
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__chapter__two);

        getSupportActionBar().setTitle("Statistics Chapter Two");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statistics_chapter_pdf_two = findViewById(R.id.statistics_chapter_pdf_two);
        statistics_chapter_text_two = findViewById(R.id.statistics_chapter_text_two);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // Shown once here and closed after a download finishes, or when the read fails, so the
        // reader stays covered until the first result arrives.
        dialog.show();

        // This listener stays attached until onDestroy, so every later change to the value starts a
        // fresh download and reloads the viewer.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue converts the stored value to a String; an absent key gives null, which
                // the text view shows as empty, so the URL built from it fails and the task
                // returns null.
                String value = dataSnapshot.getValue(String.class);
                statistics_chapter_text_two.setText(value);
                String url = statistics_chapter_text_two.getText().toString();
                new Statistics_Chapter_Two.RetrievePdfStream().execute(url);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A refused or failed read starts no download, so onPostExecute never runs to
                // close the dialog; it is closed here instead.
                dialog.dismiss();
                Toast.makeText(Statistics_Chapter_Two.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            HttpsURLConnection urlConnection = null;
            BufferedInputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                urlConnection = (HttpsURLConnection)url.openConnection();
                // The request is sent by getResponseCode; any status other than HTTP_OK, which is
                // 200, keeps the stream null.
                if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            }catch (IOException e){

            }
            // Returned unread, and the connection is not disconnected; the viewer consumes the
            // stream later on the main thread.
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // AsyncTask runs this on the main thread, so the viewer and the dialog can be touched
            // here; the null check comes after load, so a failed download still reaches the
            // viewer.
            statistics_chapter_pdf_two.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Statistics_Chapter_Two.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the instance kept in the listener field so that no callbacks reach this screen
        // after it is destroyed.
        mref.removeEventListener(listener);
    }
}
