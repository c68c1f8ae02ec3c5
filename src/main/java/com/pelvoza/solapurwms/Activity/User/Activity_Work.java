/*
 * Lists the works for one department, tahsil, GMPT and vasti, and forwards a tapped work to one of
 * two screens chosen by the Form_Flag extra. onCreate reads the session values and intent extras,
 * builds the heading, wires pull-to-refresh and calls getWork. getWork checks connectivity through
 * DetectConnection and shows a warning dialog when offline. Otherwise it enqueues a Retrofit
 * request, binds the result to Adapter_Work, and attaches the search box that filters the adapter.
 * Form_Flag 1 opens Activity_WorkLevel and 2 opens Activity_VisitedSite. The latest request is
 * kept in a field so onDestroy can cancel it.
 */
package com.pelvoza.solapurwms.Activity.User;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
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
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Work extends AppCompatActivity {

    //Initialize Variables
    private RecyclerView rv_work;
    /**
     * Replaced by the body of each successful response; null before the first one.
     */
    List<Pojo_Work> pojo_works = null;
    TextView textview_Emptydata, txtview_title;
    TextView toolbar_title;
    private Adapter_Work adapter_work;
    EditText edttxt_searchwork;
    SwipeRefreshLayout swipe_container;
    LinearLayout lyt_data;
    //Initialize Session Value
    SessionManager sessionManager;
    /**
     * DeptLevel_Id is kept as text and compared with "3" when the heading is built; VastiLable is
     * read from the session key "VastiLabel".
     */
    String User_Id, Dept_Id, Vasti_Name,VastiLable,Title,DeptLevel_Id;
    /**
     * Form_Flag selects the screen a tapped work opens. Any value other than 1 or 2, including the
     * 0 getInt returns for a missing key, makes taps do nothing.
     */
    int Form_Flag,GMPT_Id,Vasti_Id,Tahsil_Id;


    //Progress Dailog
    ProgressDialog progressDialog;
    /**
     * Overwritten by each getWork call, so onDestroy cancels only the latest request.
     */
    Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__work);
        try {
            //Session
            sessionManager = new SessionManager(getApplicationContext());

            //Refresh Form
            swipe_container = findViewById(R.id.swipe_container);
            //Session
            HashMap<String, String> user = sessionManager.getUserDetails();
            User_Id = user.get("User_Id");
            Dept_Id = user.get("Dept_Id");
            // If this key is missing, DeptLevel_Id is null and the equals call below throws. The
            // catch then toasts and getWork is never called.
            DeptLevel_Id = user.get("DeptLevel_Id");
            VastiLable = user.get("VastiLabel");

            //Get value from previous activity
            Bundle b = getIntent().getExtras();
            // Each getInt returns 0 when its key is absent from the extras.
            Form_Flag = b.getInt("FormFlag_Id");
            GMPT_Id = b.getInt("GMPTId_Flag");
            Vasti_Id = b.getInt("VastiId_Flag");
            Vasti_Name = b.getString("VastiName_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("UTitle_Flag");

            //Progress Dailog
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            //Toolbar
            initToolBar();

            txtview_title = findViewById(R.id.txtview_title);
            // For department level "3" the session's vasti label follows the name. For example,
            // Title "A" and Vasti_Name "B" with label "L" give "A - B L". Other levels get a fixed
            // suffix.
            if(DeptLevel_Id.equals("3")){
                txtview_title.setText(Title+" - "+Vasti_Name +" "+VastiLable);
            }else{
                txtview_title.setText(Title+" - "+Vasti_Name +" वस्ती");
            }


            //Intialize
            edttxt_searchwork = findViewById(R.id.edttxt_searchwork);


            //Refresh/Reload Data set
            swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The swipe spinner is stopped at once; the progress dialog shown by getWork
                    // indicates loading instead.
                    swipe_container.setRefreshing(false);
                    getWork();
                }
            });

            //Method Call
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
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When offline, only the warning dialog is shown, no request is made, and the list keeps its
     * previous contents. When online, the views are looked up again and the request is enqueued.
     */
    public void getWork() {
        try {
            if(!DetectConnection.checkInternetConnection(this)){
                showCustomDialog();
            }
            else {
                lyt_data = findViewById(R.id.lyt_data);
                rv_work = findViewById(R.id.rv_work);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);
                rv_work.setLayoutManager(new LinearLayoutManager(this));
                rv_work.setHasFixedSize(true);
                rv_work.setNestedScrollingEnabled(false);

                progressDialog.show();
                UserServices userService = APIClient.getClient().create(UserServices.class);
                // Department id comes from the session and is parsed here. The other three ids
                // come from the intent extras.
                call = userService.getWork(Integer.parseInt(Dept_Id),Tahsil_Id, GMPT_Id, Vasti_Id);
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Dismissed before any branch so the unsuccessful-response return also
                        // hides the dialog.
                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_Work.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Unchecked cast of the raw body; the list type depends on how
                        // UserServices declares getWork.
                        pojo_works = (List<Pojo_Work>) response.body();
                        adapter_work = new Adapter_Work(getApplicationContext(), pojo_works);
                        if (pojo_works == null || pojo_works.isEmpty()) {
                            progressDialog.dismiss();
                            // lyt_data is hidden together with the list when there is nothing to
                            // show.
                            lyt_data.setVisibility(View.GONE);
                            rv_work.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                            // setJustificationMode exists only from API 26 (O), so older devices
                            // skip it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                textview_Emptydata.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                            }
                        } else {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_work.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_work.setAdapter(adapter_work);
                            adapter_work.setOnItemClickListener(new Adapter_Work.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Work pojo_work, int position) {

                                    // Form_Flag 1 passes the department level and the heading
                                    // currently shown on this screen on to Activity_WorkLevel.
                                    if(Form_Flag==1) {
                                        int Work_Id = pojo_work.getWorkId();
                                        String Kamache_Nav = pojo_work.getYojnaName();
                                        Intent intent = new Intent(Activity_Work.this, Activity_WorkLevel.class);
                                        Bundle b = new Bundle();
                                        b.putInt("WorkId_Flag", Work_Id);
                                        b.putString("DeptLevelId_Flag",DeptLevel_Id);
                                        b.putString("KamacheNav_Flag", Kamache_Nav);
                                        // The composed heading text from txtview_title is
                                        // forwarded, not the raw Title extra.
                                        b.putString("UTitle_Flag", txtview_title.getText().toString());
                                        intent.putExtras(b);
                                        startActivity(intent);
                                    }
                                    else if(Form_Flag==2) {
                                        int Work_Id = pojo_work.getWorkId();
                                        String Kamache_Nav = pojo_work.getYojnaName();
                                        Intent intent = new Intent(Activity_Work.this, Activity_VisitedSite.class);
                                        Bundle b = new Bundle();
                                        b.putInt("WorkId_Flag", Work_Id);
                                        b.putString("KamacheNav_Flag", Kamache_Nav);
                                        intent.putExtras(b);
                                        startActivity(intent);

                                    }
                                }

                            });
                        }

                        // Attached after every successful response, including empty ones. Each
                        // watcher filters through the adapter_work field, which holds the adapter
                        // from the latest response.
                        edttxt_searchwork.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                // Filter.filter runs the matching in the background and publishes
                                // the result to the adapter afterwards. Typing therefore does not
                                // block the UI.
                                adapter_work.getFilter().filter(s);
                            }


                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Cancellation from onDestroy lands here; returning early avoids touching
                        // a closing screen.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_Work.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // The dialog is shown before parseInt runs, so a parse failure must dismiss it here.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a title-less warning dialog that can be closed by back, by touching outside, or by
     * its close button. Its window size is set to wrap content after show().
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(Activity_Work.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that only width and height change
        // when lp is applied.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applied after show() so the wrap-content size takes effect on the shown window.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Stateless helper that reports whether Wi-Fi or mobile data is connected.
     */
    public static class DetectConnection {
        // Requires either Wi-Fi or mobile network info to exist and be connected
        public static boolean checkInternetConnection(Context context) {

            ConnectivityManager con_manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // getNetworkInfo returns null on devices without that network type, hence the null
            // checks below.
            NetworkInfo wifi = con_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo datac = con_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The non-short-circuit | evaluates both sides; the result is true if either network
            // is connected. For example, Wi-Fi off and mobile connected gives true.
            return (wifi != null && wifi.isConnected())
                    | (datac != null && datac.isConnected());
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
