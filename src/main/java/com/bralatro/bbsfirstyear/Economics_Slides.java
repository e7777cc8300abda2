/*
 * Renders the slides PDF: a Firebase Realtime Database listener on economics_slides provides the
 * link, and a RetrievePdfStream task downloads it over HTTPS and passes the stream to the PDFView.
 * onCreate prepares and shows the progress dialog, then registers the listener. onDataChange
 * starts a task per update, and the task's onPostExecute runs on the UI thread to load the viewer
 * and close the dialog. onDestroy removes the listener held in the listener field.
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

public class Economics_Slides extends AppCompatActivity {
    //////////PDF Section///////////
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Set up as a field initializer, so registration in onCreate and removal in onDestroy share
     * one reference.
     */
    DatabaseReference mref = database.getReference("economics_slides");
    /**
     * Stores the registered listener; removal needs that same instance.
     */
    private ValueEventListener listener;
    private PDFView economics_slides_pdf;
    private ProgressDialog dialog;
    private TextView economics_slides_text;
    ///////////PDF Section///////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__slides);
        getSupportActionBar().setTitle("Economics Slides");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); ///////////BackButton////////////
        ///////////PDF Section///////////
        economics_slides_pdf = findViewById(R.id.economics_slides_pdf);
        economics_slides_text = findViewById(R.id.economics_slides_text);
        dialog = new ProgressDialog(Economics_Slides.this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the listener is added so it covers the whole fetch; onPostExecute closes
        // it, or onCancelled when the read fails.
        dialog.show();
        // The listener stays attached until onDestroy, so each later change to the node starts
        // another download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // An absent value leaves the view blank, and the URL built from that text is
                // rejected, so the task returns null and the error toast is shown.
                String pdf_link = snapshot.getValue(String.class);
                economics_slides_text.setText(pdf_link);
                String pdf_url = economics_slides_text.getText().toString();
                // A new task is built per update because each AsyncTask instance can run only
                // once.
                RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                retrievePdfStream.execute(pdf_url);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a failed read no download runs, so the dialog is closed here and the error
                // message is shown.
                dialog.dismiss();
                Toast.makeText(Economics_Slides.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        ///////////PDF Section///////////
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        /**
         * Runs on a background thread with the link as strings[0]; getResponseCode sends the
         * request and waits for the reply.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // Any non-200 status, such as 404, leaves the result null.
                if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                }
            } catch (IOException e) {
                // Network failures and malformed links end here as a null result.
                return null;
            }
            return inputStream;
        }

        /**
         * Back on the UI thread: the viewer is loaded with the result, then a null result is
         * reported to the user.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            economics_slides_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Economics_Slides.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // After the first download has closed the dialog, reloads caused by later updates skip
            // dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener that onCreate registered on this reference.
        mref.removeEventListener(listener);
    }
}
