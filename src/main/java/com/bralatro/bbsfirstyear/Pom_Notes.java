/*
 * Lists the twelve chapters of a management course as rows that each show an icon, a chapter title
 * and a topic, and opens the matching chapter screen when a row is tapped. Three parallel arrays
 * supply the row content, and MyAdapter inflates one row per position from them. The click
 * listener maps row positions 0 to 11 onto twelve chapter activities. The order of the arrays, the
 * row positions and that mapping must therefore stay aligned.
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

public class Pom_Notes extends AppCompatActivity {
    ListView pom_list;
    //the title and description and image of each field are arranged in same index order to match their index while getting selected
    String[] titles={"     Chapter One","     Chapter Two","     Chapter Three","     Chapter Four","     Chapter Five","     Chapter Six","     Chapter Seven","     Chapter Eight","     Chapter Nine","     Chapter Ten","     Chapter Eleven","     Chapter Twelve"};
    /**
     * Same length and order as titles. Every entry carries the same leading spaces, which indent
     * its text within the row.
     */
    String[] descriptions={"     The Nature of Organization","     Introduction to Management","     Evoluation to Management Thoughts","     Environmental Context of Management",
            "     Planning and Decision Making","     Organizating Function","     Leadership","     Motivation","     Communication","     Control and Quality Management","     Global Context of Management",
            "     Management Trends and Scenario in Nepal"};
    /**
     * One icon per chapter, all using the same drawable. There must still be an entry for every
     * title, because getView indexes this array by row position.
     */
    int[] imgs={R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf,R.drawable.pdf};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pom__notes);
        getSupportActionBar().setTitle("Principles of Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pom_list=findViewById(R.id.pom_list);
        // The adapter takes its row count from titles, which it passes on to the ArrayAdapter
        // constructor.
        MyAdapter adapter=new MyAdapter(this,titles,imgs,descriptions);
        pom_list.setAdapter(adapter);
        pom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // i is the tapped row's position. The checks are separate ifs, but each tests a
            // different value, so at most one branch runs. A row at position 12 or higher would
            // open nothing until a matching branch is added here.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
// in this method when certain field is clicked the pdf related to title if clicked is opened
                if(i==0){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_One.class);
                    startActivity(intent);
                }
                if(i==1){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Two.class);
                    startActivity(intent);
                }
                if(i==2){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Three.class);
                    startActivity(intent);
                }
                if(i==3){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Four.class);
                    startActivity(intent);
                }
                if(i==4){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Five.class);
                    startActivity(intent);
                }
                if(i==5){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Six.class);
                    startActivity(intent);
                }
                if(i==6){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Seven.class);
                    startActivity(intent);
                }
                if(i==7){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Eight.class);
                    startActivity(intent);
                }
                if(i==8){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Nine.class);
                    startActivity(intent);
                }
                if(i==9){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Ten.class);
                    startActivity(intent);
                }
                if(i==10){
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Eleven.class);
                    startActivity(intent);
                }
                if(i==11){
                    // Position 11 is the last row; for example, tapping the row showing Chapter
                    // Twelve and Management Trends and Scenario in Nepal lands here.
                    Intent intent=new Intent(Pom_Notes.this,Pom_Chapter_Twelve.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Builds each row from the icon, title and description arrays instead of using ArrayAdapter's
     * default single text row.
     */
    class MyAdapter extends ArrayAdapter<String>{
        Context context;
        int[] imgs;
        String[] myTitles;
        String[] myDescriptions;
        MyAdapter(Context c, String[] titles, int[] imgs, String[] descriptions){
            // The super call gives ArrayAdapter the titles as its items, so getCount comes from
            // them, while getView below builds the rows itself.
            super(c,R.layout.listview_design,R.id.text1,titles);
            this.context=c;
            this.imgs=imgs;
            this.myTitles=titles;
            this.myDescriptions=descriptions;
        }
        @NonNull
        @Override
        public View getView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
            // Inflates a fresh row for every position and ignores the passed view, so each call
            // builds the whole row hierarchy again.
            LayoutInflater layoutInflater= (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false lets the row take layout parameters
            // suited to the list, while the list itself attaches the row.
            View rowview=layoutInflater.inflate(R.layout.listview_design,viewGroup,false);
            ImageView logo=rowview.findViewById(R.id.logo);
            TextView text1=rowview.findViewById(R.id.text1);
            TextView text2=rowview.findViewById(R.id.text2);
            logo.setImageResource(imgs[i]);
            // titles and descriptions here resolve to the activity's arrays, which are the same
            // ones the adapter was built with. Row i therefore shows titles[i] and
            // descriptions[i], and for i equal to 2 that is Chapter Three.
            text1.setText(titles[i]);
            text2.setText(descriptions[i]);

            return rowview;
        }
    }




}
