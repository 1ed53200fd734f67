/*
 * Logs a volunteer in with a mobile number and password, or skips straight to the dashboard when a
 * previous login is still flagged in preferences. The login button checks both inputs, then
 * connectivity, and only then calls login, which shows a loading layout while the request runs. A
 * successful response stores the flag and the first volunteer's id and name, which the dashboard
 * and workman list read later. Failures are shown in textLoginResponse. Both the back arrow and
 * the system back lead to role selection.
 */
package org.rallarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.rallarel.models.VolunteerLoginResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Response;

public class VolunteerLoginActivity extends AppCompatActivity {

    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;
    @BindView(R.id.input_mobile)
    EditText inputMobile;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.text_login_response)
    TextView textLoginResponse;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When already logged in, the layout is never set and the views are never bound, so the
        // fields stay null; the activity finishes right away.
        if (Preferences.getBooleanPreference(getApplicationContext(), "is_logged_in_volunteer")) {
            startActivity(new Intent(getApplicationContext(), VolunteerDashboardActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_volunteer_login);
            ButterKnife.bind(this);
        }
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.button_login)
    public void onButtonLoginClick() {
        // Emptiness is tested on trimmed text, but login sends the untrimmed text, so surrounding
        // spaces reach the server.
        if (inputMobile.getText().toString().trim().isEmpty())
            Snackbar.make(parentLayout, "Enter your mobile", Snackbar.LENGTH_SHORT).show();
        else if (inputPassword.getText().toString().trim().isEmpty())
            Snackbar.make(parentLayout, "Enter your password", Snackbar.LENGTH_SHORT).show();
        else {
            // Hides any message from an earlier attempt before the new outcome is shown.
            textLoginResponse.setVisibility(View.GONE);
            if(Internet.isConnected(getApplicationContext()))
                login();
            else {
                textLoginResponse.setText(getString(R.string.no_internet));
                textLoginResponse.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the default back behaviour: it opens role selection and finishes this screen
     * instead of only popping it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), RoleSelectionActivity.class));
        finish();
    }

    private void login() {
        layoutLoading.setVisibility(View.VISIBLE);
        // The call is asynchronous. Retrofit delivers these callbacks on the main thread on
        // Android, so they update views directly.
        ApiClient.getClient().create(ApiService.class).volunteerLogin(inputMobile.getText().toString(), inputPassword.getText().toString()).enqueue(
                new retrofit2.Callback<VolunteerLoginResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<VolunteerLoginResponse> call, @NonNull Response<VolunteerLoginResponse> response) {
                        VolunteerLoginResponse volunteerLoginResponse = response.body();
                        // A null body, as Retrofit returns for an unsuccessful HTTP status, is
                        // shown as a server error. A parsed body with isSuccess false is shown as
                        // a failed login.
                        if(volunteerLoginResponse != null) {
                            if (volunteerLoginResponse.isSuccess()) {
                                Preferences.setBooleanPreference(getApplicationContext(), "is_logged_in_volunteer", true);
                                // Only the first entry of the volunteers list is used. Its id is
                                // what ViewWorkmanListActivity later sends to fetch the workman
                                // list.
                                Preferences.setStringPreference(getApplicationContext(), "user_id_volunteer", volunteerLoginResponse.getVolunteers().get(0).getId());
                                Preferences.setStringPreference(getApplicationContext(), "user_name_volunteer", volunteerLoginResponse.getVolunteers().get(0).getName());
                                startActivity(new Intent(getApplicationContext(), VolunteerDashboardActivity.class));
                                finish();
                            } else {
                                textLoginResponse.setText(getString(R.string.login_failed));
                                textLoginResponse.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            textLoginResponse.setText(getString(R.string.server_error));
                            textLoginResponse.setVisibility(View.VISIBLE);
                        }

                        layoutLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<VolunteerLoginResponse> call, @NonNull Throwable t) {
                        textLoginResponse.setText(getString(R.string.server_error));
                        textLoginResponse.setVisibility(View.VISIBLE);
                        layoutLoading.setVisibility(View.GONE);
                    }
                }
        );
    }
}
