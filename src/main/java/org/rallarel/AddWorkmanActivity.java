/*
 * Collects a workman's details on one screen and sends them to the server as one multipart
 * request. Categories and cities load over the network when the screen opens, and locations load
 * after a city is picked. Each of these lists is chosen through a dialog whose checkboxes or row
 * taps write back into shared activity fields. Pictures come from the camera or the gallery and
 * pass through CompressImageTask into static file-and-flag pairs: one optional profile picture and
 * two required document pictures. The submit button checks the form in a fixed order, and then
 * submitUser reads all of that state and posts it.
 */
package org.rallarel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.rallarel.models.CategoriesResponse;
import org.rallarel.models.CitiesResponse;
import org.rallarel.models.LocationsResponse;
import org.rallarel.models.SubmitReviewResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.ImageCompressor;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity's fields hold everything the submit request needs. Network callbacks, dialog
 * listeners and the picture task all write into them on the main thread.
 */
public class AddWorkmanActivity extends AppCompatActivity {
    /**
     * Serves both as the storage-permission request code and as the camera request code. The two
     * never mix because onRequestPermissionsResult and onActivityResult are separate callbacks.
     */
    private static final int REQUEST_TAKE_PHOTO = 101;
    /**
     * Request code for the gallery pick; its result arrives in onActivityResult with a content URI
     * in the result data.
     */
    private static final int SELECT_PICTURE = 100;

    /**
     * The selected-image state is static, so it is shared by every instance of this screen and
     * outlives it; onCreate resets only the three selected flags.
     */
    private static File imageFile;

    /**
     * CompressImageTask sets this flag for a picture picked through text_image, and then the
     * "img" part is sent.
     */
    private static boolean isImageSelected;
    /**
     * Set by the control that opened the image options: true for text_image, false for the
     * document control.
     */
    private static boolean isProfileImage;
    /**
     * Each document slot is a flag plus a file, and CompressImageTask sets both together. Slot 1
     * is filled before slot 2, since every fill tests isDocImage1Selected first.
     */
    private static boolean isDocImage1Selected;
    private static boolean isDocImage2Selected;
    /**
     * Compressed files sent as img1 and img2. Each is null until its flag is set, and goes back to
     * null after a successful submit.
     */
    private static File imageDocFile1;
    private static File imageDocFile2;

