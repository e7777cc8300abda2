/*
 * Displays one PDF whose link comes from a live database value. onCreate shows a progress dialog
 * and registers a listener on mref. Each delivered value is copied into a TextView and read back
 * as the link for a new RetrievePdfStream, which opens an HTTPS connection off the main thread.
 * onPostExecute loads the stream, or null, into the PDFView and closes the dialog. onDestroy
 * detaches the saved listener.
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

/**
 * Shows chapter three as a PDF whose download link is read from the "pom_chapter_three" database key
 * rather than stored in the app.
 */
public class Pom_Chapter_Three extends AppCompatActivity {
    private PDFView pom_chapter_pdf_three;
    private ProgressDialog dialog;
    private TextView pom_chapter_text_three;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Depends on the database field above being set first, which field order guarantees; it names
     * the top-level "pom_chapter_three" key.
     */
    DatabaseReference mref= database.getReference("pom_chapter_three");
    /**
     * Stores the registered instance because removal in onDestroy must use that same object.
     */
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below only find views once this layout is set.
        setContentView(R.layout.activity_pom__chapter__three);
        getSupportActionBar().setTitle("Pom Chapter Three");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pom_chapter_pdf_three=findViewById(R.id.pom_chapter_pdf_three);
        pom_chapter_text_three=findViewById(R.id.pom_chapter_text_three);

        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until a download finishes; onPostExecute dismisses it, or
        // onCancelled when the read fails.
        dialog.show();

        // A value listener fires once with the current value and again on every change, so each
        // change to the link starts a new download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // With no value under the key, getValue returns null and the TextView shows empty
                // text. The empty link then makes new URL throw MalformedURLException, so the
                // "Couldn't get book content" toast appears.
                String url= snapshot.getValue(String.class);
                pom_chapter_text_three.setText(url);

                // The link handed to the download is read back from the TextView, so it is
                // whatever the view now holds.
                String mUrl= pom_chapter_text_three.getText().toString();
                // An AsyncTask can execute only once, so each change builds a new one; changes
                // arriving quickly can overlap their downloads.
                new RetrievePdfStream().execute(mUrl);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // No download follows a failed read to dismiss the dialog, so this does it and
                // shows the database error message.
                dialog.dismiss();
                Toast.makeText(Pom_Chapter_Three.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });




    }
    /**
     * The network call runs in doInBackground off the main thread; onPostExecute runs back on the
     * main thread and can touch the views.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{


        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream= null;
            try {

                URL url=new URL(strings[0]);
                // The link must be https, or this cast throws.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // Only a 200 response yields a stream; any other status leaves it null.
                if(urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    // The response body stays unread here; the open buffered stream is handed to
                    // the main thread, where the viewer reads it when loading.
                    inputStream= new BufferedInputStream(urlConnection.getInputStream());
                }

            }catch (IOException e){
                // A malformed link or network error also yields null.
                return null;

            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // The viewer receives the result whether or not it is null; null additionally triggers
            // the toast below.
            pom_chapter_pdf_three.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Pom_Chapter_Three.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The check avoids dismissing a dialog that an earlier load already closed.
            if(dialog.isShowing()){
                dialog.dismiss();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching ends the value events, so no further downloads start for this closed activity.
        mref.removeEventListener(listener);
    }
}
