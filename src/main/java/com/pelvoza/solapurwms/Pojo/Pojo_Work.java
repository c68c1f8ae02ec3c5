/*
 * Holds one work record: its id, the department name, the Yojna name and YojnaPrakarText, the
 * Tahsil, village, Vasti and Gram names, a visit date, and ids for the department, Tahsil, GP and
 * Vasti. Gson fills the fields from the annotated JSON keys, so names and ids arrive already
 * paired, and nothing here looks one up from the other.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_Work {

    @SerializedName("WorkId")
    private int WorkId;
    @SerializedName("DeptName")
    private String DeptName;
    @SerializedName("YojnaName")
    private String YojnaName;
    @SerializedName("YojnaPrakarText")
    private String YojnaPrakarText;
    @SerializedName("TahsilName")
    private String TahsilName;
    @SerializedName("VillageName")
    private String VillageName;
    @SerializedName("VastiName")
    private String VastiName;
    @SerializedName("GramName")
    private String GramName;
    /**
     * VisitDate is a raw string; any formatting or parsing is left to the caller.
     */
    @SerializedName("VisitDate")
    private String VisitDate;
    /**
     * The key is DeptId here, while Pojo_Dept reads its id from Dept_Id, so the two keys differ.
     */
    @SerializedName("DeptId")
    private int DeptId;
    /**
     * Tahsil_Id matches the key in Pojo_Tahsil; these int ids stay 0 when absent.
     */
    @SerializedName("Tahsil_Id")
    private int Tahsil_Id;
    /**
     * The key is GPId; the setter names its parameter GPId too, so it must assign through this.
     */
    @SerializedName("GPId")
    private int GPId;
    /**
     * The key is VastiId here, while Pojo_Vasti uses Vasti_Id; if the JSON text differs, Gson
     * leaves this field at 0.
     */
    @SerializedName("VastiId")
    private int VastiId;

    public int getWorkId() {
        return WorkId;
    }

    public void setWorkId(int workId) {
        WorkId = workId;
    }

    public String getYojnaName() {
        return YojnaName;
    }

    public void setYojnaName(String yojnaName) {
        YojnaName = yojnaName;
    }

    public String getYojnaPrakarText() {
        return YojnaPrakarText;
    }

    public void setYojnaPrakarText(String yojnaPrakarText) {
        YojnaPrakarText = yojnaPrakarText;
    }

    public int getDeptId() {
        return DeptId;
    }

    public void setDeptId(int deptId) {
        DeptId = deptId;
    }

    public int getTahsil_Id() {
        return Tahsil_Id;
    }

    public void setTahsil_Id(int tahsil_Id) {
        Tahsil_Id = tahsil_Id;
    }

    public int getGPId() {
        return GPId;
    }

    public void setGPId(int GPId) {
        this.GPId = GPId;
    }

    public int getVastiId() {
        return VastiId;
    }

    public void setVastiId(int vastiId) {
        VastiId = vastiId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getTahsilName() {
        return TahsilName;
    }

    public void setTahsilName(String tahsilName) {
        TahsilName = tahsilName;
    }

    public String getGramName() {
        return GramName;
    }

    public void setGramName(String gramName) {
        GramName = gramName;
    }

    public String getVastiName() {
        return VastiName;
    }

    public void setVastiName(String vastiName) {
        VastiName = vastiName;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }
}
