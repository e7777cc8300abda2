/*
 * Loads and displays one PDF whose download URL is stored as a string at the database path
 * "account_chapter_three". onCreate shows a progress dialog and registers a value listener. Each
 * value the listener delivers is written into a text view, read back as the URL and given to
 * RetrievePdfStream. That task performs the HTTPS request on a background thread and passes a
 * buffered stream, or null, to the PDF view on the main thread, where the dialog closes. onDestroy
 * removes the same listener from mref, so the field holding it must be set in onCreate.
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

public class Account_Chapter_Three extends AppCompatActivity {
    private PDFView account_chapter_pdf_three;
    private TextView account_chapter_text_three;
    private ProgressDialog dialog;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Initialized during construction, before onCreate runs. The path string decides which stored
     * URL this screen shows.
     */
    DatabaseReference mref = database.getReference("account_chapter_three");
    /**
     * Saved so onDestroy can detach exactly the listener added in onCreate.
     */
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account__chapter__three);
        getSupportActionBar().setTitle("Account Chapter Three");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        account_chapter_pdf_three = findViewById(R.id.account_chapter_pdf_three);
        account_chapter_text_three = findViewById(R.id.account_chapter_text_three);

        //init progress dialog
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        // Taps outside the dialog do not close it. It stays up until a download attempt reaches
        // onPostExecute, or a failed read reaches onCancelled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Attach a listener to read the data at this reference
        listener = mref.addValueEventListener(new ValueEventListener() {
            // The listener starts a fresh download for every value it receives, so editing the
            // stored URL reloads the document while the screen is open.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                account_chapter_text_three.setText(value);
                // url comes from the text view, not from value. If the stored value is null the
                // text is empty, new URL then throws a MalformedURLException, which is an
                // IOException, and the task returns null.
                String url = account_chapter_text_three.getText().toString();
                //load pdf stream
                new RetrievePdfStream().execute(url);
            }

            // After a read failure no download starts; this closes the dialog and shows why.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                dialog.dismiss();
                Toast.makeText(Account_Chapter_Three.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * doInBackground does the network work off the main thread, and onPostExecute receives its
     * return value on the main thread, where the views and the dialog are touched. Only the first
     * argument, strings[0], is read.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{

        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputstream = null;
            try {
                URL url = new URL(strings[0]);
                // Requires an https URL: for that scheme openConnection returns an
                // HttpsURLConnection. Another scheme fails this cast with a ClassCastException,
                // which is not an IOException.
                HttpsURLConnection urlConnection = (HttpsURLConnection)url.openConnection();
                // This call performs the request. A status other than 200, for example 404, skips
                // the stream and leaves inputstream null.
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    inputstream = new BufferedInputStream(urlConnection.getInputStream());
                }
            }
            catch (IOException e){

            }
            // null stands for a malformed URL, an I/O failure or a non-200 status alike.
            return inputstream;

        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // The viewer is given the stream in both cases; only the toast depends on null.
            account_chapter_pdf_three.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Account_Chapter_Three.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // isShowing protects against a second dismiss when several tasks started by repeated
            // onDataChange calls finish one after another.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After removal no more onDataChange calls arrive, so no new downloads begin once the
        // activity is destroyed.
        mref.removeEventListener(listener);
    }
}
