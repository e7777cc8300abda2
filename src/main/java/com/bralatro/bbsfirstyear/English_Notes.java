/*
 * Lists the four Business English chapters and opens the matching chapter activity when a row is
 * tapped. The titles, descriptions and imgs arrays are parallel: index i of each array fills row
 * i. The same index chooses the activity in the click handler. MyAdapter builds each row from
 * listview_design, using the values at that row's index.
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

import androidx.appcompat.app.AppCompatActivity;

public class English_Notes extends AppCompatActivity {
ListView english_list;
    /**
     * The leading spaces indent the text inside each row. All three arrays must have the same
     * length, four, because getView indexes each of them by the same position.
     */
    String[] titles = {"     Chapter One", "     Chapter Two", "     Chapter Three", "     Chapter Four"};
    String[] descriptions = {"     Interdisciplinary Approach to Learning English", "     Fundamental English Language Texts",
            "     Reading for writing", "     Style"};
    /**
     * Every row uses the same pdf drawable.
     */
    int imgs[] = {R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english__notes);

        getSupportActionBar().setTitle("Business English");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        english_list = findViewById(R.id.english_list);


        MyAdapter adapter = new MyAdapter(this, titles, imgs, descriptions);
        english_list.setAdapter(adapter);

        // Positions 0 to 3 open chapters one to four in order; any other position starts nothing.
        english_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(English_Notes.this, English_Chapter_One.class);
                    startActivity(intent);
                }
                if (position == 1) {
                    Intent intent = new Intent(English_Notes.this, English_Chapter_Two.class);
                    startActivity(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent(English_Notes.this, English_Chapter_Three.class);
                    startActivity(intent);
                }
                if (position == 3) {
                    Intent intent = new Intent(English_Notes.this, English_Chapter_Four.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Extends ArrayAdapter over myTitles, so the number of rows equals that array's length.
     */
    class MyAdapter extends ArrayAdapter<String> {
        Context context;
        String[] myTitles;
        String[] myDescriptions;
        int[] imgs;

        MyAdapter(Context context, String[] myTitles, int imgs[], String[] myDescriptions) {
            // The text1 id tells ArrayAdapter which TextView in listview_design holds the title,
            // but the getView override below does its own binding.
            super(context, R.layout.listview_design, R.id.text1, myTitles);
            this.context = context;
            this.imgs = imgs;
            this.myTitles = myTitles;
            this.myDescriptions = myDescriptions;
        }

        /**
         * Inflates a new row on each call and fills its logo, title and description from the
         * arrays at the given position. It reads the activity's titles and descriptions fields.
         * These are the same arrays the activity passes to the constructor, so the rows match
         * myTitles.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.listview_design, parent, false);
            ImageView logo = row.findViewById(R.id.logo);
            TextView title = row.findViewById(R.id.text1);
            TextView description = row.findViewById(R.id.text2);
            logo.setImageResource(imgs[position]);
            title.setText(titles[position]);
            description.setText(descriptions[position]);
            return row;
        }
    }
}
