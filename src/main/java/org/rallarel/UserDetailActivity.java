/*
 * Shows one user's profile from string extras on the launching Intent, loads that user's reviews
 * from the API, and lets a logged-in viewer post a star rating with a text review. onCreate fills
 * each profile field, using "n/a" when a value is missing, decodes Gson JSON arrays for locations
 * and categories, and starts the reviews request when a connection is reported. onResume checks
 * the login flag each time the screen comes forward and shows either a clickable login prompt or
 * the review form. A submission passes through onButtonSubmitReviewClick to submitReview, whose
 * asynchronous Retrofit callbacks set the status label and hide the loader, while ReviewsAdapter
 * renders the fetched reviews.
 */
package org.rallarel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.infinityandroid.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.rallarel.models.ReviewsResponse;
import org.rallarel.models.SubmitReviewResponse;
import org.rallarel.models.UsersResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class UserDetailActivity extends AppCompatActivity
{
    @BindView(R.id.text_user_name) TextView textUsername;
    @BindView(R.id.text_location) TextView textLocation;
    @BindView(R.id.text_mobile_1) TextView textMobile1;
    @BindView(R.id.text_mobile_2) TextView textMobile2;
    @BindView(R.id.text_email) TextView textEmail;
    @BindView(R.id.text_address) TextView textAddress;
    @BindView(R.id.text_state_city) TextView textStateCity;
    @BindView(R.id.image_user) RoundedImageView imageUser;
    @BindView(R.id.reviews_recycler_view) RecyclerView reviewsRecyclerView;
    @BindView(R.id.text_reviews_label) TextView textReviewLabel;
    @BindView(R.id.text_login_label) TextView textLoginLabel;
    @BindView(R.id.layout_write_review) LinearLayout layoutWriteReview;
    @BindView(R.id.review_submit_loader) ProgressBar reviewSubmitLoader;
    @BindView(R.id.layout_review_controls) LinearLayout layoutReviewControls;
    @BindView(R.id.input_review) EditText inputReview;
    @BindView(R.id.parent_layout) ConstraintLayout parentLayout;
    @BindView(R.id.text_review_submit_label) TextView textReviewSubmitLabel;
    @BindView(R.id.star_rating) RatingBar starRating;
    /**
     * Opens LoginActivity when tapped; onResume attaches it to the word "login" in textLoginLabel
     * through makeTextLinks.
     */
    private ClickableSpan loginClick = new ClickableSpan() {
        @Override
        public void onClick(@NonNull
        View widget) {
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // required view in it and would fail on a missing one.
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(UserDetailActivity.this);
        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(
                UserDetailActivity.this.getApplicationContext()));
        // Fixed size tells RecyclerView that adapter changes don't resize the list itself, and
        // disabling nested scrolling stops the list from scrolling on its own.
        reviewsRecyclerView.setHasFixedSize(true);
        reviewsRecyclerView.setNestedScrollingEnabled(false);
        // Each extra is shown only when it is non-null and not blank after trimming; otherwise the
        // placeholder "n/a" is set, which the mobile click handlers later compare against.
        if (getIntent().getStringExtra("name") != null && !getIntent().getStringExtra("name").trim().isEmpty()) {
            textUsername.setText(getIntent().getStringExtra("name"));
        } else {
            textUsername.setText("n/a");
        }
        // A plain "location" string wins; failing that, "locations" is parsed as a JSON array of
        // UsersResponse.Location and the names are joined, e.g. names A and B give "A, B".
        if (getIntent().getStringExtra("location") != null && !getIntent().getStringExtra("location").trim()
                .isEmpty()) {
            textLocation.setText(getIntent().getStringExtra("location"));
        } else if (getIntent().getStringExtra("locations") != null && !getIntent().getStringExtra("locations").trim()
                .isEmpty()) {
            List<UsersResponse.Location> locations = Arrays.asList(new Gson().fromJson(
                    getIntent().getStringExtra("locations"), UsersResponse.Location[].class));
            String location = "";
            // The first name is appended bare and later ones are prefixed with ", ", so the result
            // never starts with a separator.
            for (int i = 0; i < locations.size(); i ++) {
                if (i == 0) {
                    location = location.concat(locations.get(i).getLocationName());
                } else {
                    location = location.concat(", ").concat(locations.get(i).getLocationName());
                }
            }
            textLocation.setText(location);
        } else {
            textLocation.setText("n/a");
        }
        if (getIntent().getStringExtra("mobile1") != null && !getIntent().getStringExtra("mobile1").trim().isEmpty()) {
            textMobile1.setText(getIntent().getStringExtra("mobile1"));
        } else {
            textMobile1.setText("n/a");
        }
        if (getIntent().getStringExtra("mobile2") != null && !getIntent().getStringExtra("mobile2").trim().isEmpty()) {
            textMobile2.setText(getIntent().getStringExtra("mobile2"));
        } else {
            textMobile2.setText("n/a");
        }
        if (getIntent().getStringExtra("email") != null && !getIntent().getStringExtra("email").trim().isEmpty()) {
            textEmail.setText(getIntent().getStringExtra("email"));
        } else {
            textEmail.setText("n/a");
        }
        if (getIntent().getStringExtra("address") != null && !getIntent().getStringExtra("address").trim()
                .isEmpty()) {
            textAddress.setText(getIntent().getStringExtra("address"));
        } else {
            textAddress.setText("n/a");
        }
        // State and city are joined as "state, city", each replaced by "n/a" when missing, e.g. no
        // state and city X gives "n/a, X".
        String stateCity = "";
        if (getIntent().getStringExtra("state") != null && !getIntent().getStringExtra("state").trim().isEmpty()) {
            stateCity = stateCity.concat(getIntent().getStringExtra("state"));
        } else {
            stateCity = stateCity.concat("n/a");
        }
        if (getIntent().getStringExtra("city") != null && !getIntent().getStringExtra("city").trim().isEmpty()) {
            stateCity = stateCity.concat(", ").concat(getIntent().getStringExtra("city"));
        } else {
            stateCity = stateCity.concat(", ").concat("n/a");
        }
        if (!stateCity.trim().isEmpty()) {
            textStateCity.setText(stateCity);
        } else {
            textStateCity.setText("n/a");
        }
        // The extra is a file name appended to a fixed base path; Picasso loads it asynchronously
        // and its error callback swaps in the no_image drawable, while a missing name sets that
        // drawable directly.
        if (getIntent().getStringExtra("image") != null && !getIntent().getStringExtra("image").trim().isEmpty()) {
            Picasso.get().load("http://images.example/assets/user/".concat(getIntent().getStringExtra("image"))).into(imageUser, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    UserDetailActivity.this.imageUser.setImageResource(R.drawable.no_image);
                }
            });
        } else {
            imageUser.setImageResource(R.drawable.no_image);
        }
        // Categories go onto a second line of textLocation, so this block must run after the
        // location block; location "A" with categories X and Y gives "A\nX, Y". Otherwise the
        // single "category" extra is appended after the newline.
        if (getIntent().getStringExtra("categories") != null && !getIntent().getStringExtra(
                "categories").trim().isEmpty()) {
            List<UsersResponse.Category> categories = Arrays.asList(new Gson().fromJson(
                    getIntent().getStringExtra("categories"), UsersResponse.Category[].class));
            String category = textLocation.getText().toString().concat("\n");
            for (int i = 0; i < categories.size(); i ++) {
                if (i == 0) {
                    category = category.concat(categories.get(i).getName());
                } else {
                    category = category.concat(", ").concat(categories.get(i).getName());
                }
            }
            textLocation.setText(category);
        } else {
            textLocation.setText(String.format("%s\n%s", textLocation.getText().toString(),
                    getIntent().getStringExtra("category")));
        }
        // No reviews request is made unless Internet.isConnected reports a connection; offline,
        // only the label changes to the no-internet text.
        if (Internet.isConnected(getApplicationContext())) {
            getReviews();
        } else {
            textReviewLabel.setText(getString(R.string.no_internet_review));
        }
    }

    /**
     * The rating is checked before the text: a rating of 0 means no star was chosen, and each
     * failed check shows a Snackbar and leaves the form as it is.
     */
    @OnClick(R.id.button_submit_review)
    public void onButtonSubmitReviewClick() {
        if (starRating.getRating() == 0) {
            Snackbar.make(parentLayout, "Please use star rating", Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            if (inputReview.getText().toString().trim().isEmpty()) {
                Snackbar.make(parentLayout, "Please enter review first", Snackbar.LENGTH_SHORT)
                        .show();
            } else {
                // The loader replaces the status label and the controls while the request runs;
                // the keyboard is hidden before the connection check, so it closes in both
                // branches.
                reviewSubmitLoader.setVisibility(View.VISIBLE);
                textReviewSubmitLabel.setVisibility(View.INVISIBLE);
                layoutReviewControls.setVisibility(View.INVISIBLE);
                hideKeyboard();
                if (Internet.isConnected(getApplicationContext())) {
                    submitReview();
                } else {
                    // Offline, the loader is hidden and the no_internet text is shown in
                    // colorPrimary, with the controls left invisible.
                    reviewSubmitLoader.setVisibility(View.INVISIBLE);
                    textReviewSubmitLabel.setText(getString(
                            R.string.no_internet));
                    textReviewSubmitLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textReviewSubmitLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends the review as form params: the profiled user's "id" extra, the review text, today's
     * date, the logged-in customer's "user_id" preference and the rating. enqueue runs the request
     * asynchronously, and neither callback makes layoutReviewControls visible again, so after one
     * attempt the form stays hidden on this screen.
     */
    private void submitReview() {
        HashMap<String, String> params = new HashMap<>();
        params.put("r_user_id", getIntent().getStringExtra("id"));
        params.put("r_review", inputReview.getText().toString());
        // Formats today as day-month-year with two-digit day and month, using the device's default
        // locale.
        params.put("r_date", new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        params.put("r_customer_id", Preferences.getStringPreference(
                getApplicationContext(), "user_id"));
        // RatingBar.getRating returns a float, so four stars are sent as "4.0".
        params.put("r_rating", String.valueOf(starRating.getRating()));
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<SubmitReviewResponse> call = service.submitReview(params);
        call.enqueue(new retrofit2.Callback<SubmitReviewResponse>() {
            @Override
            public void onResponse(@NonNull Call<SubmitReviewResponse> call, @NonNull Response<SubmitReviewResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, which is handled
                // the same way as a body whose isSuccess is false.
                SubmitReviewResponse submitReviewResponse = response.body();
                if (submitReviewResponse != null) {
                    if (submitReviewResponse.isSuccess()) {
                        textReviewSubmitLabel.setText(getString(R.string.publish));
                        textReviewSubmitLabel.setTextColor(getResources().getColor(R.color.colorAccent));
                        textReviewSubmitLabel.setVisibility(View.VISIBLE);
                        // Makes the rating bar read-only after a successful post, so the shown
                        // rating no longer changes.
                        starRating.setIsIndicator(true);
                    } else {
                        textReviewSubmitLabel.setText(getString(R.string.unable_to_submit_review));
                        textReviewSubmitLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textReviewSubmitLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    textReviewSubmitLabel.setText(getString(R.string.unable_to_submit_review));
                    textReviewSubmitLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    textReviewSubmitLabel.setVisibility(View.VISIBLE);
                }
                // The loader is hidden after each response branch; onFailure covers requests that
                // never produced a response.
                reviewSubmitLoader.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<SubmitReviewResponse> call, @NonNull Throwable t) {
                textReviewSubmitLabel.setText(getString(R.string.unable_to_submit_review));
                textReviewSubmitLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                textReviewSubmitLabel.setVisibility(View.VISIBLE);
                reviewSubmitLoader.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Uses the window token of the content root, so the soft keyboard closes whichever view
     * currently has focus.
     */
    private void hideKeyboard() {
        View view = this.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard is closed before the activity is left, so it doesn't linger over the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * For each index i, finds the first occurrence of links[i] in the view's current text and
     * marks it with clickableSpans[i] plus bold, e.g. "Tap login" with "login" spans indices 4 to
     * 9. clickableSpans needs at least as many entries as links. LinkMovementMethod is set so that
     * taps reach the ClickableSpan.
     */
    public void makeTextLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans)
    {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i ++)
        {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfLink, startIndexOfLink +
                    link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        hideKeyboard();
        finish();
    }

    /**
     * Dials only when the text isn't the "n/a" placeholder from onCreate; ACTION_DIAL opens the
     * dialer with the number filled in rather than placing a call.
     */
    @OnClick(R.id.text_mobile_1)
    public void onTextMobile1Click() {
        if (!textMobile1.getText().toString().equals("n/a")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", textMobile1.getText().toString(), null));
            startActivity(intent);
        }
    }

    @OnClick(R.id.text_mobile_2)
    public void onTextMobile2Click() {
        if (!textMobile2.getText().toString().equals("n/a")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                    "tel", textMobile2.getText().toString(), null));
            startActivity(intent);
        }
    }

    /**
     * Requests reviews for the "id" extra. The adapter is set and the list made visible only for a
     * non-empty list; a null body, an empty or missing list and a failure all show no_review.
     */
    private void getReviews() {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<ReviewsResponse> call = service.getReviews(getIntent().getStringExtra("id"));
        call.enqueue(new retrofit2.Callback<ReviewsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReviewsResponse> call, @NonNull Response<ReviewsResponse> response) {
                ReviewsResponse reviewsResponse = response.body();
                if (reviewsResponse != null) {
                    if (reviewsResponse.getReviews() != null && reviewsResponse.getReviews().size() > 0) {
                        textReviewLabel.setText(getString(R.string.reviews));
                        reviewsRecyclerView.setAdapter(new ReviewsAdapter(reviewsResponse.getReviews()));
                        reviewsRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        textReviewLabel.setText(getString(R.string.no_review));
                    }
                } else {
                    textReviewLabel.setText(getString(R.string.no_review));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReviewsResponse> call, @NonNull Throwable t) {
                textReviewLabel.setText(getString(R.string.no_review));
            }
        });
    }

    /**
     * Holds the list passed at construction and offers no way to replace it, so new data means a
     * new adapter, as getReviews does.
     */
    private class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {
        List<ReviewsResponse.Review> reviews;

        ReviewsAdapter(List<ReviewsResponse.Review> reviews) {
            this.reviews = reviews;
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        @Override
        @NonNull
        public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.review_item_container, parent, false);
            return new ReviewViewHolder(itemView);
        }

        /**
         * Reads the review at holder.getAdapterPosition() and shows "N/A" for a null or blank
         * name, date or text. A non-blank rating string such as "3.5" is parsed as a float for the
         * star bar.
         */
        @Override
        public void onBindViewHolder(@NonNull final ReviewViewHolder holder, int position) {
            if (reviews.get(holder.getAdapterPosition()).getUserName() != null && !reviews.get(
                    holder.getAdapterPosition()).getUserName().trim().isEmpty()) {
                holder.textUserName.setText(reviews.get(holder.getAdapterPosition()).getUserName());
            } else {
                holder.textUserName.setText("N/A");
            }
            if (reviews.get(holder.getAdapterPosition()).getDate() != null && !reviews.get(
                    holder.getAdapterPosition()).getDate().trim().isEmpty()) {
                holder.textDate.setText(reviews.get(holder.getAdapterPosition()).getDate());
            } else {
                holder.textDate.setText("N/A");
            }
            if (reviews.get(holder.getAdapterPosition()).getRating() != null && !reviews.get(
                    holder.getAdapterPosition()).getRating().trim().isEmpty()) {
                holder.starRating.setRating(Float.parseFloat(reviews.get(
                        holder.getAdapterPosition()).getRating()));
            }
            if (reviews.get(holder.getAdapterPosition()).getReview() != null && !reviews.get(
                    holder.getAdapterPosition()).getReview().trim().isEmpty()) {
                holder.textReview.setText(reviews.get(holder.getAdapterPosition()).getReview());
            } else {
                holder.textReview.setText("N/A");
            }
        }

        /**
         * Looks up the row's child views once per inflated row, so onBindViewHolder only sets
         * their values.
         */
        class ReviewViewHolder extends RecyclerView.ViewHolder {
            TextView textUserName;
            TextView textDate;
            TextView textReview;
            RatingBar starRating;

            ReviewViewHolder(View itemView) {
                super(itemView);
                textUserName = itemView.findViewById(R.id.text_user_name);
                textDate = itemView.findViewById(R.id.text_date);
                textReview = itemView.findViewById(R.id.text_review);
                starRating = itemView.findViewById(R.id.star_rating);
            }
        }
    }

    /**
     * Runs on each return to the screen, so after logging in through LoginActivity the review form
     * appears when the user comes back. Logged out, the login label is made clickable and shown
     * and the form is removed from the layout with GONE.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Preferences.getBooleanPreference(getApplicationContext(), "is_logged_in")) {
            makeTextLinks(textLoginLabel, new String[] { "login" }, new ClickableSpan[] { loginClick });
            textLoginLabel.setVisibility(View.VISIBLE);
            layoutWriteReview.setVisibility(View.GONE);
        } else {
            textLoginLabel.setVisibility(View.GONE);
            layoutWriteReview.setVisibility(View.VISIBLE);
        }
    }
}
