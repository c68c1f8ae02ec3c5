/*
 * Carries one Vasti with its id, its name, and total, pending and approved work counts, filled by
 * Gson from JSON; the counts share their keys with Pojo_Tahsil, Pojo_Village and Pojo_GMPT.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_Vasti {

    /**
     * The key is Vasti_Id here but VastiId in Pojo_Work, so the same kind of id arrives under two
     * spellings.
     */
    @SerializedName("Vasti_Id")
    private int Vasti_Id;
    @SerializedName("VastiName")
    private String VastiName;
    /**
     * Any count missing from the JSON stays 0 after Gson reads the object.
     */
    @SerializedName("TotalWorkCount")
    private int TotalWorkCount;
    @SerializedName("PendingCount")
    private int PendingCount;
    @SerializedName("ApprovedCount")
    private int ApprovedCount;

    public int getVasti_Id() {
        return Vasti_Id;
    }

    public void setVasti_Id(int vasti_Id) {
        Vasti_Id = vasti_Id;
    }

    public String getVastiName() {
        return VastiName;
    }

    public void setVastiName(String vastiName) {
        VastiName = vastiName;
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
