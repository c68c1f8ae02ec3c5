/*
 * Robolectric tests of the junior engineer's and nagar panchayat user's list screens against a
 * test server. The walk tests click row 0 of each list, open the intent that click gives and check
 * the names the next screen shows. The other tests start one screen directly with the extras it
 * reads, to check a server error, search filtering and the offline warning separately.
 */
package com.pelvoza.solapurwms;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.solapurwms.Activity.User.Activity_GMPT;
import com.pelvoza.solapurwms.Activity.User.Activity_Vasti;
import com.pelvoza.solapurwms.Activity.User.Activity_VisitedSite;
import com.pelvoza.solapurwms.Activity.User.Activity_Work;
import com.pelvoza.solapurwms.Activity.User.Activity_WorkLevel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** The user's way from the dashboard to a work, each list from the server. */
public class UserFlowTest extends AppTest {

    @Test
    public void newVisitGoesFromTahsilThroughVillageAndVastiToTheVisitForm() throws Exception {
        Activity dashboard = open(signIn("je", "je123"));
        // The dashboard shows the name of the user who signed in.
        assertShown(dashboard, R.id.txtview_name, "राहुल पाटील");
        dashboard.findViewById(R.id.btn_newvisit).performClick();
        Activity tahsil = open(next(dashboard));
        assertEquals(asList("उत्तर सोलापूर"), names(tahsil, R.id.rv_utahsil));
        // The one tahsil's work-count column shows 3.
        assertEquals(asList("3"), texts(list(tahsil, R.id.rv_utahsil), R.id.list_txtview_workcount));

        Activity gmpt = open(click(tahsil, R.id.rv_utahsil, 0));
        assertEquals(asList("कोंडी", "बेलाटी"), names(gmpt, R.id.rv_ugmpt));
        Activity village = open(click(gmpt, R.id.rv_ugmpt, 0));
        assertEquals(asList("कोंडी", "कोंडी तांडा"), names(village, R.id.rv_uvillage));
        Activity vasti = open(click(village, R.id.rv_uvillage, 0));
        assertEquals(asList("मातंग वस्ती", "रमाई नगर"), names(vasti, R.id.rv_vasti));
        Activity work = open(click(vasti, R.id.rv_vasti, 0));
        assertEquals(asList("सिमेंट काँक्रीट रस्ता", "बंदिस्त गटार"), texts(list(work, R.id.rv_work), R.id.list_txtview_yojnaname));

        // The second work is clicked rather than row 0, so the extras are checked against a row
        // other than the default one.
        Intent form = click(work, R.id.rv_work, 1);
        assertEquals(Activity_WorkLevel.class.getName(), screen(form));
        assertEquals(2, form.getIntExtra("WorkId_Flag", 0));
        // DeptLevelId_Flag is checked as a string extra and WorkId_Flag as an int one. getIntExtra
        // falls back to its default 0 when the extra is missing or has another type, so the check
        // for 2 would catch either.
        assertEquals("1", form.getStringExtra("DeptLevelId_Flag"));
        assertEquals("बंदिस्त गटार", form.getStringExtra("KamacheNav_Flag"));
    }

    @Test
    public void wifiOnlyDeviceLoadsEachList() throws Exception {
        // Reruns the same walk after wifiOnly(), so each list screen in it must also load under
        // that network state.
        wifiOnly();
        newVisitGoesFromTahsilThroughVillageAndVastiToTheVisitForm();
    }

    @Test
    public void nagarPanchayatGoesFromItsGPStraightToTheWards() throws Exception {
        Activity dashboard = open(signIn("np", "np123"));
        // The np user enters through the visited-site button; the tahsil list opened from it is
        // clicked at row 0 in one step.
        dashboard.findViewById(R.id.btn_visitedsite).performClick();
        Activity gmpt = open(click(open(next(dashboard)), R.id.rv_utahsil, 0));
        assertEquals(asList("वडाळा"), names(gmpt, R.id.rv_ugmpt));

        // For a nagar panchayat GP the click opens Activity_Vasti directly, with no village screen
        // between.
        Intent wards = click(gmpt, R.id.rv_ugmpt, 0);
        assertEquals(Activity_Vasti.class.getName(), screen(wards));
        Activity vasti = open(wards);
        assertEquals(asList("वार्ड क्र. 1", "वार्ड क्र. 2"), names(vasti, R.id.rv_vasti));
        Activity work = open(click(vasti, R.id.rv_vasti, 0));
        assertEquals(asList("पेव्हर ब्लॉक रस्ता"), texts(list(work, R.id.rv_work), R.id.list_txtview_yojnaname));
        // This walk began at visited-site, so a work leads to its visits list and not to the visit
        // form.
        assertEquals(Activity_VisitedSite.class.getName(), screen(click(work, R.id.rv_work, 0)));
    }

    @Test
    public void serverErrorIsReportedInsteadOfAnEmptyList() throws Exception {
        signIn("je", "je123");
        // Port 0 picks a free port. The handler answers every path with status 500, and the length
        // -1 sends no body at all.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            System.setProperty("solapurwms.baseUrl", "http://localhost:" + failing.getAddress().getPort() + "/");
            // Activity_Work is started directly with the extras it reads, so the failing server is
            // its first request.
            Activity work = open(Activity_Work.class, extras("FormFlag_Id", 1, "GMPTId_Flag", 1, "VastiId_Flag", 1,
                    "VastiName_Flag", "मातंग वस्ती", "TahsilId_Flag", 1, "UTitle_Flag", "कोंडी गाव"));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast carries the HTTP status line, and the empty-list message stays hidden, so
            // a failed load is not shown as a list with no works.
            assertEquals("500 Internal Server Error", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, work.findViewById(R.id.textview_Emptydata).getVisibility());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void typingInTheSearchBoxNarrowsTheList() {
        signIn("je", "je123");
        Activity gmpt = open(Activity_GMPT.class, extras("FormFlag_Id", 1, "TahsilId_Flag", 1, "UTitle_Flag", "उत्तर सोलापूर तालुका"));
        RecyclerView rv = list(gmpt, R.id.rv_ugmpt);
        ((EditText) gmpt.findViewById(R.id.edttxt_searchgmpt)).setText("बेला");
        // The text is set in code, and the test waits for the adapter to shrink to one row before
        // reading names.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(asList("बेलाटी"), names(gmpt, R.id.rv_ugmpt));
    }

    @Test
    public void offlineShowsTheWarningAndCallsNothing() throws Exception {
        Activity dashboard = open(signIn("je", "je123"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network disconnected in Robolectric's ConnectivityManager shadow after
        // the dashboard is open, so only the next screen meets no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        dashboard.findViewById(R.id.btn_newvisit).performClick();
        // Dialogs shown so far are counted, so only those raised by the next screen are inspected
        // below.
        int shown = ShadowDialog.getShownDialogs().size();
        open(next(dashboard));

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(warning.findViewById(R.id.bt_close));
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            // The test takes the absence of any ProgressDialog among the new dialogs to mean that
            // no load was begun.
            assertFalse(dialog instanceof ProgressDialog);
        }
    }
}
