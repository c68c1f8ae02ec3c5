/*
 * Holds an app version number and its details text, which Gson fills from the JSON keys
 * VersionCode and VersionDetails; if VersionCode is missing, it stays 0.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_AppDetails {
    @SerializedName("VersionCode")
    private int VersionCode;
    @SerializedName("VersionDetails")
    private String VersionDetails;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionDetails() {
        return VersionDetails;
    }

    public void setVersionDetails(String versionDetails) {
        VersionDetails = versionDetails;
    }
}
