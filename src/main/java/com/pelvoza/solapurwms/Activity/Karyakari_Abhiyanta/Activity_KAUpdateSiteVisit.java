/*
 * Shows one site visit read-only and lets the signed-in user approve it. onCreate takes the visit
 * id, work name and status from the extras, disables both text fields, hides the approve button,
 * and calls getSiteVisitDetails. That response fills date, upange, status and the two texts, and
 * shows the button only when the visit's approve value is null. approveSiteVisit sends the visit
 * id and the approver id parsed as an int, and closes the screen on a 2xx.
 */
package com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta;

import android.app.ProgressDialog;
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

public class Activity_KAUpdateSiteVisit extends AppCompatActivity {

    TextView toolbar_title, txtview_kamachenav, txtview_date, txtview_upange, txtview_status;
    EditText edttxt_tapshil, edttxt_shera;
    Button btn_save;
    ProgressDialog progressDialog;
    /**
     * Holds the details request, which onDestroy cancels if it is still loading.
     */
    Call call;
    /**
     * User_Id is kept as the session's string and parsed to an int only when approving;
     * Kamache_Nav and Status come from the extras.
     */
    String User_Id, Kamache_Nav, Status;
    /**
     * Identifies the visit in both the details and the approve request; reads 0 if the extra is
     * missing.
     */
    int SiteVisit_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update_site_visit);
        try {
            // Read first; if the session holds no id this is null, and the later parse in
            // approveSiteVisit throws into that method's catch.
            User_Id = getApproverId();

            //Get value from previous activity
            Bundle b = getIntent().getExtras();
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
            // The status from the extras shows at once and is replaced by the server's value when
            // the details arrive.
            txtview_status.setText("स्टेटस : " + Status);
            edttxt_tapshil = findViewById(R.id.edttxt_tapshil);
            // Both fields only display the visit's text; disabling them keeps the screen from
            // editing it.
            edttxt_tapshil.setEnabled(false);
            edttxt_shera = findViewById(R.id.edttxt_shera);
            edttxt_shera.setEnabled(false);
            btn_save = findViewById(R.id.btn_save);
            btn_save.setText("मंजूर करा");
            // Hidden until the details response shows a null approve value, so no approval can be
            // sent before the data has loaded.
            btn_save.setVisibility(View.GONE);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    approveSiteVisit();
                }
            });
            // Called last, after every view it fills has been looked up.
            getSiteVisitDetails();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //The officer who approves: the KA signed in
    public String getApproverId() {
        // Builds a new SessionManager on each call and returns the value stored under KA_UserId,
        // which is null if the map has no such key.
        return new SessionManager(getApplicationContext()).getKADetails().get("KA_UserId");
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

    /**
     * Fetches the visit by SiteVisit_Id and fills the views. No connection check is made, so with
     * no network the error appears through onFailure.
     */
    public void getSiteVisitDetails() {
        try {
            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            call = userService.getSiteVisitDetails(SiteVisit_Id);
            call.enqueue(new Callback<Pojo_SiteVisitMahiti>() {
                @Override
                public void onResponse(Call<Pojo_SiteVisitMahiti> call, Response<Pojo_SiteVisitMahiti> response) {
                    progressDialog.dismiss();
                    Pojo_SiteVisitMahiti pojo_siteVisitMahiti = response.body();
                    // Retrofit leaves body null on any non-2xx status as well as on an empty 2xx,
                    // so both show only the no-data message and the button stays hidden.
                    if (pojo_siteVisitMahiti == null) {
                        Toast.makeText(Activity_KAUpdateSiteVisit.this, "माहिती उपलब्ध नाही", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    txtview_date.setText("दिनांक : " + pojo_siteVisitMahiti.getDate());
                    txtview_upange.setText("उपांग : " + pojo_siteVisitMahiti.getUpangeName());
                    txtview_status.setText("स्टेटस : " + pojo_siteVisitMahiti.getStatus());
                    edttxt_tapshil.setText(pojo_siteVisitMahiti.getVIsitTapshil());
                    edttxt_shera.setText(pojo_siteVisitMahiti.getShera());

                    //Only a visit not yet approved or rejected can be approved
                    btn_save.setVisibility(pojo_siteVisitMahiti.getApprove() == null ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(Call<Pojo_SiteVisitMahiti> call, Throwable t) {
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_KAUpdateSiteVisit.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a 2xx it shows the success message and finishes, returning to the previous screen. Any
     * other status shows the not-approved message and keeps the screen open so the button can be
     * pressed again.
     */
    public void approveSiteVisit() {
        try {
            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id; the
            // catch below dismisses the dialog and shows the message.
            Call<Void> call = userService.Approve_SiteVisit(SiteVisit_Id, Integer.parseInt(User_Id));
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        Toast.makeText(Activity_KAUpdateSiteVisit.this, "स्थळ पाहणी मंजूर केली", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Activity_KAUpdateSiteVisit.this, "स्थळ पाहणी मंजूर झाली नाही", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A network error leaves the screen open with the button still visible.
                    progressDialog.dismiss();
                    Toast.makeText(Activity_KAUpdateSiteVisit.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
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
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
