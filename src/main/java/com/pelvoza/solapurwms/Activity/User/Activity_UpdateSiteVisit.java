/*
 * Loads one site visit by the id handed in, shows its details, and lets the user change the
 * tapshil and shera text only while the visit has no approve value. onCreate reads the user id
 * from the session and the ids and labels from the extras, hides the save button, then calls
 * getSiteVisitDetails. That response fills the views, supplies SubUpange_Id and decides whether
 * the form is editable. updateSiteVisit checks that tapshil is filled, adds the last known
 * location from Activity_WorkLevel, sends the update and closes the screen when the result is
 * positive.
 */
package com.pelvoza.solapurwms.Activity.User;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvoza.solapurwms.Pojo.Pojo_SiteVisitMahiti;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_UpdateSiteVisit extends AppCompatActivity {

    TextView toolbar_title, txtview_kamachenav, txtview_date, txtview_upange, txtview_status;
    EditText edttxt_tapshil, edttxt_shera;
    Button btn_save;
    ProgressDialog progressDialog;
    /**
     * Only the details request is stored here for onDestroy to cancel; the update request lives in
     * a local variable.
     */
    Call call;
    SessionManager sessionManager;
    String User_Id, Kamache_Nav, Status;
    /**
     * SubUpange_Id is 0 until the details arrive; because save stays hidden until then, an update
     * always sends the loaded value.
     */
    int Work_Id, WorkLevel_Id, SiteVisit_Id, SubUpange_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update_site_visit);
        try {
            sessionManager = new SessionManager(getApplicationContext());
            // Kept as a string and parsed to an int only when the update is sent.
            User_Id = sessionManager.getUserDetails().get("User_Id");

            //Get value from previous activity
            Bundle b = getIntent().getExtras();
            // Work_Id and WorkLevel_Id are not shown; they are only passed on in the update
            // request.
            Work_Id = b.getInt("WorkId_Flag");
            WorkLevel_Id = b.getInt("WorkLevelId_Flag");
            SiteVisit_Id = b.getInt("SiteVisitId_Flag");
            Kamache_Nav = b.getString("KamacheNav_Flag");
            Status = b.getString("Status_Flag");

            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();
            txtview_kamachenav = findViewById(R.id.txtview_kamachenav);
            txtview_kamachenav.setText("कामाचे नाव : " + Kamache_Nav);
            txtview_date = findViewById(R.id.txtview_date);
            txtview_upange = findViewById(R.id.txtview_upange);
            txtview_status = findViewById(R.id.txtview_status);
            // The status from the extras is shown at first and replaced by the server's status
            // once the details load.
            txtview_status.setText("स्टेटस : " + Status);
            edttxt_tapshil = findViewById(R.id.edttxt_tapshil);
            edttxt_shera = findViewById(R.id.edttxt_shera);
            btn_save = findViewById(R.id.btn_save);
            // Hidden until the details show the visit is still pending, so no save can run before
            // SubUpange_Id is loaded.
            btn_save.setVisibility(View.GONE);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSiteVisit();
                }
            });
            getSiteVisitDetails();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("स्थळ पाहणी माहिती");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getSiteVisitDetails() {
        try {
            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            call = userService.getSiteVisitDetails(SiteVisit_Id);
            call.enqueue(new Callback<Pojo_SiteVisitMahiti>() {
                @Override
                public void onResponse(Call<Pojo_SiteVisitMahiti> call, Response<Pojo_SiteVisitMahiti> response) {
                    progressDialog.dismiss();
                    // Retrofit gives a null body for an unsuccessful response too, so both cases
                    // end here with the toast and save stays hidden.
                    Pojo_SiteVisitMahiti pojo_siteVisitMahiti = response.body();
                    if (pojo_siteVisitMahiti == null) {
                        Toast.makeText(Activity_UpdateSiteVisit.this, "माहिती उपलब्ध नाही", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Kept for updateSiteVisit, which needs it for the update.
                    SubUpange_Id = pojo_siteVisitMahiti.getSubUpangeId();
                    txtview_date.setText("दिनांक : " + pojo_siteVisitMahiti.getDate());
                    txtview_upange.setText("उपांग : " + pojo_siteVisitMahiti.getUpangeName());
                    txtview_status.setText("स्टेटस : " + pojo_siteVisitMahiti.getStatus());
                    edttxt_tapshil.setText(pojo_siteVisitMahiti.getVIsitTapshil());
                    edttxt_shera.setText(pojo_siteVisitMahiti.getShera());

                    //Only a visit not yet approved or rejected can be changed
                    boolean Pending = pojo_siteVisitMahiti.getApprove() == null;
                    // Any approve value locks both fields and hides save; null leaves them
                    // editable.
                    edttxt_tapshil.setEnabled(Pending);
                    edttxt_shera.setEnabled(Pending);
                    btn_save.setVisibility(Pending ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(Call<Pojo_SiteVisitMahiti> call, Throwable t) {
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_UpdateSiteVisit.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateSiteVisit() {
        try {
            String Tapshil = edttxt_tapshil.getText().toString().trim();
            // The text is trimmed first, so input of only spaces is rejected; shera may be left
            // empty.
            if (Tapshil.isEmpty()) {
                Toast.makeText(this, "कृपया तपशील टाका", Toast.LENGTH_SHORT).show();
                return;
            }
            // With no known location both coordinates are sent as empty strings; otherwise a
            // latitude of 17.5 is sent as "17.5".
            Location location = Activity_WorkLevel.getLastLocation(this);
            String Latitude = location == null ? "" : String.valueOf(location.getLatitude());
            String Longitude = location == null ? "" : String.valueOf(location.getLongitude());

            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            // If User_Id is null or not numeric, parseInt throws and the catch below shows the
            // error; the dialog is already showing and gets dismissed there.
            Call<Integer> call = userService.update_SiteVisit(SiteVisit_Id, Work_Id, WorkLevel_Id, SubUpange_Id, Tapshil, Latitude, Longitude,
                    edttxt_shera.getText().toString().trim(), Integer.parseInt(User_Id));
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    progressDialog.dismiss();
                    // Only a positive number counts as success; 0, a negative value or a null body
                    // (as from an error response) keeps the screen open with the failure toast.
                    if (response.body() != null && response.body() > 0) {
                        Toast.makeText(Activity_UpdateSiteVisit.this, "स्थळ पाहणी अद्यतनित झाली", Toast.LENGTH_SHORT).show();
                        // Closing returns to the screen that opened this one.
                        finish();
                    } else {
                        Toast.makeText(Activity_UpdateSiteVisit.this, "स्थळ पाहणी अद्यतनित झाली नाही", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    // A failed update leaves the fields as typed, so the user can press save
                    // again.
                    progressDialog.dismiss();
                    Toast.makeText(Activity_UpdateSiteVisit.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // The null checks cover an onCreate that failed before the dialog was created.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
