/*
 * Shows a list of photos passed in as JSON, one per full-size page that can be swiped, and opens
 * at a given page. onCreate reads the "photos" extra with the Gson model class chosen by the
 * "type" extra and collects each photo's image name in array order. It hands that list to
 * PhotosAdapter and then moves the pager to "currentPosition". The adapter builds one ImageView
 * per page, showing the placeholder first and loading the image with Picasso only when the name is
 * not blank. The back button finishes the screen.
 */
package org.rallarel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.rallarel.models.PhotoGalleryResponse;
import org.rallarel.models.PressReleaseResponse;

/**
 * Shows the photos handed over by GalleryActivity one at a time, large and swipeable, starting at
 * the tapped one. The "photos" extra is the JSON list, whose image key the "type" extra gives.
 */
public class PhotoGalleryDetailActivity extends AppCompatActivity {

    @BindView(R.id.photo_view_pager)
    ViewPager photoViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_detail);
        ButterKnife.bind(this);

        // Page i shows element i of the JSON array, so "currentPosition" must be an index into
        // that same array order.
        List<String> images = new ArrayList<>();
        // The "type" extra must be set. Any value other than exactly "photoGallery" is parsed with
        // the press-release photo model.
        if (getIntent().getStringExtra("type").equals("photoGallery")) {
            for (PhotoGalleryResponse.Photo photo : new Gson().fromJson(getIntent().getStringExtra("photos"), PhotoGalleryResponse.Photo[].class)) {
                images.add(photo.getImage());
            }
        } else {
            for (PressReleaseResponse.Photo photo : new Gson().fromJson(getIntent().getStringExtra("photos"), PressReleaseResponse.Photo[].class)) {
                images.add(photo.getImage());
            }
        }

        photoViewPager.setAdapter(new PhotosAdapter(images));
        // This runs after setAdapter so the pager has pages to move to. A missing extra opens the
        // first photo. ViewPager clamps an index past the end to the last page.
        photoViewPager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        finish();
    }

    /**
     * Holds the image names for the pages. Each page's key object is the ImageView itself.
     */
    private class PhotosAdapter extends PagerAdapter {
        List<String> images;

        PhotosAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view as its key, so comparing by identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imagePhoto = new ImageView(PhotoGalleryDetailActivity.this);
            // The placeholder is set before the load so that blank names, pages still loading and
            // failed loads all show it.
            imagePhoto.setImageResource(R.drawable.no_image);
            // A null name, or one that is only whitespace such as "  ", skips the request and
            // keeps the placeholder.
            if (images.get(position) != null && !images.get(position).trim().isEmpty()) {
                // The same asset path as the list, so a photo that failed there keeps the placeholder.
                Picasso.get().load("http://media.example/app/assets/category/" + images.get(position)).error(R.drawable.no_image).into(imagePhoto);
            }
            // The page must be added to the container before it is returned. destroyItem removes
            // this same object.
            container.addView(imagePhoto);
            return imagePhoto;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
