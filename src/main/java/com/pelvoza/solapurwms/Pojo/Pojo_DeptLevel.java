/*
 * Maps one department level, an int id and its name, from JSON through Gson; its id key
 * DeptLevelId is the same text that Pojo_Dept and Pojo_SubDeptLevel use.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_DeptLevel {

    @SerializedName("DeptLevelId")
    private int DeptLevelId;
    @SerializedName("DeptLevelName")
    private String DeptLevelName;

    public int getDeptLevelId() {
        return DeptLevelId;
    }

    public void setDeptLevelId(int deptLevelId) {
        DeptLevelId = deptLevelId;
    }

    public String getDeptLevelName() {
        return DeptLevelName;
    }

    public void setDeptLevelName(String deptLevelName) {
        DeptLevelName = deptLevelName;
    }
}
