/*
 * Carries one department row: an int id, the level id it sits under, and a display name, all
 * filled by Gson from the matching JSON keys.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_Dept {

    @SerializedName("Dept_Id")
    private int Dept_Id;
    /**
     * The level id is an int here, but Pojo_TahsilIdsByDept reads the same key as a String, so
     * values do not pass between the two without conversion.
     */
    @SerializedName("DeptLevelId")
    private int DeptLevelId;
    @SerializedName("DeptName")
    private String DeptName;

    public int getDept_Id() {
        return Dept_Id;
    }

    public void setDept_Id(int dept_Id) {
        Dept_Id = dept_Id;
    }

    public int getDeptLevelId() {
        return DeptLevelId;
    }

    public void setDeptLevelId(int deptLevelId) {
        DeptLevelId = deptLevelId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }
}
