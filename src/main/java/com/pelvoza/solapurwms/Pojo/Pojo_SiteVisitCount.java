/*
 * Carries four visit totals (all, approved, rejected, pending) read by Gson from JSON; nothing
 * here checks that the three parts add up to TotalVisit.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_SiteVisitCount {

    /**
     * Each total is an int, so a key missing from the response leaves 0 rather than null.
     */
    @SerializedName("TotalVisit")
    private int TotalVisit;
    @SerializedName("ApprovedVisit")
    private int ApprovedVisit;
    @SerializedName("RejectedVisit")
    private int RejectedVisit;
    @SerializedName("PendingVisit")
    private int PendingVisit;

    public int getTotalVisit() {
        return TotalVisit;
    }

    public void setTotalVisit(int totalVisit) {
        TotalVisit = totalVisit;
    }

    public int getApprovedVisit() {
        return ApprovedVisit;
    }

    public void setApprovedVisit(int approvedVisit) {
        ApprovedVisit = approvedVisit;
    }

    public int getRejectedVisit() {
        return RejectedVisit;
    }

    public void setRejectedVisit(int rejectedVisit) {
        RejectedVisit = rejectedVisit;
    }

    public int getPendingVisit() {
        return PendingVisit;
    }

    public void setPendingVisit(int pendingVisit) {
        PendingVisit = pendingVisit;
    }
}
