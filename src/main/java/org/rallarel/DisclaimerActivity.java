/*
 * Gates entry to the app on a terms checkbox. Continue either stores the launch flag and moves on
 * to role selection or, when the box is unchecked, shows a snackbar and stays.
 */
package org.rallarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.rallarel.utils.Preferences;

public class DisclaimerActivity extends AppCompatActivity {

    @BindView(R.id.check_terms)
    CheckBox checkTerms;
    @BindView(R.id.parent_layout)
    ConstraintLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.text_continue)
    public void onContinueClick() {
        if (checkTerms.isChecked()) {
            // The flag is written before the next screen starts, and finish removes this screen so
            // Back does not return to it.
            Preferences.setBooleanPreference(this.getApplicationContext(), "is_app_launch_second_time", true);
            Intent intent = new Intent(this.getApplicationContext(), RoleSelectionActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            // Nothing is saved on this path, so the disclaimer stays in place until the box is
            // checked.
            Snackbar.make(parentLayout, "Before you continue, you have to agree with our terms", Snackbar.LENGTH_SHORT).show();
        }
    }
}
