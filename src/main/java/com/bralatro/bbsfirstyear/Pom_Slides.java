/*
 * Displays lecture slides as a PDF fetched from an address held in the realtime database at
 * pom_slides. onCreate shows a progress dialog and registers a value listener. The listener copies
 * the address into a text view and starts a RetrievePdfStream task with it. The task downloads
 * over HTTPS off the main thread and passes the stream to the PDF view. onDestroy unregisters the
 * listener.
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

public class Pom_Slides extends AppCompatActivity {
    private PDFView pom_slides_pdf;
    private ProgressDialog dialog;
    private TextView pom_slides_text;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * The slides address is expected as a single string value at this node.
     */
    DatabaseReference mref= database.getReference("pom_slides");
    /**
     * Holds the registered listener so onDestroy can remove that same instance.
     */
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__slides);
        getSupportActionBar().setTitle("Pom Slides");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pom_slides_pdf=findViewById(R.id.pom_slides_pdf);
        pom_slides_text=findViewById(R.id.pom_slides_text);

        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // onPostExecute dismisses this dialog after a download completes, or onCancelled when the
        // read fails.
        dialog.show();

        // Runs with the node's current value and again after each change, and every run starts its
        // own download task.
        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String url= snapshot.getValue(String.class);
                // A missing value arrives as null, shows as blank text, and is read back as an
                // empty string.
                pom_slides_text.setText(url);

                String mUrl= pom_slides_text.getText().toString();
                new RetrievePdfStream().execute(mUrl);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                dialog.dismiss();
                Toast.makeText(Pom_Slides.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{


        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream= null;
            try {

                // The only argument given to execute. Malformed input becomes a
                // MalformedURLException and a null result.
                URL url=new URL(strings[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // A non-200 status returns null with no exception raised.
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
            // Executes on the main thread after doInBackground, with either a buffered stream or
            // null.
            pom_slides_pdf.fromStream(inputStream).load();
            if (inputStream == null) {
                Toast.makeText(Pom_Slides.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // Later downloads, started by database changes, find the dialog already closed.
            if(dialog.isShowing()){
                dialog.dismiss();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the database listener so no callbacks reach this activity after it is destroyed.
        mref.removeEventListener(listener);
    }
}
