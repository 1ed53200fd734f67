/*
 * Checks the launch flow. On a first launch the role screen finishes and hands on to the
 * disclaimer, which refuses to go on until its terms box is ticked and then hands back to the
 * roles. Once the terms are accepted the role screen stays open, and its two buttons lead to
 * MainActivity or VolunteerLoginActivity.
 */
package org.rallarel;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rallarel.utils.Preferences;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The disclaimer on the first launch, then the two roles. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchAsksForTheTermsOnceThenOffersTheRoles() {
        RoleSelectionActivity launcher = start(RoleSelectionActivity.class);
        assertTrue(launcher.isFinishing());
        DisclaimerActivity disclaimer = startNext(DisclaimerActivity.class);

        // Continuing with the box unticked only shows a Snackbar. The disclaimer stays open and
        // starts nothing, which is why getNextStartedActivity returns null.
        click(disclaimer, R.id.text_continue);
        assertEquals("Before you continue, you have to agree with our terms", snackbar(disclaimer));
        assertFalse(disclaimer.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) disclaimer.findViewById(R.id.check_terms)).setChecked(true);
        click(disclaimer, R.id.text_continue);
        assertTrue(disclaimer.isFinishing());
        RoleSelectionActivity roles = startNext(RoleSelectionActivity.class);
        // The acceptance is kept: this role screen stays open, and so does a new one started
        // afterwards.
        assertFalse(roles.isFinishing());
        assertTrue(roles.findViewById(R.id.button_customer).isShown());

        // A later launch goes straight to the roles.
        assertFalse(start(RoleSelectionActivity.class).isFinishing());
    }

    @Test
    public void eachRoleOpensItsSide() {
        // Sets the acceptance preference directly instead of going through the disclaimer, so both
        // role buttons are tapped on screens that stay open.
        Preferences.setBooleanPreference(RuntimeEnvironment.getApplication(), "is_app_launch_second_time", true);

        RoleSelectionActivity roles = start(RoleSelectionActivity.class);
        click(roles, R.id.button_customer);
        assertTrue(roles.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        roles = start(RoleSelectionActivity.class);
        click(roles, R.id.button_volunteer);
        assertEquals(VolunteerLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
