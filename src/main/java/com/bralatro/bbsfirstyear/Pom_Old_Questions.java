/*
 * Loads and displays a past-questions PDF whose address is kept in the realtime database at
 * pom_old_questions. A progress dialog covers the wait. The database listener writes the fetched
 * address into a text view and starts a RetrievePdfStream task with it. The task downloads over
 * HTTPS in the background and then gives the stream to the PDF view on the main thread. onDestroy
 * removes the listener that onCreate registered.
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

public class Pom_Old_Questions extends AppCompatActivity {
    private PDFView pom_old_questions_pdf;
    private ProgressDialog dialog;
    private TextView pom_old_questions_text;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * This node must hold a plain string, because onDataChange reads it with
     * getValue(String.class).
     */
    DatabaseReference mref= database.getReference("pom_old_questions");
    /**
     * Kept so the exact registered instance can be removed in onDestroy.
     */
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__old__questions);
        getSupportActionBar().setTitle("Pom_Old_Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pom_old_questions_pdf=findViewById(R.id.pom_old_questions_pdf);
        pom_old_questions_text=findViewById(R.id.pom_old_questions_text);

        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog stays up until a download finishes; onPostExecute dismisses it, or
        // onCancelled when the read fails.
        dialog.show();

        // The callback runs for the initial value and for every later change, and each run
        // launches a separate download task.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String url= snapshot.getValue(String.class);
                // Storing the address in the view lets it be seen on screen. A missing value
                // becomes null here and then an empty string when it is read back below.
                pom_old_questions_text.setText(url);

                String mUrl= pom_old_questions_text.getText().toString();
                new RetrievePdfStream().execute(mUrl);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Pom_Old_Questions.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{


        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream= null;
            try {

                // An empty string makes the URL constructor throw, which the IOException catch
                // turns into a null result.
                URL url=new URL(strings[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // Only a 200 response yields a stream. Any other code falls through and returns
                // null without an exception.
                if(urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    inputStream= new BufferedInputStream(urlConnection.getInputStream());
                }

            }catch (IOException e){
                return null;

            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Receives either a buffered network stream or null. Both the toast and the dialog
            // dismissal follow this call.
            pom_old_questions_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Pom_Old_Questions.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Checked because a second database change can reach this point after the dialog has
            // already been closed.
            if(dialog.isShowing()){
                dialog.dismiss();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops database callbacks from reaching this activity once it is destroyed.
        mref.removeEventListener(listener);
    }
}
