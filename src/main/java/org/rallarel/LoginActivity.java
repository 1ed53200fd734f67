/*
 * Signs a user in either with a mobile number and password posted to the app's API, or with Google
 * sign-in, where the account's ID token becomes a Firebase credential and the Firebase user's
 * profile is then posted to the API's social login endpoint. Both paths end alike: a successful
 * API reply stores a logged-in flag, user id and user name in Preferences and finishes the
 * activity, while any other outcome shows a message in textLoginResponse. The loading overlay is
 * shown when a sign-in or request starts and set to GONE on every outcome of that flow.
 * ButterKnife fills the bound views in onCreate, so they are null before bind runs.
 */
package org.rallarel;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.rallarel.models.LoginResponse;
import org.rallarel.models.SocialMediaLoginResponse;
import org.rallarel.network.ApiClient;
import org.rallarel.network.ApiService;
import org.rallarel.utils.Internet;
import org.rallarel.utils.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity
{

    /**
     * Request code that links the sign-in intent started in signInWithGoogle to its result in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int RC_SIGN_IN = 234;
    /**
     * Set in onCreate; used first to sign in with the Google credential and then to read the
     * resulting current user.
     */
    FirebaseAuth mAuth;
    /**
     * Built in onCreate with an ID-token request; signInWithGoogle needs it set before it can get
     * the sign-in intent.
     */
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Anchor for the Snackbar messages shown when an input field is empty.
     */
    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;
    @BindView(R.id.input_mobile)
    EditText inputMobile;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.text_create_account)
    TextView textCreateAccount;
    /**
     * Overlay shown while sign-in or a request is running; every result branch sets it back to
     * GONE.
     */
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    /**
     * Shared message area for login, Google, connection and server errors; hidden again at the
     * start of each password login attempt.
     */
    @BindView(R.id.text_login_response)
    TextView textLoginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run after setContentView so the bound views exist, and before makeTextLinks reads
        // textCreateAccount.
        ButterKnife.bind(this);

        // Turns the phrase inside the existing text of textCreateAccount into a bold clickable
        // link; the phrase has to appear in that text.
        makeTextLinks(textCreateAccount, new String[]{"Create one from here"}, new ClickableSpan[]{createAccountClick});

        mAuth = FirebaseAuth.getInstance();
        // requestIdToken makes the signed-in account carry an ID token, which
        // firebaseAuthWithGoogle turns into a Firebase credential; requestEmail adds the account's
        // email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    // Listens to click on "Create one from here"
    private ClickableSpan createAccountClick = new ClickableSpan()
    {
        // Starts RegistrationActivity without finishing this activity, so going back returns to
        // the login screen.
        @Override
        public void onClick(@NonNull View view)
        {
            Intent intent = new Intent(getApplicationContext(), RegistrationActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Shows the overlay and launches the Google account picker; the outcome comes back in
     * onActivityResult under RC_SIGN_IN.
     */
    @OnClick(R.id.layout_sign_in_with_google)
    public void signInWithGoogle()
    {
        layoutLoading.setVisibility(View.VISIBLE);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * A null account and a thrown ApiException both hide the overlay and show the
     * authentication-failed message; only a non-null account continues to Firebase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching google sign in intent
        if (requestCode == RC_SIGN_IN)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                // getResult throws ApiException instead of returning when the sign-in task failed,
                // so failed or cancelled sign-in ends in the catch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(account != null)
                    firebaseAuthWithGoogle(account);
                else
                {
                    layoutLoading.setVisibility(View.GONE);
                    textLoginResponse.setText(getString(R.string.authentication_failed));
                    textLoginResponse.setVisibility(View.VISIBLE);
                }
            } catch (ApiException e)
            {
                layoutLoading.setVisibility(View.GONE);
                textLoginResponse.setText(getString(R.string.authentication_failed));
                textLoginResponse.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Second step of Google sign-in: exchanges the ID token for a Firebase credential, signs in,
     * then posts the Firebase user's email, name and phone to the social login endpoint. Passing
     * this activity to addOnCompleteListener removes the listener when the activity stops.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct)
    {
        // The second argument is the access token; the credential here is built from the ID token
        // alone.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task)
                    {
                        if (task.isSuccessful())
                        {
                            FirebaseUser user = mAuth.getCurrentUser();
                            if(user != null)
                            {
                                // Missing profile fields are sent as empty strings, not null; a
                                // Google account with no phone number, for example, sends phone as
                                // "".
                                String name = "";
                                if(user.getDisplayName() != null)
                                    name = user.getDisplayName();
                                String email = "";
                                if(user.getEmail() != null)
                                    email = user.getEmail();
                                String phone = "";
                                if(user.getPhoneNumber() != null)
                                    phone = user.getPhoneNumber();

                                // The call is asynchronous; on Android, Retrofit runs the
                                // callbacks on the main thread, so they can update views directly.
                                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                                apiService.socialMediaLogin(email, name, phone).enqueue(new Callback<SocialMediaLoginResponse>()
                                {
                                    @Override
                                    public void onResponse(@NonNull Call<SocialMediaLoginResponse> call, @NonNull Response<SocialMediaLoginResponse> response)
                                    {
                                        // body() is null for a non-2xx status or an unparsable
                                        // reply, shown as a server error; a parsed body with a
                                        // false success flag shows the login-failed message
                                        // instead.
                                        SocialMediaLoginResponse socialMediaLoginResponse = response.body();
                                        if(socialMediaLoginResponse != null)
                                        {
                                            if(socialMediaLoginResponse.isSuccess())
                                            {
                                                Preferences.setBooleanPreference(getApplicationContext(), "is_logged_in", true);
                                                // Only the first entry of the users list is stored;
                                                // the keys match those the password login writes, so
                                                // both paths leave the same session state.
                                                Preferences.setStringPreference(getApplicationContext(), "user_id", socialMediaLoginResponse.getUsers().get(0).getUserId());
                                                Preferences.setStringPreference(getApplicationContext(), "user_name", socialMediaLoginResponse.getUsers().get(0).getUserName());

                                                // Returns to the screen that opened this one; the
                                                // overlay is still hidden below before the activity
                                                // goes.
                                                finish();
                                            }
                                            else
                                            {
                                                textLoginResponse.setText(getString(R.string.login_failed));
                                                textLoginResponse.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        else
                                        {
                                            textLoginResponse.setText(getString(R.string.server_error));
                                            textLoginResponse.setVisibility(View.VISIBLE);
                                        }

                                        // Reached on every response, whichever message was shown,
                                        // so the overlay never stays up after a reply.
                                        layoutLoading.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<SocialMediaLoginResponse> call, @NonNull Throwable t)
                                    {
                                        // Network errors and failures to process the reply both
                                        // arrive here and are shown as a server error.
                                        textLoginResponse.setText(getString(R.string.server_error));
                                        textLoginResponse.setVisibility(View.VISIBLE);
                                        layoutLoading.setVisibility(View.GONE);
                                    }
                                });
                            }
                            else
                            {
                                // Firebase reported success but no current user was available, so
                                // there is no profile to send.
                                layoutLoading.setVisibility(View.GONE);
                                textLoginResponse.setText(getString(R.string.no_data_google));
                                textLoginResponse.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            layoutLoading.setVisibility(View.GONE);
                            textLoginResponse.setText(getString(R.string.authentication_failed));
                            textLoginResponse.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Checks the trimmed mobile first and the password second, so at most one Snackbar shows per
     * click; login runs only when both are non-empty and a connection exists. Whitespace-only
     * input counts as empty, but login sends the untrimmed text.
     */
    @OnClick(R.id.button_login)
    public void onButtonLoginClick()
    {
        if (inputMobile.getText().toString().trim().isEmpty())
            Snackbar.make(parentLayout, "Enter your mobile", Snackbar.LENGTH_SHORT).show();
        else
        {
            if (inputPassword.getText().toString().trim().isEmpty())
                Snackbar.make(parentLayout, "Enter your password", Snackbar.LENGTH_SHORT).show();
            else
            {
                // Clears a message left from an earlier attempt before trying again.
                textLoginResponse.setVisibility(View.GONE);

                if (Internet.isConnected(getApplicationContext()))
                    login();
                else
                {
                    textLoginResponse.setText(getString(R.string.no_internet));
                    textLoginResponse.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Make links clickable
    public void makeTextLinks(TextView tv, String[] links, ClickableSpan[] clickableSpans)
    {
        // Spans are added to a copy of the displayed text; links and clickableSpans are paired by
        // index, so both arrays need the same length.
        SpannableString spannableString = new SpannableString(tv.getText());
        for (int i = 0; i < links.length; i++)
        {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            // Only the first occurrence of each phrase is linked; a 20-character phrase found at
            // index 15, for example, gets spans over 15 to 35.
            int startIndexOfLink = tv.getText().toString().indexOf(link);
            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at either
            // edge.
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfLink, startIndexOfLink + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the link would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the spans on the text stored in the TextView.
        tv.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked()
    {
        // Leaves the screen without signing in.
        finish();
    }

    /**
     * Password login: shows the overlay and posts the raw mobile and password text; the reply is
     * handled like the social login reply, storing the first customer's id and name on success.
     */
    private void login()
    {
        layoutLoading.setVisibility(View.VISIBLE);

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.login(inputMobile.getText().toString(), inputPassword.getText().toString()).enqueue(new Callback<LoginResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response)
            {
                // Null when the status is not 2xx or the reply could not be parsed, which is shown
                // as a server error.
                LoginResponse loginResponse = response.body();
                if(loginResponse != null)
                {
                    if(loginResponse.isSuccess())
                    {
                        Preferences.setBooleanPreference(getApplicationContext(), "is_logged_in", true);
                        // Same keys as the Google path, filled from the first customer in the
                        // list.
                        Preferences.setStringPreference(getApplicationContext(), "user_id", loginResponse.getCustomers().get(0).getId());
                        Preferences.setStringPreference(getApplicationContext(), "user_name", loginResponse.getCustomers().get(0).getName());

                        finish();
                    }
                    else
                    {
                        textLoginResponse.setText(getString(R.string.login_failed));
                        textLoginResponse.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    textLoginResponse.setText(getString(R.string.server_error));
                    textLoginResponse.setVisibility(View.VISIBLE);
                }

                layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t)
            {
                textLoginResponse.setText(getString(R.string.server_error));
                textLoginResponse.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
            }
        });
    }
}
