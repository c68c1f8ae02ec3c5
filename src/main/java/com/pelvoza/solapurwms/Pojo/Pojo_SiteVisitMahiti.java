/*
 * Describes one site visit on a work: ids for the visit, the work, and its Upange and SubUpange,
 * plus the Upange name, the visit date and text, an approval flag and date, a status and a Shera
 * text. Gson fills every field from the key in its annotation and reads the fields directly. Dates
 * stay raw strings and are not parsed here.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_SiteVisitMahiti {

    @SerializedName("VisitId")
    private int VisitId;
    @SerializedName("WorkId")
    private int WorkId;
    @SerializedName("Date")
    private String Date;
    @SerializedName("UpangeId")
    private int UpangeId;
    @SerializedName("SubUpangeId")
    private int SubUpangeId;
    @SerializedName("UpangeName")
    private String UpangeName;
    /**
     * The key is spelled VIsitTapshil with a capital I; Gson matches keys exactly, so changing
     * that spelling would leave this field null.
     */
    @SerializedName("VIsitTapshil")
    private String VIsitTapshil;
    /**
     * This is a boxed Boolean, so it is null when the key is absent or holds JSON null; unboxing
     * that into a primitive boolean throws NullPointerException.
     */
    @SerializedName("IsApprove")
    private Boolean IsApprove;
    @SerializedName("ApprovedDate")
    private String ApprovedDate;
    @SerializedName("Status")
    private String Status;
    @SerializedName("Shera")
    private String Shera;

    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public int getWorkId() {
        return WorkId;
    }

    public void setWorkId(int workId) {
        WorkId = workId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getUpangeId() {
        return UpangeId;
    }

    public void setUpangeId(int upangeId) {
        UpangeId = upangeId;
    }

    public int getSubUpangeId() {
        return SubUpangeId;
    }

    public void setSubUpangeId(int subUpangeId) {
        SubUpangeId = subUpangeId;
    }

    public String getUpangeName() {
        return UpangeName;
    }

    public void setUpangeName(String upangeName) {
        UpangeName = upangeName;
    }

    public String getVIsitTapshil() {
        return VIsitTapshil;
    }

    public void setVIsitTapshil(String VIsitTapshil) {
        this.VIsitTapshil = VIsitTapshil;
    }

    /**
     * The getter is named getApprove, not getIsApprove; Gson works on the field itself, so this
     * name has no effect on parsing.
     */
    public Boolean getApprove() {
        return IsApprove;
    }

    public void setApprove(Boolean approve) {
        IsApprove = approve;
    }

    public String getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(String approvedDate) {
        ApprovedDate = approvedDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getShera() {
        return Shera;
    }

    public void setShera(String shera) {
        Shera = shera;
    }
}
