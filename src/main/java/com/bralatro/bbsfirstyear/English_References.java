/*
 * Shows one PDF whose web address is stored as a string at the "english_references" node of the
 * Firebase Realtime Database. onCreate opens a progress dialog and attaches a value listener. Each
 * value the listener receives is put in the text view, read back as a URL and handed to a new
 * RetrievePdfStream task. That task opens the address off the main thread and returns a stream
 * only for an HTTP 200 reply. Its onPostExecute, back on the main thread, passes the stream to the
 * PDF view and closes the dialog. onDestroy detaches the listener kept in the listener field.
 */
package com.bralatro.bbsfirstyear;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

public class English_References extends AppCompatActivity {
    private PDFView english_references_pdf;
    private TextView english_references_text;
    private ProgressDialog dialog;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    /**
     * Built when the activity object is constructed, before onCreate runs; onDestroy detaches the
     * listener through this same reference, so both steps target the same node.
     */
    DatabaseReference mref=database.getReference("english_references");
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__references);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("English References");
        actionBar.setDisplayHomeAsUpEnabled(true);
        english_references_pdf=findViewById(R.id.english_references_pdf);
        english_references_text=findViewById(R.id.english_references_text);
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // This listener stays attached until onDestroy, so every later change to the stored
        // address starts a new download into the same view.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node gives null here, which leaves the text view blank. The address
                // read back then cannot be parsed, and the resulting MalformedURLException, a kind
                // of IOException, becomes a null stream and the toast in onPostExecute.
                String valueReferences=dataSnapshot.getValue(String.class);
                english_references_text.setText(valueReferences);
                // The address is read back from the view, not from valueReferences, so the
                // download uses exactly the text shown on screen.
                String url=english_references_text.getText().toString();
                // A fresh task object is needed for every update, because an AsyncTask instance
                // can be executed only once.
                new English_References.RetrievePdfStream().execute(url);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(English_References.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{
        @Override
        protected InputStream doInBackground(String... strings) {
            //create an null inputstream
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);   //create the url
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();   //create a urlconnection
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){   //only read on HTTP OK
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());       // get inputstream
                }
            }catch (IOException e){
                return null;
            }
            return inputStream;
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            //load the inputstream in the PDFView
            english_references_pdf.fromStream(inputStream)
                    .load();
            if (inputStream == null) {
                Toast.makeText(English_References.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The dialog closes here, after the PDF view has been handed the stream, or in
            // onCancelled.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mref.removeEventListener(listener);
    }
}
