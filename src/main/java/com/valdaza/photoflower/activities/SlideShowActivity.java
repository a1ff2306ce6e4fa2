/*
 * Pages through a list of image files, one full-screen picture per page. onCreate reads the paths
 * and the start index from the intent and attaches the adapter. Each page is just an ImageView:
 * instantiateItem creates it and adds it to the container, and destroyItem removes it again.
 * Because the page object is the view itself, isViewFromObject is an identity check.
 */
package com.valdaza.photoflower.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdaza.photoflower.R;

import java.util.ArrayList;

/**
 * Shows the pictures of the "images" extra (file paths) one a page, starting at the "pos" extra.
 */
public class SlideShowActivity extends AppCompatActivity {

    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);
        // The "images" extra has to be present, because getCount calls size on it.
        images = getIntent().getStringArrayListExtra("images");
        ViewPager viewPager = findViewById(R.id.vp_slideshow);
        viewPager.setAdapter(new SlidePagerAdapter());
        // This comes after setAdapter, so the index refers to pages that already exist.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SlideShowActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Decoded at full size whenever the pager creates the page.
            imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
