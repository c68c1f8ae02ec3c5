/*
 * Lists the tahsils the server returns for the logged-in user and department, and opens
 * Activity_GMPT for the tahsil chosen. onCreate takes the user id, department and label from
 * SessionManager and the form flag from the intent extras, sets the titles, then calls getTahsil
 * once. getTahsil checks connectivity, enqueues the request into the call field, and then shows
 * either the list or the empty-data view and hooks the search box to the adapter's filter. The
 * form flag is not used here; it is passed on unchanged to the next screen. onDestroy cancels any
 * pending call and closes the progress dialog.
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

import com.pelvoza.solapurwms.Adapter.Adapter_Tahsil;
import com.pelvoza.solapurwms.Pojo.Pojo_Tahsil;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Tahsil extends AppCompatActivity {

    /**
     * Body of the latest successful response; null before one arrives or when the server sent no
     * body.
     */
    List<Pojo_Tahsil> pojo_tahsils = null;
    private RecyclerView rv_utahsil;
    private Adapter_Tahsil adapter_tahsil;
    EditText edttxt_searchtahsil;
    ProgressDialog progressDialog;
    /**
     * Request most recently started by getTahsil, kept so onDestroy can cancel it.
     */
    Call call;
    /**
     * Values from the session map; Dept_Id stays a string and is parsed to an int only when the
     * request is built.
     */
    String User_Id, Dept_Id, Dept_Name, PSLable;
    int Form_Flag;
    LinearLayout lyt_data;
    TextView textview_Emptydata, txtview_title, toolbar_title;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__c_r_tahsil);

        try {
            sessionManager = new SessionManager(getApplicationContext());
            // HashMap.get returns null for a key the session lacks, so any of these fields can be
            // null.
            HashMap<String, String> user = sessionManager.getUserDetails();
            User_Id = user.get("User_Id");
            Dept_Id = user.get("Dept_Id");
            Dept_Name = user.get("Dept_Name");
            PSLable = user.get("PSLabel");
            Bundle b = getIntent().getExtras();
            // Form_Flag is only carried forward, into every Activity_GMPT launch.
            Form_Flag = b.getInt("FormFlag_Id");
            progressDialog = new ProgressDialog(Activity_Tahsil.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();
            txtview_title = findViewById(R.id.txtview_title);
            txtview_title.setText(Dept_Name);
            edttxt_searchtahsil = findViewById(R.id.edttxt_searchtahsil);
            getTahsil();

        } catch (Exception e) {
            Toast.makeText(Activity_Tahsil.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            // PSLable is also appended to the tahsil title passed to Activity_GMPT.
            toolbar_title.setText(PSLable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            Toast.makeText(Activity_Tahsil.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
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

    public void getTahsil() {
        try {
            // Offline: only the warning dialog appears and no request is sent.
            if (!Activity_Work.DetectConnection.checkInternetConnection(this)) {
                showCustomDialog();
            } else {
                lyt_data = findViewById(R.id.lyt_data);
                rv_utahsil = findViewById(R.id.rv_utahsil);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);
                rv_utahsil.setLayoutManager(new LinearLayoutManager(this));
                rv_utahsil.setHasFixedSize(true);
                rv_utahsil.setNestedScrollingEnabled(false);
                progressDialog.show();
                UserServices userService = APIClient.getClient().create(UserServices.class);
                // Integer.parseInt turns "12" into 12; a null or non-numeric Dept_Id throws
                // NumberFormatException, and the catch below dismisses the dialog that was just
                // shown.
                call = userService.getTahsilForJE(User_Id, Integer.parseInt(Dept_Id));
                call.enqueue(new Callback<List<Pojo_Tahsil>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_Tahsil>> call, Response<List<Pojo_Tahsil>> response) {
                        // Dismissed before the status check so error responses also close it.
                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            // On an HTTP error the code and the server's message are shown, and
                            // the current list is left as it is.
                            Toast.makeText(Activity_Tahsil.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_tahsils = response.body();
                        // The adapter is created even when the result is empty, so the search
                        // listener below always has one.
                        adapter_tahsil = new Adapter_Tahsil(getApplicationContext(), pojo_tahsils);
                        // Both a null body and an empty list fall to the else branch.
                        if (pojo_tahsils != null && !pojo_tahsils.isEmpty()) {
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_utahsil.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_utahsil.setAdapter(adapter_tahsil);
                            adapter_tahsil.setOnItemClickListener(new Adapter_Tahsil.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Tahsil pojo_tahsil, int position) {
                                    Intent intent = new Intent(Activity_Tahsil.this, Activity_GMPT.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("TahsilId_Flag", pojo_tahsil.getTahsil_Id());
                                    // The next screen's title is the tahsil name, a space, then
                                    // the label; name "North" and label "Office" give "North
                                    // Office".
                                    b.putString("UTitle_Flag", pojo_tahsil.getTahsilName() + " " + PSLable);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            lyt_data.setVisibility(View.GONE);
                            rv_utahsil.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        }

                        // Every successful response registers another watcher on the search box.
                        edttxt_searchtahsil.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // The full current text is sent to the adapter's Filter on each
                                // change.
                                adapter_tahsil.getFilter().filter(charSequence);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_Tahsil>> call, Throwable t) {
                        // Cancellation from onDestroy lands here; returning skips UI work on a
                        // finished screen.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_Tahsil.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Catches synchronous failures, including the parse error above, and closes the
            // dialog.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showCustomDialog() {
        // Warning dialog closable by its button, the back key or a tap outside.
        final Dialog dialog = new Dialog(this);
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
        // The copied attributes, resized to wrap content, are set on the window after show.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // Null checks cover an onCreate that failed before these were created.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
