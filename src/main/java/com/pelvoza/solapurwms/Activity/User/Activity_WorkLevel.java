/*
 * Records a site visit for one work. It loads the Pojo_WorkLevel entries for the department level
 * into a spinner, takes a details text and a remarks text, and posts them with the device's last
 * GPS fix. onCreate reads the user id and name from the session, and the work id, level, work name
 * and title from the Intent. It asks for fine location if not yet granted and starts getWorkLevel.
 * getWorkLevel fills pojo_workLevels, and insertSiteVisit maps the spinner position back into that
 * list, so saving depends on the list having loaded. A positive integer from the server counts as
 * saved and closes the screen.
 */
package com.pelvoza.solapurwms.Activity.User;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.pelvoza.solapurwms.Pojo.Pojo_WorkLevel;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_WorkLevel extends AppCompatActivity {

    TextView toolbar_title, txtview_title, txtview_kamachenav;
    Spinner spinner_upange;
    EditText edttxt_tapshil, edttxt_shera;
    Button btn_save;
    ProgressDialog progressDialog;
    /**
     * Holds the getWorkLevel request, which onDestroy cancels.
     */
    Call call;
    SessionManager sessionManager;
    /**
     * User_Id and DeptLevel_Id must parse as ints. Here DeptLevel_Id comes from the Intent, not
     * from the session.
     */
    String User_Id, Name, DeptLevel_Id, Kamache_Nav, Title;
    /**
     * Reads as 0 if the Intent lacks WorkId_Flag.
     */
    int Work_Id;
    /**
     * Index-aligned with the spinner entries: spinner position i is pojo_workLevels.get(i).
     */
    List<Pojo_WorkLevel> pojo_workLevels = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__work_level);
        try {
            sessionManager = new SessionManager(getApplicationContext());
            HashMap<String, String> user = sessionManager.getUserDetails();
            User_Id = user.get("User_Id");
            Name = user.get("Name");

            //Get value from previous activity
            Bundle b = getIntent().getExtras();
            Work_Id = b.getInt("WorkId_Flag");
            DeptLevel_Id = b.getString("DeptLevelId_Flag");
            Kamache_Nav = b.getString("KamacheNav_Flag");
            Title = b.getString("UTitle_Flag");

            // Created before getWorkLevel, which shows it right away.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();
            txtview_title = findViewById(R.id.txtview_title);
            txtview_title.setText(Title);
            txtview_kamachenav = findViewById(R.id.txtview_kamachenav);
            txtview_kamachenav.setText("कामाचे नाव : " + Kamache_Nav);
            spinner_upange = findViewById(R.id.spinner_upange);
            edttxt_tapshil = findViewById(R.id.edttxt_tapshil);
            edttxt_shera = findViewById(R.id.edttxt_shera);
            btn_save = findViewById(R.id.btn_save);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insertSiteVisit();
                }
            });

            //The visit is recorded with the device's location
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous and the list load below does not wait for
                // it. If the permission is still denied when saving, the visit goes out with empty
                // coordinates.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            getWorkLevel();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("स्थळ पाहणी");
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
     * Fetches the entries for DeptLevel_Id and fills the spinner. Unlike the list screens, there
     * is no connectivity check; a network failure shows as a toast.
     */
    public void getWorkLevel() {
        try {
            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            call = userService.getWorkLevel(Integer.parseInt(DeptLevel_Id));
            call.enqueue(new Callback<List<Pojo_WorkLevel>>() {
                @Override
                public void onResponse(Call<List<Pojo_WorkLevel>> call, Response<List<Pojo_WorkLevel>> response) {
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(Activity_WorkLevel.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pojo_workLevels = response.body();
                    // Names are added in list order to keep the spinner aligned with
                    // pojo_workLevels. A null body gives an empty spinner.
                    List<String> Upange_Names = new ArrayList<>();
                    if (pojo_workLevels != null) {
                        for (Pojo_WorkLevel pojo_workLevel : pojo_workLevels) {
                            Upange_Names.add(pojo_workLevel.getUpangeName());
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(Activity_WorkLevel.this, android.R.layout.simple_spinner_item, Upange_Names);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_upange.setAdapter(adapter);
                }

                @Override
                public void onFailure(Call<List<Pojo_WorkLevel>> call, Throwable t) {
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_WorkLevel.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validates the form, looks up the selected entry's id and the location, then posts the visit.
     */
    public void insertSiteVisit() {
        try {
            String Tapshil = edttxt_tapshil.getText().toString().trim();
            // The text is trimmed first, so input that is only spaces counts as empty.
            if (Tapshil.isEmpty()) {
                Toast.makeText(this, "कृपया तपशील टाका", Toast.LENGTH_SHORT).show();
                return;
            }
            // The position is -1 when the spinner has no entries, so this stops the save before
            // the list lookup below.
            if (spinner_upange.getSelectedItemPosition() < 0) {
                Toast.makeText(this, "कृपया उपांग निवडा", Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: picking the third entry gives position 2, which reads
            // pojo_workLevels.get(2).getUpange_Id().
            int Upange_Id = pojo_workLevels.get(spinner_upange.getSelectedItemPosition()).getUpange_Id();
            Location location = getLastLocation(this);
            // Without a fix, latitude and longitude are sent as empty strings.
            String Latitude = location == null ? "" : String.valueOf(location.getLatitude());
            String Longitude = location == null ? "" : String.valueOf(location.getLongitude());

            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            // Arguments, in order: work id, Upange id, a fixed 0, details, latitude, longitude,
            // trimmed remarks (possibly empty), device model, user name, and user id as an int.
            Call<Integer> call = userService.insertSiteVisit(Work_Id, Upange_Id, 0, Tapshil, Latitude, Longitude,
                    edttxt_shera.getText().toString().trim(), Build.MODEL, Name, Integer.parseInt(User_Id));
            call.enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    progressDialog.dismiss();
                    // A non-2xx response has a null body, so it lands in the not-saved branch
                    // along with zero or negative values. The screen stays open for another try.
                    if (response.body() != null && response.body() > 0) {
                        Toast.makeText(Activity_WorkLevel.this, "स्थळ पाहणी जतन झाली", Toast.LENGTH_SHORT).show();
                        // Closing returns to the previous screen once the server accepts the
                        // visit.
                        finish();
                    } else {
                        Toast.makeText(Activity_WorkLevel.this, "स्थळ पाहणी जतन झाली नाही", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    // Shows the failure message; the form keeps its input.
                    progressDialog.dismiss();
                    Toast.makeText(Activity_WorkLevel.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //Last known location of the device, null without the location permission
    public static Location getLastLocation(Activity activity) {
        // Returns null before touching LocationManager when fine location is not granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Asks only the GPS provider. With no cached fix the result is null, which insertSiteVisit
        // turns into empty coordinates.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // progressDialog is null if onCreate threw before creating it.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
