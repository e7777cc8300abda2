/*
 * Fetches the syllabus PDF link from the economics_syllabus node of Firebase Realtime Database and
 * shows the document in a PDFView. onCreate shows a progress dialog and starts listening. Each
 * value received launches a RetrievePdfStream task that downloads over HTTPS in the background,
 * then loads the viewer and closes the dialog on the UI thread. onDestroy removes the listener
 * saved at registration.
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

public class Economics_Syllabus extends AppCompatActivity {
    ////////PDF Section//////////
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Initialized with the activity object; onCreate and onDestroy act on this same reference.
     */
    DatabaseReference mref = database.getReference("economics_syllabus");
    /**
     * Saved so removeEventListener receives exactly the object that was registered.
     */
    private ValueEventListener listener;
    private PDFView economics_syllabus_pdf;
    private ProgressDialog dialog;
    private TextView economics_syllabus_text;
    ////////PDF Section//////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__syllabus);
        getSupportActionBar().setTitle("Economics Syllabus");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); ///////////BackButton////////////
        //////////PDF Section///////////
        economics_syllabus_pdf = findViewById(R.id.economics_syllabus_pdf);
        economics_syllabus_text = findViewById(R.id.economics_syllabus_text);
        dialog = new ProgressDialog(Economics_Syllabus.this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Outside touches are ignored; the dialog closes once onPostExecute or onCancelled runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The listener stays attached until onDestroy, so each change to the node calls
        // onDataChange and starts a fresh download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node holds no value, the text view shows nothing, the URL constructor
                // fails on that text, and the error toast is shown.
                String pdf_link = snapshot.getValue(String.class);
                economics_syllabus_text.setText(pdf_link);
                String pdf_url = economics_syllabus_text.getText().toString();
                // One task object per update, since AsyncTask refuses a second execute on the same
                // instance.
                RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                retrievePdfStream.execute(pdf_url);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read starts no task, so the dialog is closed here.
                dialog.dismiss();
                Toast.makeText(Economics_Syllabus.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        //////////PDF Section///////////
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {
        /**
         * Off the UI thread: strings[0] is the link, and getResponseCode issues the request and
         * blocks for the status.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // Any status other than 200, for example 500, leaves the returned stream null.
                if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                }
            } catch (IOException e) {
                // An IOException, including a malformed URL, becomes a null result.
                return null;
            }
            return inputStream;
        }

        /**
         * On the UI thread: the viewer is loaded with the result, then a null result shows the
         * toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            economics_syllabus_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Economics_Syllabus.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Skips dismiss for downloads started after the dialog has already closed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate.
        mref.removeEventListener(listener);
    }
}
