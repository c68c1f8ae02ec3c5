package com.pelvoza.solapurwms.Activity.Collector;

import com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta.Activity_KAUpdateSiteVisit;
import com.pelvoza.solapurwms.Session.SessionManager;

//The KA's screen: the Collector sees a visit and approves it the same way
public class Activity_CRUpdateSiteVisit extends Activity_KAUpdateSiteVisit {

    //The officer who approves: the Collector signed in
    @Override
    public String getApproverId() {
        // Read from the session on each call, so it follows the Collector currently signed in.
        return new SessionManager(getApplicationContext()).getCRDetails().get("CR_Id");
    }
}
