/*
 * Shows the tips-and-tricks PDF for this subject. The economics_tipsandtricks node in Firebase
 * Realtime Database holds a link, and a value listener registered in onCreate starts a
 * RetrievePdfStream task for every value it receives. The task downloads the link over HTTPS on a
 * background thread, then on the UI thread passes the stream to the PDFView, reports a failure and
 * closes the progress dialog. onDestroy removes the listener saved in the listener field.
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

public class Economics_TipsandTricks extends AppCompatActivity {

    ///////////PDF Section/////////
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Created with the activity object; both listener registration and removal use this reference.
     */
    DatabaseReference mref = database.getReference("economics_tipsandtricks");
    /**
     * The registered listener instance, which onDestroy must pass back to removeEventListener.
     */
    private ValueEventListener listener;
    private PDFView economics_tipsandtricks_pdf;
    /**
     * Holds the downloaded link as displayed text, and the URL is later read back from it.
     */
    private TextView economics_tipsandtricks_text;
    private ProgressDialog dialog;
    ///////////PDF Section/////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__tipsand_tricks);
        getSupportActionBar().setTitle("Economics Tips And Tricks");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); ///////////BackButton////////////
        //////////PDF Section//////////
        economics_tipsandtricks_pdf = findViewById(R.id.economics_tipsandtricks_pdf);
        economics_tipsandtricks_text = findViewById(R.id.economics_tipsandtricks_text);
        dialog = new ProgressDialog(Economics_TipsandTricks.this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is closed in onPostExecute, or in onCancelled when the read fails; touching
        // outside cannot dismiss it.
        dialog.show();
        // The listener is removed only in onDestroy, so any later edit to the node triggers another
        // download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // An empty node leaves the text view blank; the URL built from it cannot be
                // parsed, so the task fails and the error toast appears.
                String pdf_link = snapshot.getValue(String.class);
                economics_tipsandtricks_text.setText(pdf_link);
                String pdf_url = economics_tipsandtricks_text.getText().toString();
                // An AsyncTask runs only once, so each update creates its own task.
                RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                retrievePdfStream.execute(pdf_url);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // No download follows a failed read, so the dialog is closed here along with the
                // error toast.
                dialog.dismiss();
                Toast.makeText(Economics_TipsandTricks.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        ////////PDF Section///////////
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        /**
         * Background step: strings[0] is the link; getResponseCode performs the request and waits
         * for the server's status.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // Only 200 produces a stream; any other status, for example 404, gives null.
                if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                }
            } catch (IOException e) {
                // Connection errors and malformed links become a null result here.
                return null;
            }
            return inputStream;
        }

        /**
         * Runs on the UI thread: the viewer receives the result first, and a null result then
         * shows the toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            economics_tipsandtricks_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Economics_TipsandTricks.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // The check skips dismiss when a later download finishes after the first one has
            // closed the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener registered in onCreate.
        mref.removeEventListener(listener);
    }
}
