/*
 * Shows English chapter three as a PDF whose download URL lives in the Firebase Realtime Database
 * at english_chapter_three. onCreate shows a progress dialog and registers a value listener. Each
 * value received is copied into the text view, read back as a URL and passed to a
 * RetrievePdfStream task. That task fetches the file on a worker thread and loads the stream into
 * the PDF view on the main thread. onDestroy removes the listener kept in a field.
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

public class English_Chapter_Three extends AppCompatActivity {
    private PDFView english_chapter_pdf_three;
    private TextView english_chapter_text_three;
    private ProgressDialog dialog;

    /**
     * Both fields are initialised while the object is constructed, before onCreate, so the
     * reference is ready when the listener is registered.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("english_chapter_three");
    /**
     * The listener returned by addValueEventListener is stored here, because removeEventListener
     * has to receive that same instance.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__chapter__three);

        getSupportActionBar().setTitle("English Chapter Three");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_chapter_pdf_three = findViewById(R.id.english_chapter_pdf_three);

        english_chapter_text_three = findViewById(R.id.english_chapter_text_three);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // The dialog ignores touches outside it and closes after the first fetch task
        // finishes, or when the read fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Called with the node's current value and again on every change, and each call launches
        // another download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String value = snapshot.getValue(String.class);
                english_chapter_text_three.setText(value);
                // The URL is read back from the view's text. If the node holds no string, the view
                // shows nothing and the download returns null.
                String url_string = english_chapter_text_three.getText().toString();
                new RetrievePdfStream().execute(url_string);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(English_Chapter_Three.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Worker thread. It returns a buffered stream over the body only for HTTP 200, and null
         * for every other status. An IOException, including one from a malformed URL, also returns
         * null.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                // For this cast to succeed, the stored URL must use https; getResponseCode is what
                // connects.
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        /**
         * Main thread. The result is passed to the PDF view unchanged, and a null result also
         * shows a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            english_chapter_pdf_three.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(English_Chapter_Three.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Tasks triggered by later changes finish when the dialog is already closed, so the
            // check prevents dismissing it again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops the database from calling onDataChange on this destroyed
        // activity.
        mref.removeEventListener(listener);
    }
}
