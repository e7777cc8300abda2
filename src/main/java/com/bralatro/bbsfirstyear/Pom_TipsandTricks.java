/*
 * Displays the tips and tricks PDF, taking its link from a live database value. onCreate shows a
 * progress dialog and attaches a listener to mref. Every link the listener delivers goes through a
 * TextView into a fresh RetrievePdfStream, which requests it over HTTPS in the background.
 * onPostExecute loads the stream, or null, into the PDFView and dismisses the dialog. onDestroy
 * removes the listener stored in a field.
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
 * Shows the tips and tricks as one PDF whose link is read from the "pom_tipsandtricks" database
 * key.
 */
public class Pom_TipsandTricks extends AppCompatActivity {
    private PDFView pom_tipsandtricks_pdf;
    private ProgressDialog dialog;
    private TextView pom_tipsandtricks_text;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Depends on the database field above being initialised first; it names the top-level
     * "pom_tipsandtricks" key.
     */
    DatabaseReference mref= database.getReference("pom_tipsandtricks");
    /**
     * Holds the registered instance, which removeEventListener in onDestroy needs.
     */
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__tipsand_tricks);
        getSupportActionBar().setTitle("Pom Tips And Tricks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pom_tipsandtricks_pdf=findViewById(R.id.pom_tipsandtricks_pdf);
        pom_tipsandtricks_text=findViewById(R.id.pom_tipsandtricks_text);

        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until onPostExecute, or onCancelled when the read fails, dismisses
        // it.
        dialog.show();

        // Runs with the current link and on every later change, each time starting a new download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing key gives null and the view shows empty text. The empty link then
                // makes new URL throw MalformedURLException, and the user sees the "Couldn't get
                // book content" toast.
                String url= snapshot.getValue(String.class);
                pom_tipsandtricks_text.setText(url);

                // The download uses the text read back from the view.
                String mUrl= pom_tipsandtricks_text.getText().toString();
                // A new task per change, since an AsyncTask cannot be executed twice; overlapping
                // changes mean overlapping downloads.
                new RetrievePdfStream().execute(mUrl);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read starts no download to close the dialog, so it is closed here with
                // the error text shown.
                dialog.dismiss();
                Toast.makeText(Pom_TipsandTricks.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * doInBackground makes the request on a worker thread, while onPostExecute runs on the main
     * thread and updates the views.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{


        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream= null;
            try {

                URL url=new URL(strings[0]);
                // The link must be https for this cast to succeed.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // A status other than 200 leaves the stream null.
                if(urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    // Nothing is read from the body here; the open buffered stream goes back to
                    // the main thread for the viewer.
                    inputStream= new BufferedInputStream(urlConnection.getInputStream());
                }

            }catch (IOException e){
                // Malformed links and network errors also give null.
                return null;

            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            pom_tipsandtricks_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Pom_TipsandTricks.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // A later update may find the dialog already gone.
            if(dialog.isShowing()){
                dialog.dismiss();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps later value changes from starting downloads after the activity is gone.
        mref.removeEventListener(listener);
    }
}
