/*
 * Home screen for a logged-in volunteer. It greets the user by the name stored at login and routes
 * taps to adding a workman, viewing the workman list, leaving for role selection or logging out.
 * Logging out goes through a confirmation dialog, and only its YES button clears the logged-in
 * flag.
 */
package org.rallarel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.rallarel.utils.Preferences;

public class VolunteerDashboardActivity extends AppCompatActivity {

    @BindView(R.id.text_logged_user)
    TextView textLoggedUser;
    @BindView(R.id.text_login_logout)
    TextView textLoginLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_dashboard);

        ButterKnife.bind(this);

        // Reads user_name_volunteer, which VolunteerLoginActivity writes on a successful login.
        textLoggedUser.setText(String.format("Logged in as %s", Preferences.getStringPreference(getApplicationContext(), "user_name_volunteer")));
        textLoginLogout.setText(getString(R.string.logout));
    }

    /**
     * Leaves for role selection without touching preferences, so VolunteerLoginActivity will skip
     * straight back here next time.
     */
    @OnClick(R.id.image_exit)
    public void onExitClick() {
        startActivity(new Intent(getApplicationContext(), RoleSelectionActivity.class));
        finish();
    }

    @OnClick(R.id.layout_add_workman)
    public void onAddWorkmanClick() {
        startActivity(new Intent(getApplicationContext(), AddWorkmanActivity.class));
    }

    @OnClick(R.id.layout_view_list_of_workman)
    public void onViewWorkmanClick() {
        startActivity(new Intent(getApplicationContext(), ViewWorkmanListActivity.class));
    }

    @OnClick(R.id.text_login_logout)
    public void onLoginLogoutClick() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setIcon(R.drawable.ic_power_settings);
        alertDialogBuilder.setMessage("Are you sure you really want to logout from your account?");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the flag is cleared; the stored id and name remain until the next
                // successful login overwrites them. Finishing afterwards removes the dashboard, so
                // back does not return to it.
                Preferences.setBooleanPreference(getApplicationContext(), "is_logged_in_volunteer", false);
                startActivity(new Intent(getApplicationContext(), RoleSelectionActivity.class));
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling just closes the dialog and leaves the session as it was.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
