/*
 * Lists the vasti entries of a selected village, or of a GMPT when the department level is 3,
 * fetched from the server through Retrofit. onCreate reads the logged-in CR details from
 * SessionManager and the intent extras, sets the toolbar and heading, and picks getVasti or
 * getVastiForNagarPanchayat by DeptLevel_Id; swipe-to-refresh repeats the same choice. Each loader
 * checks connectivity, shows a warning dialog when offline, otherwise shows the progress dialog,
 * enqueues a request kept in the shared call field and fills the RecyclerView or the empty-data
 * text. Tapping an entry passes the received ids plus that entry's id and name to Activity_CRWork,
 * and onDestroy cancels the pending request.
 */
package com.pelvoza.solapurwms.Activity.Collector;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class Activity_CRVasti extends AppCompatActivity {

    /**
     * Filled from the intent extras in onCreate and forwarded unchanged to Activity_CRWork;
     * Village_Id is read only when DeptLevel_Id is not 3, so on the GMPT path it stays 0.
     */
    int Form_Flag, Dept_Id, DeptLevel_Id, GMPT_Id, Village_Id, Tahsil_Id;
    /**
     * Title plus either Village_Name or GMPT_Name build the heading here and the CRTitle_Flag
     * passed on; whichever name the chosen path does not read stays null.
     */
    String Title, User_Id, Village_Name, GMPT_Name;

    private RecyclerView rv_vasti;
    private Adapter_Vasti adapter_vasti;
    /**
     * Replaced by each successful response body; null until the first one arrives.
     */
    List<Pojo_Vasti> pojo_vastis = null;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    /**
     * Holds only the most recent request from either loader, since each load overwrites it, so
     * onDestroy can cancel only that one.
     */
    Call call;

    //To get Data
    LinearLayout lyt_data;
    SwipeRefreshLayout swipe_container;
    TextView textview_Emptydata, txtview_title;
    EditText edttxt_searchvasti;

    //Toolbar
    TextView toolbar_title;

    /**
     * Session label shown as the toolbar title on the village path.
     */
    String VastiLable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity__c_r_vasti);
        // An exception anywhere in setup is caught and shown as a toast, and the steps after it
        // are skipped.
        try {
            //Session Class Instance
            sessionManager = new SessionManager(getApplicationContext());
            swipe_container = findViewById(R.id.swipe_container);
            //get user details if logged in
            HashMap<String, String> user = sessionManager.getCRDetails();
            User_Id = user.get("CR_Id");
            VastiLable = user.get("VastiLabel");

            // Bundle.getInt returns 0 for an absent key, so an id missing from the extras is sent
            // to the server as 0.
            Bundle b = getIntent().getExtras();
            Form_Flag = b.getInt("FormFlag_Id");
            Dept_Id = b.getInt("DeptId_Flag");
            DeptLevel_Id = b.getInt("DeptLevelId_Flag");
            GMPT_Id = b.getInt("GMPTId_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("CRTitle_Flag");
            // Created before either loader runs because both call show() on it.
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            // Must run before toolbar_title.setText below, since initToolBar is what assigns
            // toolbar_title.
            initToolBar();

            txtview_title = findViewById(R.id.txtview_title);

            // Level 3 loads by GMPT_Id and titles the screen with GMPT_Name; every other level
            // loads by Village_Id and titles it with Village_Name.
            if (DeptLevel_Id == 3) {
                GMPT_Name = b.getString("GMPTName_Flag");
                txtview_title.setText(Title + " " + GMPT_Name);
                toolbar_title.setText("वार्ड");
                getVastiForNagarPanchayat();
            } else {
                Village_Id = b.getInt("VillageId_Flag");
                Village_Name = b.getString("VillageName_Flag");
                txtview_title.setText(Title + Village_Name + " गाव");
                toolbar_title.setText(VastiLable);
                getVasti();
            }

            // Assigned after the load is started, yet ready in time: Retrofit delivers callbacks
            // on the main thread, which cannot run them until onCreate returns.
            edttxt_searchvasti = findViewById(R.id.edttxt_searchvasti);

            swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is hidden at once because the progress dialog shows the
                    // loading state instead.
                    swipe_container.setRefreshing(false);
                    if (DeptLevel_Id == 3) {
                        getVastiForNagarPanchayat();
                    } else {
                        getVasti();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*Toolbar invoke */
    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            // setSupportActionBar above makes the action bar non-null here; the empty title leaves
            // toolbar_title as the only visible heading.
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
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }

        // Any other menu item shows its title as a toast before the default handling.
        Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the vasti list for Village_Id and Dept_Id. Views and the layout manager are set up
     * again on every call, so a refresh behaves like the first load.
     */
    public void getVasti() {
        try {
            if (!DetectConnection
                    .checkInternetConnection(this)) {

                showCustomDialog();
            } else {
                // Looked up here rather than in onCreate; the callback below reuses these fields.
                lyt_data = findViewById(R.id.lyt_data);
                rv_vasti = findViewById(R.id.rv_vasti);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);

                rv_vasti.setLayoutManager(new LinearLayoutManager(this));
                rv_vasti.setHasFixedSize(true);
                rv_vasti.setNestedScrollingEnabled(false);

                // Shown before enqueue; onResponse dismisses it first thing, onFailure does so
                // unless the call was cancelled, and the catch block covers setup errors.
                progressDialog.show();
                UserServices userService = APIClient.getClient().create(UserServices.class);
                call = userService.getVasti(Village_Id, Dept_Id
                );

                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        progressDialog.dismiss();
                        // On an HTTP error the toast shows code and message, e.g. "404 Not Found",
                        // and the list keeps whatever it showed before.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_CRVasti.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The raw Call type makes body() an Object, hence the unchecked cast to
                        // the list type.
                        pojo_vastis = (List<Pojo_Vasti>) response.body();

                        // The adapter is built even for a null or empty list, so the search
                        // watcher below always has an adapter to filter.
                        adapter_vasti = new Adapter_Vasti(getApplicationContext(), pojo_vastis);

                        // A null or empty body switches the screen to the empty-data text instead
                        // of the list.
                        if (pojo_vastis != null && !pojo_vastis.isEmpty()) {

                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_vasti.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);

                            rv_vasti.setAdapter(adapter_vasti);

                            // The click listener is attached to the new adapter each time, since
                            // the previous adapter and its listener are replaced.
                            adapter_vasti.setOnItemClickListener(new Adapter_Vasti.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Vasti pojo_vasti, int position) {

                                    int Vasti_Id = pojo_vasti.getVasti_Id();
                                    String Vasti_Name = pojo_vasti.getVastiName();

                                    Intent intent = new Intent(Activity_CRVasti.this, Activity_CRWork.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("DeptId_Flag", Dept_Id);
                                    b.putInt("DeptLevelId_Flag", DeptLevel_Id);
                                    b.putInt("GMPTId_Flag", GMPT_Id);
                                    b.putInt("VastiId_Flag", Vasti_Id);
                                    b.putString("VastiName_Flag", Vasti_Name);
                                    b.putInt("TahsilId_Flag", Tahsil_Id);
                                    // The next screen's heading is Title, Village_Name and the
                                    // village suffix joined with spaces.
                                    b.putString("CRTitle_Flag", Title + " " + Village_Name + " गाव");
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.GONE);
                            rv_vasti.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        }

                        // A watcher is added on every successful response; each reads the
                        // adapter_vasti field when text changes, so it filters the newest adapter.
                        edttxt_searchvasti.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                // Filtering is delegated to the adapter's Filter and runs on each
                                // text change, including deletions.
                                adapter_vasti.getFilter().filter(charSequence);
                            }


                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A request cancelled by onDestroy ends here without touching the dialog
                        // or showing a toast.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_CRVasti.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request land here; callback
            // code runs later, outside this try.
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as getVasti, but the request is keyed by GMPT_Id and the title forwarded to
     * Activity_CRWork uses GMPT_Name.
     */
    public void getVastiForNagarPanchayat() {
        try {
            if (!DetectConnection
                    .checkInternetConnection(this)) {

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
                // Village_Id is not sent on this path; GMPT_Id and Dept_Id identify the list.
                call = userService.getVastiforNagarPanchat(GMPT_Id, Dept_Id);

                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        progressDialog.dismiss();
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_CRVasti.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_vastis = (List<Pojo_Vasti>) response.body();

                        adapter_vasti = new Adapter_Vasti(getApplicationContext(), pojo_vastis);

                        if (pojo_vastis != null && !pojo_vastis.isEmpty()) {

                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_vasti.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);

                            rv_vasti.setAdapter(adapter_vasti);

                            adapter_vasti.setOnItemClickListener(new Adapter_Vasti.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Vasti pojo_vasti, int position) {

                                    int Vasti_Id = pojo_vasti.getVasti_Id();
                                    String Vasti_Name = pojo_vasti.getVastiName();

                                    Intent intent = new Intent(Activity_CRVasti.this, Activity_CRWork.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("DeptId_Flag", Dept_Id);
                                    b.putInt("DeptLevelId_Flag", DeptLevel_Id);
                                    b.putInt("GMPTId_Flag", GMPT_Id);
                                    b.putInt("VastiId_Flag", Vasti_Id);
                                    b.putString("VastiName_Flag", Vasti_Name);
                                    b.putInt("TahsilId_Flag", Tahsil_Id);
                                    // The heading for the next screen is Title and GMPT_Name
                                    // joined by a space, matching the heading set in onCreate.
                                    b.putString("CRTitle_Flag", Title + " " + GMPT_Name);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.GONE);
                            rv_vasti.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        }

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
                    public void onFailure(Call call, Throwable t) {
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_CRVasti.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Method For checking the Internet connection

    public static class DetectConnection {
        /**
         * Reports online only when a wifi or mobile network is connected; a device on any other
         * transport returns false. The non-short-circuit | evaluates both sides but yields the
         * same result as ||.
         */
        public static boolean checkInternetConnection(Context context) {

            ConnectivityManager con_manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = con_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo datac = con_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            return (wifi != null && wifi.isConnected())
                    | (datac != null && datac.isConnected());
        }
    }

    /**
     * Warning dialog shown by both loaders when there is no connection; no request is made in that
     * case.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes and changes only the size to wrap content;
        // these are applied after show() below.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton btn_canceldialog = dialog.findViewById(R.id.bt_close);
        btn_canceldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // Dismissed here so the dialog does not outlive the activity's window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
