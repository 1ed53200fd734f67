/*
 * Shows a three-column grid of categories fetched from the server, choosing photo gallery or press
 * release categories from the "type" extra of the launching intent. onCreate sets the title, then
 * either starts the matching Retrofit request or shows the no-internet layout. The request
 * callback either installs an adapter or shows the no-data layout, and in every case it hides the
 * loader. Each retry text hides its own layout and repeats the same connectivity check and
 * request. Tapping a row opens GalleryActivity with the tapped category's id and name and forwards
 * the same type extra.
 */
package org.rallarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.rallarel.models.PhotoGalleryCategoriesResponse;
import org.rallarel.models.PressReleaseCategoriesResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launching intent must carry a "type" extra, because every branch calls equals on it
 * directly; any value other than "photoGallery" is treated as press release.
 */
public class GalleryCategoriesActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.layout_no_internet) LinearLayout layoutNoInternet;
    @BindView(R.id.layout_no_data) LinearLayout layoutNoData;
    @BindView(R.id.text_title) TextView textTitle;

    @BindView(R.id.layout_galleries) FrameLayout layoutGalleries;
    @BindView(R.id.gallery_loader) ProgressBar galleryLoader;
    @BindView(R.id.gallery_recycler_view) RecyclerView galleryRecyclerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_categories);

        // Binding must follow setContentView, since it looks views up in the inflated layout.
        ButterKnife.bind(this);

        // Three columns per row; fixed size tells RecyclerView that adapter changes do not alter
        // its own size, so it can skip relaying itself out.
        galleryRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        galleryRecyclerView.setHasFixedSize(true);

        layoutGalleries.setVisibility(View.VISIBLE);

        // The title is chosen from the same extra that later selects the request, so the two
        // always agree.
        if (getIntent().getStringExtra("type").equals("photoGallery")) {
            textTitle.setText(getString(R.string.photo_gallery));
        } else {
            textTitle.setText(getString(R.string.press_release));
        }

        // Connectivity is checked once before any request; when offline, no call is made and the
        // retry layout is shown instead.
        if (Internet.isConnected(getApplicationContext())) {
            if (getIntent().getStringExtra("type").equals("photoGallery")) {
                getPhotoGallery();
            } else {
                getPressRelease();
            }
        } else {
            setNoInternetLayout();
        }
    }

    /**
     * Shows the loader and enqueues the request asynchronously; on Android, Retrofit delivers the
     * callbacks on the main thread, so they may touch views directly.
     */
    private void getPressRelease() {
        galleryLoader.setVisibility(View.VISIBLE);

        // Builds a service proxy from the client returned by ApiClient.getClient on every call,
        // including each retry.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<PressReleaseCategoriesResponse> call = apiService.getPressReleaseCategories();

        call.enqueue(new Callback<PressReleaseCategoriesResponse>() {
            @Override
            public void onResponse(@NonNull Call<PressReleaseCategoriesResponse> call,
                    @NonNull Response<PressReleaseCategoriesResponse> response) {
                PressReleaseCategoriesResponse pressReleaseCategoriesResponse = response.body();

                // Retrofit gives a null body for non-success status codes, so a 500 response, a
                // null list and an empty list all end in the no-data layout.
                if (pressReleaseCategoriesResponse != null) {
                    if (pressReleaseCategoriesResponse.getPressReleaseCategories() != null &&
                            (pressReleaseCategoriesResponse.getPressReleaseCategories().size() > 0)) {
                        // Setting a new adapter replaces any earlier one, so a successful retry
                        // shows only the fresh list.
                        galleryRecyclerView.setAdapter(
                                new PressReleaseAdapter(pressReleaseCategoriesResponse.getPressReleaseCategories()));
                    } else {
                        setNoDataLayout();
                    }
                } else {
                    setNoDataLayout();
                }

                // Runs after every branch, so the loader is never left visible once a response
                // arrives.
                galleryLoader.setVisibility(View.GONE);
            }

            // A network or parsing failure shows the no-data layout, not the no-internet one;
            // retrying from there checks connectivity again.
            @Override public void onFailure(@NonNull Call<PressReleaseCategoriesResponse> call,
                    @NonNull Throwable t) {
                setNoDataLayout();
                galleryLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getPressRelease, but for photo gallery categories and PhotoGalleryAdapter.
     */
    private void getPhotoGallery() {
        galleryLoader.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<PhotoGalleryCategoriesResponse> call = apiService.getPhotoGalleryCategories();

        call.enqueue(new Callback<PhotoGalleryCategoriesResponse>() {
            @Override
            public void onResponse(@NonNull Call<PhotoGalleryCategoriesResponse> call,
                    @NonNull Response<PhotoGalleryCategoriesResponse> response) {
                PhotoGalleryCategoriesResponse photoGalleryCategoriesResponse = response.body();

                if (photoGalleryCategoriesResponse != null) {
                    if (photoGalleryCategoriesResponse.getPhotoGalleryCategories() != null &&
                            (photoGalleryCategoriesResponse.getPhotoGalleryCategories().size() > 0)) {
                        galleryRecyclerView.setAdapter(
                                new PhotoGalleryAdapter(photoGalleryCategoriesResponse.getPhotoGalleryCategories()));
                    } else {
                        setNoDataLayout();
                    }
                } else {
                    setNoDataLayout();
                }

                galleryLoader.setVisibility(View.GONE);
            }

            @Override public void onFailure(@NonNull Call<PhotoGalleryCategoriesResponse> call,
                    @NonNull Throwable t) {
                setNoDataLayout();
                galleryLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only shows the layout; onRetryNoInternetClick is what hides it again.
     */
    private void setNoInternetLayout() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    /**
     * The back image closes this activity and returns to the previous screen.
     */
    @OnClick(R.id.image_back) public void onImageBackClicked() {
        finish();
    }

    /**
     * Only shows the layout; onRetryNoDataClick is what hides it again.
     */
    private void setNoDataLayout() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the layout before checking, so it vanishes while the request runs; if still offline,
     * it is shown again at once.
     */
    @OnClick(R.id.text_retry_no_internet) public void onRetryNoInternetClick() {
        layoutNoInternet.setVisibility(View.GONE);

        if (Internet.isConnected(getApplicationContext())) {
            if (getIntent().getStringExtra("type").equals("photoGallery")) {
                getPhotoGallery();
            } else {
                getPressRelease();
            }
        } else {
            setNoInternetLayout();
        }
    }

    /**
     * If the device has gone offline since the failure, this shows the no-internet layout instead
     * of the no-data one.
     */
    @OnClick(R.id.text_retry_no_data) public void onRetryNoDataClick() {
        layoutNoData.setVisibility(View.GONE);

        if (Internet.isConnected(getApplicationContext())) {
            if (getIntent().getStringExtra("type").equals("photoGallery")) {
                getPhotoGallery();
            } else {
                getPressRelease();
            }
        } else {
            setNoInternetLayout();
        }
    }

    /**
     * Keeps the list it is given and sizes the grid from it, one row per category.
     */
    private class PhotoGalleryAdapter
            extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGalleryViewHolder> {

        List<PhotoGalleryCategoriesResponse.PhotoGalleryCategory> photoGalleryCategories;

        PhotoGalleryAdapter(List<PhotoGalleryCategoriesResponse.PhotoGalleryCategory> photoGalleryCategories) {
            this.photoGalleryCategories = photoGalleryCategories;
        }

        @Override public int getItemCount() {
            return photoGalleryCategories.size();
        }

        @NonNull @Override
        public PhotoGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_item_container, parent, false);
            return new PhotoGalleryViewHolder(view);
        }

        /**
         * Reads the item through getAdapterPosition rather than the position argument, both for
         * the label and inside the click listener.
         */
        @Override
        public void onBindViewHolder(@NonNull final PhotoGalleryViewHolder photoGalleryViewHolder,
                int position) {
            // A null or whitespace-only name shows "N/A"; for example "  " trims to "" and so
            // falls through to the else branch.
            if (photoGalleryCategories.get(photoGalleryViewHolder.getAdapterPosition())
                    .getName() != null && !photoGalleryCategories.get(photoGalleryViewHolder
                    .getAdapterPosition())
                    .getName()
                    .trim()
                    .isEmpty()) {
                photoGalleryViewHolder.textPhotoGalleryName.setText(photoGalleryCategories.get(
                        photoGalleryViewHolder.getAdapterPosition()).getName());
            } else {
                photoGalleryViewHolder.textPhotoGalleryName.setText("N/A");
            }

            // A new listener is set on every bind, replacing the one from the row's earlier use;
            // it reads the position when tapped, so it follows rows that have moved.
            photoGalleryViewHolder.layoutPhotoGallery.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Built with the application context but started through this activity's
                    // startActivity, so GalleryActivity opens in the current task.
                    Intent intent =
                            new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("categoryId",
                            photoGalleryCategories.get(photoGalleryViewHolder.getAdapterPosition())
                                    .getId());
                    // Passes the raw name, which can be null or blank even when the row shows
                    // "N/A".
                    intent.putExtra("categoryName",
                            photoGalleryCategories.get(photoGalleryViewHolder.getAdapterPosition())
                                    .getName());
                    // Forwards the type so that the next screen gets the same category kind this
                    // one used.
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                }
            });
        }

        /**
         * Looks up the label and the tappable container once per inflated row, so binding does not
         * search the view tree again.
         */
        class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {

            TextView textPhotoGalleryName;
            LinearLayout layoutPhotoGallery;

            PhotoGalleryViewHolder(View itemView) {
                super(itemView);

                textPhotoGalleryName = itemView.findViewById(R.id.text_gallery_name);
                layoutPhotoGallery = itemView.findViewById(R.id.layout_gallery);
            }
        }
    }

    /**
     * Mirrors PhotoGalleryAdapter for press release categories, using the same row layout and view
     * ids.
     */
    private class PressReleaseAdapter
            extends RecyclerView.Adapter<PressReleaseAdapter.PressReleaseViewHolder> {

        List<PressReleaseCategoriesResponse.PressReleaseCategory> pressReleaseCategories;

        PressReleaseAdapter(List<PressReleaseCategoriesResponse.PressReleaseCategory> pressReleaseCategories) {
            this.pressReleaseCategories = pressReleaseCategories;
        }

        @Override public int getItemCount() {
            return pressReleaseCategories.size();
        }

        @NonNull @Override
        public PressReleaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_item_container, parent, false);
            return new PressReleaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final PressReleaseViewHolder pressReleaseViewHolder,
                int position) {
            // Falls back to "N/A" for null or blank names, using the same rule as the photo
            // gallery rows.
            if (pressReleaseCategories.get(pressReleaseViewHolder.getAdapterPosition())
                    .getName() != null && !pressReleaseCategories.get(pressReleaseViewHolder
                    .getAdapterPosition())
                    .getName()
                    .trim()
                    .isEmpty()) {
                pressReleaseViewHolder.textPressReleaseName.setText(pressReleaseCategories.get(
                        pressReleaseViewHolder.getAdapterPosition()).getName());
            } else {
                pressReleaseViewHolder.textPressReleaseName.setText("N/A");
            }

            // Opens GalleryActivity with the press release category's id and name, read at tap
            // time from the current adapter position.
            pressReleaseViewHolder.layoutPressRelease.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent =
                            new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("categoryId",
                            pressReleaseCategories.get(pressReleaseViewHolder.getAdapterPosition())
                                    .getId());
                    intent.putExtra("categoryName",
                            pressReleaseCategories.get(pressReleaseViewHolder.getAdapterPosition())
                                    .getName());
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    startActivity(intent);
                }
            });
        }

        /**
         * Caches the row's label and container views, which share their ids with the photo gallery
         * rows.
         */
        class PressReleaseViewHolder extends RecyclerView.ViewHolder {

            TextView textPressReleaseName;
            LinearLayout layoutPressRelease;

            PressReleaseViewHolder(View itemView) {
                super(itemView);

                textPressReleaseName = itemView.findViewById(R.id.text_gallery_name);
                layoutPressRelease = itemView.findViewById(R.id.layout_gallery);
            }
        }
    }
}
