/*
 * Carries one Tahsil with its id, its name, and total, pending and approved work counts, filled by
 * Gson from JSON using the same count keys as Pojo_GMPT, Pojo_Village and Pojo_Vasti.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_Tahsil {

    /**
     * The key is Tahsil_Id with an underscore, the same as in Pojo_Work; Gson needs the exact
     * text.
     */
    @SerializedName("Tahsil_Id")
    private int Tahsil_Id;
    @SerializedName("TahsilName")
    private String TahsilName;
    /**
     * These int counts stay 0 when the JSON leaves them out.
     */
    @SerializedName("TotalWorkCount")
    private int TotalWorkCount;
    @SerializedName("PendingCount")
    private int PendingCount;
    @SerializedName("ApprovedCount")
    private int ApprovedCount;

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

    public int getTahsil_Id() {
        return Tahsil_Id;
    }

    public void setTahsil_Id(int tahsil_Id) {
        Tahsil_Id = tahsil_Id;
    }

    public String getTahsilName() {
        return TahsilName;
    }

    public void setTahsilName(String tahsilName) {
        TahsilName = tahsilName;
    }
}
