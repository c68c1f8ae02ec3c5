/*
 * Robolectric tests of recording, listing and changing site visits for work 1 as the je user.
 * visitForm reaches the visit form through the work list and waits for its upange spinner, and
 * visits opens the visited-site list for work 1; the save test uses them in that order so the new
 * visit can be found in the list. The counts checked (three visits, four after a save) and the
 * status of each row depend on the data the server starts with.
 */
package com.pelvoza.solapurwms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.solapurwms.Activity.User.Activity_VisitedSite;
import com.pelvoza.solapurwms.Activity.User.Activity_Work;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The user records a visit, sees a work's visits and changes a pending one. */
public class VisitTest extends AppTest {

    /**
     * Opens the work list directly with the extras Activity_Work reads, then clicks the first
     * work. The wait until the spinner has an adapter is the test's sign that the upange list has
     * loaded and the form can be filled.
     */
    private Activity visitForm() throws Exception {
        Activity work = open(Activity_Work.class, extras("FormFlag_Id", 1, "GMPTId_Flag", 1, "VastiId_Flag", 1,
                "VastiName_Flag", "मातंग वस्ती", "TahsilId_Flag", 1, "UTitle_Flag", "कोंडी गाव"));
        Activity form = open(click(work, R.id.rv_work, 0));
        Spinner upange = form.findViewById(R.id.spinner_upange);
        waitFor(() -> upange.getAdapter() != null);
        return form;
    }

    /**
     * Returns the visits list of work 1; callers get the activity back through the list's context
     * when they need to click a row.
     */
    private static RecyclerView visits() {
        return list(open(Activity_VisitedSite.class, extras("WorkId_Flag", 1, "KamacheNav_Flag", "सिमेंट काँक्रीट रस्ता")), R.id.rv_sthalpahanikame);
    }

    @Test
    public void recordedVisitIsThenListedForItsWork() throws Exception {
        signIn("je", "je123");
        // Permission and a last known GPS fix are set before the form opens, so the saved visit
        // can carry these coordinates, which the last check reads back from the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(17.6599);
        location.setLongitude(75.9064);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Activity form = visitForm();
        Spinner upange = form.findViewById(R.id.spinner_upange);
        // The spinner holds three upange entries; position 1 is the one the detail screen later
        // names.
        assertEquals(3, upange.getCount());
        upange.setSelection(1);
        ((EditText) form.findViewById(R.id.edttxt_tapshil)).setText("पाया भरणी सुरू");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        assertEquals("स्थळ पाहणी जतन झाली", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = visits();
        // Three visits before plus the new one make four. The new one is last, at index 3, dated
        // today in dd/MM/yyyy as the list shows it.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("दिनांक : " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), texts(rv, R.id.list_txtview_sthalpahanidate).get(3));
        Activity update = open(click((Activity) rv.getContext(), R.id.rv_sthalpahanikame, 3));
        // Waiting for the save button shows the new visit has loaded and, still pending, can be
        // edited.
        waitFor(() -> update.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        assertShown(update, R.id.txtview_upange, "उपांग : पाया");
        assertShown(update, R.id.edttxt_tapshil, "पाया भरणी सुरू");
        // Reads visit 6 straight from the server, bypassing the app, to check that the latitude
        // was stored as the string "17.6599".
        try (InputStream in = new URL("http://localhost:" + server.getPort() + "/Select_SiteVisitByVisitId/6").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"Latitude\":\"17.6599\""));
        }
    }

    @Test
    public void emptyTapshilShowsToastAndSendsNothing() throws Exception {
        signIn("je", "je123");
        Activity form = visitForm();
        // Saving with an empty tapshil gives the toast at once. The form stays open, and the list
        // still holds its three visits.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("कृपया तपशील टाका", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(3, visits().getAdapter().getItemCount());
    }

    @Test
    public void visitsShowTheirStatusColourAndOpenTheirPhotos() {
        signIn("je", "je123");
        RecyclerView rv = visits();
        // Rows 0 to 2 must use the outline drawables in this order: orange, green, red.
        // getCreatedFromResId gives the resource each card background came from.
        int[] colours = {R.drawable.bg_outline_orange, R.drawable.bg_outline_green, R.drawable.bg_outline_red};
        assertEquals(colours.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < colours.length; i++) {
            View card = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lyt_cardview);
            assertEquals(colours[i], shadowOf(card.getBackground()).getCreatedFromResId());
        }
        // Row 2 has no first photo, so its link is hidden.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.list_txtview_photopathone).getVisibility());

        // Tapping the second photo link must fire an ACTION_VIEW intent for that image's URL,
        // which the test expects on port 8080 under Uploads.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_txtview_photopathtwo).performClick();
        Intent view = next((Activity) rv.getContext());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost:8080/Uploads/1_2.jpg"), view.getData());
    }

    @Test
    public void pendingVisitChangesOnTheServerButAnApprovedOneCannot() throws Exception {
        signIn("je", "je123");
        RecyclerView rv = visits();
        Activity pending = open(click((Activity) rv.getContext(), R.id.rv_sthalpahanikame, 0));
        // Row 0 is pending, so its save button shows once the visit has loaded.
        waitFor(() -> pending.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        assertShown(pending, R.id.edttxt_tapshil, "खोदकाम सुरू आहे");
        ((EditText) pending.findViewById(R.id.edttxt_tapshil)).setText("खोदकाम पूर्ण");
        pending.findViewById(R.id.btn_save).performClick();
        waitFor(pending::isFinishing);
        assertEquals("स्थळ पाहणी अद्यतनित झाली", ShadowToast.getTextOfLatestToast());
        // Reopening row 0 from the same list shows the changed tapshil, so the change was stored
        // and read back, not kept on the closed screen.
        Activity again = open(click((Activity) rv.getContext(), R.id.rv_sthalpahanikame, 0));
        waitFor(() -> again.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        assertShown(again, R.id.edttxt_tapshil, "खोदकाम पूर्ण");

        Activity approved = open(click((Activity) rv.getContext(), R.id.rv_sthalpahanikame, 1));
        // An approved visit never shows the save button, so loading is detected from the filled
        // upange text instead.
        waitFor(() -> ((android.widget.TextView) approved.findViewById(R.id.txtview_upange)).length() > 0);
        assertShown(approved, R.id.txtview_status, "स्टेटस : मंजूर");
        assertEquals(View.GONE, approved.findViewById(R.id.btn_save).getVisibility());
        // For an approved visit the tapshil field is disabled as well as the save button hidden.
        assertFalse(approved.findViewById(R.id.edttxt_tapshil).isEnabled());
    }
}
