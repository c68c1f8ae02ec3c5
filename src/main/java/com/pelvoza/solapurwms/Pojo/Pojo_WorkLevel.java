/*
 * Maps one Upange entry, an int id and a name, from JSON through Gson.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_WorkLevel {

    /**
     * The key is Upange_Id with an underscore, unlike UpangeId in Pojo_VisitedWork and
     * Pojo_SiteVisitMahiti.
     */
    @SerializedName("Upange_Id")
    private int Upange_Id;
    @SerializedName("UpangeName")
    private String UpangeName;

    public int getUpange_Id() {
        return Upange_Id;
    }

    public void setUpange_Id(int upange_Id) {
        Upange_Id = upange_Id;
    }

    public String getUpangeName() {
        return UpangeName;
    }

    public void setUpangeName(String upangeName) {
        UpangeName = upangeName;
    }
}
