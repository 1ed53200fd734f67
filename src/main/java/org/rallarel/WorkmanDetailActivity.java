/*
 * Shows one workman's details, reading every value from string extras of the launching intent
 * rather than fetching them. Each text field falls back to "n/a" when its extra is missing or only
 * whitespace. State and city are joined into one line, and the location text gets a second line of
 * category names. Picasso loads the profile image from a fixed base path plus the image extra, and
 * the placeholder drawable is used when the extra is blank or loading fails. Tapping the back
 * image closes the screen.
 */
package org.rallarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.infinityandroid.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import org.rallarel.models.WorkmanListResponse;

public class WorkmanDetailActivity extends AppCompatActivity {

    @BindView(R.id.text_workman_name)
    TextView textUsername;

    @BindView(R.id.text_location)
    TextView textLocation;

    @BindView(R.id.text_mobile_1)
    TextView textMobile1;

    @BindView(R.id.text_mobile_2)
    TextView textMobile2;

    @BindView(R.id.text_email)
    TextView textEmail;

    @BindView(R.id.text_address)
    TextView textAddress;

    @BindView(R.id.text_state_city)
    TextView textStateCity;

    @BindView(R.id.image_workman)
    RoundedImageView imageUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workman_detail);
        // Binding must come after setContentView so the annotated fields are found in the inflated
        // layout, and every later step writes into those fields.
        ButterKnife.bind(this);

        // The same test repeats for each extra: null, or blank after trim, counts as missing, and
        // the untrimmed value is what gets shown.
        if (getIntent().getStringExtra("name") != null && !getIntent().getStringExtra("name").trim().isEmpty()) {
            textUsername.setText(getIntent().getStringExtra("name"));
        } else {
            textUsername.setText("n/a");
        }

        if (getIntent().getStringExtra("location") != null && !getIntent().getStringExtra("location").trim().isEmpty()) {
            textLocation.setText(getIntent().getStringExtra("location"));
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

        if (getIntent().getStringExtra("address") != null && !getIntent().getStringExtra("address").trim().isEmpty()) {
            textAddress.setText(getIntent().getStringExtra("address"));
        } else {
            textAddress.setText("n/a");
        }

        // state starts empty, so concat just yields the extra or "n/a". For example, state "Goa"
        // with city "Panaji" gives "Goa, Panaji", and no state with city "Panaji" gives "n/a,
        // Panaji".
        String state = "", stateCity = "";
        if (getIntent().getStringExtra("state") != null && !getIntent().getStringExtra("state").trim().isEmpty()) {
            state = state.concat(getIntent().getStringExtra("state"));
        } else {
            state = state.concat("n/a");
        }

        if (getIntent().getStringExtra("city") != null && !getIntent().getStringExtra("city").trim().isEmpty()) {
            stateCity = state.concat(", ").concat(getIntent().getStringExtra("city"));
        } else {
            stateCity = state.concat(", ").concat("n/a");
        }

        if (!stateCity.trim().isEmpty()) {
            textStateCity.setText(stateCity);
        } else {
            textStateCity.setText("n/a");
        }

        // The image extra is appended to a fixed base path. Only the error callback acts, swapping
        // in the placeholder drawable.
        if (getIntent().getStringExtra("image") != null && !getIntent().getStringExtra("image").trim().isEmpty()) {
            Picasso.get()
                    .load("http://app-host.example/assets/user/" + getIntent().getStringExtra("image"))
                    .into(imageUser, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            imageUser.setImageResource(R.drawable.no_image);
                        }
                    });
        } else {
            imageUser.setImageResource(R.drawable.no_image);
        }

        // The categories extra is a JSON array of objects that Gson parses into
        // WorkmanListResponse.Category, so their keys must match that class's mapping.
        if (getIntent().getStringExtra("categories") != null && !getIntent().getStringExtra("categories").trim().isEmpty()) {
            List<WorkmanListResponse.Category> categoriesList = Arrays.asList(new Gson().fromJson(
                    getIntent().getStringExtra("categories"), WorkmanListResponse.Category[].class));
            // Reads back the location text set above, including its "n/a" fallback, so this must
            // run after that block; the newline starts the second line.
            String location = textLocation.getText().toString().concat("\n");

            // A separator goes only between names. For example, names "Plumber" and "Painter" give
            // "Plumber, Painter", and an empty array leaves just the trailing newline.
            for (int i = 0; i < categoriesList.size(); i++) {
                if (i == 0) {
                    location = location.concat(categoriesList.get(i).getName());

                } else {
                    location = location.concat(", ").concat(categoriesList.get(i).getName());
                }
            }

            textLocation.setText(location);
        } else {
            // Without a categories array the single category extra, or "n/a", is placed on the
            // second line instead.
            textLocation.setText(String.format("%s\n%s", textLocation.getText().toString(),
                    getIntent().getStringExtra("category") != null ? getIntent().getStringExtra("category") : "n/a"));
        }
    }

    /**
     * Reached through the binding's debounced listener on the back image; finishing the activity
     * returns to the screen below it.
     */
    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        finish();
    }
}
