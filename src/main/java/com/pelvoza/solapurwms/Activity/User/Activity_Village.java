/*
 * Shows a searchable list of villages fetched for one GMPT, and opens Activity_Vasti for the
 * village the user picks. onCreate reads Dept_Id from the session and the GMPT id, name, title,
 * form flag and tahsil id from the Intent, then loads the list with getVillage. Swipe-to-refresh
 * calls getVillage again. getVillage keeps the pending Call in a field for onDestroy to cancel. On
 * success it binds Adapter_Village, wires item clicks, and links the search box to the adapter's
 * filter. A click forwards the ids it received, along with a title prefix that Activity_Vasti
 * completes with the village name.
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

import com.pelvoza.solapurwms.Adapter.Adapter_Village;
import com.pelvoza.solapurwms.Pojo.Pojo_Village;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Village extends AppCompatActivity {
    TextView toolbar_title, txtview_title, textview_Emptydata;
    SwipeRefreshLayout swipe_container;
    RecyclerView rv_uvillage;
    ProgressDialog progressDialog;
    /**
     * Most recent request, replaced on each refresh, so onDestroy cancels the latest one.
     */
    Call call;
    LinearLayout lyt_data;
    SessionManager sessionManager;
    /**
     * Dept_Id comes from the session and must parse as an int when the request is built.
     */
    String Dept_Id, GMPT_Name, Title;
    /**
     * Taken from the Intent and forwarded unchanged to Activity_Vasti. A missing extra reads as 0.
     */
    int Form_Flag, GMPT_Id, Tahsil_Id;
    private Adapter_Village adapter_village;
    /**
     * Last list from the server, replaced on every successful load.
     */
    List<Pojo_Village> pojo_villages = null;
    EditText edttxt_searchvillage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__k_a_village);
        try {
            sessionManager = new SessionManager(getApplicationContext());
            swipe_container = findViewById(R.id.swipe_container);
            HashMap<String, String> user = sessionManager.getUserDetails();
            Dept_Id = user.get("Dept_Id");
            // A null Bundle makes the reads below throw; the catch shows the message and the list
            // never loads.
            Bundle b = getIntent().getExtras();
            Form_Flag = b.getInt("FormFlag_Id");
            GMPT_Id = b.getInt("GMPTId_Flag");
            GMPT_Name = b.getString("GMPTName_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("UTitle_Flag");
            // Must exist before getVillage, which shows it and dismisses it in every outcome.
            progressDialog = new ProgressDialog(Activity_Village.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");
            // A failure inside initToolBar shows its own toast and does not stop the rest of
            // onCreate.
            initToolBar();
            txtview_title = findViewById(R.id.txtview_title);
            // The two strings are joined with no separator; for example, "X" and "Y" display as
            // "XY".
            txtview_title.setText(Title + GMPT_Name);
            edttxt_searchvillage = findViewById(R.id.edttxt_searchvillage);
            swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe indicator is cleared at once, and the progress dialog shows the
                    // loading state instead.
                    swipe_container.setRefreshing(false);
                    getVillage();
                }
            });
            getVillage();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installs the toolbar with a fixed village label and an empty built-in title, and enables the
     * Up arrow handled in onOptionsItemSelected.
     */
    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("गाव");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the villages of GMPT_Id for the user's department. It rebinds the RecyclerView and
     * replaces the adapter on every call.
     */
    public void getVillage() {
        try {
            // Only when the connectivity check passes is the request sent; otherwise the warning
            // dialog is shown and the list stays as it is.
            if (Activity_Work.DetectConnection.checkInternetConnection(Activity_Village.this)) {
                lyt_data = findViewById(R.id.lyt_data);
                rv_uvillage = findViewById(R.id.rv_uvillage);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);
                rv_uvillage.setLayoutManager(new LinearLayoutManager(Activity_Village.this));
                rv_uvillage.setHasFixedSize(true);
                rv_uvillage.setNestedScrollingEnabled(false);
                progressDialog.show();
                UserServices userService = APIClient.getClient().create(UserServices.class);
                // Integer.parseInt throws before enqueue if Dept_Id is not numeric, and the catch
                // below then closes the dialog.
                call = userService.getVillage(GMPT_Id, Integer.parseInt(Dept_Id));
                call.enqueue(new Callback<List<Pojo_Village>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_Village>> call, Response<List<Pojo_Village>> response) {
                        // Closed before any branch so both the error path and the success path end
                        // without the dialog.
                        progressDialog.dismiss();
                        // On a non-2xx response it shows the status code and message and keeps the
                        // old views.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_Village.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_villages = response.body();
                        adapter_village = new Adapter_Village(getApplicationContext(), pojo_villages);
                        // A null body or an empty list hides the list and shows the empty-data
                        // text.
                        if (pojo_villages != null && !pojo_villages.isEmpty()) {
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_uvillage.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_uvillage.setAdapter(adapter_village);
                            adapter_village.setOnItemClickListener(new Adapter_Village.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Village pojo_village, int position) {
                                    Intent intent = new Intent(Activity_Village.this, Activity_Vasti.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("GMPTId_Flag", GMPT_Id);
                                    // These keys are the ones Activity_Vasti reads for the village
                                    // id and name.
                                    b.putInt("VillageId_Flag", pojo_village.getVillageId());
                                    b.putString("VillageName_Flag", pojo_village.getVillageName());
                                    b.putInt("TahsilId_Flag", Tahsil_Id);
                                    // Example: Title "T" and GMPT_Name "G" give "T - G - ", which
                                    // Activity_Vasti follows with the village name.
                                    b.putString("UTitle_Flag", Title + " - " + GMPT_Name + " - ");
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            lyt_data.setVisibility(View.GONE);
                            rv_uvillage.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        }
                        // Each text change is passed to the adapter's Filter. The adapter was
                        // assigned above even when the list was empty.
                        edttxt_searchvillage.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                adapter_village.getFilter().filter(s);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_Village>> call, Throwable t) {
                        // Cancellation comes from onDestroy; skip the dialog and the toast because
                        // the screen is closing.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_Village.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                showCustomDialog();
            }
        } catch (Exception e) {
            // Closes the dialog if an exception follows progressDialog.show.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Warning dialog with a close button, sized to wrap its content. Back or a touch outside also
     * closes it.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(Activity_Village.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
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
        // The wrap-content size is applied after show.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // Null when onCreate failed before creating the dialog.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
