/*
 * Registers a customer. Clicking register checks name, mobile and password in that order and shows
 * a snackbar for the first one that is blank. Once all three are filled, it clears any earlier
 * message and checks the connection before posting the fields. The request callback either
 * finishes the screen or shows an error text. Both callback paths hide the loader.
 */
package org.rallarel;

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

import org.rallarel.models.SaveUserResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a customer account from a name, a mobile and a password, then returns to the login
 * screen, where the new account can log in.
 */
public class RegistrationActivity extends AppCompatActivity {

    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_mobile)
    EditText inputMobile;
    @BindView(R.id.input_password)
    EditText inputPassword;
    /**
     * Shown only while a register request is pending.
     */
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.text_registration_response)
    TextView textRegistrationResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Must follow setContentView, because binding looks these views up in the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_register)
    public void onButtonRegisterClick() {
        // Each field is checked after trimming, so "  " counts as empty. Only the first empty
        // field is reported: with the name filled and the mobile blank, the message is "Enter your
        // mobile".
        if (inputName.getText().toString().trim().isEmpty())
            Snackbar.make(parentLayout, "Enter your name", Snackbar.LENGTH_SHORT).show();
        else if (inputMobile.getText().toString().trim().isEmpty())
            Snackbar.make(parentLayout, "Enter your mobile", Snackbar.LENGTH_SHORT).show();
        else if (inputPassword.getText().toString().trim().isEmpty())
            Snackbar.make(parentLayout, "Enter your password", Snackbar.LENGTH_SHORT).show();
        else {
            // Hides the message from the last attempt so it does not stay on screen next to a new
            // result.
            textRegistrationResponse.setVisibility(View.GONE);

            // When offline, no request is sent and the loader is never shown.
            if (Internet.isConnected(getApplicationContext()))
                register();
            else {
                textRegistrationResponse.setText(getString(R.string.no_internet));
                textRegistrationResponse.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        finish();
    }

    private void register() {
        layoutLoading.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The fields are sent untrimmed, so surrounding spaces in a password reach the server.
        apiService.register(inputName.getText().toString(), inputMobile.getText().toString(), inputPassword.getText().toString()).enqueue(new Callback<SaveUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<SaveUserResponse> call, @NonNull Response<SaveUserResponse> response) {
                // A null body, for example from a non-2xx reply or an empty one, is reported as a
                // server error.
                SaveUserResponse saveUserResponse = response.body();
                if (saveUserResponse != null) {
                    if (saveUserResponse.isSuccess()) {
                        // Goes back to the screen below. The loader is still hidden afterwards, at
                        // the end of this method.
                        finish();
                    } else {
                        textRegistrationResponse.setText(getString(R.string.registration_failed));
                        textRegistrationResponse.setVisibility(View.VISIBLE);
                    }
                } else {
                    textRegistrationResponse.setText(getString(R.string.server_error));
                    textRegistrationResponse.setVisibility(View.VISIBLE);
                }

                layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<SaveUserResponse> call, @NonNull Throwable t) {
                textRegistrationResponse.setText(getString(R.string.server_error));
                textRegistrationResponse.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
            }
        });
    }
}
