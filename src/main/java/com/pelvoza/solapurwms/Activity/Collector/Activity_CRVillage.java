/*
 * Shows the villages for one record picked on the previous screen and lists them in a RecyclerView
 * that a search box filters. onCreate reads the logged-in user's details from SessionManager and
 * the ids in the launching Intent's extras into fields, then calls getVillage. A swipe-to-refresh
 * calls getVillage again. getVillage checks connectivity through DetectConnection, shows the
 * shared progress dialog and enqueues a Retrofit call kept in the call field; its callback either
 * fills the list or shows the empty message. Tapping a village opens Activity_CRVasti with the
 * same ids plus that village's id and name, and onDestroy cancels any request still pending.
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

public class Activity_CRVillage extends AppCompatActivity {

    String User_Id;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    /**
     * Holds the latest request so onDestroy can cancel it; each getVillage run replaces it with a
     * new call.
     */
    Call call;
    TextView toolbar_title, txtview_title;
    private RecyclerView rv_uvillage;
    EditText edttxt_searchvillage;

    /**
     * Filled from the launching extras in onCreate and forwarded unchanged to Activity_CRVasti;
     * Dept_Id and GMPT_Id also decide which villages the server returns.
     */
    int Dept_Id;
    int DeptLevel_Id;
    int GMPT_Id;
    String GMPT_Name;
    int Tahsil_Id;
    LinearLayout lyt_data;
    TextView textview_Emptydata;
    String Title;
    int Form_Flag;
    String VastiLable;

    private Adapter_Village adapter_village;
    /**
     * Replaced by the body of each successful response and null until the first one arrives.
     */
    List<Pojo_Village> pojo_villages = null;
    SwipeRefreshLayout swipe_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__c_r_village);

        try
        {
            //SessionManager Method
            sessionManager = new SessionManager(getApplicationContext());

            swipe_container=findViewById(R.id.swipe_container);

            // The session map is keyed by plain strings; a key that is absent simply yields null
            // here.
            HashMap<String, String> user = sessionManager.getCRDetails();
            User_Id = user.get("CR_Id");
            VastiLable= user.get("VastiLabel");

            //getData Method
            Bundle b = getIntent().getExtras();
            // getExtras returns null when the Intent carries no extras, so the first getInt would
            // throw and the catch below would only toast the message; an absent int key reads as
            // 0.
            Form_Flag = b.getInt("FormFlag_Id");
            Dept_Id = b.getInt("DeptId_Flag");
            DeptLevel_Id = b.getInt("DeptLevelId_Flag");
            GMPT_Id = b.getInt("GMPTId_Flag");
            GMPT_Name = b.getString("GMPTName_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title=b.getString("CRTitle_Flag");


            //Progress Bar method
            progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            //Initialize Toolbar
            initToolBar();

            //Initialize Textview
            txtview_title=findViewById(R.id.txtview_title);
            // The two parts are joined with no separator, so Title "X" and GMPT_Name "Y" show as
            // "XY"; a missing extra shows as "null".
            txtview_title.setText(Title + GMPT_Name);

            //Initialize editText
            edttxt_searchvillage=findViewById(R.id.edttxt_searchvillage);


            swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // The swipe spinner is stopped at once because the progress dialog shown by
                    // getVillage marks the reload instead.
                    swipe_container.setRefreshing(false);
                    getVillage();
                }
            });


            //Initializing village data
            getVillage();


        }catch(Exception ex)
        {
            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * setTitle("") blanks the default action-bar title so only toolbar_title's text shows, and the
     * up arrow enabled here is handled in onOptionsItemSelected.
     */
    public void initToolBar() {
        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            toolbar_title =findViewById(R.id.toolbar_title);
            toolbar_title.setText("गाव");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }catch(Exception ex)
        {
            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives with android.R.id.home; any other item only toasts its title before
        // the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else{

            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }


    //get list of Village & details method
    public void getVillage() {

        try{

            // When offline, only the warning dialog appears, no request is sent, and the list
            // keeps whatever it already showed.
            if (!DetectConnection.checkInternetConnection(this)) {

                showCustomDialog();
            } else {


                // The views are looked up on every run, so a refresh rebinds the same instances.
                lyt_data = findViewById(R.id.lyt_data);
                rv_uvillage = findViewById(R.id.rv_uvillage);
                textview_Emptydata=findViewById(R.id.textview_Emptydata);


                rv_uvillage.setLayoutManager(new LinearLayoutManager(this));
                rv_uvillage.setHasFixedSize(true);
                rv_uvillage.setNestedScrollingEnabled(false);

                //Progress bar
                progressDialog.show();

                //interface
                UserServices userService = APIClient.getClient().create(UserServices.class);

                // The server chooses the villages by GMPT_Id and Dept_Id only; the other ids are
                // just passed along on a click.
                call = userService.getVillage(GMPT_Id,Dept_Id);

                // On Android, Retrofit runs these callbacks on the main thread, which is why they
                // can touch views directly.
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        progressDialog.dismiss();
                        // A non-2xx reply toasts, for example, "404 Not Found" and leaves the list
                        // as it was.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_CRVillage.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The raw Call gives an Object body, cast here without checking element
                        // types; a null body falls into the empty branch below.
                        pojo_villages = (List<Pojo_Village>) response.body();

                        // The adapter is built before the emptiness check so the search watcher
                        // further down has one in both branches.
                        adapter_village = new Adapter_Village(Activity_CRVillage.this.getApplicationContext(), pojo_villages);

                        // With no villages, both lyt_data and the list are hidden so that only the
                        // empty-data message is visible.
                        if (pojo_villages == null || pojo_villages.isEmpty()) {

                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.GONE);
                            rv_uvillage.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);

                        } else {

                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_uvillage.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_uvillage.setAdapter(adapter_village);

                            //RecyclerView OnItemClick event
                            adapter_village.setOnItemClickListener(new Adapter_Village.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_Village obj, int position) {

                                    // The clicked row's model supplies the village id and name;
                                    // all other extras are copied from this screen's fields.
                                    int Village_Id=obj.getVillageId();
                                    String Village_Name=obj.getVillageName();

                                    Intent intent = new Intent(Activity_CRVillage.this, Activity_CRVasti.class);

                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id",Form_Flag );
                                    b.putInt("DeptId_Flag",Dept_Id);
                                    b.putInt("DeptLevelId_Flag",DeptLevel_Id);
                                    b.putInt("VillageId_Flag",Village_Id);
                                    b.putString("VillageName_Flag",Village_Name);
                                    b.putInt("GMPTId_Flag",GMPT_Id);
                                    b.putInt("TahsilId_Flag",Tahsil_Id );
                                    // The title grows with separators, so Title "A" and GMPT_Name
                                    // "B" give "A - B - ", ending in a trailing separator.
                                    b.putString("CRTitle_Flag", Title + " - " +GMPT_Name + " - " );
                                    intent.putExtras(b);
                                    startActivity(intent);

                                }
                            });

                        }

                        // Each keystroke passes the whole current text to the adapter's Filter;
                        // only onTextChanged does any work.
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
                    public void onFailure(Call call, Throwable t) {
                        // A call cancelled by onDestroy lands here; returning early avoids a toast
                        // after the screen is gone.
                        if (call.isCanceled()) return;

                        progressDialog.dismiss();
                        Toast.makeText(Activity_CRVillage.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }catch(Exception ex)
        {
            // Dismisses the dialog in case the exception came after progressDialog.show().
            progressDialog.dismiss();
            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    //CustomDialog Method
    private void showCustomDialog() {
        // Shown when no connection is found; the dialog has no title, can be dismissed with back,
        // and closes from its own button.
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
        // lp is filled before show() and applied only after it, sizing the window to wrap its
        // content.
        dialog.getWindow().setAttributes(lp);

    }

    //Internet Connection Check class
    public static class DetectConnection {
        /**
         * Returns true when either the Wi-Fi or the mobile network is connected; a null
         * NetworkInfo counts as not connected, and other network types are not checked. The
         * non-short-circuit | evaluates both sides, which changes nothing here because neither
         * side has side effects.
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

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // The dialog is dismissed so it does not outlive the activity's window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }



}
