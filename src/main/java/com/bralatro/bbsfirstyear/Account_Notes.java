/*
 * Lists seven entries, each built from a title, a description and an icon held in three parallel
 * arrays, and opens a separate screen for the entry tapped. MyAdapter turns each array index into
 * one row of the listview_design layout. The click listener maps the same index to an activity
 * class. The arrays and the position checks must stay in step, so a new entry needs a value in
 * every array and a matching branch.
 */
package com.bralatro.bbsfirstyear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class Account_Notes extends AppCompatActivity {
    ListView account_list;
    /**
     * Index i of titles, descriptions and imgs together describes row i. The leading spaces are
     * part of the displayed text.
     */
    String[] titles = {"     Chapter One",
            "     Chapter Two", "     Chapter Three", "     Chapter Four",
            "     Chapter Five", "     Chapter Six", "     Chapter Seven"
    };
    String[] descriptions = {"     Company:Conceptual and Theoretical Foundation",
            "     Financial Statement of Company",
            "     Analysis of Financial Statement of Company",
            "     Company Growth,Merger,Combination", "     Depreciation and its Effect",
            "     Price Level Changes", "     Long-term Planning"};
    /**
     * Every row shows the same pdf drawable, but the array length must still match titles because
     * getView indexes it by position.
     */
    int[] imgs = {R.drawable.pdf, R.drawable.pdf, R.drawable.pdf,
            R.drawable.pdf, R.drawable.pdf, R.drawable.pdf,
            R.drawable.pdf};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account__notes);
        getSupportActionBar().setTitle("Accounting For Financial Analysis");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        account_list = findViewById(R.id.account_list);
        // The base ArrayAdapter counts rows from the titles array passed to its constructor, so
        // titles alone decides how many rows appear.
        MyAdapter adapter = new MyAdapter(this, titles, imgs, descriptions);
        account_list.setAdapter(adapter);
        account_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks are separate ifs, but position holds one value, so at most one branch
                // runs. Positions 0 to 6 open chapters One to Seven in order; for example, the
                // sixth row, position 5, starts Account_Chapter_Six. A position above 6 opens
                // nothing.
                if(position == 0)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_One.class);
                    startActivity(intent);
                }
                if(position == 1)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_Two.class);
                    startActivity(intent);
                }
                if(position == 2)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_Three.class);
                    startActivity(intent);
                }
                if(position == 3)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_Four.class);
                    startActivity(intent);
                }
                if(position == 4)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_Five.class);
                    startActivity(intent);
                }
                if(position == 5)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_Six.class);
                    startActivity(intent);
                }
                if(position == 6)
                {
                    Intent intent = new Intent(Account_Notes.this, Account_Chapter_Seven.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * The base class supplies the row count and click positions from titles, while getView
     * replaces the default single-text row with an icon and two text lines.
     */
    class MyAdapter extends ArrayAdapter<String> {
        Context context;
        int[] imgs;
        String[] myTitles;
        String[] myDescriptions;

        MyAdapter(Context c, String[] titles, int[] img, String[] des) {
            // R.id.text1 is the TextView the base class would fill, but getView sets all three
            // views itself.
            super(c, R.layout.listview_design, R.id.text1, titles);
            this.context = c;
            this.imgs = img;
            this.myTitles = titles;
            this.myDescriptions = des;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Each call inflates a new row from listview_design through the application context.
            // attachToRoot is false, so parent supplies only layout parameters.
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.listview_design, parent, false);

            ImageView myLogo = view.findViewById(R.id.logo);
            TextView myTitle = view.findViewById(R.id.text1);
            TextView myDescription = view.findViewById(R.id.text2);


            // position indexes all three arrays, so imgs and descriptions need at least as many
            // entries as titles or this throws ArrayIndexOutOfBoundsException.
            myLogo.setImageResource(imgs[position]);
            // Reads the activity's titles and descriptions arrays directly; the constructor stored
            // these same arrays in myTitles and myDescriptions.
            myTitle.setText(titles[position]);
            myDescription.setText(descriptions[position]);

            return view;
        }
    }
}
