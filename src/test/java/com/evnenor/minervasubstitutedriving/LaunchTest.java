/*
 * Robolectric tests of LaunchActivity, the app's entry screen. With no saved login it finishes
 * itself and hands over to LoginActivity. When location, storage, network and phone-state
 * permissions are denied, it asks for them again, and it goes on to login once they are granted.
 * Each test drives the activity through its lifecycle with setup() and reads started activities
 * and permission requests back from Robolectric shadows.
 */
package com.evnenor.minervasubstitutedriving;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.evnenor.minervasubstitutedriving.activities.activity.LaunchActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends BackendTest {

    @Test
    public void withNoSavedLoginTheStartEndsOnLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LoginActivity login = next(launch, LoginActivity.class);
        // Launch closes itself once it has handed over to login.
        assertTrue(launch.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ed_phone).getVisibility());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void permissionsDeniedOnceAreAskedForAgainAndGrantedTheStartGoesOn() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE};
        // Denied up front and marked as needing a rationale, so the first request covers all six
        // permissions, in the order of perms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        for (String perm : perms) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(launch).getLastRequestedPermission();
        assertEquals(Arrays.asList(perms), Arrays.asList(first.requestedPermissions));
        int[] denied = new int[perms.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answering every permission as denied must lead to a fresh request rather than an end to
        // the start.
        launch.onRequestPermissionsResult(first.requestCode, perms, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(launch).getLastRequestedPermission();
        assertNotSame(first, again);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // An all-zero int array reads as PERMISSION_GRANTED, which is 0, for every permission.
        launch.onRequestPermissionsResult(again.requestCode, perms, new int[perms.length]);
        // Permission requests are recorded among the started activities, so they are cleared
        // before next looks for the login.
        shadowOf(launch).clearNextStartedActivities(); // the permission requests
        next(launch, LoginActivity.class);
    }
}
