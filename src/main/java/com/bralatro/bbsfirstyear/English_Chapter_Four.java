/*
 * Shows English chapter four as a PDF whose download address is stored in the Firebase Realtime
 * Database at english_chapter_four. onCreate shows a progress dialog and attaches a value
 * listener. Every value received is placed in the text view, read back as a URL and given to a
 * RetrievePdfStream task. That task fetches the file on a worker thread and loads the resulting
 * stream into the PDF view on the main thread. onDestroy detaches the listener saved in a field.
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

public class English_Chapter_Four extends AppCompatActivity {
    private PDFView english_chapter_pdf_four;
    private TextView english_chapter_text_four;
    private ProgressDialog dialog;

    /**
     * Both fields are initialised during construction, before onCreate, so the reference exists
     * when the listener is added.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference mref = database.getReference("english_chapter_four");
    /**
     * The object returned by addValueEventListener is kept because removeEventListener needs the
     * same instance.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__chapter__four);

        getSupportActionBar().setTitle("English Chapter Four");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_chapter_pdf_four = findViewById(R.id.english_chapter_pdf_four);

        english_chapter_text_four = findViewById(R.id.english_chapter_text_four);

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Outside touches don't dismiss the dialog; it closes when the first fetch task
        // finishes, or when the read fails.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Fires with the current value and again on each later change, and every call starts a
        // separate download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String value = snapshot.getValue(String.class);
                english_chapter_text_four.setText(value);
                // The URL comes back out of the view's text; when the node holds no string the
                // view stays blank and the download yields null.
                String url_string = english_chapter_text_four.getText().toString();
                new RetrievePdfStream().execute(url_string);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(English_Chapter_Four.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    class RetrievePdfStream extends AsyncTask<String, Void, InputStream> {

        /**
         * Worker thread. It yields a buffered stream over the body only when the status is HTTP
         * 200, and null for other statuses. Any IOException, a malformed URL among them, also
         * returns null.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                URL url = new URL(strings[0]);
                // This cast requires the stored address to be an https URL; getResponseCode
                // performs the connect.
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
         * Main thread. The result goes straight to the PDF view, and a null result adds a toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            english_chapter_pdf_four.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(English_Chapter_Four.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Downloads started by later changes end after the dialog is already closed; the check
            // skips dismissing it again.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops onDataChange from running against this destroyed activity.
        mref.removeEventListener(listener);
    }
}
