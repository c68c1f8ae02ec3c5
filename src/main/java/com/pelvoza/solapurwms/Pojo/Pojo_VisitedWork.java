/*
 * Describes one recorded visit on a work along with its media: ids for the visit, the work, and
 * its Upange and SubUpange, plus the Upange name, the visit date, an approval flag and date, a
 * status, one video path and five photo path fields. Gson fills each field from the key in its
 * annotation and reads fields directly, so the accessor names do not affect parsing. It shares
 * most keys with Pojo_SiteVisitMahiti but holds media paths in place of the visit text and Shera.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_VisitedWork {

    @SerializedName("VisitId")
    private int VisitId;
    @SerializedName("WorkId")
    private int WorkId;
    /**
     * The key is UpangeId here, while Pojo_WorkLevel uses Upange_Id for its id.
     */
    @SerializedName("UpangeId")
    private int UpangeId;
    @SerializedName("SubUpangeId")
    private int SubUpangeId;
    @SerializedName("UpangeName")
    private String UpangeName;
    /**
     * Date and ApprovedDate are raw strings; no date parsing or format check happens here.
     */
    @SerializedName("Date")
    private String Date;
    /**
     * This is a boxed Boolean, so it is null when the key is missing; unboxing that null into a
     * boolean throws NullPointerException.
     */
    @SerializedName("IsApprove")
    private Boolean IsApprove;
    @SerializedName("ApprovedDate")
    private String ApprovedDate;
    @SerializedName("Status")
    private String Status;
    /**
     * Paths are kept as the JSON gives them; any slot the JSON leaves out, including PhotoPath2 to
     * PhotoPath5, stays null, so each one must be checked before use.
     */
    @SerializedName("PhotoPath")
    private String PhotoPath;
    @SerializedName("VideoPath")
    private String VideoPath;
    @SerializedName("PhotoPath2")
    private String PhotoPath2;
    @SerializedName("PhotoPath3")
    private String PhotoPath3;
    @SerializedName("PhotoPath4")
    private String PhotoPath4;
    @SerializedName("PhotoPath5")
    private String PhotoPath5;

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

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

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

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getPhotoPath2() {
        return PhotoPath2;
    }

    public void setPhotoPath2(String photoPath2) {
        PhotoPath2 = photoPath2;
    }

    public String getPhotoPath3() {
        return PhotoPath3;
    }

    public void setPhotoPath3(String photoPath3) {
        PhotoPath3 = photoPath3;
    }

    public String getPhotoPath4() {
        return PhotoPath4;
    }

    public void setPhotoPath4(String photoPath4) {
        PhotoPath4 = photoPath4;
    }

    public String getPhotoPath5() {
        return PhotoPath5;
    }

    public void setPhotoPath5(String photoPath5) {
        PhotoPath5 = photoPath5;
    }
}
