/*
 * Lists the thirteen statistics chapters and opens the matching chapter screen when a row is
 * tapped. Three parallel arrays hold each row's title, description and icon, indexed by position.
 * MyAdapter builds one row per title from the listview_design layout and fills it from those
 * arrays. The click listener maps positions 0 through 12 to the chapter activities in order, so a
 * row's index in the arrays must match its branch in onItemClick.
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

public class Statistics_Notes extends AppCompatActivity {
    /**
     * The leading spaces indent each title inside its row; this array is the list passed to the
     * adapter's super constructor, so its length, 13, sets how many rows appear.
     */
    String[] titles = {"     Chapter One", "     Chapter Two", "     Chapter Three", "     Chapter Four", "     Chapter Five", "     Chapter Six", "     Chapter Seven", "     Chapter eight", "     Chapter Nine", "     Chapter Ten", "     Chapter Eleven", "     Chapter Twelve", "     Chapter Thirteen"};
    /**
     * descriptions[i] is read for row i, so this array needs at least as many entries as titles;
     * both hold 13.
     */
    String[] descriptions = {"     Introduction to Statistics", "     Classification and Introducation of Data", "     Measures of Central Tendency", "     Measures of Dispersion", "     Skewness kurtosis and Moments", "     Simple Correlation and Regression Analysis", "     Analysis of Time Series", "     Index Numbers", "     Probability", "     Sampling and Estimation", "     Quantitative Analysis", "     Determinants", "     Matrix"};
    /**
     * Every row uses the same pdf drawable; like descriptions, this array is indexed by row
     * position and must be no shorter than titles.
     */
    int[] imgs = {R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf, R.drawable.pdf};
    ListView statistics_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics__notes);
        getSupportActionBar().setTitle("Business Statistics");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        statistics_list = findViewById(R.id.statistics_list);

        MyAdapter adapter = new MyAdapter(this, titles, imgs, descriptions);
        statistics_list.setAdapter(adapter);
        statistics_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each if tests its own position, so at most one branch runs, and a position
                // outside 0 to 12 starts nothing. Example: tapping the twelfth row gives position
                // 11, which opens Statistics_Chapter_Twelve.
                if (position==0)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_One.class);
                    startActivity(intent);
                }

                if (position==1)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Two.class);
                    startActivity(intent);
                }

                if (position==2)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Three.class);
                    startActivity(intent);
                }


                if (position==3)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Four.class);
                    startActivity(intent);
                }


                if (position==4)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Five.class);
                    startActivity(intent);
                }


                if (position==5)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Six.class);
                    startActivity(intent);
                }


                if (position==6)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Seven.class);
                    startActivity(intent);
                }


                if (position==7)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Eight.class);
                    startActivity(intent);
                }

                if (position==8)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Nine.class);
                    startActivity(intent);
                }

                if (position==9)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Ten.class);
                    startActivity(intent);
                }


                if (position==10)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Eleven.class);
                    startActivity(intent);
                }

                if (position==11)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Twelve.class);
                    startActivity(intent);
                }

                if (position==12)
                {
                    Intent intent = new Intent(Statistics_Notes.this, Statistics_Chapter_Thirteen.class);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Turns each row index into a view; the row count comes from ArrayAdapter and equals the
     * length of the titles array given to it.
     */
    class MyAdapter extends ArrayAdapter<String>{
        Context context;
        int[] imgs;
        String[] myTitles;
        String[] myDescriptions;

        MyAdapter(Context c, String[] mytitles, int[] imgs, String[] mydescription){
            // The layout and the text1 id are given to ArrayAdapter, but getView below replaces
            // its row building and fills all three views itself.
            super(c, R.layout.listview_design, R.id.text1, mytitles);
            this.context = c;
            this.imgs = imgs;
            this.myTitles = mytitles;
            this.myDescriptions = mydescription;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The inflater comes from the application context, and a new row is inflated on each
            // call rather than refilling the view argument.
            LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing viewGroup with false applies the list's layout parameters without attaching
            // the row; the ListView adds the returned row itself.
            View row = layoutInflater.inflate(R.layout.listview_design, viewGroup, false);
            ImageView myImage = row.findViewById(R.id.logo);
            TextView mytitle = row.findViewById(R.id.text1);
            TextView mydescription = row.findViewById(R.id.text2);

            myImage.setImageResource(imgs[i]);
            // The title and description come from the activity's titles and descriptions fields,
            // not from myTitles and myDescriptions; here both pairs refer to the same arrays,
            // because onCreate passed those fields in.
            mytitle.setText(titles[i]);
            mydescription.setText(descriptions[i]);
            return row;
        }
    }
}
