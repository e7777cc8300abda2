/*
 * Fetches the address of a practice-questions PDF from the realtime database node
 * pom_practice_questions and shows that document. onCreate opens a progress dialog, then registers
 * a value listener. Every value the listener receives goes through a text view into a
 * RetrievePdfStream task, which downloads over HTTPS in the background and loads the result into
 * the PDF view on the main thread. The listener is removed in onDestroy.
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

public class Pom_Practice_Questions extends AppCompatActivity {
    private PDFView pom_practice_questions_pdf;
    private ProgressDialog dialog;
    private TextView pom_practice_questions_text;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Created along with the activity object. It must point at a node holding a single string
     * address.
     */
    DatabaseReference mref= database.getReference("pom_practice_questions");
    /**
     * Assigned in onCreate and read in onDestroy. Both use the same instance, so removal matches
     * registration.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__practice__questions);
        getSupportActionBar().setTitle("Pom Practice Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pom_practice_questions_pdf=findViewById(R.id.pom_practice_questions_pdf);
        pom_practice_questions_text=findViewById(R.id.pom_practice_questions_text);

        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the listener is added; onPostExecute dismisses it, after the PDF load
        // has started, or onCancelled when the read fails.
        dialog.show();

        // Fires with the current value and on each later update of the node. Each call starts its
        // own download, so several can run after repeated changes.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String url= snapshot.getValue(String.class);
                // A null value (no node) shows as empty text and reaches the task as an empty
                // string.
                pom_practice_questions_text.setText(url);

                String mUrl= pom_practice_questions_text.getText().toString();
                new RetrievePdfStream().execute(mUrl);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Pom_Practice_Questions.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{


        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream= null;
            try {

                // execute passes exactly one string. A bad or empty address raises
                // MalformedURLException, which is caught below as an IOException.
                URL url=new URL(strings[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // For example, a 403 or 404 response skips this branch, and the method returns
                // null.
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
            // Called on the main thread with the background result. A null result still passes
            // through here before the toast below.
            pom_practice_questions_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Pom_Practice_Questions.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // After the first download the dialog is already gone, so later runs skip the dismiss.
            if(dialog.isShowing()){
                dialog.dismiss();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, later database changes would keep starting downloads for a destroyed
        // screen.
        mref.removeEventListener(listener);
    }
}
