/*
 * Holds one user's profile as read from JSON: ids and names for the designation, department,
 * department level, sub-level and role, the login name and password, a display name and three
 * label texts. Gson fills every field by its annotated key and reads the fields directly, so the
 * getters and setters serve only the app's own code. Each id comes with a matching name field, and
 * nothing here checks that the two agree.
 */
package com.pelvoza.solapurwms.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_User {

    @SerializedName("DesgId")
    private int DesgId;
    @SerializedName("DeptId")
    private int DeptId;
    @SerializedName("Name")
    private String Name;
    /**
     * The setter's parameter has the same name as the field, so it needs this. to assign the field
     * instead of the parameter; setPSlabel and setGPlabel follow the same rule.
     */
    @SerializedName("PSUserId")
    private int PSUserId;
    @SerializedName("UserName")
    private String UserName;
    /**
     * This is a plain String field; if the object is serialized again, Gson writes it out under
     * the key Password whenever it is non-null.
     */
    @SerializedName("Password")
    private String Password;
    @SerializedName("DeptName")
    private String DeptName;
    /**
     * Role is an int code and its text is in RoleName; the link between the two comes from the
     * JSON, not from this class.
     */
    @SerializedName("Role")
    private int Role;
    @SerializedName("DesgName")
    private String DesgName;
    /**
     * Int ids stay 0 when absent, while the matching name fields stay null.
     */
    @SerializedName("DeptLevelId")
    private int DeptLevelId;
    @SerializedName("SubDeptLevelId")
    private int SubDeptLevelId;
    @SerializedName("DeptLevelName")
    private String DeptLevelName;
    @SerializedName("SubDeptLevel")
    private String SubDeptLevel;
    @SerializedName("RoleName")
    private String RoleName;
    /**
     * The key is PSlabel with a lowercase l; GPlabel and Vastilabel follow the same pattern, and
     * each must match the JSON text exactly.
     */
    @SerializedName("PSlabel")
    private String PSlabel;
    @SerializedName("GPlabel")
    private String GPlabel;
    @SerializedName("Vastilabel")
    private String Vastilabel;

    public int getPSUserId() {
        return PSUserId;
    }

    public void setPSUserId(int PSUserId) {
        this.PSUserId = PSUserId;
    }

    public int getDesgId() {
        return DesgId;
    }

    public void setDesgId(int desgId) {
        DesgId = desgId;
    }

    public int getDeptId() {
        return DeptId;
    }

    public void setDeptId(int deptId) {
        DeptId = deptId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public String getDesgName() {
        return DesgName;
    }

    public void setDesgName(String desgName) {
        DesgName = desgName;
    }

    public int getDeptLevelId() {
        return DeptLevelId;
    }

    public void setDeptLevelId(int deptLevelId) {
        DeptLevelId = deptLevelId;
    }

    public int getSubDeptLevelId() {
        return SubDeptLevelId;
    }

    public void setSubDeptLevelId(int subDeptLevelId) {
        SubDeptLevelId = subDeptLevelId;
    }

    public String getDeptLevelName() {
        return DeptLevelName;
    }

    public void setDeptLevelName(String deptLevelName) {
        DeptLevelName = deptLevelName;
    }

    public String getSubDeptLevel() {
        return SubDeptLevel;
    }

    public void setSubDeptLevel(String subDeptLevel) {
        SubDeptLevel = subDeptLevel;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getPSlabel() {
        return PSlabel;
    }

    public void setPSlabel(String PSlabel) {
        this.PSlabel = PSlabel;
    }

    public String getGPlabel() {
        return GPlabel;
    }

    public void setGPlabel(String GPlabel) {
        this.GPlabel = GPlabel;
    }

    public String getVastilabel() {
        return Vastilabel;
    }

    public void setVastilabel(String vastilabel) {
        Vastilabel = vastilabel;
    }
}
