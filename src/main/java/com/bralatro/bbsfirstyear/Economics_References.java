/*
 * Displays the references PDF: the link comes from the economics_references node in Firebase
 * Realtime Database, and a RetrievePdfStream task downloads it over HTTPS and loads the stream
 * into the PDFView. onCreate shows a blocking progress dialog and attaches a value listener.
 * onDataChange launches a download task, while onCancelled reports a failed read. onPostExecute
 * ends the download on the UI thread, and onDestroy detaches the stored listener.
 */
package com.bralatro.bbsfirstyear;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class Economics_References extends AppCompatActivity {

    /////////////PDF Section/////////////////
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Created at construction time, so it already exists when onCreate attaches the listener and
     * onDestroy detaches it.
     */
    DatabaseReference mref = database.getReference("economics_references");
    /**
     * The object passed to removeEventListener must be the one that was registered, so it is kept
     * here.
     */
    private ValueEventListener listener;
    private PDFView economics_references_pdf;
    private TextView economics_references_text;
    private ProgressDialog dialog;
    ////////////PDF Section////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__references);
        getSupportActionBar().setTitle("Economics References");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   ///////////BackButton////////////
        //////////PDF Section///////////////
        economics_references_pdf = findViewById(R.id.economics_references_pdf);
        economics_references_text = findViewById(R.id.economics_references_text);
        dialog = new ProgressDialog(Economics_References.this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // With outside touches ignored, this dialog stays until a download attempt finishes or the
        // read fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The listener is removed only in onDestroy, so each change to the node repeats the
        // download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no value at the node, the view shows nothing, URL parsing fails with
                // MalformedURLException in the task, and the failure toast is shown.
                String pdf_link = snapshot.getValue(String.class);
                economics_references_text.setText(pdf_link);
                String pdf_url = economics_references_text.getText().toString();
                // Creates a new task each time because an AsyncTask instance cannot be reused
                // after execute.
                RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                retrievePdfStream.execute(pdf_url);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The read failed or was denied, so no download will close the dialog; it is
                // closed here.
                dialog.dismiss();
                Toast.makeText(Economics_References.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        /////////////PDF Section////////////////
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{
        /**
         * Background work: opens the connection for strings[0]; getResponseCode performs the
         * request and blocks until a status arrives.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // A 200 response is the only case that produces a stream; 404, for example,
                // returns null.
                if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                }
            }catch (IOException e){
                // Any IOException, including a malformed URL, is turned into a null result instead
                // of being propagated.
                return null;
            }
            return inputStream;
        }

        /**
         * UI-thread step: the viewer gets the stream, then a null result is reported with a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            economics_references_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Economics_References.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The check lets downloads triggered by later updates skip closing a dialog the first
            // download already closed.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops database callbacks for this screen using the listener object from onCreate.
        mref.removeEventListener(listener);
    }
}
