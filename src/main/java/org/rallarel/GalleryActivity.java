/*
 * Lists the images of one category, fetched as either a photo gallery or a press release depending
 * on the intent's "type" extra. The "categoryId" extra is sent to the API and "categoryName" is
 * shown as the title. onCreate and both retry handlers make the same choice: without a connection
 * they show the no-internet panel, otherwise the matching fetch shows the loader and enqueues a
 * request. The response either installs an adapter or shows the no-data panel. Tapping an image
 * opens the detail screen with the whole list and its position.
 */
package org.rallarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.rallarel.models.PhotoGalleryResponse;
import org.rallarel.models.PressReleaseResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryActivity extends AppCompatActivity {

    @BindView(R.id.layout_galleries)
    FrameLayout layoutGalleries;
    @BindView(R.id.gallery_recycler_view)
    RecyclerView galleryRecyclerView;
    @BindView(R.id.gallery_loader)
    ProgressBar galleryLoader;
    @BindView(R.id.layout_no_internet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        textTitle.setText(this.getIntent().getStringExtra("categoryName"));
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        // Declares that adapter content changes do not alter the RecyclerView's own size, so it
        // can skip remeasuring itself.
        galleryRecyclerView.setHasFixedSize(true);

        layoutGalleries.setVisibility(View.VISIBLE);

        // A "type" of exactly "photoGallery" picks the gallery call; any other value falls through
        // to press releases.
        if (Internet.isConnected(this.getApplicationContext())) {
            if (this.getIntent().getStringExtra("type").equals("photoGallery")) {
                getPhotoGallery();
            } else {
                getPressRelease();
            }
        } else {
            setNoInternetLayout();
        }
    }

    /**
     * Keeps the response's list as given; its Photo type is the only difference from
     * PhotoGalleryAdapter.
     */
    private class PressReleaseAdapter extends RecyclerView.Adapter<PressReleaseAdapter.PressReleaseViewHolder> {
        List<PressReleaseResponse.Photo> photos;

        PressReleaseAdapter(List<PressReleaseResponse.Photo> photos) {
            this.photos = photos;
        }

        @Override
        public int getItemCount() {
            // Counts the response list; the fetch installs an adapter only when this is at least
            // one.
            return photos.size();
        }

        @NonNull
        @Override
        public PressReleaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PressReleaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_item_container, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PressReleaseViewHolder pressReleaseViewHolder, int i) {
            // The position is read from the holder rather than from the parameter i. A name that
            // is null or only whitespace, e.g. "  ", which trims to "", counts as missing and
            // takes the else branch.
            if (photos.get(pressReleaseViewHolder.getAdapterPosition()).getImage() != null && !photos.get(pressReleaseViewHolder.getAdapterPosition()).getImage().trim().isEmpty()) {
                // The image URL is a fixed category asset prefix followed by the photo's file
                // name.
                Picasso.get().load("http://media.example/app/assets/category/" + photos.get(pressReleaseViewHolder.getAdapterPosition()).getImage()).into(pressReleaseViewHolder.imagePhoto, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

                pressReleaseViewHolder.imagePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GalleryActivity.this.getApplicationContext(), PhotoGalleryDetailActivity.class);
                        // The whole list goes along as JSON, and the position is read at tap time,
                        // so it reflects where the item sits when tapped rather than when bound;
                        // type is passed through unchanged.
                        intent.putExtra("photos", new Gson().toJson(photos));
                        intent.putExtra("currentPosition", pressReleaseViewHolder.getAdapterPosition());
                        intent.putExtra("type", GalleryActivity.this.getIntent().getStringExtra("type"));
                        GalleryActivity.this.startActivity(intent);
                    }
                });
            } else {
                // A recycled holder drops the earlier item's picture and listener.
                Picasso.get().cancelRequest(pressReleaseViewHolder.imagePhoto);
                pressReleaseViewHolder.imagePhoto.setImageDrawable(null);
                pressReleaseViewHolder.imagePhoto.setOnClickListener(null);
            }
        }

        class PressReleaseViewHolder extends RecyclerView.ViewHolder {
            ImageView imagePhoto;

            /**
             * Each holder looks up its ImageView once, so binding does not repeat the search.
             */
            PressReleaseViewHolder(View itemView) {
                super(itemView);
                imagePhoto = itemView.findViewById(R.id.image_photo);
            }
        }
    }

    /**
     * Same as PressReleaseAdapter but over PhotoGalleryResponse.Photo items.
     */
    private class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGalleryViewHolder> {
        List<PhotoGalleryResponse.Photo> photos;

        PhotoGalleryAdapter(List<PhotoGalleryResponse.Photo> photos) {
            this.photos = photos;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @NonNull
        @Override
        public PhotoGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoGalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image_item_container, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoGalleryViewHolder photoGalleryViewHolder, int i) {
            // Same missing-name rule as the press release adapter: a null or blank name clears the
            // holder instead of loading an image.
            if (photos.get(photoGalleryViewHolder.getAdapterPosition()).getImage() != null && !photos.get(photoGalleryViewHolder.getAdapterPosition()).getImage().trim().isEmpty()) {
                Picasso.get().load("http://media.example/app/assets/category/" + photos.get(photoGalleryViewHolder.getAdapterPosition()).getImage()).into(photoGalleryViewHolder.imagePhoto, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

                photoGalleryViewHolder.imagePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GalleryActivity.this.getApplicationContext(), PhotoGalleryDetailActivity.class);
                        // Serialising the list lets the detail screen receive all items through
                        // one string extra.
                        intent.putExtra("photos", new Gson().toJson(photos));
                        intent.putExtra("currentPosition", photoGalleryViewHolder.getAdapterPosition());
                        intent.putExtra("type", GalleryActivity.this.getIntent().getStringExtra("type"));
                        GalleryActivity.this.startActivity(intent);
                    }
                });
            } else {
                // A recycled holder drops the earlier item's picture and listener.
                Picasso.get().cancelRequest(photoGalleryViewHolder.imagePhoto);
                photoGalleryViewHolder.imagePhoto.setImageDrawable(null);
                photoGalleryViewHolder.imagePhoto.setOnClickListener(null);
            }
        }

        class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {
            ImageView imagePhoto;

            PhotoGalleryViewHolder(View itemView) {
                super(itemView);
                imagePhoto = itemView.findViewById(R.id.image_photo);
            }
        }
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        this.finish();
    }

    /**
     * The panels are only shown by these helpers; each retry handler hides its own panel again.
     */
    private void setNoInternetLayout() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    private void setNoDataLayout() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader, then requests press releases for the intent's categoryId asynchronously.
     * Retrofit on Android delivers the callbacks on the main thread, so they can update views
     * directly.
     */
    private void getPressRelease() {

        galleryLoader.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<PressReleaseResponse> pressReleaseResponseCall = apiService.getPressRelease(this.getIntent().getStringExtra("categoryId"));
        pressReleaseResponseCall.enqueue(new Callback<PressReleaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<PressReleaseResponse> call, @NonNull Response<PressReleaseResponse> response) {
                // Retrofit gives a null body for non-success HTTP statuses, so a server error
                // lands in the no-data branch just like an empty list.
                PressReleaseResponse pressReleaseResponse = response.body();
                if (pressReleaseResponse != null) {
                    // A list with at least one photo gets a fresh adapter; a null list or one of
                    // size 0 shows the no-data panel.
                    if (pressReleaseResponse.getPhotos() != null && pressReleaseResponse.getPhotos().size() > 0) {
                        galleryRecyclerView.setAdapter(new PressReleaseAdapter(pressReleaseResponse.getPhotos()));
                    } else {
                        setNoDataLayout();
                    }
                } else {
                    setNoDataLayout();
                }
                // Hidden after both branches, so the loader goes away whenever a response arrives.
                galleryLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<PressReleaseResponse> call, @NonNull Throwable t) {
                // A network failure shows the no-data panel, not the no-internet one, so the user
                // retries through onRetryNoDataClick.
                setNoDataLayout();
                galleryLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Mirrors getPressRelease, using the photo gallery endpoint and PhotoGalleryAdapter.
     */
    private void getPhotoGallery() {

        galleryLoader.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<PhotoGalleryResponse> photoGalleryResponseCall = apiService.getPhotoGallery(this.getIntent().getStringExtra("categoryId"));
        photoGalleryResponseCall.enqueue(new Callback<PhotoGalleryResponse>() {
            @Override
            public void onResponse(@NonNull Call<PhotoGalleryResponse> call, @NonNull Response<PhotoGalleryResponse> response) {
                PhotoGalleryResponse photoGalleryResponse = response.body();
                if (photoGalleryResponse != null) {
                    if (photoGalleryResponse.getPhotos() != null && photoGalleryResponse.getPhotos().size() > 0) {
                        galleryRecyclerView.setAdapter(new PhotoGalleryAdapter(photoGalleryResponse.getPhotos()));
                    } else {
                        setNoDataLayout();
                    }
                } else {
                    setNoDataLayout();
                }
                galleryLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<PhotoGalleryResponse> call, @NonNull Throwable t) {
                setNoDataLayout();
                galleryLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides its own panel first, so a connection check that fails again shows the no-internet
     * panel afresh; the branch logic repeats onCreate's.
     */
    @OnClick(R.id.text_retry_no_internet)
    public void onRetryNoInternetClick() {
        layoutNoInternet.setVisibility(View.GONE);
        if (Internet.isConnected(GalleryActivity.this.getApplicationContext())) {
            if (this.getIntent().getStringExtra("type").equals("photoGallery")) {
                getPhotoGallery();
            } else {
                getPressRelease();
            }
        } else {
            setNoInternetLayout();
        }
    }

    /**
     * Same flow as the no-internet retry, starting by hiding the no-data panel; a request that
     * comes back empty or fails shows it again.
     */
    @OnClick(R.id.text_retry_no_data)
    public void onRetryNoDataClick() {
        layoutNoData.setVisibility(View.GONE);
        if (Internet.isConnected(GalleryActivity.this.getApplicationContext())) {
            if (this.getIntent().getStringExtra("type").equals("photoGallery")) {
                getPhotoGallery();
            } else {
                getPressRelease();
            }
        } else {
            setNoInternetLayout();
        }
    }
}
