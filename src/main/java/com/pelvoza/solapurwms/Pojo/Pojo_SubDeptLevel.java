/*
 * Maps one sub-level under a department level: its own id, the DeptLevelId it belongs to, and its
 * text, all read from JSON through Gson.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_SubDeptLevel {
    @SerializedName("SubDeptLevelId")
    private int SubDeptLevelId;
    @SerializedName("DeptLevelId")
    private int DeptLevelId;
    /**
     * This holds the sub-level's text, not an id; Pojo_User reads the same key into its own
     * SubDeptLevel string.
     */
    @SerializedName("SubDeptLevel")
    private String SubDeptLevel;

    public int getSubDeptLevelId() {
        return SubDeptLevelId;
    }

    public void setSubDeptLevelId(int subDeptLevelId) {
        SubDeptLevelId = subDeptLevelId;
    }

    public int getDeptLevelId() {
        return DeptLevelId;
    }

    public void setDeptLevelId(int deptLevelId) {
        DeptLevelId = deptLevelId;
    }

    public String getSubDeptLevel() {
        return SubDeptLevel;
    }

    public void setSubDeptLevel(String subDeptLevel) {
        SubDeptLevel = subDeptLevel;
    }
}
