/*
 * Signs an officer in against the server, stores a session shaped by the role the server returns,
 * then hands over to the dashboard. onCreate skips the form entirely when any of the three
 * sessions already exists. Otherwise the login button checks the trimmed fields and calls login,
 * which runs the request asynchronously behind a progress dialog. The pending call is kept in a
 * field so onDestroy can cancel it. onFailure ignores cancelled calls, so no toast or dialog work
 * runs after the screen is gone.
 */
package com.pelvoza.solapurwms.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvoza.solapurwms.Pojo.Pojo_User;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_UserLogin extends AppCompatActivity {

    EditText edttxt_username, edttxt_password;
    Button btn_login;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__user_login);
        try {
            sessionManager = new SessionManager(getApplicationContext());

            //Already logged in: straight to Dashboard
            if (sessionManager.isLoggedIn() || sessionManager.isKALoggedIn() || sessionManager.isCRLoggedIn()) {
                // finish removes the login screen from the back stack, so Back from the dashboard
                // does not return here. The return skips building a form that would never be
                // shown.
                startActivity(new Intent(Activity_UserLogin.this, Activity_Dashboard.class));
                finish();
                return;
            }

            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            edttxt_username = findViewById(R.id.edttxt_username);
            edttxt_password = findViewById(R.id.edttxt_password);
            btn_login = findViewById(R.id.btn_login);
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields are trimmed, so input of only spaces counts as empty and is
                    // rejected with a toast before any request is made. The username is checked
                    // first, so with both fields empty only the username message shows.
                    String UserName = edttxt_username.getText().toString().trim();
                    String Password = edttxt_password.getText().toString().trim();
                    if (UserName.isEmpty()) {
                        Toast.makeText(Activity_UserLogin.this, "कृपया युजरनेम टाका", Toast.LENGTH_SHORT).show();
                    } else if (Password.isEmpty()) {
                        Toast.makeText(Activity_UserLogin.this, "कृपया पासवर्ड टाका", Toast.LENGTH_SHORT).show();
                    } else {
                        login(UserName, Password);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void login(String UserName, String Password) {
        try {
            // The dialog is shown before the request is queued. It is dismissed on every completed
            // path: a response, a failure that was not cancelled, or an exception thrown while
            // building the call.
            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            call = userService.login(UserName, Password);
            call.enqueue(new Callback<Pojo_User>() {
                @Override
                public void onResponse(Call<Pojo_User> call, Response<Pojo_User> response) {
                    progressDialog.dismiss();
                    // An HTTP error shows its status code and reason, for example 500 followed by
                    // the server's message, and leaves the user on the form.
                    if (!response.isSuccessful()) {
                        Toast.makeText(Activity_UserLogin.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Pojo_User user = response.body();
                    // A successful reply with no body is treated as a wrong username or password,
                    // and no session is written.
                    if (user == null) {
                        Toast.makeText(Activity_UserLogin.this, "युजरनेम किंवा पासवर्ड चुकीचा आहे", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String Id = String.valueOf(user.getPSUserId());
                    // The role picks which session and which detail set are written. Role 1 writes
                    // the user session with department and level data. Role 2 writes the KA
                    // session with its sub-level id. Role 3 writes the CR session with only the
                    // name and the three place labels. Any other role writes nothing but still
                    // goes on to the dashboard.
                    if (user.getRole() == 1) {
                        sessionManager.createLoginSession(Id);
                        sessionManager.createSessionforUser_Details(Id, String.valueOf(user.getDeptId()), user.getDeptName(), String.valueOf(user.getRole()), user.getDeptLevelName(), user.getName(), user.getSubDeptLevel(), String.valueOf(user.getDeptLevelId()), user.getPSlabel(), user.getGPlabel(), user.getVastilabel());
                    } else if (user.getRole() == 2) {
                        sessionManager.CreateKALoginSession(Id);
                        sessionManager.CreateSessionforKA_Details(user.getName(), user.getDeptName(), String.valueOf(user.getRole()), String.valueOf(user.getDeptLevelId()), user.getDeptLevelName(), user.getPSlabel(), user.getGPlabel(), user.getVastilabel(), String.valueOf(user.getSubDeptLevelId()));
                    } else if (user.getRole() == 3) {
                        sessionManager.CreateCRLoginSession(Id);
                        sessionManager.CreateSessionforCR_Details(user.getName(), user.getPSlabel(), user.getGPlabel(), user.getVastilabel());
                    }
                    startActivity(new Intent(Activity_UserLogin.this, Activity_Dashboard.class));
                    finish();
                }

                @Override
                public void onFailure(Call<Pojo_User> call, Throwable t) {
                    // A cancelled call comes from onDestroy, so returning early keeps the dialog
                    // and the toast away from a destroyed activity.
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_UserLogin.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached if creating or queuing the call throws; closing the dialog shown above keeps
            // the form usable for another try.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
