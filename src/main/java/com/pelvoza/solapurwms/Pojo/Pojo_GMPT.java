/*
 * Holds one row of work counts for a Gram: its id, its name, and total, pending and approved
 * counts, filled by Gson from JSON. Pojo_Tahsil, Pojo_Village and Pojo_Vasti carry the same three
 * counts under the same keys.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_GMPT {

    @SerializedName("Gram_Id")
    private int Gram_Id;
    @SerializedName("GramName")
    private String GramName;
    /**
     * The counts are plain ints, so when a key is absent from the JSON, Gson leaves the field at
     * 0, and a real zero looks the same as a missing value.
     */
    @SerializedName("TotalWorkCount")
    private int TotalWorkCount;
    @SerializedName("PendingCount")
    private int PendingCount;
    @SerializedName("ApprovedCount")
    private int ApprovedCount;

    public int getGram_Id() {
        return Gram_Id;
    }

    public void setGram_Id(int gram_Id) {
        Gram_Id = gram_Id;
    }

    public String getGramName() {
        return GramName;
    }

    public void setGramName(String gramName) {
        GramName = gramName;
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
