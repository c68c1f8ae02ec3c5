package com.pelvoza.solapurwms.Session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvoza.solapurwms.Activity.Activity_UserLogin;

import java.util.HashMap;

/**
 * Every value lives in the one preferences file PREF_NAME, stored as strings except for the three
 * login flags. The user and KA sessions share KEY_DeptName and KEY_Role, and all three sessions
 * share the PS, GP and Vasti label keys. Saving one session's details therefore overwrites those
 * values for the others.
 */
public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "Solapur_WQMS";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // KA login flag
    private static final String IS_KALOGIN = "IsKALoggedIn";

    // CR login flag
    private static final String IS_CRLOGIN = "IsCRLoggedIn";

    // User Id (make variable public to access from outside)
    public static final String KEY_User_Id = "User_Id";

    // Department Id (make variable public to access from outside)
    public static final String KEY_Dept_Id = "Dept_Id";

    // Department Name(make variable public to access from outside)
    public static final String KEY_DeptName = "Dept_Name";

    // Department_Level_Name (make variable public to access from outside)
    public static final String KEY_DeptLevelName = "DeptLevel_Name";

    // Sub_Department_Level_Name (make variable public to access from outside)
    public static final String KEY_SubDeptLevelName = "SubDeptLevel_Name";

    // Department_Level_Id (make variable public to access from outside)
    public static final String KEY_DeptLevel_Id = "DeptLevel_Id";

    // Role (make variable public to access from outside)
    public static final String KEY_Role = "Role";

    // Name (make variable public to access from outside)
    public static final String KEY_Name = "Name";

    // PS Name (make variable public to access from outside)
    public static final String KEY_PSLabel = "PSLabel";

    // GP Name (make variable public to access from outside)
    public static final String KEY_GPLabel = "GPLabel";

    // Vasti Name (make variable public to access from outside)
    public static final String KEY_VastiLabel = "VastiLabel";

    // KA User Id (make variable public to access from outside)
    public static final String KEY_KAUser_Id = "KA_UserId";

    // KA Name (make variable public to access from outside)
    public static final String KEY_KAName = "KA_Name";

    // KA Department Level Name(make variable public to access from outside)
    public static final String KEY_KADeptLevel_Name = "KA_DeptLevelName";

    // KA Department_Level_Id(make variable public to access from outside)
    public static final String KEY_KADeptLevel_Id = "KA_DeptLevelId";

    // KA Sub Department_Level_Id (make variable public to access from outside)
    public static final String KEY_KASubDeptLevel_Id = "KA_SubDeptLevelId";


    // CR User Id (make variable public to access from outside)
    public static final String KEY_CR_Id = "CR_Id";

    // CR Name (make variable public to access from outside)
    public static final String KEY_CRName = "CR_Name";

    /**
     * Every instance in the process gets the same preferences object for PREF_NAME, so a value
     * committed through one instance is visible to the others.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is reused for every write. Each writer method ends in commit(), which writes
        // to disk synchronously on the calling thread.
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String User_Id) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing user id in pref
        editor.putString(KEY_User_Id, User_Id);

        // commit changes
        editor.commit();
    }



    /**
     * Create login session
     */
    public void CreateKALoginSession(String KAUSER_ID) {
        // Storing login value as TRUE
        editor.putBoolean(IS_KALOGIN, true);

        // Storing KA user id in pref
        editor.putString(KEY_KAUser_Id, KAUSER_ID);

        // commit changes
        editor.commit();
    }

    /**
     * Create login session
     */
    public void CreateCRLoginSession(String CRUSER_ID) {
        // Storing login value as TRUE
        editor.putBoolean(IS_CRLOGIN, true);
        // Storing CR id in pref
        editor.putString(KEY_CR_Id, CRUSER_ID);

        // commit changes
        editor.commit();
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else won't do anything
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, Activity_UserLogin.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Staring Login Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is needed because _context may not be an Activity. CLEAR_TOP
            // finishes any activities above an existing login screen. Only IS_LOGIN is checked, so
            // a session set up only through the KA or CR methods is redirected too.
            _context.startActivity(i);
        }

    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // Every key is always present in the returned map. A value never stored, or removed by
        // logoutUser, comes back as null.
        HashMap<String, String> user = new HashMap<String, String>();

        // Get user id
        user.put(KEY_User_Id, pref.getString(KEY_User_Id, null));

        // Get Dept id
        user.put(KEY_Dept_Id, pref.getString(KEY_Dept_Id, null));

        // Get department Name
        user.put(KEY_DeptName, pref.getString(KEY_DeptName, null));

        // Get Role Name
        user.put(KEY_Role, pref.getString(KEY_Role, null));

        // Get department Level Name
        user.put(KEY_DeptLevelName, pref.getString(KEY_DeptLevelName, null));

        // Get Name
        user.put(KEY_Name, pref.getString(KEY_Name, null));

        // Get Sub Department Level Name
        user.put(KEY_SubDeptLevelName, pref.getString(KEY_SubDeptLevelName, null));

        // Get Department Level Id
        user.put(KEY_DeptLevel_Id, pref.getString(KEY_DeptLevel_Id, null));

        // Get PS Name
        user.put(KEY_PSLabel, pref.getString(KEY_PSLabel, null));

        // Get GP Name
        user.put(KEY_GPLabel, pref.getString(KEY_GPLabel, null));

        // Get Vasti Name
        user.put(KEY_VastiLabel, pref.getString(KEY_VastiLabel, null));

        // return user
        return user;
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getKADetails() {
        // KEY_KAUser_Id is written only by CreateKALoginSession, and the other values come from
        // CreateSessionforKA_Details. If only one of them has run, the rest read as null.
        HashMap<String, String> user = new HashMap<String, String>();

        // Get user id
        user.put(KEY_KAUser_Id, pref.getString(KEY_KAUser_Id, null));

        // Get  KA name
        user.put(KEY_KAName, pref.getString(KEY_KAName, null));

        // Get Department Name
        user.put(KEY_DeptName, pref.getString(KEY_DeptName, null));

        // Get  KA Dept Level Id
        user.put(KEY_KADeptLevel_Id, pref.getString(KEY_KADeptLevel_Id, null));

        // Get  KA Dept Level Name
        user.put(KEY_KADeptLevel_Name, pref.getString(KEY_KADeptLevel_Name, null));

        // Get PS Name
        user.put(KEY_PSLabel, pref.getString(KEY_PSLabel, null));

        // Get GP Name
        user.put(KEY_GPLabel, pref.getString(KEY_GPLabel, null));

        // Get Vasti Name
        user.put(KEY_VastiLabel, pref.getString(KEY_VastiLabel, null));

        // Get Role
        user.put(KEY_Role, pref.getString(KEY_Role, null));

        // Get KA SubDept Id
        user.put(KEY_KASubDeptLevel_Id, pref.getString(KEY_KASubDeptLevel_Id, null));

        // return user
        return user;
    }

    /**
     * KEY_CR_Id comes only from CreateCRLoginSession and the rest from CreateSessionforCR_Details.
     * Anything not yet stored reads as null.
     */
    public HashMap<String, String> getCRDetails() {
        HashMap<String, String> user = new HashMap<String, String>();

        // Get user id
        user.put(KEY_CR_Id, pref.getString(KEY_CR_Id, null));

        // Get  CR name
        user.put(KEY_CRName, pref.getString(KEY_CRName, null));

        // Get PS Name
        user.put(KEY_PSLabel, pref.getString(KEY_PSLabel, null));

        // Get GP Name
        user.put(KEY_GPLabel, pref.getString(KEY_GPLabel, null));

        // Get Vasti Name
        user.put(KEY_VastiLabel, pref.getString(KEY_VastiLabel, null));

        // return user
        return user;
    }
    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() removes every key, including all three login flags. commit() completes before
        // the login screen starts, so that screen reads an empty session.
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, Activity_UserLogin.class);

        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // False until createLoginSession has run, and false again after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }


    /**
     * Quick check for KA_login
     **/
    // Get KA_Login State
    public boolean isKALoggedIn() {
        // Independent of isLoggedIn; only CreateKALoginSession sets it to true.
        return pref.getBoolean(IS_KALOGIN, false);
    }

        /**
         * Quick check for CR_login
         **/
        // Get CR_Login State
        public boolean isCRLoggedIn () {
            // Independent of the other two flags; only CreateCRLoginSession sets it to true.
            return pref.getBoolean(IS_CRLOGIN, false);
        }

    /**
     * Stores profile values but does not set IS_LOGIN; createLoginSession does that. Both methods
     * write KEY_User_Id, so whichever is called later wins. A null argument removes its key, and
     * the getters then read it back as null.
     */
    public void createSessionforUser_Details(String User_Id,String Dept_Id,String Department_Name,String Role, String VibhagStar_Name, String Name, String SubDeptLevel_Name, String DeptLevelId, String PSLabel, String GPLabel, String VastiLabe) {
        // Storing user id in pref
        editor.putString(KEY_User_Id, User_Id);
        // Storing dept id in pref
        editor.putString(KEY_Dept_Id, Dept_Id);
        // Storing department name in pref
        editor.putString(KEY_DeptName, Department_Name);
        // Storing role in pref
        editor.putString(KEY_Role,Role);
        // Storing department level name in pref
        editor.putString(KEY_DeptLevelName, VibhagStar_Name);
        // Storing name in pref
        editor.putString(KEY_Name, Name);
        // Storing sub department level name in pref
        editor.putString(KEY_SubDeptLevelName,SubDeptLevel_Name);
        // Storing department level id in pref
        editor.putString(KEY_DeptLevel_Id,DeptLevelId);
        // Storing PS_Label in pref
        editor.putString(KEY_PSLabel,PSLabel);
        // Storing GP_Label in pref
        editor.putString(KEY_GPLabel,GPLabel);
        // Storing Vasti_Label in pref
        editor.putString(KEY_VastiLabel,VastiLabe);

        // commit changes
        editor.commit();
    }

    /**
     * Does not write KEY_KAUser_Id or IS_KALOGIN; CreateKALoginSession sets those. It overwrites
     * the shared department name, role and label keys that getUserDetails also reads.
     */
    public void CreateSessionforKA_Details(String KA_Name,String Department_Name,String Role,String DeptLevelId, String DeptLevel_Name, String PSLabel, String GPLabel, String VastiLabe, String Sub_DeptLevelId) {

        // Storing KA name in pref
        editor.putString(KEY_KAName, KA_Name);
        // Storing department name in pref
        editor.putString(KEY_DeptName, Department_Name);
        // Storing role in pref
        editor.putString(KEY_Role, Role);
        // Storing KA DeptLevel_Id in pref
        editor.putString(KEY_KADeptLevel_Id, DeptLevelId);
        // Storing KA DeptLevel_Name in pref
        editor.putString(KEY_KADeptLevel_Name, DeptLevel_Name);
        // Storing PS_Label in pref
        editor.putString(KEY_PSLabel, PSLabel);
        // Storing GP_Label in pref
        editor.putString(KEY_GPLabel, GPLabel);
        // Storing Vasti_Label in pref
        editor.putString(KEY_VastiLabel, VastiLabe);
        // Storing KA SubDeptLevel_Id in pref
        editor.putString(KEY_KASubDeptLevel_Id, Sub_DeptLevelId);

        // commit changes
        editor.commit();
    }

    /**
     * Writes only the name and labels. The CR id and flag come from CreateCRLoginSession. The
     * labels replace any saved by the user or KA session.
     */
    public void CreateSessionforCR_Details(String CR_Name,String PSLabel, String GPLabel, String VastiLabe) {

        // Storing CR name in pref
        editor.putString(KEY_CRName, CR_Name);
        // Storing PS_Label in pref
        editor.putString(KEY_PSLabel, PSLabel);
        // Storing GP_Label in pref
        editor.putString(KEY_GPLabel, GPLabel);
        // Storing Vasti_Label in pref
        editor.putString(KEY_VastiLabel, VastiLabe);

        // commit changes
        editor.commit();
    }
}
