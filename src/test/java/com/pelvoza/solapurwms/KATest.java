/*
 * Robolectric tests that walk the executive engineer's (KA) screens against a test server. Each
 * step clicks row 0 of a RecyclerView, opens the intent that click starts and checks the names the
 * new list shows, so every asserted list lies under the first entry of the one before. tahsils
 * holds the shared opening walk from dashboard to tahsil list. approve and details are static so
 * another test class can run the same approval round-trip on its own visited-site screen. One test
 * points the app at a socket that never answers, to check that leaving the visits screen mid-load
 * cancels the request quietly.
 */
package com.pelvoza.solapurwms;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta.Activity_KAUpdateSiteVisit;
import com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta.Activity_KAVasti;
import com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta.Activity_KAVisitedSite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/** The कार्यकारी अभियंता's way from his sub-department level to a work's visits, and approval. */
public class KATest extends AppTest {

    /**
     * Signs in and checks that a KA dashboard hides the new-visit button, then follows the
     * visited-site button. Only the first sub-department level is compared, while the department
     * list must equal dept exactly; the tahsil screen reached from that department is returned.
     */
    private static Activity tahsils(String userName, String password, String subDeptLevel, String dept) throws Exception {
        Activity dashboard = open(signIn(userName, password));
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_newvisit).getVisibility());
        dashboard.findViewById(R.id.btn_visitedsite).performClick();
        Activity subDeptLevels = open(next(dashboard));
        assertEquals(subDeptLevel, texts(list(subDeptLevels, R.id.rv_subdeptlevel), R.id.list_txtview_deptlevelname).get(0));
        Activity depts = open(click(subDeptLevels, R.id.rv_subdeptlevel, 0));
        assertEquals(asList(dept), texts(list(depts, R.id.rv_subdeptlevel), R.id.list_txtview_deptlevelname));
        return open(click(depts, R.id.rv_subdeptlevel, 0));
    }

    @Test
    public void kaGoesFromSubDeptLevelToAWorksVisits() throws Exception {
        // The ka account's chain passes through the village screen before the vasti list; compare
        // the nagar panchayat walk below, which skips it.
        Activity tahsil = tahsils("ka", "ka123", "बांधकाम उपविभाग", "बांधकाम विभाग");
        assertEquals(asList("उत्तर सोलापूर", "मोहोळ"), names(tahsil, R.id.rv_utahsil));
        Activity gmpt = open(click(tahsil, R.id.rv_utahsil, 0));
        assertEquals(asList("कोंडी", "बेलाटी"), names(gmpt, R.id.rv_ugmpt));
        Activity village = open(click(gmpt, R.id.rv_ugmpt, 0));
        assertEquals(asList("कोंडी", "कोंडी तांडा"), names(village, R.id.rv_uvillage));
        Activity vasti = open(click(village, R.id.rv_uvillage, 0));
        assertEquals(asList("मातंग वस्ती", "रमाई नगर"), names(vasti, R.id.rv_vasti));
        Activity work = open(click(vasti, R.id.rv_vasti, 0));
        assertEquals(asList("सिमेंट काँक्रीट रस्ता", "बंदिस्त गटार"), texts(list(work, R.id.rv_work), R.id.list_txtview_yojnaname));
        Activity visits = open(click(work, R.id.rv_work, 0));
        assertEquals(Activity_KAVisitedSite.class, visits.getClass());
        // every engineer's visits to the work
        assertEquals(4, list(visits, R.id.rv_sthalpahanikame).getAdapter().getItemCount());
        // Position 3 is the last of the four rows; a click on it must lead to the update screen
        // rather than a read-only one.
        assertEquals(Activity_KAUpdateSiteVisit.class.getName(), screen(click(visits, R.id.rv_sthalpahanikame, 3)));
    }

    /**
     * Reruns the same walk after wifiOnly(), so every list screen in it must also load under that
     * network state.
     */
    @Test
    public void wifiOnlyDeviceLoadsEachList() throws Exception {
        wifiOnly();
        kaGoesFromSubDeptLevelToAWorksVisits();
    }

    @Test
    public void leavingTheVisitsWhileTheyLoadCancelsTheRequestAndClosesItsDialog() throws Exception {
        signIn("ka", "ka123");
        // The socket accepts but never answers, which keeps the request in flight while the
        // activity is destroyed; port 0 lets the system pick a free port.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("solapurwms.baseUrl", "http://localhost:" + silent.getLocalPort() + "/");
            // Starts the visits screen directly for work 1 with the two extras it reads, instead
            // of walking the lists.
            Intent intent = extras("WorkId_Flag", 1, "KamacheNav_Flag", "सिमेंट काँक्रीट रस्ता").setClass(RuntimeEnvironment.getApplication(), Activity_KAVisitedSite.class);
            ActivityController<Activity_KAVisitedSite> visits = Robolectric.buildActivity(Activity_KAVisitedSite.class, intent).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The toast count is taken before destroying, so the last check can show that the
            // cancelled request adds no error toast.
            int toasts = ShadowToast.shownToastCount();
            // accept blocks until the app connects, so the request is known to be sent before the
            // screen is destroyed.
            try (Socket request = silent.accept()) {
                visits.destroy();
                assertFalse(progress.isShowing());
                // The read loop ends only when the app closes the connection; with the two-second
                // timeout, read throws a SocketTimeoutException instead of hanging if it never
                // does, and the test fails.
                request.setSoTimeout(2000);
                InputStream in = request.getInputStream();
                while (in.read() != -1) ; // until the app, cancelling, closes the connection
            }
            // The pause and the idle main looper let any callback posted by the cancelled request
            // run before the toast counts are compared.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void nagarPanchayatKAGoesFromItsGPStraightToTheWards() throws Exception {
        // The npka account has the nagar panchayat sub-division. Its GP list leads straight to the
        // ward list on Activity_KAVasti, with no village screen between.
        Activity tahsil = tahsils("npka", "npka123", "नगरपंचायत उपविभाग", "नगरपंचायत विभाग");
        Activity gmpt = open(click(tahsil, R.id.rv_utahsil, 0));
        assertEquals(asList("वडाळा"), names(gmpt, R.id.rv_ugmpt));
        Activity vasti = open(click(gmpt, R.id.rv_ugmpt, 0));
        assertEquals(Activity_KAVasti.class, vasti.getClass());
        assertEquals(asList("वार्ड क्र. 1", "वार्ड क्र. 2"), names(vasti, R.id.rv_vasti));
        Activity work = open(click(vasti, R.id.rv_vasti, 0));
        assertEquals(asList("पेव्हर ब्लॉक रस्ता"), texts(list(work, R.id.rv_work), R.id.list_txtview_yojnaname));
    }

    /** Approves the visit at a position of work 1's visits on the screen given, then reopens it. */
    static Activity approve(Class<? extends Activity> visitedSite) throws Exception {
        // Opens the visits for work 1 directly, with no list walk; the test below signs in before
        // calling it.
        Activity visits = open(visitedSite, extras("WorkId_Flag", 1, "KamacheNav_Flag", "सिमेंट काँक्रीट रस्ता"));
        // Row 0 must still be pending, so its detail screen offers the save button, which here
        // approves the visit.
        Activity pending = details(click(visits, R.id.rv_sthalpahanikame, 0));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btn_save).getVisibility());
        pending.findViewById(R.id.btn_save).performClick();
        // The detail screen finishes itself once the approval is done, and the success toast is
        // checked after that.
        waitFor(pending::isFinishing);
        assertEquals("स्थळ पाहणी मंजूर केली", ShadowToast.getTextOfLatestToast());
        // Reopening row 0 from the same visits screen loads the visit again, so the approved
        // status and hidden button come from the fresh load.
        Activity approved = details(click(visits, R.id.rv_sthalpahanikame, 0));
        assertShown(approved, R.id.txtview_status, "स्टेटस : मंजूर");
        assertEquals(View.GONE, approved.findViewById(R.id.btn_save).getVisibility());
        return visits;
    }

    /**
     * Opens a visit's detail screen and waits until the upange text is filled, the sign that the
     * visit has loaded. Without the wait, checks of status or button visibility could see an empty
     * screen.
     */
    static Activity details(android.content.Intent intent) throws Exception {
        Activity details = open(intent);
        waitFor(() -> ((android.widget.TextView) details.findViewById(R.id.txtview_upange)).length() > 0);
        return details;
    }

    @Test
    public void kaApprovesAPendingVisitButNotAnApprovedOrRejectedOne() throws Exception {
        signIn("ka", "ka123");
        Activity visits = approve(Activity_KAVisitedSite.class);
        // Rows 1 and 2 are the approved and rejected visits; neither may offer the save button.
        for (int position : new int[]{1, 2}) {
            assertEquals(View.GONE, details(click(visits, R.id.rv_sthalpahanikame, position)).findViewById(R.id.btn_save).getVisibility());
        }
    }
}
