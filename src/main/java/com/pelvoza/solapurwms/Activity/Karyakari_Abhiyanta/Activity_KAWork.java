/*
 * Shows a searchable list of works that the server returns for the department, tahsil, GMPT and
 * vasti ids handed over by the launching screen. Tapping a work opens Activity_KAVisitedSite for
 * it. onCreate reads those ids and builds the shared progress dialog before calling getWork, and a
 * pull-to-refresh runs getWork again. getWork checks connectivity, enqueues the request into the
 * call field, then either swaps in the list or shows the empty-data view and wires the search box
 * to the adapter's filter. onDestroy cancels that call, and onFailure ignores cancelled calls, so
 * no toast is raised for a closed screen.
 */
package com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta;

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

import com.pelvoza.solapurwms.Adapter.Adapter_Work;
import com.pelvoza.solapurwms.Pojo.Pojo_Work;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_KAWork extends AppCompatActivity {

    private RecyclerView rv_work;
    /**
     * Body of the latest successful response; it stays null until one arrives and can be null if
     * the server sent no body.
     */
    List<Pojo_Work> pojo_works = null;
    TextView textview_Emptydata, txtview_title, toolbar_title;
    private Adapter_Work adapter_work;
    EditText edttxt_searchwork;
    SwipeRefreshLayout swipe_container;
    LinearLayout lyt_data;
    String Vasti_Name, Title;
    /**
     * Bundle.getInt returns 0 for a key that is absent, so a missing id reaches the request as 0
     * rather than failing.
     */
    int Form_Flag, Dept_Id, GMPT_Id, Vasti_Id, Tahsil_Id;
    ProgressDialog progressDialog;
    /**
     * Holds the request most recently started by getWork, so onDestroy can cancel it; each refresh
     * replaces it, leaving only the newest one cancellable.
     */
    Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__work);
        try {
            swipe_container = findViewById(R.id.swipe_container);

            //Get value from previous activity
            Bundle b = getIntent().getExtras();
            // If the screen was started without extras, b is null and this line throws; the catch
            // shows a toast and the first getWork call is never made.
            Form_Flag = b.getInt("FormFlag_Id");
            Dept_Id = b.getInt("DeptId_Flag");
            GMPT_Id = b.getInt("GMPTId_Flag");
            Vasti_Id = b.getInt("VastiId_Flag");
            Vasti_Name = b.getString("VastiName_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("Title_Flag");

            // The dialog must exist before getWork runs, because getWork, its callbacks and its
            // catch block all show or dismiss this same instance.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();
            txtview_title = findViewById(R.id.txtview_title);
            // A missing extra is joined as the text "null", so title "Works" with no vasti name
            // displays "Works - null".
            txtview_title.setText(Title + " - " + Vasti_Name);
            edttxt_searchwork = findViewById(R.id.edttxt_searchwork);
            swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once; getWork then shows the progress dialog
                    // for the wait instead.
                    swipe_container.setRefreshing(false);
                    getWork();
                }
            });
            getWork();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("कामे");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void getWork() {
        try {
            // When offline only the warning dialog appears; no request is made and any list
            // already shown stays as it was.
            if (!Activity_KAVillage.DetectConnection.checkInternetConnection(this)) {
                showCustomDialog();
            } else {
                // Views and the layout manager are set up again on every call, including each
                // refresh.
                lyt_data = findViewById(R.id.lyt_data);
                rv_work = findViewById(R.id.rv_work);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);
                rv_work.setLayoutManager(new LinearLayoutManager(this));
                rv_work.setHasFixedSize(true);
                rv_work.setNestedScrollingEnabled(false);

                progressDialog.show();
                UserServices userService = APIClient.getClient().create(UserServices.class);
                // The ids go in the order department, tahsil, GMPT, vasti, which must match
                // UserServices.getWork.
                call = userService.getWork(Dept_Id, Tahsil_Id, GMPT_Id, Vasti_Id);
                call.enqueue(new Callback<List<Pojo_Work>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_Work>> call, Response<List<Pojo_Work>> response) {
                        // Dismissed before the status check so the dialog also closes on an error
                        // response.
                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            // An HTTP error such as code 500 shows "500" plus the server's
                            // message, and the earlier list stays on screen.
                            Toast.makeText(Activity_KAWork.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_works = response.body();
                        // The adapter is built even for an empty result so the search listener
                        // below never works on a null adapter.
                        adapter_work = new Adapter_Work(getApplicationContext(), pojo_works);
                        // A null body is treated the same as an empty list: only the empty-data
                        // text is visible.
                        if (pojo_works == null || pojo_works.isEmpty()) {
                            lyt_data.setVisibility(View.GONE);
                            rv_work.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        } else {
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_work.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_work.setAdapter(adapter_work);
                            adapter_work.setOnItemClickListener(new Adapter_Work.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Work pojo_work, int position) {
                                    // Only the work id and the yojna name are forwarded to the
                                    // next screen.
                                    Intent intent = new Intent(Activity_KAWork.this, Activity_KAVisitedSite.class);
                                    Bundle b = new Bundle();
                                    b.putInt("WorkId_Flag", pojo_work.getWorkId());
                                    b.putString("KamacheNav_Flag", pojo_work.getYojnaName());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        }

                        // Each keystroke passes the whole current text to the adapter's Filter,
                        // which narrows the list shown; a new watcher is added after every
                        // successful response.
                        edttxt_searchwork.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                adapter_work.getFilter().filter(s);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_Work>> call, Throwable t) {
                        // A call cancelled by onDestroy arrives here; returning early avoids
                        // dismissing and toasting on a destroyed screen.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_KAWork.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Catches errors raised while building or enqueuing the request, closing the dialog
            // that may already be showing.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showCustomDialog() {
        // Offline warning that closes through its close button, the back key or a tap outside,
        // since it is cancelable.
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
        // The copied window attributes, with width and height set to wrap content, are applied
        // only after the dialog is shown.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // Both null checks cover an onCreate that threw before the call or the dialog existed.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
