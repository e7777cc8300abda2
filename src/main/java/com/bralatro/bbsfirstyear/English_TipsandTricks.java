/*
 * Displays the Business English tips-and-tricks PDF. Its address is kept as a string under
 * "english_tipsandtricks" in the Firebase Realtime Database. onCreate shows a progress dialog,
 * then listens on that node. Every delivered value is copied into the text view and used as the
 * address for a RetrievePdfStream task. The task returns a buffered stream for an HTTP 200 reply
 * and null otherwise. onPostExecute loads whatever it gets into the PDF view, warns on null and
 * closes the dialog. onDestroy removes the listener.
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

public class English_TipsandTricks extends AppCompatActivity {
    private PDFView english_tipsandtricks_pdf;
    private TextView english_tipsandtricks_text;
    private ProgressDialog dialog;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    DatabaseReference mref=database.getReference("english_tipsandtricks");
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__tipsand_tricks);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("English Tips and Tricks");
        actionBar.setDisplayHomeAsUpEnabled(true);
        english_tipsandtricks_pdf=findViewById(R.id.english_tipsandtricks_pdf);
        english_tipsandtricks_text=findViewById(R.id.english_tipsandtricks_text);
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // This keeps a tap outside the dialog from closing it. The back key can still cancel it,
        // because setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node is read as a string, and that same value becomes both the visible text
                // and the download address.
                String valueTipstricks=dataSnapshot.getValue(String.class);
                english_tipsandtricks_text.setText(valueTipstricks);
                String url=english_tipsandtricks_text.getText().toString();
                new RetrievePdfStream().execute(url);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(English_TipsandTricks.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Type arguments: a URL string goes in, no progress is published, and the resulting stream, or
     * null, is passed to onPostExecute.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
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
                // Any IOException, including one from a malformed address, ends the task with
                // null, the same result as a non-200 reply.
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            //load the inputstream in the PDFView
            english_tipsandtricks_pdf.fromStream(inputStream)
                    .load();
            if (inputStream == null) {
                Toast.makeText(English_TipsandTricks.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the one listener this activity added, so no further updates from the
        // english_tipsandtricks node reach it.
        mref.removeEventListener(listener);
    }
}
