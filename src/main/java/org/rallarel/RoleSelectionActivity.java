package org.rallarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.rallarel.utils.Preferences;

/**
 * The launcher. The first launch goes on to the disclaimer; once it was accepted, the customer and
 * volunteer sides are offered. It finishes when it opens the next screen, since every way back
 * starts it anew.
 */
public class RoleSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing flag reads as false, so the first launch lands here. No layout is set and
        // nothing is bound, since the activity finishes at once.
        if (!Preferences.getBooleanPreference(getApplicationContext(), "is_app_launch_second_time")) {
            startActivity(new Intent(getApplicationContext(), DisclaimerActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_role_selection);
            // Binding must follow setContentView, because it looks the buttons up in the decor
            // view.
            ButterKnife.bind(this);
        }
    }

    @OnClick(R.id.button_customer)
    public void onCustomerClick() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @OnClick(R.id.button_volunteer)
    public void onVolunteerClick() {
        startActivity(new Intent(getApplicationContext(), VolunteerLoginActivity.class));
        finish();
    }
}
