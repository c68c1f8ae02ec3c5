/*
 * Loads a list of Pojo_GMPT records for the tahsil and department given in the launching intent,
 * shows them in a RecyclerView with a search box that filters the adapter, and opens a follow-up
 * screen for the tapped row. onCreate reads the logged-in user's KA session values and the intent
 * extras, sets up the toolbar, and then picks one of two load methods based on the session's
 * department level. Both load methods share the same view fields, progress dialog and single call
 * field. onDestroy cancels that call, so a late failure callback is ignored. The tapped row's id
 * and name are passed on together with the incoming form flag, department, tahsil and a lengthened
 * title.
 */
package com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class Activity_KAGMPT extends AppCompatActivity
{
    private RecyclerView rv_ugmpt;
    private Adapter_Gmpt adapter_gmpt;

    LinearLayout lyt_data;
    TextView textview_Emptydata,toolbar_title,txtview_title;
    EditText edttxt_searchgmpt;
    SessionManager sessionManager;

    String User_Id,KADeptLevel_Id,GPLable;
    ProgressDialog progressDialog;
    /**
     * Holds whichever Retrofit request is in flight so onDestroy can cancel it; it is a raw type
     * because both load methods store their request here.
     */
    Call call;
    int Form_Flag,Tahsil_Id,Dept_Id;
    String Title;

    /**
     * Last list returned by the server; stays null until a successful response, and a null body
     * also leaves it null.
     */
    List<Pojo_GMPT> pojo_gmpts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__k_a_g_m_p_t);

        // Any exception during setup, such as getExtras returning null or a missing KA_DeptLevelId
        // session value, ends in the catch below and is only shown as a toast, leaving the screen
        // partly set up.
        try
        {
            sessionManager = new SessionManager(getApplicationContext());
            HashMap<String, String> user = sessionManager.getKADetails();
            User_Id = user.get("KA_UserId");
            KADeptLevel_Id = user.get("KA_DeptLevelId");
            GPLable = user.get("GPLabel");

            Bundle b = getIntent().getExtras();
            // getInt returns 0 for an absent key, so a caller that omits TahsilId_Flag or
            // DeptId_Flag makes the query run with 0.
            Form_Flag = b.getInt("FormFlag_Id");
            Dept_Id = b.getInt("DeptId_Flag");
            Tahsil_Id = b.getInt("TahsilId_Flag");
            Title = b.getString("Title_Flag");

            progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();

            txtview_title = findViewById(R.id.txtview_title);
            txtview_title.setText(Title);

            // Department level "3" uses the nagar panchayat endpoint, whose taps open
            // Activity_KAVasti; any other level uses getGMPT, whose taps open Activity_KAVillage.
            if (KADeptLevel_Id.equals("3"))
            {
                getGMPTForNagarPanchayat();
            }
            else
            {
                getGMPT();
            }
            // This runs after the request is enqueued but still before any callback, because
            // Retrofit delivers callbacks on the main thread and onCreate has to return first; the
            // callbacks then attach the search watcher to this field.
            edttxt_searchgmpt = findViewById(R.id.edttxt_searchgmpt);
        }
        catch (Exception e)
        {
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Puts the session's GPLabel in the custom toolbar TextView and blanks the ActionBar title so
     * only that label shows, with the up arrow enabled.
     */
    public void initToolBar()
    {
        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText(GPLable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        catch (Exception e)
        {
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up arrow behaves exactly like the back button and closes this screen.
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        // Any other menu item only shows its title in a toast before the default handling runs.
        Toast.makeText(getApplicationContext(),item.getTitle(),Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the list for Tahsil_Id and Dept_Id and, on success, binds it and sends row taps to
     * Activity_KAVillage. The progress dialog is shown before enqueue and dismissed on a response,
     * on a failure that was not cancelled, and on an exception.
     */
    public void getGMPT()
    {
        try
        {
            lyt_data = findViewById(R.id.lyt_data);
            rv_ugmpt = findViewById(R.id.rv_ugmpt);
            textview_Emptydata = findViewById(R.id.textview_Emptydata);

            rv_ugmpt.setLayoutManager(new LinearLayoutManager(this));
            rv_ugmpt.setHasFixedSize(true);
            rv_ugmpt.setNestedScrollingEnabled(false);

            progressDialog.show();

            UserServices userService = APIClient.getClient().create(UserServices.class);
            call = userService.getGMPT(Tahsil_Id,Dept_Id);
            call.enqueue(new Callback<List<Pojo_GMPT>>()
            {
                @Override
                public void onResponse(Call<List<Pojo_GMPT>> call, Response<List<Pojo_GMPT>> response)
                {
                    progressDialog.dismiss();
                    // A non-2xx status shows the code and message, for example 404 followed by its
                    // reason text, and leaves the list views untouched with no search watcher
                    // attached.
                    if (!response.isSuccessful())
                    {
                        Toast.makeText(Activity_KAGMPT.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pojo_gmpts = response.body();
                    // The adapter is built even for a null or empty body, so the search watcher
                    // below always has an adapter to filter after a successful response.
                    adapter_gmpt = new Adapter_Gmpt(getApplicationContext(), pojo_gmpts);

                    // A null body and an empty list are treated the same way: the list container
                    // and RecyclerView are hidden and the empty-data text is shown.
                    if (pojo_gmpts == null || pojo_gmpts.isEmpty())
                    {
                        progressDialog.dismiss();
                        lyt_data.setVisibility(View.GONE);
                        rv_ugmpt.setVisibility(View.GONE);
                        textview_Emptydata.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progressDialog.dismiss();
                        lyt_data.setVisibility(View.VISIBLE);
                        rv_ugmpt.setVisibility(View.VISIBLE);
                        textview_Emptydata.setVisibility(View.GONE);
                        rv_ugmpt.setAdapter(adapter_gmpt);

                        adapter_gmpt.setOnItemClickListener(new Adapter_Gmpt.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(View view, Pojo_GMPT pojo_gmpt, int position)
                            {
                                // A row tap passes on the tapped record's id and name plus the
                                // form flag, department and tahsil that this screen was opened
                                // with.
                                int GMPT_Id = pojo_gmpt.getGram_Id();
                                String GMPT_Name = pojo_gmpt.getGramName();

                                Intent intent = new Intent(Activity_KAGMPT.this,Activity_KAVillage.class);
                                Bundle b = new Bundle();
                                b.putInt("FormFlag_Id", Form_Flag);
                                b.putInt("DeptId_Flag", Dept_Id);
                                b.putInt("GMPTId_Flag", GMPT_Id);
                                b.putString("GMPTName_Flag", GMPT_Name);
                                b.putInt("TahsilId_Flag",Tahsil_Id);
                                // The title passed on is this screen's title with a fixed Marathi
                                // suffix appended.
                                b.putString("Title_Flag", Title+"- ग्रा.प.");
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                    }
                    // The watcher is attached on every successful response, including an empty
                    // one, and sends the full current text on each edit to the adapter's filter.
                    edttxt_searchgmpt.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                            adapter_gmpt.getFilter().filter(charSequence);
                        }
                        @Override
                        public void afterTextChanged(Editable editable){}
                    });
                }
                @Override
                public void onFailure(Call<List<Pojo_GMPT>> call, Throwable t)
                {
                    // The only cancel here is in onDestroy, which already dismisses the dialog;
                    // returning early avoids a toast for a screen that is closing.
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_KAGMPT.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            // Reached if setup before enqueue throws, for example when a view id is missing from
            // the layout and findViewById returns null.
            progressDialog.dismiss();
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as getGMPT but queries getGMPTForNagarPanchayat, opens
     * Activity_KAVasti on tap, and builds the next title from the session's GPLabel instead of the
     * fixed suffix. A change to the shared view or dialog handling has to be made in both methods.
     */
    public void getGMPTForNagarPanchayat()
    {
        try
        {
            lyt_data = findViewById(R.id.lyt_data);
            rv_ugmpt = findViewById(R.id.rv_ugmpt);
            textview_Emptydata = findViewById(R.id.textview_Emptydata);

            rv_ugmpt.setLayoutManager(new LinearLayoutManager(this));
            rv_ugmpt.setHasFixedSize(true);
            rv_ugmpt.setNestedScrollingEnabled(false);

            progressDialog.show();

            UserServices userService = APIClient.getClient().create(UserServices.class);
            call = userService.getGMPTForNagarPanchayat(Tahsil_Id, Dept_Id);
            call.enqueue(new Callback<List<Pojo_GMPT>>()
            {
                @Override
                public void onResponse(Call<List<Pojo_GMPT>> call, Response<List<Pojo_GMPT>> response)
                {
                    progressDialog.dismiss();
                    if (!response.isSuccessful())
                    {
                        Toast.makeText(Activity_KAGMPT.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pojo_gmpts = response.body();
                    adapter_gmpt = new Adapter_Gmpt(getApplicationContext(), pojo_gmpts);

                    if (pojo_gmpts == null || pojo_gmpts.isEmpty())
                    {
                        progressDialog.dismiss();
                        lyt_data.setVisibility(View.GONE);
                        rv_ugmpt.setVisibility(View.GONE);
                        textview_Emptydata.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        progressDialog.dismiss();
                        lyt_data.setVisibility(View.VISIBLE);
                        rv_ugmpt.setVisibility(View.VISIBLE);
                        textview_Emptydata.setVisibility(View.GONE);
                        rv_ugmpt.setAdapter(adapter_gmpt);

                        adapter_gmpt.setOnItemClickListener(new Adapter_Gmpt.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(View view, Pojo_GMPT pojo_gmpt, int position)
                            {
                                int GMPT_Id = pojo_gmpt.getGram_Id();
                                String GMPT_Name = pojo_gmpt.getGramName();

                                Intent intent = new Intent(Activity_KAGMPT.this,Activity_KAVasti.class);
                                Bundle b = new Bundle();
                                b.putInt("FormFlag_Id", Form_Flag);
                                b.putInt("DeptId_Flag", Dept_Id);
                                b.putInt("GMPTId_Flag", GMPT_Id);
                                b.putString("GMPTName_Flag", GMPT_Name);
                                b.putInt("TahsilId_Flag",Tahsil_Id);
                                // For Title "A" and GPLabel "B", the next screen receives "A - B".
                                b.putString("Title_Flag", Title+" - "+GPLable);
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        });
                    }
                    edttxt_searchgmpt.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                            adapter_gmpt.getFilter().filter(charSequence);
                        }
                        @Override
                        public void afterTextChanged(Editable editable){}
                    });
                }
                @Override
                public void onFailure(Call<List<Pojo_GMPT>> call, Throwable t)
                {
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_KAGMPT.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            progressDialog.dismiss();
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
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
