/*
 * Links a department, with its id, level and name, to its Tahsil ids, all read by Gson from JSON.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_TahsilIdsByDept {

    @SerializedName("Dept_Id")
    private int Dept_Id;
    /**
     * This is a String here, unlike the int in Pojo_Dept; Gson still accepts a JSON number for it
     * and keeps the number's text.
     */
    @SerializedName("DeptLevelId")
    private String DeptLevelId;
    @SerializedName("DeptName")
    private String DeptName;
    /**
     * All the ids are held in one string; this class does not split it into separate ids.
     */
    @SerializedName("TahsilIds")
    private String TahsilIds;

    public int getDept_Id() {
        return Dept_Id;
    }

    public void setDept_Id(int dept_Id) {
        Dept_Id = dept_Id;
    }

    public String getDeptLevelId() {
        return DeptLevelId;
    }

    public void setDeptLevelId(String deptLevelId) {
        DeptLevelId = deptLevelId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getTahsilIds() {
        return TahsilIds;
    }

    public void setTahsilIds(String tahsilIds) {
        TahsilIds = tahsilIds;
    }
}
