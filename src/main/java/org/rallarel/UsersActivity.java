/*
 * Shows the users of a category passed in the launching intent, fetched for the city id stored in
 * preferences, and lets the user narrow that list by choosing a location in a dialog. When online,
 * onCreate starts two asynchronous requests: getUsers fills userList and installs the main
 * adapter, and getLocations fills the shared locations list and sets isLocationsLoaded. Tapping
 * the location row opens the selection dialog once locations are loaded, or asks for them again if
 * they are not. Picking a location filters userList into filteredList and swaps in a new
 * UsersAdapter over it. Tapping a user row opens UserDetailActivity with that user's fields as
 * intent extras.
 */
package org.rallarel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.infinityandroid.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.rallarel.models.LocationsResponse;
import org.rallarel.models.UsersResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersActivity extends AppCompatActivity {
    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.layout_no_internet)
    LinearLayout layoutNoInternet;

    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    @BindView(R.id.users_loader)
    ProgressBar usersLoader;

    @BindView(R.id.users_recycler_view)
    RecyclerView usersRecyclerView;

    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;

    @BindView(R.id.text_location)
    TextView textLocation;

    /**
     * Full result of the last successful getUsers; it stays null until then, and while it is null
     * a location pick does not change the list.
     */
    private List<UsersResponse.User> userList;
    /**
     * Reused for every location pick: cleared and refilled each time, and the adapter built from
     * it holds this same list object.
     */
    private List<UsersResponse.User> filteredList;

    /**
     * Read directly by LocationsAdapter; it is refilled in place (clear then addAll), so the
     * reference the adapter reads never changes.
     */
    List<LocationsResponse.Location> locations;
    /**
     * Kept as a field so the location row click handler can close the dialog after a pick.
     */
    AlertDialog locationsAlertDialog;

    /**
     * True only after getLocations receives a non-empty list; an empty, null or failed response
     * sets it false, so the next tap on the location row asks again.
     */
    boolean isLocationsLoaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        ButterKnife.bind(this);

        // Both lists exist before any request returns, so the dialog adapter and the filter never
        // read a null list.
        locations = new ArrayList<>();
        filteredList = new ArrayList<>();

        textTitle.setText(getIntent().getStringExtra("categoryName"));

        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        usersRecyclerView.addItemDecoration(dividerItemDecoration);
        usersRecyclerView.setHasFixedSize(true);

        // Offline, neither request is sent; the retry buttons only reload users, and locations are
        // loaded later when the location row is tapped.
        if (Internet.isConnected(getApplicationContext())){
            getUsers();
            getLocations();
        } else {
            setNoInternetLayout();
        }
    }

    @OnClick(R.id.layout_location)
    void onLocationClick(){
        // Example: on first tap after a failed load the flag is false, so a request is sent and a
        // snackbar shown; only a tap after a successful response opens the dialog.
        if (!isLocationsLoaded){
            if (Internet.isConnected(getApplicationContext())){
                getLocations();
                // The request is asynchronous, so the dialog is not opened here; a later tap is
                // needed once the response has set the flag.
                Snackbar.make(parentLayout,"Getting location list, please wait...", Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(parentLayout,getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            showLocationSelectionDialog();
        }
    }

    private void showLocationSelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // LinearLayout and returns that wrapper; findViewById below still finds views inside it.
        View dialogView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.location_selection_dialog,new LinearLayout(getApplicationContext()));

        builder.setView(dialogView);
        // A new dialog is built on every call and replaces the stored reference used by the
        // location click handler.
        locationsAlertDialog = builder.create();

        if (locationsAlertDialog.getWindow() != null) {
            // A transparent background lets only the dialog layout's own shape show.
            locationsAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keeps the keyboard hidden when the dialog opens and lets the window resize if a
            // keyboard appears.
            locationsAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        RecyclerView locationsRecyclerView = dialogView.findViewById(R.id.locations_recycler_view);
        locationsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        locationsRecyclerView.setHasFixedSize(true);

        // The adapter reads the shared locations list, so it shows whatever the last successful
        // getLocations stored.
        locationsRecyclerView.setAdapter(new LocationsAdapter());

        locationsAlertDialog.show();
    }

    /**
     * Shows the loader, sends the intent's category id and the stored city id as request
     * parameters, then either installs an adapter over the returned users or shows the no-data
     * layout; both callbacks hide the loader.
     */
    private void getUsers() {
        usersLoader.setVisibility(View.VISIBLE);
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("cat_id", getIntent().getStringExtra("categoryId"));
        paramsMap.put("city_id",Preferences.getStringPreference(getApplicationContext(),"selected_city_id"));
        Call<UsersResponse> call = ApiClient.getClient().create(ApiService.class).getUsers(paramsMap);
        call.enqueue(new Callback<UsersResponse>() {
            @Override
            public void onResponse(@NonNull Call<UsersResponse> call, @NonNull Response<UsersResponse> response) {
                UsersResponse usersResponse = response.body();

                if (usersResponse != null){
                    // A null body, which Retrofit returns for an unsuccessful response, and an
                    // empty or null user list all end in the no-data layout.
                    if (usersResponse.getUsers() != null && usersResponse.getUsers().size() > 0){
                        userList = usersResponse.getUsers();

                        // The adapter keeps this list itself, the same object later used as the
                        // source for location filtering.
                        usersRecyclerView.setAdapter(new UsersAdapter(userList));
                    } else {
                        setNoDataLayout();
                    }
                } else {
                    setNoDataLayout();
                }

                usersLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<UsersResponse> call, @NonNull Throwable t) {
                usersLoader.setVisibility(View.GONE);

                setNoDataLayout();
            }
        });
    }

    /**
     * Requests locations for the stored city id; it changes no views, only the locations list and
     * the loaded flag.
     */
    private void getLocations(){
        Call<LocationsResponse> call = ApiClient.getClient().create(ApiService.class).getLocations(
                Preferences.getStringPreference(getApplicationContext(),"selected_city_id")
        );

        call.enqueue(new Callback<LocationsResponse>() {
            @Override
            public void onResponse(@NonNull Call<LocationsResponse> call, @NonNull Response<LocationsResponse> response) {
                LocationsResponse locationsResponse = response.body();

                if (locationsResponse != null){
                    if (locationsResponse.getLocations() != null && locationsResponse.getLocations().size() > 0){
                        // Clearing first makes a repeated load replace the list instead of
                        // appending to it.
                        locations.clear();
                        locations.addAll(locationsResponse.getLocations());

                        isLocationsLoaded = true;
                    } else {
                        isLocationsLoaded = false;
                    }
                } else {
                    isLocationsLoaded = false;
                }
            }

            @Override
            public void onFailure(@NonNull Call<LocationsResponse> call, @NonNull Throwable t) {
                isLocationsLoaded = false;
            }
        });
    }

    /**
     * Hides its own layout first, then reloads users or shows the no-internet layout again;
     * locations are not reloaded here.
     */
    @OnClick(R.id.text_retry_no_internet)
    public void onRetryNoInternetClick() {
        layoutNoInternet.setVisibility(View.GONE);
        if (Internet.isConnected(getApplicationContext())){
            getUsers();
        } else {
            setNoInternetLayout();
        }
    }

    /**
     * Same flow as the no-internet retry, starting from the no-data layout.
     */
    @OnClick(R.id.text_retry_no_data)
    public void onRetryNoDataClick() {
        layoutNoData.setVisibility(View.GONE);
        if (Internet.isConnected(getApplicationContext())){
            getUsers();
        } else {
            setNoInternetLayout();
        }
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        finish();
    }

    private void setNoInternetLayout() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    private void setNoDataLayout() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each user to a row with name, a location line followed by the first mobile number, and
     * an image loaded with Picasso; used both for the full list and for filtered results.
     */
    private class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {
        List<UsersResponse.User> users;

        UsersAdapter(List<UsersResponse.User> users) {
            this.users = users;
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_item_container, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder userViewHolder, int i) {
            // A null or blank name shows "N/A".
            if (users.get(userViewHolder.getAdapterPosition()).getName() != null && !users.get(userViewHolder.getAdapterPosition()).getName().trim().isEmpty()) {
                userViewHolder.textUsername.setText(users.get(userViewHolder.getAdapterPosition()).getName());
            } else {
                userViewHolder.textUsername.setText("N/A");
            }

            // The single location string is used first; otherwise the names in the locations list
            // are joined; otherwise "N/A". Example: an empty location string with locations A and
            // B gives "A, B", a newline, then mobile1.
            if (users.get(userViewHolder.getAdapterPosition()).getLocation() != null && !users.get(userViewHolder.getAdapterPosition()).getLocation().trim().isEmpty()) {
                userViewHolder.textLocation.setText(String.format("%s\n%s", users.get(userViewHolder.getAdapterPosition()).getLocation(),users.get(userViewHolder.getAdapterPosition()).getMobile1()));
            } else if (users.get(userViewHolder.getAdapterPosition()).getLocations() != null && users.get(userViewHolder.getAdapterPosition()).getLocations().size() > 0){
                String locationNames = "";

                // The first name is added without a separator and each later one is prefixed with
                // ", ".
                for (int index = 0; index < users.get(userViewHolder.getAdapterPosition()).getLocations().size(); index++) {
                    if (index == 0){
                        locationNames = locationNames.concat(users.get(userViewHolder.getAdapterPosition()).getLocations().get(index).getLocationName());
                    } else {
                        locationNames = locationNames.concat(", ").concat(users.get(userViewHolder.getAdapterPosition()).getLocations().get(index).getLocationName());
                    }
                }

                userViewHolder.textLocation.setText(String.format("%s\n%s", locationNames,users.get(userViewHolder.getAdapterPosition()).getMobile1()));
            } else {
                userViewHolder.textLocation.setText("N/A");
            }

            // A null or blank image name shows the local no_image drawable at once; a failed
            // download ends in the same drawable through the error callback.
            if (users.get(userViewHolder.getAdapterPosition()).getImage() != null && !users.get(userViewHolder.getAdapterPosition()).getImage().trim().isEmpty()){
                Picasso.get()
                        .load("http://images.example/app/assets/user/" + users.get(userViewHolder.getAdapterPosition()).getImage())
                        .into(userViewHolder.imageUser, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {}

                            @Override
                            public void onError(Exception e) {
                                userViewHolder.imageUser.setImageResource(R.drawable.no_image);
                            }
                        });
            } else {
                userViewHolder.imageUser.setImageResource(R.drawable.no_image);
            }

            // The click reads getAdapterPosition when tapped rather than the bind index i, so it
            // picks the row's current position.
            userViewHolder.layoutUser.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), UserDetailActivity.class);

                intent.putExtra("name",users.get(userViewHolder.getAdapterPosition()).getName());
                intent.putExtra("image",users.get(userViewHolder.getAdapterPosition()).getImage());
                intent.putExtra("location",users.get(userViewHolder.getAdapterPosition()).getLocation());
                intent.putExtra("mobile1",users.get(userViewHolder.getAdapterPosition()).getMobile1());
                intent.putExtra("mobile2",users.get(userViewHolder.getAdapterPosition()).getMobile2());
                intent.putExtra("email",users.get(userViewHolder.getAdapterPosition()).getEmail());
                intent.putExtra("address",users.get(userViewHolder.getAdapterPosition()).getAddress());
                intent.putExtra("state",users.get(userViewHolder.getAdapterPosition()).getState());
                intent.putExtra("city",users.get(userViewHolder.getAdapterPosition()).getCity());
                intent.putExtra("id",users.get(userViewHolder.getAdapterPosition()).getId());
                // The category name comes from this activity's own intent, not from the user
                // record.
                intent.putExtra("category",getIntent().getStringExtra("categoryName"));
                // Categories and locations are lists, so they are passed as Gson JSON strings.
                intent.putExtra("categories",new Gson().toJson(users.get(userViewHolder.getAdapterPosition()).getCategories()));
                intent.putExtra("locations",new Gson().toJson(users.get(userViewHolder.getAdapterPosition()).getLocations()));

                startActivity(intent);
            });
        }

        class UserViewHolder extends RecyclerView.ViewHolder {
            TextView textUsername,textLocation;
            RoundedImageView imageUser;
            LinearLayout layoutUser;

            UserViewHolder(View itemView) {
                super(itemView);
                textUsername = itemView.findViewById(R.id.text_user_name);
                textLocation = itemView.findViewById(R.id.text_location);
                imageUser = itemView.findViewById(R.id.image_user);
                layoutUser = itemView.findViewById(R.id.layout_user);
            }
        }
    }

    /**
     * Lists the loaded locations in the dialog; tapping one sets the header text, closes the
     * dialog and filters the users on the chosen name.
     */
    private class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.LocationViewHolder> {
        @Override
        public int getItemCount() {
            return locations.size();
        }

        @NonNull
        @Override
        public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new LocationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_item_container, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LocationViewHolder locationViewHolder, int i) {
            // A null or blank location name is shown as "N/A", though a tap still uses the raw
            // name for the header and the filter.
            if (locations.get(locationViewHolder.getAdapterPosition()).getName() != null && !locations.get(locationViewHolder.getAdapterPosition()).getName().trim().isEmpty()){
                locationViewHolder.textLocation.setText(locations.get(locationViewHolder.getAdapterPosition()).getName());
            } else {
                locationViewHolder.textLocation.setText("N/A");
            }

            locationViewHolder.layoutLocation.setOnClickListener(v -> {
                textLocation.setText(locations.get(locationViewHolder.getAdapterPosition()).getName());
                locationsAlertDialog.cancel();

                // A user is added when its location string equals the chosen name, and once for
                // each entry of its locations list whose name equals it.
                filteredList.clear();

                // If users never loaded, only the header text changes and the dialog closes; the
                // list keeps its current content.
                if (userList != null){
                    for (int userIndex = 0; userIndex < userList.size(); userIndex++) {
                        if (userList.get(userIndex).getLocation() != null && !userList.get(userIndex).getLocation().trim().isEmpty()){
                            if (userList.get(userIndex).getLocation().equals(locations.get(locationViewHolder.getAdapterPosition()).getName())){
                                filteredList.add(userList.get(userIndex));
                            }
                        }

                        if (userList.get(userIndex).getLocations() != null && userList.get(userIndex).getLocations().size() > 0){
                            for (int j = 0; j < userList.get(userIndex).getLocations().size(); j++) {
                                if (userList.get(userIndex).getLocations().get(j).getLocationName().equals(locations.get(locationViewHolder.getAdapterPosition()).getName())){
                                    filteredList.add(userList.get(userIndex));
                                }
                            }
                        }
                    }

                    // No match removes the adapter and hides the list with a snackbar; otherwise a
                    // new adapter over filteredList is shown.
                    if (filteredList.size() == 0){
                        usersRecyclerView.setVisibility(View.INVISIBLE);
                        usersRecyclerView.setAdapter(null);
                        Snackbar.make(parentLayout,"No data available",Snackbar.LENGTH_SHORT).show();
                    } else {
                        usersRecyclerView.setVisibility(View.INVISIBLE);
                        usersRecyclerView.setAdapter(new UsersAdapter(filteredList));
                        usersRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        class LocationViewHolder extends RecyclerView.ViewHolder {
            TextView textLocation;
            LinearLayout layoutLocation;

            LocationViewHolder(View itemView) {
                super(itemView);
                textLocation = itemView.findViewById(R.id.text_location);
                layoutLocation = itemView.findViewById(R.id.layout_location);
            }
        }
    }
}
