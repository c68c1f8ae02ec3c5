/*
 * Robolectric tests of sign-in and logout. Each test signs in through the login screen with a
 * fixed account, then reads a SessionManager built on the application context to see what was
 * stored. The three roles keep separate details maps (getUserDetails, getKADetails, getCRDetails),
 * each with its own logged-in flag. logoutUser is called between roles, so each sign-in in the
 * role test starts from no session.
 */
package com.pelvoza.solapurwms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvoza.solapurwms.Activity.Activity_Dashboard;
import com.pelvoza.solapurwms.Activity.Activity_UserLogin;
import com.pelvoza.solapurwms.Session.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginTest extends AppTest {

    /**
     * A new SessionManager on every call, so no assertion depends on state held in one instance.
     */
    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void emptyUserNameShowsToastAndOpensNothing() {
        // The empty-name check comes before any request: the toast is already the latest without
        // waiting, the test expects next to give null because no screen was started, and the login
        // stays open.
        Activity login = login("", "je123");
        assertEquals("कृपया युजरनेम टाका", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachRoleSignsInToItsOwnSessionAndOpensTheDashboard() {
        assertEquals(Activity_Dashboard.class.getName(), screen(signIn("je", "je123")));
        Map<String, String> user = session().getUserDetails();
        assertTrue(session().isLoggedIn());
        assertEquals("1", user.get("User_Id"));
        assertEquals("1", user.get("Dept_Id"));
        assertEquals("1", user.get("Role"));
        assertEquals("1", user.get("DeptLevel_Id"));
        assertEquals("राहुल पाटील", user.get("Name"));
        assertEquals("ग्रामपंचायत", user.get("GPLabel"));
        session().logoutUser();

        // After logout, a KA sign-in sets only the KA flag; isLoggedIn stays false, so the KA role
        // does not reuse the user entry.
        assertEquals(Activity_Dashboard.class.getName(), screen(signIn("ka", "ka123")));
        Map<String, String> ka = session().getKADetails();
        assertTrue(session().isKALoggedIn());
        assertFalse(session().isLoggedIn());
        assertEquals("2", ka.get("KA_UserId"));
        assertEquals("1", ka.get("KA_DeptLevelId"));
        assertEquals("1", ka.get("KA_SubDeptLevelId"));
        assertEquals("सुनील देशमुख", ka.get("KA_Name"));
        session().logoutUser();

        assertEquals(Activity_Dashboard.class.getName(), screen(signIn("cr", "cr123")));
        Map<String, String> cr = session().getCRDetails();
        assertTrue(session().isCRLoggedIn());
        assertFalse(session().isKALoggedIn());
        assertEquals("3", cr.get("CR_Id"));
        assertEquals("जिल्हाधिकारी सोलापूर", cr.get("CR_Name"));
    }

    @Test
    public void wrongPasswordShowsToastAndKeepsNoSession() {
        Activity login = login("je", "wrong");
        // Unlike the empty-name case, this toast comes only after the server answers, so the test
        // waits for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("युजरनेम किंवा पासवर्ड चुकीचा आहे", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn() || session().isKALoggedIn() || session().isCRLoggedIn());
        assertNull(next(login));
    }

    @Test
    public void signedInLauncherGoesStraightToTheDashboard() {
        signIn("cr", "cr123");
        // Opening the login screen with no extras while a CR session is stored must finish it at
        // once and forward to the dashboard.
        Activity login = open(Activity_UserLogin.class, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity_Dashboard.class.getName(), screen(next(login)));
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLogin() throws Exception {
        Activity dashboard = open(signIn("je", "je123"));
        // Logout goes through the dashboard's options-menu item, as a user would.
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        assertFalse(session().isLoggedIn());
        // A cleared session gives null for User_Id rather than a stale value.
        assertNull(session().getUserDetails().get("User_Id"));
        assertEquals(Activity_UserLogin.class.getName(), screen(next(dashboard)));
    }
}
