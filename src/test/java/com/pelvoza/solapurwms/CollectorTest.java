package com.pelvoza.solapurwms;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.pelvoza.solapurwms.Activity.Collector.Activity_CRTahsil;
import com.pelvoza.solapurwms.Activity.Collector.Activity_CRUpdateSiteVisit;
import com.pelvoza.solapurwms.Activity.Collector.Activity_CRVasti;
import com.pelvoza.solapurwms.Activity.Collector.Activity_CRVisitedSite;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The जिल्हाधिकारी's way from the department to a work's visits, and approval. */
public class CollectorTest extends AppTest {

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // Items are turned into strings with String.valueOf, so lists can be compared with asList.
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        return items;
    }

    /** On Activity_CRDept: the विभाग स्तर at a position, its first उपविभागीय स्तर and विभाग; returns the tahsil screen. */
    private static Intent dept(int deptLevel, String dept) throws Exception {
        // The dashboard is whatever screen sign-in opens; its visited-site button leads to the
        // department screen.
        Activity dashboard = open(signIn("cr", "cr123"));
        dashboard.findViewById(R.id.btn_visitedsite).performClick();
        Activity depts = open(next(dashboard));
        Spinner deptLevels = depts.findViewById(R.id.spinner_deptlevel);
        Spinner deptSpinner = depts.findViewById(R.id.spinner_dept);
        // The department spinner fills from the server, so its first non-empty count shows the
        // first answer has arrived.
        waitFor(() -> deptSpinner.getCount() > 0);
        assertEquals(asList("जिल्हा परिषद", "नगरपंचायत"), items(deptLevels));
        deptLevels.setSelection(deptLevel);
        // After a new level is chosen, the test waits until the department spinner holds exactly
        // the one expected name, not just any change.
        waitFor(() -> items(deptSpinner).equals(asList(dept)));
        depts.findViewById(R.id.btn_next).performClick();
        Intent tahsil = next(depts);
        assertEquals(Activity_CRTahsil.class.getName(), screen(tahsil));
        return tahsil;
    }

    @Test
    public void collectorChoosesTheDepartmentThenGoesToAWorksVisits() throws Exception {
        Intent intent = dept(0, "बांधकाम विभाग");
        // getIntExtra defaults to 0, so an intent without DeptId_Flag fails this check just as a
        // wrong id would.
        assertEquals(1, intent.getIntExtra("DeptId_Flag", 0));
        Activity tahsil = open(intent);
        assertEquals(asList("उत्तर सोलापूर", "मोहोळ"), names(tahsil, R.id.rv_utahsil));
        // Each step clicks position 0, the first name the list shows, and opens the screen that
        // click starts.
        Activity gmpt = open(click(tahsil, R.id.rv_utahsil, 0));
        assertEquals(asList("कोंडी", "बेलाटी"), names(gmpt, R.id.rv_ugmpt));
        Activity village = open(click(gmpt, R.id.rv_ugmpt, 0));
        assertEquals(asList("कोंडी", "कोंडी तांडा"), names(village, R.id.rv_uvillage));
        Activity vasti = open(click(village, R.id.rv_uvillage, 0));
        assertEquals(asList("मातंग वस्ती", "रमाई नगर"), names(vasti, R.id.rv_vasti));
        Activity work = open(click(vasti, R.id.rv_vasti, 0));
        assertEquals(asList("सिमेंट काँक्रीट रस्ता", "बंदिस्त गटार"), texts(list(work, R.id.rv_work), R.id.list_txtview_yojnaname));
        Activity visits = open(click(work, R.id.rv_work, 0));
        assertEquals(Activity_CRVisitedSite.class, visits.getClass());
        // The visited-site list for the first work holds 4 rows; clicking the first opens the
        // update screen.
        assertEquals(4, list(visits, R.id.rv_sthalpahanikame).getAdapter().getItemCount());
        assertEquals(Activity_CRUpdateSiteVisit.class.getName(), screen(click(visits, R.id.rv_sthalpahanikame, 0)));
    }

    @Test
    public void wifiOnlyDeviceLoadsEachList() throws Exception {
        wifiOnly();
        // The whole department-to-visits walk is run again with only wifi connected.
        collectorChoosesTheDepartmentThenGoesToAWorksVisits();
    }

    @Test
    public void nagarPanchayatDepartmentGoesFromItsGPStraightToTheWards() throws Exception {
        Activity gmpt = open(click(open(dept(1, "नगरपंचायत विभाग")), R.id.rv_utahsil, 0));
        assertEquals(asList("वडाळा"), names(gmpt, R.id.rv_ugmpt));
        Activity vasti = open(click(gmpt, R.id.rv_ugmpt, 0));
        // For this department, a click on the one gmpt row opens the vasti screen directly, with
        // no village screen in between.
        assertEquals(Activity_CRVasti.class, vasti.getClass());
        assertEquals(asList("वार्ड क्र. 1", "वार्ड क्र. 2"), names(vasti, R.id.rv_vasti));
        Activity work = open(click(vasti, R.id.rv_vasti, 0));
        assertEquals(asList("पेव्हर ब्लॉक रस्ता"), texts(list(work, R.id.rv_work), R.id.list_txtview_yojnaname));
    }

    @Test
    public void collectorApprovesAPendingVisit() throws Exception {
        signIn("cr", "cr123");
        // The approval steps come from KATest, run against the collector's visited-site screen
        // after this sign-in.
        KATest.approve(Activity_CRVisitedSite.class);
    }

    @Test
    public void placeWithNoWorksShowsEmptyDataAndHidesTheList() throws Exception {
        signIn("cr", "cr123");
        // The vasti screen is opened directly with the extras the earlier screens would pass, so
        // the village chain is not walked.
        Activity vasti = open(Activity_CRVasti.class, extras("FormFlag_Id", 2, "DeptId_Flag", 1, "DeptLevelId_Flag", 1, "GMPTId_Flag", 1,
                "TahsilId_Flag", 1, "VillageId_Flag", 1, "VillageName_Flag", "कोंडी", "CRTitle_Flag", "बांधकाम विभाग - "));
        Activity work = open(click(vasti, R.id.rv_vasti, 1));
        // The test waits until the empty-data text becomes visible; only then is the data layout
        // checked to be gone.
        waitFor(() -> work.findViewById(R.id.textview_Emptydata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, work.findViewById(R.id.lyt_data).getVisibility());
    }
}
