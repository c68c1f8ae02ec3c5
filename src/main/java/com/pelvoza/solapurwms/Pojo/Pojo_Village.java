/*
 * Carries one village with its id, its name, and total, pending and approved work counts, filled
 * by Gson from JSON with the same count keys as Pojo_Tahsil, Pojo_Vasti and Pojo_GMPT.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_Village {

    /**
     * The key is VillageId without an underscore, unlike Tahsil_Id and Vasti_Id; Gson needs the
     * exact text.
     */
    @SerializedName("VillageId")
    private int VillageId;
    @SerializedName("VillageName")
    private String VillageName;
    /**
     * The counts are ints and stay 0 if the JSON leaves them out.
     */
    @SerializedName("TotalWorkCount")
    private int TotalWorkCount;
    @SerializedName("PendingCount")
    private int PendingCount;
    @SerializedName("ApprovedCount")
    private int ApprovedCount;

    public int getVillageId() {
        return VillageId;
    }

    public void setVillageId(int villageId) {
        VillageId = villageId;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public int getTotalWorkCount() {
        return TotalWorkCount;
    }

    public void setTotalWorkCount(int totalWorkCount) {
        TotalWorkCount = totalWorkCount;
    }

    public int getPendingCount() {
        return PendingCount;
    }

    public void setPendingCount(int pendingCount) {
        PendingCount = pendingCount;
    }

    public int getApprovedCount() {
        return ApprovedCount;
    }

    public void setApprovedCount(int approvedCount) {
        ApprovedCount = approvedCount;
    }
}
