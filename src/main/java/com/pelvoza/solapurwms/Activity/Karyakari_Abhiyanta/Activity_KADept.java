/*
 * Shows the departments for the sub-department level passed in, lets the user filter them by typed
 * text, and opens the tahsil screen for the tapped department. onCreate reads two int extras,
 * builds the progress dialog and toolbar, then calls getDept. getDept checks the connection,
 * fetches the list with Retrofit, and attaches the adapter, item click and search watcher only
 * after the response arrives. Form_Flag is passed on unchanged. The call field holds the pending
 * request so onDestroy can cancel it, and a canceled request returns early in onFailure.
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

import com.pelvoza.solapurwms.Adapter.Adapter_Dept;
import com.pelvoza.solapurwms.Pojo.Pojo_Dept;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_KADept extends AppCompatActivity
{
    private RecyclerView rv_dept;
    private Adapter_Dept adapter_dept;

    LinearLayout lyt_data;
    TextView textview_Emptydata,toolbar_title;
    EditText edttxt_search;
    ProgressDialog progressDialog;
    /**
     * Raw type so it can hold the typed request built in getDept; kept as a field only so
     * onDestroy can cancel it.
     */
    Call call;
    /**
     * Form_Flag is only forwarded to the next screen; SubDeptLevel_Id is the one value sent with
     * the department request.
     */
    int Form_Flag,SubDeptLevel_Id;

    /**
     * Stays null until a successful response, and each load replaces it rather than adding to it.
     */
    List<Pojo_Dept> pojo_depts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__k_a_sub_dept_level);

        try
        {
            // getExtras returns null when the launching intent carried no extras, and the getInt
            // calls then throw into the catch below; a missing key reads as 0.
            Bundle b = getIntent().getExtras();
            Form_Flag = b.getInt("FormFlag_Id");
            SubDeptLevel_Id = b.getInt("SubDeptLevelId_Flag");

            // Created before getDept runs, because getDept, its callbacks and its catch all show
            // or dismiss this dialog.
            progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();

            // Looked up here because the search watcher attached in getDept's response callback
            // writes to this field.
            edttxt_search = findViewById(R.id.edttxt_search);
            getDept();
        }
        catch (Exception e)
        {
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Installs the layout's toolbar as the action bar with the up arrow, and blanks the action
     * bar's own title so only toolbar_title's fixed text is shown.
     */
    public void initToolBar()
    {
        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("विभाग");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        catch (Exception e)
        {
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in initToolBar arrives as android.R.id.home and is handled like the
        // back key.
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When the connection check fails, only the warning dialog is shown and nothing is requested.
     * Otherwise it prepares the list, shows the progress dialog and enqueues the request; Retrofit
     * runs the callbacks later on the main thread.
     */
    public void getDept()
    {
        try
        {
            if (!Activity_KASubDeptLevel.DetectConnection.checkInternetConnection(this))
            {
                showCustomDialog();
            }
            else {
                // Views are found here rather than in onCreate, so on the offline path they stay
                // unassigned.
                lyt_data = findViewById(R.id.lyt_data);
                rv_dept = findViewById(R.id.rv_subdeptlevel);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);

                rv_dept.setLayoutManager(new LinearLayoutManager(this));
                // A fixed size lets the RecyclerView skip measuring itself again when the
                // adapter's contents change.
                rv_dept.setHasFixedSize(true);
                rv_dept.setNestedScrollingEnabled(false);

                progressDialog.show();

                UserServices userService = APIClient.getClient().create(UserServices.class);
                // Stored in the field, not a local, so onDestroy can cancel it while it is still
                // loading.
                call = userService.getDept(SubDeptLevel_Id);
                call.enqueue(new Callback<List<Pojo_Dept>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_Dept>> call, Response<List<Pojo_Dept>> response) {
                        // Dismissed first so that every exit below, including the error toast,
                        // leaves no spinner on screen.
                        progressDialog.dismiss();
                        // A non-2xx status shows its code and message, for example "500 Internal
                        // Server Error", and leaves the list views as they were.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_KADept.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_depts = response.body();
                        // The adapter is built even for a null or empty body, so the search
                        // watcher below always has an adapter to filter.
                        adapter_dept = new Adapter_Dept(getApplicationContext(), pojo_depts);

                        // A 2xx with no body gives null, which is treated the same as an empty
                        // list: the list is hidden and the empty-data text is shown.
                        if (pojo_depts == null || pojo_depts.isEmpty()) {
                            lyt_data.setVisibility(View.GONE);
                            rv_dept.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        } else {
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_dept.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_dept.setAdapter(adapter_dept);

                            // The bundle keys used here are the ones Activity_KATahsil reads; the
                            // tapped department's name becomes that screen's title.
                            adapter_dept.setOnItemClickListener(new Adapter_Dept.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Dept pojo_dept, int position) {
                                    Intent intent = new Intent(Activity_KADept.this, Activity_KATahsil.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("DeptId_Flag", pojo_dept.getDept_Id());
                                    b.putString("Title_Flag", pojo_dept.getDeptName());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        }
                        // Each change passes the whole current text to the adapter's Filter, which
                        // filters off the main thread and then publishes the result.
                        edttxt_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                adapter_dept.getFilter().filter(charSequence);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_Dept>> call, Throwable t) {
                        // A cancel from onDestroy also arrives here; returning early avoids a
                        // toast and dialog call on a screen that is being destroyed.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_KADept.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        catch (Exception e)
        {
            // Reached if setup throws, for example when a view lookup fails. The dialog may
            // already be showing at that point, so it is dismissed here.
            progressDialog.dismiss();
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the warning layout as a dialog with no title bar, sized to its content, closed by its
     * button or by cancelling.
     */
    private void showCustomDialog() {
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
        // The params are set after show(), once the window exists, so the WRAP_CONTENT width and
        // height apply to the shown dialog.
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy()
    {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
