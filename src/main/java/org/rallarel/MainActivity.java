/*
 * Runs the home screen: it fetches cities, categories and content pages with three asynchronous
 * Retrofit calls, then fills a two-column category grid and a list of content pages. It also lets
 * the user pick a default city through a searchable dialog and shows the login state. The chosen
 * city and the login flag live in Preferences, so onCreate and onResume rebuild the header from
 * them instead of holding them only in fields. Three flags tie the callbacks and click handlers
 * together: isCitiesLoaded decides whether a city tap opens the dialog or refetches,
 * isCategoriesLoaded lets a city pick refetch the grid, and isActivityPaused stops the delayed
 * first-run drawer from opening once the screen is gone.
 */
package org.rallarel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.rallarel.models.CMSResponse;
import org.rallarel.models.CategoriesResponse;
import org.rallarel.models.CitiesResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Set false in onCreate and onResume and true in onPause and onStop; only the delayed drawer
     * runnable in onResume reads it.
     */
    private boolean isActivityPaused;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.categories_recycler_view)
    RecyclerView categoriesRecyclerView;
    @BindView(R.id.categories_loader)
    ProgressBar categoriesLoader;
    @BindView(R.id.layout_categories)
    FrameLayout layoutCategories;
    @BindView(R.id.cms_recycler_view)
    RecyclerView cmsRecyclerView;
    @BindView(R.id.cms_loader)
    ProgressBar cmsLoader;
    @BindView(R.id.text_city)
    TextView textCity;
    /**
     * Set true only when getCities receives a non-empty list; the city tap handlers refetch
     * instead of opening the dialog while it is false.
     */
    boolean isCitiesLoaded;
    /**
     * Set true only when getCategories receives a non-empty list; selecting a city refetches
     * categories while it is false.
     */
    boolean isCategoriesLoaded;
    @BindView(R.id.text_logged_user_nav)
    TextView textLoggedUserNav;
    @BindView(R.id.text_logged_user)
    TextView textLoggedUser;
    @BindView(R.id.text_login_logout)
    TextView textLoginLogout;
    /**
     * A single list instance for the activity's whole life: getCities clears and refills it in
     * place, and CitiesAdapter keeps this same reference as its search source, so a later refresh
     * is visible to the next dialog without handing over a new list.
     */
    List<CitiesResponse.City> cities;
    @BindView(R.id.layout_city_selection)
    LinearLayout layoutCitySelection;
    @BindView(R.id.layout_city)
    LinearLayout layoutCity;
    /**
     * Holds the dialog most recently built by showCitySelectionDialog, so a city row's click
     * handler can cancel it.
     */
    AlertDialog alertDialog;
    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;
    @BindView(R.id.layout_no_internet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.view_drop_shadow)
    View viewDropShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        isActivityPaused = false;

        // Created before any fetch so the getCities callback and the city dialog always have a
        // non-null list, which stays empty until the first successful response.
        cities = new ArrayList<>();

        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // Spacing is one scaled dimension on every side; with includeEdge true the outer edges get
        // the full amount too. A worked example is on GridSpacingItemDecoration.
        categoriesRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen._8sdp), true));
        categoriesRecyclerView.setHasFixedSize(true);

        cmsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cmsRecyclerView.setHasFixedSize(true);

        // A stored city means the grid can show right away; without one, the grid stays as laid
        // out and the city picker prompt shows until a pick from the dialog reveals the grid.
        if (Preferences.getBooleanPreference(getApplicationContext(), "is_city_selected")) {
            textCity.setText(String.format("%s, %s", Preferences.getStringPreference(getApplicationContext(), "selected_city_name"), Preferences.getStringPreference(getApplicationContext(), "selected_city_state")));
            layoutCity.setVisibility(View.VISIBLE);
            viewDropShadow.setVisibility(View.VISIBLE);
            layoutCitySelection.setVisibility(View.GONE);
            layoutCategories.setVisibility(View.VISIBLE);
        } else {
            layoutCity.setVisibility(View.GONE);
            viewDropShadow.setVisibility(View.GONE);
            layoutCitySelection.setVisibility(View.VISIBLE);
        }

        // The three requests are sent together and finish in any order; each callback touches only
        // its own views and flag, apart from the shared no-data overlay.
        if (Internet.isConnected(getApplicationContext())) {
            getCities();
            getCategories();
            getCMSPages();
        } else {
            setNoInternetLayout();
        }
    }

    @OnClick(R.id.image_menu)
    public void onMenuClick() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Enqueues the city request; the callback runs on the main thread, so it can write the shared
     * list and views directly.
     */
    private void getCities() {
        ApiClient.getClient().create(ApiService.class).getCities().enqueue(new Callback<CitiesResponse>() {
            @Override
            public void onResponse(@NonNull Call<CitiesResponse> call, @NonNull Response<CitiesResponse> response) {
                CitiesResponse citiesResponse = response.body();
                if (citiesResponse != null) {
                    // An empty list counts the same as a missing body or a failed call: the flag
                    // stays false and the no-data overlay is shown. The previous contents of
                    // cities are replaced only when new data arrives, so a failed refresh keeps
                    // the old list.
                    if (citiesResponse.getCities() != null && citiesResponse.getCities().size() > 0) {
                        cities.clear();
                        cities.addAll(citiesResponse.getCities());

                        isCitiesLoaded = true;
                    } else {
                        isCitiesLoaded = false;

                        setNoDataLayout();
                    }
                } else {
                    isCitiesLoaded = false;

                    setNoDataLayout();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CitiesResponse> call, @NonNull Throwable t) {
                isCitiesLoaded = false;

                setNoDataLayout();
            }
        });
    }

    @OnClick(R.id.text_photo_gallery)
    public void onPhotoGalleryClick() {
        drawerLayout.closeDrawers();

        // The same target screen serves both gallery kinds; the "type" extra is the only thing
        // that tells them apart.
        startActivity(new Intent(getApplicationContext(), GalleryCategoriesActivity.class).putExtra("type", "photoGallery"));
    }

    @OnClick(R.id.text_press_release)
    public void onPressReleaseClick() {
        drawerLayout.closeDrawers();

        startActivity(new Intent(getApplicationContext(), GalleryCategoriesActivity.class).putExtra("type", "pressRelease"));
    }

    /**
     * Unlike cities and categories, a failed or empty page response shows no overlay: the loader
     * is hidden and the list keeps its current visibility.
     */
    private void getCMSPages() {
        cmsLoader.setVisibility(View.VISIBLE);

        ApiClient.getClient().create(ApiService.class).getCMSPages().enqueue(new Callback<CMSResponse>() {
            @Override
            public void onResponse(@NonNull Call<CMSResponse> call, @NonNull Response<CMSResponse> response) {
                CMSResponse cmsResponse = response.body();
                if (cmsResponse != null) {
                    // The list is made visible only once it has entries.
                    if (cmsResponse.getCmsList() != null && cmsResponse.getCmsList().size() > 0) {
                        cmsRecyclerView.setAdapter(new CMSAdapter(cmsResponse.getCmsList()));
                        cmsRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

                cmsLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<CMSResponse> call, @NonNull Throwable t) {
                cmsLoader.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActivityPaused = false;

        // Runs on every resume, not just on creation, so returning from the login screen or after
        // logging out updates both login labels and the button text.
        if (Preferences.getBooleanPreference(getApplicationContext(), "is_logged_in")) {
            textLoggedUser.setText(String.format("Logged in as %s", Preferences.getStringPreference(getApplicationContext(), "user_name")));
            textLoggedUserNav.setText(String.format("Logged in as %s", Preferences.getStringPreference(getApplicationContext(), "user_name")));
            textLoginLogout.setText(getString(R.string.logout));
        } else {
            textLoggedUser.setText(String.format("Logged in as %s", "guest"));
            textLoggedUserNav.setText(String.format("Logged in as %s", "guest"));
            textLoginLogout.setText(getString(R.string.login));
        }

        // The drawer opens by itself once, one second after resume, until the flag is stored; the
        // flag is written only when the drawer actually opens.
        if (!Preferences.getBooleanPreference(getApplicationContext(), "is_nav_drawer_shown")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity paused during that second, neither the drawer nor the flag
                    // changes, so the next resume schedules it again.
                    if (!isActivityPaused) {
                        drawerLayout.openDrawer(Gravity.START);

                        Preferences.setBooleanPreference(getApplicationContext(), "is_nav_drawer_shown", true);
                    }
                }
            }, 1000);
        }
    }

    @OnClick(R.id.text_login_logout)
    public void onLoginLogoutClick() {
        // The stored login flag decides the action: a logged-in user gets a confirmation dialog,
        // anyone else goes to the login screen.
        if (Preferences.getBooleanPreference(getApplicationContext(), "is_logged_in")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Logout");
            builder.setIcon(R.drawable.ic_power_settings);
            builder.setMessage("Are you sure you really want to logout from your account?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the login flag is cleared; the stored user name stays but is not shown
                    // while the flag is false.
                    Preferences.setBooleanPreference(getApplicationContext(), "is_logged_in", false);

                    // Starts a new instance of this screen and finishes the current one, so every
                    // view is rebuilt from the cleared preference.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    /**
     * Shows the grid loader, replaces the grid adapter on a non-empty list and hides the loader on
     * every path, success or failure.
     */
    private void getCategories() {
        categoriesLoader.setVisibility(View.VISIBLE);

        ApiClient.getClient().create(ApiService.class).getCategories().enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoriesResponse> call, @NonNull Response<CategoriesResponse> response) {
                CategoriesResponse categoriesResponse = response.body();
                if (categoriesResponse != null) {
                    // A missing body, an empty list and a network failure all end the same way:
                    // the flag stays false and the shared no-data overlay appears.
                    if (categoriesResponse.getCategories() != null && categoriesResponse.getCategories().size() > 0) {
                        categoriesRecyclerView.setAdapter(new CategoriesAdapter(categoriesResponse.getCategories()));

                        isCategoriesLoaded = true;
                    } else {
                        isCategoriesLoaded = false;

                        setNoDataLayout();
                    }
                } else {
                    isCategoriesLoaded = false;

                    setNoDataLayout();
                }

                categoriesLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<CategoriesResponse> call, @NonNull Throwable t) {
                isCategoriesLoaded = false;

                setNoDataLayout();

                categoriesLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shares its logic with onButtonSelectCityClick: with no city list yet, it only starts a fetch
     * and shows a notice, and the user has to tap again once the list arrives, since the dialog
     * does not open by itself.
     */
    @OnClick(R.id.layout_city)
    public void onLayoutCityClick() {
        if (!isCitiesLoaded) {
            if (Internet.isConnected(getApplicationContext())) {
                getCities();

                Snackbar.make(parentLayout, "Getting city list, please wait...", Snackbar.LENGTH_SHORT).show();
            } else {
                setNoInternetLayout();
            }
        } else {
            showCitySelectionDialog();
        }
    }

    /**
     * Same flow as onLayoutCityClick, bound to the first-time selection button.
     */
    @OnClick(R.id.button_select_city)
    public void onButtonSelectCityClick() {
        if (!isCitiesLoaded) {
            if (Internet.isConnected(getApplicationContext())) {
                getCities();

                Snackbar.make(parentLayout, "Getting city list, please wait...", Snackbar.LENGTH_SHORT).show();
            } else {
                setNoInternetLayout();
            }
        } else {
            showCitySelectionDialog();
        }
    }

    /**
     * Builds a fresh dialog on each call and stores it in alertDialog for the row click handler to
     * cancel. The adapter gets the shared cities list and the dialog's label, result text and list
     * views, so it can switch their visibility itself.
     */
    private void showCitySelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View citySelectionDialog = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.city_selection_dialog, new LinearLayout(getApplicationContext()));
        builder.setView(citySelectionDialog);
        alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            // A transparent window lets the dialog layout's own background be what the user
            // sees. The window can be null before the dialog is shown, hence the check.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window resizes for the keyboard so the list stays reachable, and the keyboard
            // starts hidden when the dialog appears.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        RecyclerView citiesRecyclerView = citySelectionDialog.findViewById(R.id.cities_recycler_view);
        TextView textSearchLabel = citySelectionDialog.findViewById(R.id.text_search_label);
        TextView textSearchResult = citySelectionDialog.findViewById(R.id.text_search_result);
        citiesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        citiesRecyclerView.setHasFixedSize(true);
        // The adapter holds the activity's cities list itself, not a copy, as its search source.
        CitiesAdapter citiesAdapter = new CitiesAdapter(cities, textSearchLabel, textSearchResult, citiesRecyclerView);
        citiesRecyclerView.setAdapter(citiesAdapter);

        EditText inputSearchCity = citySelectionDialog.findViewById(R.id.input_search);

        inputSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs only when the trimmed text has at least three characters; the
                // untrimmed text is what is passed on. For example "ab" or " ab " shows the hint
                // again and hides the list and result text, while "pun" searches.
                if (s.toString().trim().length() >= 3) {
                    citiesAdapter.searchCities(s.toString());
                } else {
                    textSearchLabel.setText(getString(R.string.search_hint));
                    textSearchLabel.setVisibility(View.VISIBLE);
                    citiesRecyclerView.setVisibility(View.GONE);
                    textSearchResult.setVisibility(View.GONE);
                }

                if (s.toString().trim().isEmpty()) {
                    textSearchLabel.setText(getString(R.string.search_hint));
                    textSearchLabel.setVisibility(View.VISIBLE);
                    citiesRecyclerView.setVisibility(View.GONE);
                    textSearchResult.setVisibility(View.GONE);
                }
            }
        });

        alertDialog.show();
    }

    @OnClick(R.id.image_exit)
    public void onExitClick() {
        startActivity(new Intent(getApplicationContext(), RoleSelectionActivity.class));
        finish();
    }

    /**
     * Two list references back the search: originalCities always points to the list given at
     * construction, and cityList is what the rows show. searchCities replaces cityList with a new
     * filtered list, so the source is never altered by a search.
     */
    private class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.CityViewHolder> {
        List<CitiesResponse.City> cityList;
        List<CitiesResponse.City> originalCities;
        String searchKeyword;
        boolean isSearch;
        TextView textNoResult;
        TextView textSearchResult;
        RecyclerView citiesRecyclerView;

        CitiesAdapter(List<CitiesResponse.City> cities, TextView textNoResult, TextView textSearchResult, RecyclerView citiesRecyclerView) {
            this.cityList = cities;
            this.originalCities = cities;

            this.textNoResult = textNoResult;
            this.textSearchResult = textSearchResult;

            this.citiesRecyclerView = citiesRecyclerView;
        }

        @Override
        public int getItemCount() {
            return cityList.size();
        }

        @NonNull
        @Override
        public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_container, parent, false));
        }

        /**
         * Rows always read "name, state", with "N/A" standing in for either missing part, so a
         * city with a null name and state "Kerala" reads "N/A, Kerala".
         */
        @Override
        public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
            String city = "";

            // Each lookup uses getAdapterPosition rather than the position argument, so it
            // reflects the row's current place in the list.
            if (cityList.get(holder.getAdapterPosition()).getName() != null) {
                city = city.concat(cityList.get(holder.getAdapterPosition()).getName());

                if (cityList.get(holder.getAdapterPosition()).getState() != null) {
                    city = city.concat(", " + cityList.get(holder.getAdapterPosition()).getState());
                } else {
                    city = city.concat(", " + "N/A");
                }
            } else {
                city = city.concat("N/A");
                if (cityList.get(holder.getAdapterPosition()).getState() != null) {
                    city = city.concat(", " + cityList.get(holder.getAdapterPosition()).getState());
                } else {
                    city = city.concat(", " + "N/A");
                }
            }

            holder.textCity.setText(city);

            holder.layoutCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the header from the pick prompt to the city line right away; the
                    // rest of the work is posted below.
                    layoutCity.setVisibility(View.VISIBLE);
                    viewDropShadow.setVisibility(View.VISIBLE);
                    layoutCitySelection.setVisibility(View.GONE);

                    textCity.setText(holder.textCity.getText().toString());
                    // Posted to the city text view's queue so it runs after the current click has
                    // been handled. It reads the row's position again when it runs.
                    textCity.post(new Runnable() {
                        @Override
                        public void run() {
                            // A category fetch that failed earlier is retried here, or the
                            // no-internet overlay is shown, before the grid is made visible.
                            if (!isCategoriesLoaded) {
                                if (Internet.isConnected(getApplicationContext())) {
                                    getCategories();
                                } else {
                                    setNoInternetLayout();
                                }
                            }

                            layoutCategories.setVisibility(View.VISIBLE);

                            // The selection is stored as id, name and state; onCreate later
                            // rebuilds the header text from the stored name and state only.
                            Preferences.setBooleanPreference(getApplicationContext(), "is_city_selected", true);
                            Preferences.setStringPreference(getApplicationContext(), "selected_city_id", cityList.get(holder.getAdapterPosition()).getId());
                            Preferences.setStringPreference(getApplicationContext(), "selected_city_name", cityList.get(holder.getAdapterPosition()).getName());
                            Preferences.setStringPreference(getApplicationContext(), "selected_city_state", cityList.get(holder.getAdapterPosition()).getState());

                            // The keyboard is hidden before the dialog is cancelled, since the
                            // search field may still have focus.
                            hideKeyboard();
                            alertDialog.cancel();
                            Snackbar.make(parentLayout, cityList.get(holder.getAdapterPosition()).getName() + " is selected as default city", Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }

        /**
         * Case-insensitive substring match against the city name or its state over the full source
         * list, so each search starts from all cities, not from the previous result. For example
         * "ker" matches "Kochi" with state "Kerala" by state alone. A city with a null name is
         * skipped even when its state matches.
         */
        void searchCities(String searchKeyword) {
            isSearch = true;
            this.searchKeyword = searchKeyword;

            List<CitiesResponse.City> citiesList = new ArrayList<>();

            for (CitiesResponse.City city : originalCities) {
                if (city.getName() != null) {
                    if (city.getName().toLowerCase().contains(searchKeyword.toLowerCase()) || (city.getState() != null && city.getState().toLowerCase().contains(searchKeyword.toLowerCase()))) {
                        citiesList.add(city);
                    }
                }
            }

            cityList = citiesList;

            // An empty result shows the no-result message in the label view and hides the list;
            // any match shows the list and the result text instead.
            if (cityList.size() == 0) {
                textNoResult.setText(getString(R.string.no_result_found));
                textNoResult.setVisibility(View.VISIBLE);
                textSearchResult.setVisibility(View.GONE);
                citiesRecyclerView.setVisibility(View.GONE);
            } else {
                textSearchResult.setVisibility(View.VISIBLE);
                textNoResult.setVisibility(View.GONE);
                citiesRecyclerView.setVisibility(View.VISIBLE);
            }

            // A full refresh is needed because cityList is replaced by a new list object, not
            // changed item by item.
            notifyDataSetChanged();
        }

        class CityViewHolder extends RecyclerView.ViewHolder {
            TextView textCity;
            LinearLayout layoutCity;

            CityViewHolder(View itemView) {
                super(itemView);
                textCity = itemView.findViewById(R.id.text_city);
                layoutCity = itemView.findViewById(R.id.layout_city);
            }
        }
    }

    private class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
        List<CategoriesResponse.Category> categories;

        CategoriesAdapter(List<CategoriesResponse.Category> categories) {
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_container, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // A null or blank name shows "N/A" on the card, but the click handler still passes the
            // raw name in the extras.
            if (categories.get(holder.getAdapterPosition()).getName() != null && !categories.get(holder.getAdapterPosition()).getName().trim().isEmpty()) {
                holder.textCategory.setText(categories.get(holder.getAdapterPosition()).getName());
            } else {
                holder.textCategory.setText("N/A");
            }
            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next screen receives the category's id and name as extras, looked up at
                    // click time by the row's current position.
                    startActivity(new Intent(getApplicationContext(), UsersActivity.class)
                            .putExtra("categoryId", categories.get(holder.getAdapterPosition()).getId())
                            .putExtra("categoryName", categories.get(holder.getAdapterPosition()).getName()));
                }
            });
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView textCategory;
            LinearLayout layoutCategory;

            CategoryViewHolder(View itemView) {
                super(itemView);
                textCategory = itemView.findViewById(R.id.text_category);
                layoutCategory = itemView.findViewById(R.id.layout_category);
            }
        }
    }

    private class CMSAdapter extends RecyclerView.Adapter<CMSAdapter.CMSViewHolder> {
        private List<CMSResponse.CMS> cmsList;

        CMSAdapter(List<CMSResponse.CMS> cmsList) {
            this.cmsList = cmsList;
        }

        @Override
        public int getItemCount() {
            return cmsList.size();
        }

        @NonNull
        @Override
        public CMSViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CMSViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_item_container, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CMSViewHolder holder, int position) {
            // Blank or missing titles are shown as "N/A"; the raw title and content are what get
            // passed to the page screen.
            if (cmsList.get(holder.getAdapterPosition()).getTitle() != null && !cmsList.get(holder.getAdapterPosition()).getTitle().trim().isEmpty()) {
                holder.textCMSTitle.setText(cmsList.get(holder.getAdapterPosition()).getTitle());
            } else {
               holder.textCMSTitle.setText("N/A");
            }

            holder.textCMSTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer is closed before the page opens, so it is shut when the user
                    // comes back.
                    drawerLayout.closeDrawers();

                    Intent intent = new Intent(getApplicationContext(), CMSActivity.class);
                    intent.putExtra("title", cmsList.get(holder.getAdapterPosition()).getTitle());
                    intent.putExtra("content", cmsList.get(holder.getAdapterPosition()).getContent());
                    startActivity(intent);
                }
            });
        }

        class CMSViewHolder extends RecyclerView.ViewHolder {
            TextView textCMSTitle;

            CMSViewHolder(View itemView) {
                super(itemView);
                textCMSTitle = itemView.findViewById(R.id.text_cms_title);
            }
        }
    }

    /**
     * Adds gaps around grid cells so that every column gets the same total width. With spanCount
     * 2, spacing 8 and includeEdge true, column 0 gets left 8 and right 4, and column 1 gets left
     * 4 and right 8, so both outer edges and the 4 + 4 middle gap come to 8. Without the edge
     * option, column 0 gets 0 and 4 and column 1 gets 4 and 0.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position alone, so this relies on every item
            // spanning exactly one cell.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic, so with spacing not divisible by spanCount the split
                // truncates; spacing 9 over two columns gives column 1 a left of 9 - 4 = 5.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so rows are
                // spaced by exactly one amount.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)

                // Without edges, every row except the first gets top spacing only, so there is no
                // gap above the grid or below it.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Uses the window token of the activity's content view; when that view is missing, nothing
     * happens.
     */
    private void hideKeyboard() {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.text_retry_no_internet)
    public void onRetryNoInternetClick() {
        // The overlay is hidden before the connectivity check; if the device is still offline it
        // is shown again at once, and otherwise all three fetches repeat.
        layoutNoInternet.setVisibility(View.GONE);
        if (Internet.isConnected(getApplicationContext())) {
            getCities();
            getCategories();
            getCMSPages();
        } else {
            setNoInternetLayout();
        }
    }

    @OnClick(R.id.text_retry_no_data)
    public void onRetryNoDataClick() {
        // Retries all three requests even if only one of them failed, since cities and categories
        // share this overlay.
        layoutNoData.setVisibility(View.GONE);
        if (Internet.isConnected(getApplicationContext())) {
            getCities();
            getCategories();
            getCMSPages();
        } else {
            setNoInternetLayout();
        }
    }

    private void setNoInternetLayout() {
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    private void setNoDataLayout() {
        layoutNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Set again in onStop so the flag is true whenever the activity is not in the foreground.
        isActivityPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        isActivityPaused = true;
    }
}
