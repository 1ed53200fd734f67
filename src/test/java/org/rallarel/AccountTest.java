/*
 * Robolectric tests of the customer account flows: login, Google sign-in, registration, logout and
 * writing reviews. They drive real activities through helpers inherited from AppTest against a
 * backend whose stored accounts the tests assume. Each test first marks the disclaimer as accepted
 * so RoleSelectionActivity offers the roles. The tests then check results through the stored
 * preferences and the views' text. Some tests reach screens the way a user would, from the role
 * choice and the drawer. Others start a screen directly. Network and server failures are simulated
 * with setOnline and setBackendDown.
 */
package org.rallarel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.rallarel.utils.Preferences;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer's login, sign-in with Google, registration, logout and reviews. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Before
    public void acceptTerms() {
        // Without this flag, RoleSelectionActivity sends the first launch to DisclaimerActivity
        // and finishes, so the customer button would not exist.
        Preferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_app_launch_second_time", true);
    }

    private static boolean loggedIn() {
        // A missing key reads as false, so a fresh test starts logged out.
        return Preferences.getBooleanPreference(RuntimeEnvironment.getApplication(), "is_logged_in");
    }

    private static MainActivity openHome() {
        // The customer button starts MainActivity, which startNext then picks up.
        click(start(RoleSelectionActivity.class), R.id.button_customer);
        return startNext(MainActivity.class);
    }

    private static LoginActivity openLoginFromDrawer() {
        MainActivity home = openHome();
        // Checking "Login" first confirms the drawer shows the guest state before it is clicked.
        assertEquals("Login", text(home, R.id.text_login_logout));
        click(home, R.id.text_login_logout);
        return startNext(LoginActivity.class);
    }

    private static void logIn(LoginActivity login, String mobile, String password) {
        setText(login, R.id.input_mobile, mobile);
        setText(login, R.id.input_password, password);
        click(login, R.id.button_login);
    }

    private static void clickLink(Activity activity, int id) {
        TextView text = activity.findViewById(id);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
    }

    @Test
    public void loginChecksTheFormAndStoresTheCustomer() {
        LoginActivity login = openLoginFromDrawer();
        // Empty fields report the mobile first. A password of one space is trimmed to empty and
        // then reported.
        logIn(login, "", "");
        assertEquals("Enter your mobile", snackbar(login));
        logIn(login, "9900000001", " ");
        assertEquals("Enter your password", snackbar(login));

        logIn(login, "9900000001", "wrong");
        await(() -> text(login, R.id.text_login_response).equals(login.getString(R.string.login_failed)));
        assertFalse(loggedIn());

        // A correct login finishes the screen and stores the login flag and the user id. A newly
        // opened home then shows the user's name.
        logIn(login, "9900000001", "priya123");
        await(login::isFinishing);
        assertTrue(loggedIn());
        assertEquals("1", Preferences.getStringPreference(login, "user_id"));
        MainActivity home = openHome();
        assertEquals("Logged in as Priya Shah", text(home, R.id.text_logged_user));
        assertEquals("Logout", text(home, R.id.text_login_logout));
    }

    @Test
    public void loginWithoutConnectionOrServerSaysSo() {
        // Started directly because only the login screen is under test here.
        LoginActivity login = start(LoginActivity.class);
        setOnline(false);
        logIn(login, "9900000001", "priya123");
        // No await is needed because offline the message is set synchronously and no request is
        // made.
        assertEquals(login.getString(R.string.no_internet), text(login, R.id.text_login_response));

        setOnline(true);
        setBackendDown();
        logIn(login, "9900000001", "priya123");
        await(() -> text(login, R.id.text_login_response).equals(login.getString(R.string.server_error)));
        // The loader must be hidden again after a failed request.
        assertFalse(login.findViewById(R.id.layout_loading).isShown());
        assertFalse(loggedIn());
    }

    @Test
    public void signInWithGoogleLogsTheAccountIn() {
        LoginActivity login = openLoginFromDrawer();
        click(login, R.id.layout_sign_in_with_google);
        // The sign-in click starts a picker for a result and shows the loader while waiting.
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertTrue(login.findViewById(R.id.layout_loading).isShown());

        // Supplies a token, email and display name as the picker's result.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("idToken", "token-of-asha").putExtra("email", "asha@example.com").putExtra("displayName", "Asha Rao"));
        await(login::isFinishing);
        assertTrue(loggedIn());
        assertEquals("Asha Rao", Preferences.getStringPreference(login, "user_name"));
        String id = Preferences.getStringPreference(login, "user_id");

        // The same account again is the same customer.
        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.layout_sign_in_with_google);
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("idToken", "token-of-asha-2").putExtra("email", "asha@example.com").putExtra("displayName", "Asha Rao"));
        await(again::isFinishing);
        assertEquals(id, Preferences.getStringPreference(again, "user_id"));
    }

    @Test
    public void signInWithGoogleBackedOutFails() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.layout_sign_in_with_google);
        // A cancelled result with no data gives authentication_failed and hides the loader.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.authentication_failed), text(login, R.id.text_login_response));
        assertFalse(login.findViewById(R.id.layout_loading).isShown());
        assertFalse(loggedIn());
    }

    @Test
    public void registrationCreatesAnAccountThatCanLogIn() {
        LoginActivity login = openLoginFromDrawer();
        // The "create account" text is a clickable link, so it is clicked through its span.
        clickLink(login, R.id.text_create_account);
        RegistrationActivity registration = startNext(RegistrationActivity.class);

        // The order of the messages follows the order of checks in onButtonRegisterClick: name,
        // mobile, then password.
        click(registration, R.id.button_register);
        assertEquals("Enter your name", snackbar(registration));
        setText(registration, R.id.input_name, "Vikram Joshi");
        click(registration, R.id.button_register);
        assertEquals("Enter your mobile", snackbar(registration));
        setText(registration, R.id.input_mobile, "9900000077");
        click(registration, R.id.button_register);
        assertEquals("Enter your password", snackbar(registration));
        setText(registration, R.id.input_password, "vikram1");
        click(registration, R.id.button_register);
        await(registration::isFinishing);

        // The login screen from before registration is still open and is reused here.
        logIn(login, "9900000077", "vikram1");
        await(login::isFinishing);
        assertEquals("Vikram Joshi", Preferences.getStringPreference(login, "user_name"));

        // A mobile that is registered already is refused.
        RegistrationActivity twice = start(RegistrationActivity.class);
        setText(twice, R.id.input_name, "Someone Else");
        setText(twice, R.id.input_mobile, "9900000077");
        setText(twice, R.id.input_password, "other");
        click(twice, R.id.button_register);
        await(() -> text(twice, R.id.text_registration_response).equals(twice.getString(R.string.registration_failed)));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void logoutAsksFirstThenClearsTheLogin() {
        logIn(openLoginFromDrawer(), "9900000001", "priya123");
        await(AccountTest::loggedIn);
        MainActivity home = openHome();

        click(home, R.id.text_login_logout);
        AlertDialog dialog = (AlertDialog) latestDialog();
        // The negative button leaves the login in place.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(loggedIn());

        click(home, R.id.text_login_logout);
        dialog = (AlertDialog) latestDialog();
        // The positive button clears the login and opens a fresh home that shows the guest state.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(loggedIn());
        MainActivity fresh = startNext(MainActivity.class);
        assertEquals("Logged in as guest", text(fresh, R.id.text_logged_user_nav));
        assertEquals("Login", text(fresh, R.id.text_login_logout));
    }

    private static Intent provider(String id) {
        // The provider's id and name are passed as intent extras under "id" and "name".
        return new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("id", id).putExtra("name", "Anil Kale");
    }

    @Test
    public void reviewNeedsALoginThenIsCheckedPublishedAndListed() {
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class, provider("3")).setup();
        UserDetailActivity details = controller.get();
        // Logged out, the screen shows the login prompt instead of the review form.
        assertTrue(details.textLoginLabel.isShown());
        assertFalse(details.layoutWriteReview.isShown());

        clickLink(details, R.id.text_login_label);
        logIn(startNext(LoginActivity.class), "9900000001", "priya123");
        await(AccountTest::loggedIn);
        // The asserts after this rely on pausing and resuming the same instance, rather than
        // opening a new one, to show the form.
        controller.pause().resume();
        assertFalse(details.textLoginLabel.isShown());
        assertTrue(details.layoutWriteReview.isShown());

        // Submission is checked for a star rating first and then for text.
        click(details, R.id.button_submit_review);
        assertEquals("Please use star rating", snackbar(details));
        ((RatingBar) details.findViewById(R.id.star_rating)).setRating(5);
        click(details, R.id.button_submit_review);
        assertEquals("Please enter review first", snackbar(details));
        setText(details, R.id.input_review, "Made a fine cupboard.");
        click(details, R.id.button_submit_review);
        await(() -> details.textReviewSubmitLabel.isShown());
        assertEquals(details.getString(R.string.publish), text(details, R.id.text_review_submit_label));
        // After submitting, the label shows publish and the rating bar becomes read-only.
        assertTrue(details.starRating.isIndicator());

        // A new screen for the same provider lists the new review in the first row, with its
        // author, text and five stars.
        UserDetailActivity later = start(UserDetailActivity.class, provider("3"));
        await(() -> later.reviewsRecyclerView.getAdapter() != null);
        View review = row(later.reviewsRecyclerView, 0);
        assertEquals("Priya Shah", ((TextView) review.findViewById(R.id.text_user_name)).getText());
        assertEquals("Made a fine cupboard.", ((TextView) review.findViewById(R.id.text_review)).getText());
        assertEquals(5f, ((RatingBar) review.findViewById(R.id.star_rating)).getRating(), 0f);
    }

    @Test
    public void reviewRefusedOrUnsentSaysUnableToSubmit() {
        Preferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_logged_in", true);
        // Logs in with a user id the tests never registered, so the server refuses the review.
        Preferences.setStringPreference(RuntimeEnvironment.getApplication(), "user_id", "999");
        UserDetailActivity details = start(UserDetailActivity.class, provider("3"));
        ((RatingBar) details.findViewById(R.id.star_rating)).setRating(3);
        setText(details, R.id.input_review, "Fine.");
        click(details, R.id.button_submit_review);
        await(() -> details.textReviewSubmitLabel.isShown());
        assertEquals(details.getString(R.string.unable_to_submit_review), text(details, R.id.text_review_submit_label));

        setBackendDown();
        UserDetailActivity offline = start(UserDetailActivity.class, provider("3"));
        // With the backend down, the review list shows no_review. Submitting then also fails and
        // leaves the loader hidden.
        await(() -> text(offline, R.id.text_reviews_label).equals(offline.getString(R.string.no_review)));
        ((RatingBar) offline.findViewById(R.id.star_rating)).setRating(3);
        setText(offline, R.id.input_review, "Fine.");
        click(offline, R.id.button_submit_review);
        await(() -> offline.textReviewSubmitLabel.isShown());
        assertEquals(offline.getString(R.string.unable_to_submit_review), text(offline, R.id.text_review_submit_label));
        assertFalse(offline.reviewSubmitLoader.isShown());
    }
}
