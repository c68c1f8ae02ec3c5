/*
 * Shows a searchable list of places fetched from the server for one parent place, and opens
 * Activity_Work for the one the user picks. onCreate reads the department ids and a label from
 * SessionManager, reads the parent ids and title from the launching Intent, sets the titles, then
 * calls getVasti. Swipe-to-refresh calls getVasti again. getVasti picks one of two UserServices
 * endpoints by DeptLevel_Id and keeps the pending Call in a field so onDestroy can cancel it. On
 * success it binds Adapter_Vasti, makes item clicks start Activity_Work, and links the search box
 * to the adapter's filter.
 */
package com.pelvoza.solapurwms.Activity.User;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvoza.solapurwms.Adapter.Adapter_Vasti;
import com.pelvoza.solapurwms.Pojo.Pojo_Vasti;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Vasti extends AppCompatActivity {

    /**
     * Read from the Intent extras in onCreate. A missing int extra reads as 0, so the request
     * would then go out with id 0. GMPT_Id is used in ward mode and Village_Id otherwise.
     */
    int Form_Flag, GMPT_Id, Village_Id, Tahsil_Id;
    /**
     * Dept_Id and DeptLevel_Id are session strings. Dept_Id must parse as an int in getVasti, and
     * DeptLevel_Id must be non-null because equals is called on it.
     */
    String Title, Dept_Id, DeptLevel_Id, Village_Name, GMPT_Name, VastiLable;

    private RecyclerView rv_vasti;
    private Adapter_Vasti adapter_vasti;
    /**
     * Last list from the server, replaced on every successful load.
     */
    List<Pojo_Vasti> pojo_vastis = null;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    /**
     * Most recent request, overwritten on each refresh, so onDestroy cancels only the latest one.
     */
    Call call;
    LinearLayout lyt_data;
    SwipeRefreshLayout swipe_container;
    TextView textview_Emptydata, txtview_title, toolbar_title;
    EditText edttxt_searchvasti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__c_r_vasti);
        try {
            sessionManager = new SessionManager(getApplicationContext());
            swipe_container = findViewById(R.id.swipe_container);
            HashMap<String, String> user = sessionManager.getUserDetails();
            Dept_Id = user.get("Dept_Id");
            DeptLevel_Id = user.get("DeptLevel_Id");
            VastiLable = user.get("VastiLabel");

            // getExtras returns null when the Intent has no extras; the getInt below then throws,
            // the catch shows the message, and the screen stays empty.
            Bundle b = getIntent().getExtras();
            Form_Flag = b.getInt("FormFlag_Id");
            GMPT_Id = b.getInt("GMPTId_Flag");
            GMPT_Name = b.getString("GMPTName_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("UTitle_Flag");
            Village_Id = b.getInt("VillageId_Flag");
            Village_Name = b.getString("VillageName_Flag");
            // Created before getVasti runs, because getVasti shows it and its catch dismisses it.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            // Must run before the branch below, since it is what assigns toolbar_title.
            initToolBar();

            //Nagar Panchayat: wards of the GP, else vastis of the village
            txtview_title = findViewById(R.id.txtview_title);
            // Example: with Title "T - G - " from Activity_Village and Village_Name "V", the
            // non-ward branch shows "T - G - V" followed by the village suffix; no space is added
            // because the prefix already ends in one.
            if (DeptLevel_Id.equals("3")) {
                txtview_title.setText(Title + " " + GMPT_Name);
                toolbar_title.setText("वार्ड");
            } else {
                txtview_title.setText(Title + Village_Name + " गाव");
                toolbar_title.setText(VastiLable);
            }
            edttxt_searchvasti = findViewById(R.id.edttxt_searchvasti);
            // The swipe spinner is cleared at once, and the progress dialog shows the loading
            // state instead.
            swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipe_container.setRefreshing(false);
                    getVasti();
                }
            });
            getVasti();
        } catch (Exception e) {
            // Any setup failure shows its message as a toast, but the activity stays open.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installs the toolbar as the action bar with an empty built-in title, so only toolbar_title's
     * text is visible, and enables the Up arrow that onOptionsItemSelected handles.
     */
    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the list for the current parent and rebinds the views. Each call replaces the adapter
     * and the stored Call.
     */
    public void getVasti() {
        try {
            // When offline, only the warning dialog is shown; no request is made and the current
            // list stays as it is.
            if (!Activity_Work.DetectConnection.checkInternetConnection(this)) {
                showCustomDialog();
            } else {
                lyt_data = findViewById(R.id.lyt_data);
                rv_vasti = findViewById(R.id.rv_vasti);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);
                rv_vasti.setLayoutManager(new LinearLayoutManager(this));
                rv_vasti.setHasFixedSize(true);
                rv_vasti.setNestedScrollingEnabled(false);

                progressDialog.show();
                UserServices userService = APIClient.getClient().create(UserServices.class);
                // Example: with DeptLevel_Id "3" it asks getVastiforNagarPanchat(GMPT_Id, dept);
                // any other level asks getVasti(Village_Id, dept). A non-numeric Dept_Id throws
                // before enqueue, and the catch closes the dialog.
                call = DeptLevel_Id.equals("3")
                        ? userService.getVastiforNagarPanchat(GMPT_Id, Integer.parseInt(Dept_Id))
                        : userService.getVasti(Village_Id, Integer.parseInt(Dept_Id));
                call.enqueue(new Callback<List<Pojo_Vasti>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_Vasti>> call, Response<List<Pojo_Vasti>> response) {
                        // Dismissed first so the dialog closes on both the error branch and the
                        // success branch.
                        progressDialog.dismiss();
                        // On a non-2xx response it shows the status code and message, for example
                        // "404 Not Found", and leaves the views unchanged.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_Vasti.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_vastis = response.body();
                        adapter_vasti = new Adapter_Vasti(getApplicationContext(), pojo_vastis);
                        // A null body and an empty list both show the empty-data text instead of
                        // the list.
                        if (pojo_vastis != null && !pojo_vastis.isEmpty()) {
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_vasti.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_vasti.setAdapter(adapter_vasti);
                            adapter_vasti.setOnItemClickListener(new Adapter_Vasti.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Vasti pojo_vasti, int position) {
                                    Intent intent = new Intent(Activity_Vasti.this, Activity_Work.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("GMPTId_Flag", GMPT_Id);
                                    b.putInt("VastiId_Flag", pojo_vasti.getVasti_Id());
                                    b.putString("VastiName_Flag", pojo_vasti.getVastiName());
                                    b.putInt("TahsilId_Flag", Tahsil_Id);
                                    // Passes the title as displayed, so the next screen receives
                                    // the full path built here.
                                    b.putString("UTitle_Flag", txtview_title.getText().toString());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            lyt_data.setVisibility(View.GONE);
                            rv_vasti.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        }
                        // Every keystroke goes through the adapter's Filter. adapter_vasti was
                        // assigned above even when the list was empty.
                        edttxt_searchvasti.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                adapter_vasti.getFilter().filter(charSequence);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_Vasti>> call, Throwable t) {
                        // A cancel comes from onDestroy; return without touching the dialog or
                        // showing a toast, because the screen is closing.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_Vasti.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Covers exceptions thrown after progressDialog.show, so the dialog does not stay
            // open.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Warning dialog with a close button. Because it is cancelable, Back or a touch outside also
     * closes it.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes and then sets both sizes to wrap content.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The size is applied once the dialog is showing.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // progressDialog is null when onCreate threw before creating it.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
