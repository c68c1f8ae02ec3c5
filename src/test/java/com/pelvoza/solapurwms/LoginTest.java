package com.pelvoza.solapurwms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import com.pelvoza.solapurwms.Activity.Activity_Dashboard;
import com.pelvoza.solapurwms.Activity.Activity_UserLogin;
import com.pelvoza.solapurwms.Session.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginTest extends AppTest {

    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyUserNameShowsToastAndOpensNothing() {
        Activity login = open(Activity_UserLogin.class, null);
        ((EditText) login.findViewById(R.id.edttxt_password)).setText("je123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("कृपया युजरनेम टाका", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        assertFalse(login.isFinishing());
    }
}