    /**
     * Anchor view for every Snackbar this screen shows, so it must be bound before the first
     * message.
     */
    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;

    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_mobile_1)
    EditText inputMobile1;
    @BindView(R.id.input_mobile_2)
    EditText inputMobile2;
    @BindView(R.id.input_email)
    EditText inputEmail;
    @BindView(R.id.input_address)
    EditText inputAddress;
    /**
     * Previews of the two document pictures. They become visible when their slot is filled and are
     * hidden again after a successful submit.
     */
    @BindView(R.id.image_doc_1)
    ImageView imageDoc1;
    @BindView(R.id.image_doc_2)
    ImageView imageDoc2;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.text_categories)
    TextView textCategories;
    @BindView(R.id.text_state_city)
    TextView textStateCity;

    /**
     * The network callbacks fill these in place with clear and addAll, so adapters holding the
     * same list objects see the new contents without being rebuilt. Each item carries its own
     * selected flag, which the checkbox adapters toggle.
     */
    List<CategoriesResponse.Category> categories;
    List<CitiesResponse.City> cities;
    List<LocationsResponse.Location> locations;

    /**
     * A flag goes true only when its request returned a non-empty list. An empty body, an empty
     * list or a failure sets it false. The click handlers use it to choose between opening the
     * dialog and starting a fetch.
     */
    boolean isLocationsLoaded;
    boolean isCategoriesLoaded;
    boolean isCitiesLoaded;

    /**
     * Reassigned each time the matching dialog opens. The listeners inside a dialog call cancel
     * through this field, which by then points at the dialog they belong to.
     */
    AlertDialog locationsAlertDialog;
    AlertDialog citiesAlertDialog;
    AlertDialog categoriesAlertDialog;

    /**
     * Both are set together on a city tap. selectedCityId gates the location picker and is the
     * argument getLocations sends.
     */
    String selectedCityId;
    String selectedStateId;

    /**
     * Path of the file the camera writes into, with a file: prefix. createImageFile sets it and
     * onActivityResult reads it back.
     */
    private String mCurrentPhotoPath;

    /**
     * Snapshots rebuilt from the items' selected flags each time Select is pressed in a dialog.
     * Submit checks and sends these lists, not the flags.
     */
    List<CategoriesResponse.Category> selectedCategoryList;
    List<LocationsResponse.Location> selectedLocationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_workman);
        // Binding has to come before any use of the bound views, including parentLayout for the
        // offline Snackbar below.
        ButterKnife.bind(this);

        // Init Lists
        categories = new ArrayList<>();
        cities = new ArrayList<>();
        locations = new ArrayList<>();

        isImageSelected = false;
        isDocImage1Selected = false;
        isDocImage2Selected = false;
        // Restores the key written by onSaveInstanceState. A fresh start has no bundle and leaves
        // the path null.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
        }

        selectedCategoryList = new ArrayList<>();
        selectedLocationList = new ArrayList<>();

        // Categories and cities are fetched eagerly, while locations wait for a city. When
        // offline, nothing is fetched here, and each picker starts its own fetch on its first tap.
        if (Internet.isConnected(getApplicationContext())) {
            getCategories();
            getCities();
        } else {
            Snackbar.make(parentLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * A tap before the list has loaded only starts a fetch. The callback does not open the dialog,
     * so the user taps again once the data is in. Each tap during a running fetch starts another
     * request.
     */
    @OnClick(R.id.text_categories)
    public void onTextCategoriesClick() {
        if (!isCategoriesLoaded) {
            if (Internet.isConnected(getApplicationContext())) {
                getCategories();
                Snackbar.make(parentLayout, "Getting category list, please wait...", Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(parentLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            showCategoriesSelectionDialog();
        }
    }

    /**
     * Marks the coming picture as the profile picture first. The permission path ends in
     * onRequestPermissionsResult, which opens the same options without knowing which control
     * started it.
     */
    @OnClick(R.id.text_image)
    public void onTextImageClick() {
        isProfileImage = true;
        // Without storage permission, an explanation dialog comes first. Its only button starts
        // the system request, and setCancelable(false) keeps it from being dismissed any other
        // way.
        if (ActivityCompat.checkSelfPermission(AddWorkmanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
            alertDialog.setTitle("Permission Required!");
            alertDialog.setMessage("Allow this app to access your storage in order to store and access captured pictures on your phone and its SD card. Kindly grant this storage permission in next dialog.");
            alertDialog.setIcon(R.drawable.ic_sd_card);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Proceed", (dialog, which) -> ActivityCompat.requestPermissions(AddWorkmanActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PHOTO));
            alertDialog.create().show();
        } else {
            showImageOptions();
        }


    }

    /**
     * Refuses once the second document slot is filled, since slots fill in order and there is no
     * third. Otherwise it clears isProfileImage so the result goes to a document slot.
     */
    @OnClick(R.id.text_documents_image)
    public void onTextImageDocClick() {
        if (isDocImage2Selected) {
            Snackbar.make(parentLayout, "Only 2 images are allowed", Snackbar.LENGTH_SHORT).show();
        } else {
            isProfileImage = false;
            if (ActivityCompat.checkSelfPermission(AddWorkmanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
                alertDialog.setTitle("Permission Required!");
                alertDialog.setMessage("Allow this app to access your storage in order to store and access captured pictures on your phone and its SD card. Kindly grant this storage permission in next dialog.");
                alertDialog.setIcon(R.drawable.ic_sd_card);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Proceed", (dialog, which) -> ActivityCompat.requestPermissions(AddWorkmanActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_TAKE_PHOTO));
                alertDialog.create().show();
            } else {
                showImageOptions();
            }
        }
    }

    /**
     * Item 0 is the camera and any other index is the gallery, so the order of the items array
     * must match the branches below.
     */
    private void showImageOptions() {
        final CharSequence[] items = {"Camera", "Gallery"};
        AlertDialog.Builder builder
                = new AlertDialog.Builder(AddWorkmanActivity.this);
        builder.setTitle("Image Options");
        builder.setIcon(R.drawable.ic_photo);
        builder.setItems(items, (dialog, item) -> {
            if (item == 0) {
                dispatchTakePictureIntent();
            } else {
                selectImageFromGallery();
            }
        });
        builder.create().show();
    }

    private void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * The camera writes the full-size photo straight into a file made by createImageFile, exposed
     * through the app's FileProvider, rather than returning it in the result intent.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing happens and no file is created.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // A failed file creation leaves photoFile null, so the camera is not started and the
            // tap has no visible effect.
            try {
                photoFile = createImageFile();
            } catch (IOException ignored) {
            }
            if (photoFile != null) {
                // The authority string must match a provider configured for the app, or
                // getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(AddWorkmanActivity.this, "org.rallarel.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // On API 21 and below, EXTRA_OUTPUT alone does not carry URI grants. The URI is
                // therefore also put in ClipData, and read and write grants are added for the
                // camera app.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoUri));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
            }
        }
    }

    /**
     * Both picture controls ask with REQUEST_TAKE_PHOTO and have already set isProfileImage.
     * Opening the options here therefore still routes the picture to the right place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // An empty result means the request was cancelled, which counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, show the image options
                showImageOptions();
            } else {
                Snackbar.make(parentLayout, "Storage permission was not granted", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key.
        outState.putString("photo_path", mCurrentPhotoPath);
    }

    /**
     * Same fetch-or-show pattern as the category picker: while the city list is missing, a tap
     * only starts a fetch.
     */
    @OnClick(R.id.text_state_city)
    public void onTextStateCityClick() {
        if (!isCitiesLoaded) {
            if (Internet.isConnected(getApplicationContext())) {
                getCities();
                Snackbar.make(parentLayout, "Getting city list, please wait...", Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(parentLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
            }
        } else {
            showCitySelectionDialog();
        }
    }

    /**
     * Locations depend on the chosen city, so without a city id the tap only asks for one.
     * isLocationsLoaded reflects the last fetch, which a city tap starts for its own city.
     */
    @OnClick(R.id.text_location)
    public void onTextLocationClick() {
        if (selectedCityId != null && !selectedCityId.trim().isEmpty()) {
            if (!isLocationsLoaded) {
                if (Internet.isConnected(getApplicationContext())) {
                    getLocations();
                    Snackbar.make(parentLayout, "Getting location list, please wait...", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(parentLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                showLocationSelectionDialog();
            }
        } else {
            Snackbar.make(parentLayout, "Please select city and state first", Snackbar.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one message shows at a time:
     * categories, name, mobile 1, city, locations, then each document. Email, address, mobile 2
     * and the profile picture are not required.
     */
    @OnClick(R.id.button_submit_user)
    public void onButtonSubmitUserClick() {
        if (selectedCategoryList.size() == 0) {
            Snackbar.make(parentLayout, "Select category", Snackbar.LENGTH_SHORT).show();
        } else if (inputName.getText().toString().trim().isEmpty()) {
            Snackbar.make(parentLayout, "Enter name", Snackbar.LENGTH_SHORT).show();
        } else if (inputMobile1.getText().toString().trim().isEmpty()) {
            Snackbar.make(parentLayout, "Enter mobile 1", Snackbar.LENGTH_SHORT).show();
        } else if (selectedCityId == null || selectedCityId.trim().isEmpty()) {
            Snackbar.make(parentLayout, "Select state and city", Snackbar.LENGTH_SHORT).show();
        } else if (selectedLocationList.size() == 0) {
            Snackbar.make(parentLayout, "Select location", Snackbar.LENGTH_SHORT).show();
        } else if (!isDocImage1Selected) {
            Snackbar.make(parentLayout, "Document image 1 is required", Snackbar.LENGTH_SHORT).show();
        } else if (!isDocImage2Selected) {
            Snackbar.make(parentLayout, "Document image 2 is required", Snackbar.LENGTH_SHORT).show();
        } else {
            // Connectivity is checked only after validation, so an offline user still sees form
            // errors first.
            if (Internet.isConnected(getApplicationContext())) {
                submitUser();
            } else {
                Snackbar.make(parentLayout, getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the loading overlay, builds one text/plain part per form field plus up to three file
     * parts, and posts them. Both callbacks hide the overlay before showing a dialog.
     */
    private void submitUser() {
        findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);

        HashMap<String, RequestBody> fields = new HashMap<>();
        // v_id comes from a stored preference, not from the form.
        fields.put("v_id", RequestBody.create(MediaType.parse("text/plain"),
                Preferences.getStringPreference(getApplicationContext(), "user_id_volunteer")));
        fields.put("user_name", RequestBody.create(MediaType.parse("text/plain"), inputName.getText().toString()));
        fields.put("user_email", RequestBody.create(MediaType.parse("text/plain"), inputEmail.getText().toString()));
        fields.put("user_address", RequestBody.create(MediaType.parse("text/plain"), inputAddress.getText().toString()));
        // The state id is set together with the city id on a city tap, so the city check before
        // submitting covers it too; a city with no state sends an empty one.
        fields.put("user_state", RequestBody.create(MediaType.parse("text/plain"), selectedStateId != null ? selectedStateId : ""));
        fields.put("user_city", RequestBody.create(MediaType.parse("text/plain"), selectedCityId));
        // Locations and categories are sent as JSON arrays of the selected model objects, built
        // from their fields by Gson.
        fields.put("user_location", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(selectedLocationList)));
        fields.put("user_mobile1", RequestBody.create(MediaType.parse("text/plain"), inputMobile1.getText().toString()));
        fields.put("user_mobile2", RequestBody.create(MediaType.parse("text/plain"), inputMobile2.getText().toString()));
        fields.put("category", RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(selectedCategoryList)));

        // A file part stays null when its picture is absent. The profile part may be null, but
        // validation has made both document parts present by the time this runs.
        MultipartBody.Part img = null;
        MultipartBody.Part img1 = null;
        MultipartBody.Part img2 = null;
        // The part names img, img1 and img2 are the form fields the server reads, and each file's
        // own name is sent as that part's filename.
        if (isImageSelected) {
            // create RequestBody instance from file
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("*/*"),
                            imageFile);

            // MultipartBody.Part is used to send also the actual file name
            img = MultipartBody.Part.createFormData("img", imageFile.getName(), requestFile);
        }
        if (isDocImage1Selected) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("*/*"),
                            imageDocFile1);

            img1 = MultipartBody.Part.createFormData("img1", imageDocFile1.getName(), requestFile);
        }
        if (isDocImage2Selected) {
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("*/*"),
                            imageDocFile2);

            img2 = MultipartBody.Part.createFormData("img2", imageDocFile2.getName(), requestFile);
        }

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // saveUser takes the text map and the three file parts in this order.
        Call<SubmitReviewResponse> call = apiService.saveUser(fields, img, img1, img2);

        // On Android these callbacks run on the main thread, so they can touch views and show
        // dialogs directly.
        call.enqueue(new Callback<SubmitReviewResponse>() {
            @Override
            public void onResponse(@NonNull Call<SubmitReviewResponse> call, @NonNull Response<SubmitReviewResponse> response) {
                findViewById(R.id.layout_loading).setVisibility(View.GONE);
                // A null body covers unsuccessful HTTP responses as well as an empty one, and gets
                // the generic error message.
                SubmitReviewResponse result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
                        alertDialog.setTitle("Success!");
                        alertDialog.setIcon(R.drawable.ic_cloud_done);
                        alertDialog.setMessage("Workman detail has been submitted successfully.");
                        // OK clears the typed text and both the picture flags and files, so the
                        // next workman starts with empty slots. Categories, city and locations are
                        // left as they were.
                        alertDialog.setPositiveButton("OK", (dialogInterface, i) -> {
                            inputName.setText(null);
                            inputEmail.setText(null);
                            inputMobile1.setText(null);
                            inputMobile2.setText(null);
                            inputAddress.setText(null);
                            isImageSelected = false;
                            imageFile = null;
                            imageDoc1.setVisibility(View.GONE);
                            imageDoc2.setVisibility(View.GONE);
                            isDocImage1Selected = false;
                            isDocImage2Selected = false;
                            imageDocFile1 = null;
                            imageDocFile2 = null;
                            inputName.requestFocus();
                            dialogInterface.cancel();
                        });
                        alertDialog.create().show();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
                        alertDialog.setTitle("Error!");
                        alertDialog.setIcon(R.drawable.ic_info);
                        alertDialog.setMessage("Sorry, unable to submit workman detail. Please try again later.");
                        alertDialog.setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.cancel());
                        alertDialog.create().show();
                    }
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
                    alertDialog.setTitle("Error!");
                    alertDialog.setIcon(R.drawable.ic_info);
                    alertDialog.setMessage("An error has occurred, please try again.");
                    alertDialog.setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.cancel());
                    alertDialog.create().show();
                }
            }

            // Network errors and unparseable responses land here and get the same message as a
            // null body.
            @Override
            public void onFailure(@NonNull Call<SubmitReviewResponse> call, @NonNull Throwable t) {
                findViewById(R.id.layout_loading).setVisibility(View.GONE);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
                alertDialog.setTitle("Error!");
                alertDialog.setIcon(R.drawable.ic_info);
                alertDialog.setMessage("An error has occurred, please try again.");
                alertDialog.setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.cancel());
                alertDialog.create().show();
            }
        });
    }

    /**
     * Builds a new dialog on each call from the current locations list. The adapter reads that
     * list directly and stores ticks in each item's selected flag.
     */
    @SuppressLint("SetTextI18n")
    private void showLocationSelectionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
        // With a non-null root, inflate adds the layout to the new LinearLayout and returns that
        // LinearLayout. It becomes the dialog's view, and findViewById below searches inside it.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.multiple_location_selection_dialog,
                new LinearLayout(getApplicationContext())
        );
        alertDialog.setView(view);
        locationsAlertDialog = alertDialog.create();
        // getWindow can return null, hence the check. A transparent window background leaves only
        // the inflated layout's own background visible.
        if (locationsAlertDialog.getWindow() != null) {
            locationsAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            locationsAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        RecyclerView locationsRecyclerView = view.findViewById(R.id.locations_recycler_view);
        TextView textCancel = view.findViewById(R.id.text_cancel);
        TextView textSelect = view.findViewById(R.id.text_select);

        // Cancel leaves selectedLocationList unchanged, but ticks changed in the dialog stay on
        // the items and show again the next time the dialog opens.
        textCancel.setOnClickListener(view1 -> locationsAlertDialog.cancel());

        // Select rebuilds the snapshot from every ticked item in list order and shows their names
        // joined with commas.
        textSelect.setOnClickListener(view1 -> {
            selectedLocationList.clear();
            for (int index = 0; index < locations.size(); index++) {
                if (locations.get(index).isSelected()) {
                    selectedLocationList.add(locations.get(index));
                }
            }

            // Example: ticked A, B and C give "A, B, C". No ticks give an empty string and an
            // empty label, and submit then rejects the form at the location check.
            String locationNames = "";
            for (int index = 0; index < selectedLocationList.size(); index++) {
                if (index == 0) {
                    locationNames = locationNames.concat(selectedLocationList.get(index).getName());
                } else {
                    locationNames = locationNames.concat(", ").concat(selectedLocationList.get(index).getName());
                }
            }

            textLocation.setText(locationNames);
            locationsAlertDialog.cancel();
        });

        locationsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        locationsRecyclerView.setHasFixedSize(true);
        locationsRecyclerView.setAdapter(new LocationsAdapter());

        locationsAlertDialog.show();
    }

    /**
     * Works like showLocationSelectionDialog, over categories and selectedCategoryList.
     */
    @SuppressLint("SetTextI18n")
    private void showCategoriesSelectionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.categories_selection_dialog,
                new LinearLayout(getApplicationContext())
        );
        alertDialog.setView(view);
        categoriesAlertDialog = alertDialog.create();
        if (categoriesAlertDialog.getWindow() != null) {
            categoriesAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            categoriesAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        RecyclerView categoriesRecyclerView = view.findViewById(R.id.categories_recycler_view);
        TextView textCancel = view.findViewById(R.id.text_cancel);
        TextView textSelect = view.findViewById(R.id.text_select);

        textCancel.setOnClickListener(view1 -> categoriesAlertDialog.cancel());

        textSelect.setOnClickListener(view1 -> {
            // Example: ticks on the second and fourth categories give a two-item snapshot in that
            // order, replacing whatever the previous Select stored.
            selectedCategoryList.clear();
            for (int index = 0; index < categories.size(); index++) {
                if (categories.get(index).isSelected()) {
                    selectedCategoryList.add(categories.get(index));
                }
            }

            String categoryNames = "";
            for (int index = 0; index < selectedCategoryList.size(); index++) {
                if (index == 0) {
                    categoryNames = categoryNames.concat(selectedCategoryList.get(index).getName());
                } else {
                    categoryNames = categoryNames.concat(", ").concat(selectedCategoryList.get(index).getName());
                }
            }

            textCategories.setText(categoryNames);
            categoriesAlertDialog.cancel();
        });

        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        categoriesRecyclerView.setHasFixedSize(true);
        categoriesRecyclerView.setAdapter(new CategoriesAdapter());

        categoriesAlertDialog.show();
    }

    /**
     * The three loaders share one shape. The flag goes true only with a non-empty list, and a
     * previously loaded list is kept when a later fetch comes back empty or fails.
     */
    private void getCategories() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<CategoriesResponse> call = apiService.getCategories();

        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoriesResponse> call, @NonNull Response<CategoriesResponse> response) {
                CategoriesResponse result = response.body();
                if (result != null) {
                    // An empty list counts as not loaded, so the next tap fetches again instead of
                    // showing an empty dialog.
                    if (result.getCategories() != null && result.getCategories().size() > 0) {
                        isCategoriesLoaded = true;
                        categories.clear();
                        categories.addAll(result.getCategories());
                    } else {
                        isCategoriesLoaded = false;
                    }
                } else {
                    isCategoriesLoaded = false;
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoriesResponse> call, @NonNull Throwable t) {
                isCategoriesLoaded = false;
            }
        });
    }

    /**
     * Reads the activity's categories list directly, so the row count follows that list at bind
     * time.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CategoryViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.select_category_item_container, viewGroup, false)
            );
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // The listener is attached before setChecked, so when setChecked fires it, the item's
            // own state is written back to the same item. getAdapterPosition is read at click
            // time, so a recycled holder updates whichever item it shows now.
            holder.checkCategory.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    categories.get(holder.getAdapterPosition()).setSelected(true);
                } else {
                    categories.get(holder.getAdapterPosition()).setSelected(false);
                }
            });

            // A null or blank name shows N/A, and the item can still be ticked.
            if (categories.get(holder.getAdapterPosition()).getName() != null &&
                    !categories.get(holder.getAdapterPosition()).getName().trim().isEmpty()) {

                holder.checkCategory.setText(
                        categories.get(holder.getAdapterPosition()).getName());
            } else {
                holder.checkCategory.setText("N/A");
            }

            if (categories.get(holder.getAdapterPosition()).isSelected()) {
                holder.checkCategory.setChecked(true);
            } else {
                holder.checkCategory.setChecked(false);
            }
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkCategory;

            CategoryViewHolder(@NonNull View categoryView) {
                super(categoryView);
                checkCategory = categoryView.findViewById(R.id.check_category);
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the activity's content view. Does nothing
     * if that view is missing.
     */
    private void hideKeyboard() {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The city dialog filters by search: the adapter gets the full cities list, and typing narrows
     * what it shows.
     */
    @SuppressLint("SetTextI18n")
    private void showCitySelectionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddWorkmanActivity.this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.city_selection_dialog, new LinearLayout(getApplicationContext()));
        alertDialog.setView(view);
        citiesAlertDialog = alertDialog.create();
        if (citiesAlertDialog.getWindow() != null) {
            citiesAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            citiesAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        RecyclerView citiesRecyclerView = view.findViewById(R.id.cities_recycler_view);
        EditText inputSearch = view.findViewById(R.id.input_search);
        TextView textSearchLabel = view.findViewById(R.id.text_search_label);
        TextView textSearchResult = view.findViewById(R.id.text_search_result);

        citiesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        citiesRecyclerView.setHasFixedSize(true);
        // The adapter keeps the hint label, the result header and the list view so that
        // searchCities can switch which of them is visible.
        CitiesAdapter citiesAdapter = new CitiesAdapter(cities, textSearchLabel, textSearchResult, citiesRecyclerView);
        citiesRecyclerView.setAdapter(citiesAdapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Search starts at three non-blank characters, and the text goes to searchCities
                // untrimmed. Below that, the hint shows and both the list and the result header
                // hide. Example: "ab" shows the hint, while "abc" searches.
                if (editable.toString().trim().length() >= 3) {
                    citiesAdapter.searchCities(editable.toString());
                } else {
                    textSearchLabel.setText(getString(R.string.search_hint));
                    textSearchLabel.setVisibility(View.VISIBLE);
                    citiesRecyclerView.setVisibility(View.GONE);
                    textSearchResult.setVisibility(View.GONE);
                }

                if (editable.toString().trim().isEmpty()) {
                    textSearchLabel.setText(getString(R.string.search_hint));
                    textSearchLabel.setVisibility(View.VISIBLE);
                    citiesRecyclerView.setVisibility(View.GONE);
                    textSearchResult.setVisibility(View.GONE);
                }
            }
        });

        citiesAlertDialog.show();
    }

    /**
     * Same pattern as getCategories, for the whole city list. The city dialog's adapter holds this
     * list as its unfiltered source.
     */
    private void getCities() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<CitiesResponse> call = apiService.getCities();

        call.enqueue(new Callback<CitiesResponse>() {
            @Override
            public void onResponse(@NonNull Call<CitiesResponse> call, @NonNull Response<CitiesResponse> response) {
                CitiesResponse result = response.body();
                if (result != null) {
                    if (result.getCities() != null && result.getCities().size() > 0) {
                        cities.clear();
                        cities.addAll(result.getCities());
                        isCitiesLoaded = true;
                    } else {
                        isCitiesLoaded = false;
                    }
                } else {
                    isCitiesLoaded = false;
                }
            }

            @Override
            public void onFailure(@NonNull Call<CitiesResponse> call, @NonNull Throwable t) {
                isCitiesLoaded = false;
            }
        });
    }

    /**
     * Sends selectedCityId as it stands at call time, so a caller sets the city id before calling.
     */
    private void getLocations() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<LocationsResponse> call = apiService.getLocations(selectedCityId);

        call.enqueue(new Callback<LocationsResponse>() {
            @Override
            public void onResponse(@NonNull Call<LocationsResponse> call, @NonNull Response<LocationsResponse> response) {
                LocationsResponse result = response.body();
                if (result != null) {
                    if (result.getLocations() != null && result.getLocations().size() > 0) {
                        // New location objects replace the old ones, so ticks from the previous
                        // city disappear; the city tap already cleared selectedLocationList.
                        locations.clear();
                        locations.addAll(result.getLocations());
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
     * Same structure as CategoriesAdapter, over the locations list.
     */
    private class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.LocationViewHolder> {

        @Override
        public int getItemCount() {
            return locations.size();
        }

        @NonNull
        @Override
        public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new LocationViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.select_location_item_container, viewGroup, false)
            );
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
            // Here the label is set before the listener is attached. The order that matters,
            // listener before setChecked, still holds.
            if (locations.get(holder.getAdapterPosition()).getName() != null &&
                    !locations.get(holder.getAdapterPosition()).getName().trim().isEmpty()) {

                holder.checkLocation.setText(
                        locations.get(holder.getAdapterPosition()).getName());
            } else {
                holder.checkLocation.setText("N/A");
            }

            holder.checkLocation.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    locations.get(holder.getAdapterPosition()).setSelected(true);
                } else {
                    locations.get(holder.getAdapterPosition()).setSelected(false);
                }
            });

            if (locations.get(holder.getAdapterPosition()).isSelected()) {
                holder.checkLocation.setChecked(true);
            } else {
                holder.checkLocation.setChecked(false);
            }
        }

        class LocationViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkLocation;

            LocationViewHolder(@NonNull View locationView) {
                super(locationView);
                checkLocation = locationView.findViewById(R.id.check_location);
            }
        }
    }

    /**
     * Holds two references: originalCities stays the full list it was built with, while cityList
     * is what the rows show and is replaced by each search.
     */
    private class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.CityViewHolder> {
        List<CitiesResponse.City> cityList;
        List<CitiesResponse.City> originalCities;
        boolean isSearch;
        String searchKeyword;

        TextView textNoResult;
        TextView textSearchResult;
        RecyclerView citiesRecyclerView;

        CitiesAdapter(List<CitiesResponse.City> cities, TextView textNoResult, TextView textSearchResult,
                      RecyclerView citiesRecyclerView) {
            // Both start as the same list object, so until the first search the adapter shows
            // every city.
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
        public CityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CityViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(
                            R.layout.city_item_container, viewGroup, false)
            );
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
            // Builds the row label as "name, state", using N/A for either missing part. Example:
            // name Alpha with a null state gives "Alpha, N/A"; both null give "N/A, N/A".
            String cityState;
            if (cityList.get(holder.getAdapterPosition()).getName() != null) {
                cityState = "".concat(cityList.get(holder.getAdapterPosition()).getName());
                if (cityList.get(holder.getAdapterPosition()).getState() != null) {
                    cityState = cityState.concat(", " + cityList.get(holder.getAdapterPosition()).getState());
                } else {
                    cityState = cityState.concat(", N/A");
                }
            } else {
                cityState = "".concat("N/A");
                if (cityList.get(holder.getAdapterPosition()).getState() != null) {
                    cityState = cityState.concat(", " + cityList.get(holder.getAdapterPosition()).getState());
                } else {
                    cityState = cityState.concat(", N/A");
                }
            }

            holder.textCity.setText(cityState);

            // The tap reads ids from cityList, the possibly filtered list, so the position maps to
            // the row actually shown.
            holder.layoutCity.setOnClickListener(view -> {
                // The city id is set before getLocations below, because that call reads it.
                selectedCityId = cityList.get(holder.getAdapterPosition()).getId();
                selectedStateId = cityList.get(holder.getAdapterPosition()).getStateID();
                // The label shown in the row is copied as-is into the state and city field.
                textStateCity.setText(holder.textCity.getText().toString());
                hideKeyboard();
                citiesAlertDialog.cancel();
                getLocations();
                // The old city's location snapshot and label are cleared, so no earlier location
                // can be submitted with the new city.
                selectedLocationList.clear();
                textLocation.setText(null);
                Snackbar.make(parentLayout, "Getting location list, please wait...", Snackbar.LENGTH_SHORT).show();
            });
        }

        /**
         * Filters the full list, swaps the result in as cityList, switches the dialog between its
         * result and no-result views, and redraws. Example: with cities Alpha in state Beta and
         * Delta in state Gamma, the keyword "MM" matches only Delta, through its state.
         */
        void searchCities(String searchKeyword) {
            this.isSearch = true;
            this.searchKeyword = searchKeyword;

            List<CitiesResponse.City> filteredCities = new ArrayList<>();
            // Matching is a case-insensitive substring test on the city name or the state. Cities
            // with a null name are skipped, and a null state matches nothing.
            for (CitiesResponse.City city : originalCities) {
                if (city.getName() != null) {
                    if (city.getName().toLowerCase().contains(searchKeyword.toLowerCase()) ||
                            (city.getState() != null && city.getState().toLowerCase().contains(searchKeyword.toLowerCase()))) {

                        filteredCities.add(city);
                    }
                }
            }

            cityList = filteredCities;
            // An empty result shows the no-result text in the same label that otherwise holds the
            // search hint, and hides the list.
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
            // Needed because cityList now points at a different list object.
            notifyDataSetChanged();
        }

        class CityViewHolder extends RecyclerView.ViewHolder {
            TextView textCity;
            LinearLayout layoutCity;

            CityViewHolder(@NonNull View cityView) {
                super(cityView);
                textCity = cityView.findViewById(R.id.text_city);
                layoutCity = cityView.findViewById(R.id.layout_city);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch picks the target preview by the first free document slot. For a profile
        // picture the view is still passed, but CompressImageTask returns before touching it.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            try {
                // mCurrentPhotoPath was set in createImageFile before the camera opened, and is
                // kept across a recreation of this screen through the saved instance state.
                Uri myUri = Uri.parse(mCurrentPhotoPath);
                // Parsing the prefixed path and taking getPath gives the plain absolute path back;
                // for example, "file:/sdcard/Pictures/x.jpg" becomes "/sdcard/Pictures/x.jpg".
                String path = myUri.getPath();
                if (!isDocImage1Selected) {
                    new CompressImageTask(imageDoc1).execute(path);
                } else {
                    new CompressImageTask(imageDoc2).execute(path);
                }
            } catch (Exception e) {
                // Any exception while parsing the path or starting the task is shown as a Snackbar
                // with its message.
                Snackbar.make(parentLayout, e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        } else if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            // A cancelled pick never reaches here, since resultCode must be RESULT_OK.
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String path;
                // URIs with this content prefix are read as a stream, decoded, saved to a local
                // file with saveBitmap, and that file is compressed. Other URIs are resolved to a
                // file path through the MediaStore DATA column.
                if (data.getData().toString().startsWith("content://com.google.android.apps.photos.content")) {
                    try {
                        InputStream is = getContentResolver().openInputStream(selectedImage);
                        if (is != null) {
                            // decodeStream returns null for data it cannot decode. Then no task
                            // starts and no slot changes.
                            Bitmap pictureBitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            if (pictureBitmap != null) {
                                if (!isDocImage1Selected) {
                                    new CompressImageTask(imageDoc1).execute(saveBitmap(pictureBitmap));
                                } else {
                                    new CompressImageTask(imageDoc2).execute(saveBitmap(pictureBitmap));
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Snackbar.make(parentLayout, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    // getPathFromURI can return null; CompressImageTask then returns null and the
                    // slot stays empty.
                    path = getPathFromURI(selectedImage);
                    if (!isDocImage1Selected) {
                        new CompressImageTask(imageDoc1).execute(path);
                    } else {
                        new CompressImageTask(imageDoc2).execute(path);
                    }
                }
            }
        }
    }

    /**
     * helper to retrieve the path of an image URI
     */
    public String getPathFromURI(Uri uri) {
        String result = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Returns null when the query yields no cursor or no rows. getColumnIndexOrThrow throws if
        // the provider has no DATA column.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(columnIndex);
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into a subfolder of the public Pictures directory
     * and returns the absolute path. The file is named from the current time in milliseconds.
     */
    private String saveBitmap(Bitmap bitmap) {
        File folderDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shram Saafalya/Images/Originals");
        try {
            // A directory that cannot be made is only logged. The write below then fails, and the
            // method returns null.
            if (!folderDirectory.exists()) {
                folderDirectory.mkdirs();
            }
        } catch (Exception ieOops) {
            Log.d("Error", ieOops.toString());
        }
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Shram Saafalya/Images/Originals";
        File file = new File(folderPath, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // When writing failed, null is returned, and CompressImageTask drops it.
        return file.getAbsolutePath();
    }

    /**
     * Makes a uniquely named empty .jpg in the same folder for the camera to fill. createTempFile
     * puts random digits between the timestamped prefix and the suffix, so two shots in the same
     * second get different names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shram Saafalya/Images/Originals");
        if (!pictureDirectory.exists()) {
            if (!pictureDirectory.mkdirs()) {
                // A failed mkdirs only shows a message. createTempFile then throws IOException,
                // which dispatchTakePictureIntent ignores.
                Snackbar.make(parentLayout, "Failed to create directory", Snackbar.LENGTH_SHORT).show();
            }
        }

        final Calendar cal = Calendar.getInstance();
        // The timestamp joins its fields with underscores, so the name holds no spaces, colons or
        // slashes.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(cal.getTime());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Shram Saafalya/Images/Originals");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file: path for onActivityResult
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Static, so the task keeps no implicit reference to the activity. It writes the static
     * picture fields instead and holds its preview only weakly.
     */
    @SuppressLint("StaticFieldLeak")
    private static class CompressImageTask extends AsyncTask<String, Void, String> {
        WeakReference<ImageView> capturedImage;

        CompressImageTask(ImageView capturedImage) {
            this.capturedImage = new WeakReference<>(capturedImage);
        }

        /**
         * Runs on a worker thread. A missing path returns null, which onPostExecute treats as no
         * picture.
         */
        @Override
        protected String doInBackground(String... strings) {
            if (strings.length == 0 || strings[0] == null)
                return null;

            return ImageCompressor.compressImage(strings[0]);
        }

        /**
         * Runs on the main thread after compression, the same thread on which the click handlers
         * read these flags.
         */
        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // A picture that could not be read or compressed is dropped, and no slot is filled.
            if (imagePath == null)
                return;
            // A picture picked through text_image is the workman's own picture, not a document.
            if (isProfileImage) {
                imageFile = new File(imagePath);
                isImageSelected = true;
                return;
            }
            // The preview is decoded from the compressed file, not from the original picture.
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
            // This repeats the slot test onActivityResult made when it chose the view. As long as
            // the flags do not change in between, the file and the preview land in the same slot.
            if (!isDocImage1Selected) {
                imageDocFile1 = new File(imagePath);
                isDocImage1Selected = true;
            } else {
                imageDocFile2 = new File(imagePath);
                isDocImage2Selected = true;
            }
            // The view is held weakly so a finished task does not keep a destroyed screen alive;
            // get() returns null once the view has been collected, and then nothing is shown.
            ImageView imageView = capturedImage.get();
            if (imageView != null) {
                imageView.setImageBitmap(myBitmap);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
