/*
 * Shows the Business English syllabus as a PDF whose address is stored at the "english_syllabus"
 * database node. In onCreate, a value listener is attached after the dialog appears. Each value it
 * receives goes through the text view into a RetrievePdfStream task. The task downloads the file
 * in the background, and onPostExecute loads the stream into english_syllabus_pdf. onDestroy
 * removes the listener so updates stop once the screen is gone.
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

public class English_Syllabus extends AppCompatActivity {
    private PDFView english_syllabus_pdf;
    private TextView english_syllabus_text;
    private ProgressDialog dialog;
    private FirebaseDatabase database=FirebaseDatabase.getInstance();
    DatabaseReference mref=database.getReference("english_syllabus");
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__syllabus);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("English_Syllabus");
        actionBar.setDisplayHomeAsUpEnabled(true);
        english_syllabus_pdf=findViewById(R.id.english_syllabus_pdf);
        english_syllabus_text=findViewById(R.id.english_syllabus_text);
        dialog=new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("getting book content...");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog appears before the listener is attached and stays up until onPostExecute, or
        // onCancelled when the read fails, closes it. Tapping outside cannot dismiss it.
        dialog.show();

        listener = mref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node holds no value this is null, so the text view is left blank. The URL
                // parse inside the try then fails, and the user sees the "Couldn't get book
                // content" toast.
                String valueSyllabus=dataSnapshot.getValue(String.class);
                english_syllabus_text.setText(valueSyllabus);
                String url=english_syllabus_text.getText().toString();
                // Firebase delivers this callback on the main thread, which is where
                // AsyncTask.execute must be called.
                new RetrievePdfStream().execute(url);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(English_Syllabus.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    class RetrievePdfStream extends AsyncTask<String, Void, InputStream>{
        @Override
        protected InputStream doInBackground(String... strings) {
            //create an null inputstream
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);   //create the url
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();   //create a urlconnection
                // Calling getResponseCode sends the request and waits for the reply. That is why
                // this code must stay in doInBackground and not run on the main thread.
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
            english_syllabus_pdf.fromStream(inputStream)
                    .load();
            // A null stream can mean a bad address, a non-200 reply or an I/O error; this toast
            // does not tell them apart.
            if (inputStream == null) {
                Toast.makeText(English_Syllabus.this, "Couldn't get book content", Toast.LENGTH_LONG).show();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, a later change at the node would still call onDataChange after the
        // activity is gone and start a download into its destroyed views.
        mref.removeEventListener(listener);
    }
}
