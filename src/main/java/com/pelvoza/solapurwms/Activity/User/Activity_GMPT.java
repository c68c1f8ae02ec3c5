/*
 * Loads a list of items from a remote service for the tahsil and department taken from the
 * launching intent and the session, shows it with a search filter, and opens a next screen for the
 * tapped item. onCreate reads the session values and intent extras, sets up the progress dialog
 * and toolbar, then picks a loader by DeptLevel_Id: "3" runs getGMPTForNagarPanchayat and any
 * other value runs getGMPT. Each loader shows the dialog and enqueues a Retrofit call stored in
 * the shared call field. On response it builds an Adapter_Gmpt, switches between the list and the
 * empty-state text, and wires item clicks and the search box. onDestroy cancels that call and
 * closes the dialog.
 */
package com.pelvoza.solapurwms.Activity.User;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.solapurwms.Adapter.Adapter_Gmpt;
import com.pelvoza.solapurwms.Pojo.Pojo_GMPT;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_GMPT extends AppCompatActivity {
    private RecyclerView rv_ugmpt;
    TextView toolbar_title,textview_Emptydata;
    EditText edttxt_searchgmpt;
    LinearLayout lyt_data;
    ProgressDialog progressDialog;
    /**
     * Holds the request started by whichever loader ran, so onDestroy can cancel it.
     */
    Call call;
    /**
     * Last response body; null until a successful response arrives, and also null when the body
     * itself is null.
     */
    List<Pojo_GMPT> pojo_gmpts = null;
    String Vibhag_StarName;
    SessionManager sessionManager;
    /**
     * DeptLevel_Id picks the loader, Dept_Id is parsed to an int for both requests, and GPLable is
     * shown in the toolbar and used in one forwarded title.
     */
    String User_Id,Dept_Id,DeptLevel_Id,Hudda_Name,UpVibhag_Name,GPLable,Tahsil_Name;
    TextView txtview_title;
    /**
     * Screen title from the intent; it is shown here and passed on with a suffix to the next
     * screen.
     */
    String Title;
    /**
     * Rebuilt on every successful response; the search watcher filters whatever adapter this field
     * holds when the user types.
     */
    private Adapter_Gmpt adapter_gmpt;
    //Used for Sending Values of Next Activity
    int Form_Flag,Tahsil_Id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including those inside
        // initToolBar and the loaders.
        setContentView(R.layout.activity__g_m_p_t);
        // Any exception during setup, such as a null extras bundle, is shown as a toast and the
        // activity stays open.
        try{
            sessionManager = new SessionManager(getApplicationContext());

            // get user data from session
            HashMap<String, String> user = sessionManager.getUserDetails();
            User_Id = user.get("User_Id");
            Dept_Id = user.get("Dept_Id");
            DeptLevel_Id = user.get("DeptLevel_Id");
            GPLable = user.get("GPLabel");

            Log.d("DeptLevel_Id=",DeptLevel_Id);

            Bundle b = getIntent().getExtras();
            // Bundle.getInt returns 0 when a key is absent, so missing flags are forwarded as 0.
            Form_Flag = b.getInt("FormFlag_Id");

            //Tahsil Id
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("UTitle_Flag");

            // Created before the loaders run because both call show on it.
            progressDialog = new ProgressDialog(Activity_GMPT.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            // Setting Title on Text View
            txtview_title = findViewById(R.id.txtview_title);
            txtview_title.setText(Title);

            initToolBar();

            // A string comparison; a level of "3" takes the second endpoint and opens
            // Activity_Vasti on click, any other level opens Activity_Village.
            if(DeptLevel_Id.equals("3")){
                getGMPTForNagarPanchayat();
            }else {
                getGMPT();
            }

            // Assigned after the request is enqueued; Retrofit delivers the callback on the main
            // thread after onCreate returns, so the field is set before the watcher is attached.
            edttxt_searchgmpt = findViewById(R.id.edttxt_searchgmpt);
        }catch (Exception e){
            Toast.makeText(Activity_GMPT.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public void initToolBar(){
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText(GPLable);

            // After setSupportActionBar the action bar is the toolbar, so the up arrow and the
            // empty title apply to it.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
    }catch (Exception e){
        Toast.makeText(Activity_GMPT.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Any other item shows its title as a toast and falls through to the default handling.
        Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();

        return super.onOptionsItemSelected(item);
    }

    public void getGMPT(){
            try{
                lyt_data = findViewById(R.id.lyt_data);
                rv_ugmpt = findViewById(R.id.rv_ugmpt);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);
                rv_ugmpt.setLayoutManager(new LinearLayoutManager(Activity_GMPT.this));
                rv_ugmpt.setHasFixedSize(true);
                rv_ugmpt.setNestedScrollingEnabled(false);


                // The dialog stays up until onResponse, a non-canceled onFailure, or the catch
                // below dismisses it.
                progressDialog.show();

                UserServices userService = APIClient.getClient().create(UserServices.class);
                // Integer.parseInt throws on a non-numeric Dept_Id; the catch then closes the
                // dialog and shows the message.
                call = userService.getGMPT(Tahsil_Id,Integer.parseInt(Dept_Id));
                call.enqueue(new Callback<List<Pojo_GMPT>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_GMPT>> call, Response<List<Pojo_GMPT>> response) {
                        // Dismissed first so the error branch below also closes the dialog.
                        progressDialog.dismiss();
                        // A non-2xx response shows its code and message and returns without
                        // touching the list or the search box.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_GMPT.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_gmpts = response.body();
                        // The adapter is built even for a null or empty body, so the search
                        // watcher always has one to filter.
                        adapter_gmpt = new Adapter_Gmpt(getApplicationContext(), pojo_gmpts);
                        // For example, a body of 0 items hides the list and shows the empty-data
                        // text instead.
                        if (pojo_gmpts != null && !pojo_gmpts.isEmpty()) {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_ugmpt.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_ugmpt.setAdapter(adapter_gmpt);

                            adapter_gmpt.setOnItemClickListener(new Adapter_Gmpt.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_GMPT obj, int position) {

                                    //Intent is used for switching from one activity to another.
                                    int GMPT_Id = obj.getGram_Id();
                                    String GMPT_Name = obj.getGramName();

                                    // The extras passed on carry the same keys this activity
                                    // reads, plus the tapped item's id and name.
                                    Intent intent = new Intent(Activity_GMPT.this, Activity_Village.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("GMPTId_Flag", GMPT_Id);
                                    b.putString("GMPTName_Flag", GMPT_Name);

                                    //Tahsil Id
                                    b.putInt("TahsilId_Flag", Tahsil_Id);
                                    // For example, a Title of "A" is forwarded as "A- ग्रा.प.".
                                    b.putString("UTitle_Flag", Title + "- ग्रा.प.");

                                    //Now set this bundle object to intent object
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.GONE);
                            rv_ugmpt.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);

                        }
                        // Attached after both branches, so it runs whether or not data arrived;
                        // each text change re-filters the adapter.
                        edttxt_searchgmpt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                adapter_gmpt.getFilter().filter(s);

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_GMPT>> call, Throwable t) {
                        // A call canceled by onDestroy returns here without a toast or dialog
                        // work.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_GMPT.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                progressDialog.dismiss();
                Toast.makeText(Activity_GMPT.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }



    /**
     * Follows the same flow as getGMPT but calls the getGMPTForNagarPanchayat endpoint and opens
     * Activity_Vasti on click.
     */
    public void getGMPTForNagarPanchayat(){
        try{
            lyt_data = findViewById(R.id.lyt_data);
            rv_ugmpt = findViewById(R.id.rv_ugmpt);
            textview_Emptydata = findViewById(R.id.textview_Emptydata);
            rv_ugmpt.setLayoutManager(new LinearLayoutManager(Activity_GMPT.this));
            rv_ugmpt.setHasFixedSize(true);
            rv_ugmpt.setNestedScrollingEnabled(false);


            progressDialog.show();

            UserServices userService = APIClient.getClient().create(UserServices.class);
            // Takes the same tahsil id and parsed department id as getGMPT, so a non-numeric
            // Dept_Id fails the same way.
            call = userService.getGMPTForNagarPanchayat(Tahsil_Id,Integer.parseInt(Dept_Id));
            call.enqueue(new Callback<List<Pojo_GMPT>>() {
                @Override
                public void onResponse(Call<List<Pojo_GMPT>> call, Response<List<Pojo_GMPT>> response) {
                    // As in getGMPT, dismissing here covers the error return that follows.
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        Toast.makeText(Activity_GMPT.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pojo_gmpts = response.body();
                    adapter_gmpt = new Adapter_Gmpt(getApplicationContext(), pojo_gmpts);
                    // An empty or null body leads to the else branch: the list is hidden and the
                    // empty text is shown.
                    if (pojo_gmpts != null && !pojo_gmpts.isEmpty()) {
                        progressDialog.dismiss();
                        lyt_data.setVisibility(View.VISIBLE);
                        rv_ugmpt.setVisibility(View.VISIBLE);
                        textview_Emptydata.setVisibility(View.GONE);
                        rv_ugmpt.setAdapter(adapter_gmpt);

                        adapter_gmpt.setOnItemClickListener(new Adapter_Gmpt.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Pojo_GMPT obj, int position) {

                                //Intent is used for switching from one activity to another.
                                int GMPT_Id = obj.getGram_Id();
                                String GMPT_Name = obj.getGramName();

                                // The click target differs from getGMPT, while the forwarded keys
                                // stay the same.
                                Intent intent = new Intent(Activity_GMPT.this, Activity_Vasti.class);
                                Bundle b = new Bundle();
                                b.putInt("FormFlag_Id", Form_Flag);
                                b.putInt("GMPTId_Flag", GMPT_Id);
                                b.putString("GMPTName_Flag", GMPT_Name);

                                //Tahsil Id
                                b.putInt("TahsilId_Flag", Tahsil_Id);
                                // For example, a Title of "A" with GPLable "B" is forwarded as "A
                                // - B".
                                b.putString("UTitle_Flag", Title + " - " + GPLable);

                                //Now set this bundle object to intent object
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        lyt_data.setVisibility(View.GONE);
                        rv_ugmpt.setVisibility(View.GONE);
                        textview_Emptydata.setVisibility(View.VISIBLE);

                    }
                    // Added after branching, so searching works against whichever adapter was just
                    // built.
                    edttxt_searchgmpt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            adapter_gmpt.getFilter().filter(s);

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

                @Override
                public void onFailure(Call<List<Pojo_GMPT>> call, Throwable t) {
                    // Cancellation comes from onDestroy, so the screen is closing and no toast is
                    // shown.
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_GMPT.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            progressDialog.dismiss();
            Toast.makeText(Activity_GMPT.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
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
