/*
 * Loads the Business English slides as a PDF. The file's address is kept as a string at the
 * "english_slides" node of the Firebase Realtime Database. A value listener attached in onCreate
 * shows each delivered address in the text view and starts a RetrievePdfStream task with it. The
 * task fetches the file over HTTPS off the main thread, and onPostExecute hands the stream to the
 * PDF view. The progress dialog opened in onCreate is closed by the first result or by a failed
 * read, and onDestroy detaches the listener.
 */
package com.bralatro.bbsfirstyear;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

public class English_Slides extends AppCompatActivity {
    private PDFView english_slides_pdf;
    private TextView english_slides_text;
    private ProgressDialog dialog;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    DatabaseReference mref=database.getReference("english_slides");
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__slides);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("English Slides");
        actionBar.setDisplayHomeAsUpEnabled(true);
        english_slides_pdf=findViewById(R.id.english_slides_pdf);
        english_slides_text=findViewById(R.id.english_slides_text);
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
// The returned listener is stored in a field so that onDestroy can remove this exact instance; a
// new anonymous listener passed there would not match.
listener = mref.addValueEventListener(new ValueEventListener() {
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String valueSlides=dataSnapshot.getValue(String.class);
        english_slides_text.setText(valueSlides);
        String url=english_slides_text.getText().toString();
        new RetrievePdfStream().execute(url);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        dialog.dismiss();
        Toast.makeText(English_Slides.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
    }
});

    }
    /**
     * Declared as an inner class so its callbacks can reach english_slides_pdf, dialog and the
     * activity that shows the toast.
     */
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{
        @Override
        protected InputStream doInBackground(String... strings) {
            //create an null inputstream
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);   //create the url
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();   //create a urlconnection
                // Any other status, for example 404, leaves inputStream null, so the caller gets
                // the same result as for a network failure.
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){   //only read on HTTP OK
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());       // get inputstream
                }
            }catch (IOException e){
                return null;
            }
            return inputStream;
        }
        @Override
        protected void onPostExecute(InputStream inputStream) {
            //load the inputstream in the PDFView
            english_slides_pdf.fromStream(inputStream)
                    .load();
            if (inputStream == null) {
                Toast.makeText(English_Slides.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            // When a later database update runs a new task, the first download has already closed
            // the dialog, and this check skips the dismiss.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mref.removeEventListener(listener);
    }
}
