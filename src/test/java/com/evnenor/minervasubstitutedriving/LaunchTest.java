package com.evnenor.minervasubstitutedriving;

import android.view.View;

import com.evnenor.minervasubstitutedriving.activities.activity.LaunchActivity;
import com.evnenor.minervasubstitutedriving.activities.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends BackendTest {

    @Test
    public void withNoSavedLoginTheStartEndsOnLogin() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LoginActivity login = next(launch, LoginActivity.class);
        assertTrue(launch.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ed_phone).getVisibility());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
