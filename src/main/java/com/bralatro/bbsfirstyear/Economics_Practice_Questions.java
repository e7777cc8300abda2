/*
 * Loads the practice-questions PDF for this screen: a Firebase Realtime Database listener on
 * economics_practice_questions supplies a link, and RetrievePdfStream downloads it in the
 * background and passes the stream to the PDFView. The progress dialog is created and shown in
 * onCreate, then closed by whichever callback ends the attempt: onPostExecute after a download,
 * onCancelled when the database read fails. Each change to the node starts another task, and
 * onDestroy removes the listener that onCreate stored.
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

public class Economics_Practice_Questions extends AppCompatActivity {

    //////////PDF Section//////////
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Resolved during field initialization; this one reference is used both to register the
     * listener and to unregister it.
     */
    DatabaseReference mref = database.getReference("economics_practice_questions");
    /**
     * Keeps the registered listener so onDestroy can pass the same object to removeEventListener.
     */
    private ValueEventListener listener;
    private PDFView economics_practice_questions_pdf;
    /**
     * Holds the link between reading it from the snapshot and building the URL from it.
     */
    private TextView economics_practice_questions_text;
    private ProgressDialog dialog;
    ///////////PDF Section/////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economics__practice__questions);
        getSupportActionBar().setTitle("Economics Practice Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  ///////////BackButton////////////
        ///////////PDF Section/////////////
        economics_practice_questions_pdf = findViewById(R.id.economics_practice_questions_pdf);
        economics_practice_questions_text = findViewById(R.id.economics_practice_questions_text);
        dialog = new ProgressDialog(Economics_Practice_Questions.this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the fetch starts and closes in onPostExecute, or in
        // onCancelled when the read fails.
        dialog.show();
        // addValueEventListener keeps listening until onDestroy removes the listener, so each
        // update to the node triggers a fresh download.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Reads the node as a String; if the node is absent the view ends up blank, the
                // URL constructor rejects that text, and the user sees the error toast.
                String pdf_link = snapshot.getValue(String.class);
                economics_practice_questions_text.setText(pdf_link);
                String pdf_url = economics_practice_questions_text.getText().toString();
                // Each call to onDataChange needs its own task object, since an AsyncTask cannot
                // be executed twice.
                RetrievePdfStream retrievePdfStream = new RetrievePdfStream();
                retrievePdfStream.execute(pdf_url);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // No task starts on this path, so the dialog must be closed here or it would stay
                // up.
                dialog.dismiss();
                Toast.makeText(Economics_Practice_Questions.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        ///////////PDF Section/////////////
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{
        /**
         * Executes on a background thread; strings[0] carries the link, and getResponseCode
         * performs the request and waits for the status.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                // For any status besides 200, such as 403, inputStream stays null and the failure
                // toast follows.
                if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                }
            }catch (IOException e){
                // Connection errors and a link that cannot be parsed as a URL both land here and
                // end as a null result.
                return null;
            }
            return inputStream;
        }

        /**
         * Runs on the UI thread after doInBackground; the viewer is given the stream before the
         * null check decides whether to show the toast.
         */
        @Override
        protected void onPostExecute(InputStream inputStream) {
            economics_practice_questions_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Economics_Practice_Questions.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Only the first completed download finds the dialog open; later reloads skip the
            // dismiss.
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener through the same reference it was added with.
        mref.removeEventListener(listener);
    }
}
