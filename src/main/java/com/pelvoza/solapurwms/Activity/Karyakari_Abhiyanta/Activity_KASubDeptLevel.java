/*
 * Loads the sub-department levels for the logged-in user's department level and lists them with a
 * search filter; tapping one opens Activity_KADept with the chosen id and the incoming form flag.
 * onCreate reads the KA session and the FormFlag_Id extra, sets a fixed toolbar title, and calls
 * getSubDeptLevel. That method first checks connectivity through the nested DetectConnection
 * helper and, when offline, shows a warning dialog instead of loading. The request is kept in the
 * call field so onDestroy can cancel it, and the cancelled failure then returns without a toast.
 */
package com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta;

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

import com.pelvoza.solapurwms.Adapter.Adapter_SubDeptLevel;
import com.pelvoza.solapurwms.Pojo.Pojo_SubDeptLevel;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_KASubDeptLevel extends AppCompatActivity
{
    private RecyclerView rv_subdeptlevel;
    private Adapter_SubDeptLevel adapter_subDeptLevel;

    LinearLayout lyt_data;
    TextView textview_Emptydata,toolbar_title;
    EditText edttxt_search;
    SessionManager sessionManager;

    String User_Id,DeptLevel_Id;
    ProgressDialog progressDialog;
    Call call;
    int Form_Flag,SubDeptLevel_Id;

    List<Pojo_SubDeptLevel> pojo_subDeptLevels = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__k_a_sub_dept_level);

        // A missing extras bundle or session value throws inside this try and is only reported as
        // a toast.
        try
        {
            sessionManager = new SessionManager(getApplicationContext());
            HashMap<String, String> user = sessionManager.getKADetails();
            User_Id = user.get("KA_UserId");
            DeptLevel_Id = user.get("KA_DeptLevelId");

            Bundle b = getIntent().getExtras();
            // An absent FormFlag_Id reads as 0 and is passed on as 0 when a row is tapped.
            Form_Flag = b.getInt("FormFlag_Id");

            progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();

            getSubDeptLevel();
            // This runs after getSubDeptLevel returns but before its callback can run, since
            // Retrofit posts callbacks to the main thread after onCreate finishes; when offline,
            // no callback uses it at all.
            edttxt_search = findViewById(R.id.edttxt_search);
        }
        catch (Exception e)
        {
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    public void initToolBar()
    {
        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            // Unlike the GMPT screen, this toolbar shows fixed Marathi text rather than a session
            // value.
            toolbar_title.setText("उपविभागीय स्तर");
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
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        Toast.makeText(getApplicationContext(),item.getTitle(),Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    /**
     * When neither Wi-Fi nor mobile data is connected, it only shows the warning dialog, leaving
     * the list views unbound with no retry; otherwise it requests the levels for the session's
     * department level.
     */
    public void getSubDeptLevel()
    {
        try
        {
            if (!DetectConnection.checkInternetConnection(this))
            {
                // no connection: show the warning dialog
                showCustomDialog();
            }
            else {
                lyt_data = findViewById(R.id.lyt_data);
                rv_subdeptlevel = findViewById(R.id.rv_subdeptlevel);
                textview_Emptydata = findViewById(R.id.textview_Emptydata);

                rv_subdeptlevel.setLayoutManager(new LinearLayoutManager(this));
                rv_subdeptlevel.setHasFixedSize(true);
                rv_subdeptlevel.setNestedScrollingEnabled(false);

                progressDialog.show();

                UserServices userService = APIClient.getClient().create(UserServices.class);
                // The session stores DeptLevel_Id as a string, so it is parsed here; a null or
                // non-numeric value throws NumberFormatException before any request is made, and
                // the catch dismisses the dialog shown just above.
                call = userService.getSubDeptLevel(Integer.parseInt(DeptLevel_Id));
                call.enqueue(new Callback<List<Pojo_SubDeptLevel>>() {
                    @Override
                    public void onResponse(Call<List<Pojo_SubDeptLevel>> call, Response<List<Pojo_SubDeptLevel>> response) {
                        progressDialog.dismiss();
                        // A non-success status is shown as the code plus message, and the list
                        // stays as it was laid out.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_KASubDeptLevel.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pojo_subDeptLevels = response.body();
                        // The adapter is created even for a null body, so the search watcher below
                        // has something to filter.
                        adapter_subDeptLevel = new Adapter_SubDeptLevel(getApplicationContext(), pojo_subDeptLevels);

                        // Null and empty bodies both show the empty-data text and hide the list
                        // container and RecyclerView.
                        if (pojo_subDeptLevels == null || pojo_subDeptLevels.isEmpty()) {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.GONE);
                            rv_subdeptlevel.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);
                        } else {
                            progressDialog.dismiss();
                            lyt_data.setVisibility(View.VISIBLE);
                            rv_subdeptlevel.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_subdeptlevel.setAdapter(adapter_subDeptLevel);

                            adapter_subDeptLevel.setOnItemClickListener(new Adapter_SubDeptLevel.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Pojo_SubDeptLevel pojo_subDeptLevel, int position) {
                                    // Only the sub-department level id and the form flag are
                                    // passed to Activity_KADept; no name or title goes with them.
                                    int SubDeptLevelId = pojo_subDeptLevel.getSubDeptLevelId();

                                    Intent intent = new Intent(Activity_KASubDeptLevel.this, Activity_KADept.class);
                                    Bundle b = new Bundle();
                                    b.putInt("FormFlag_Id", Form_Flag);
                                    b.putInt("SubDeptLevelId_Flag", SubDeptLevelId);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                        }
                        // Attached once per successful response, even an empty one; each keystroke
                        // sends the full current text to the adapter's filter.
                        edttxt_search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                adapter_subDeptLevel.getFilter().filter(charSequence);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<List<Pojo_SubDeptLevel>> call, Throwable t) {
                        // The only cancel here comes from onDestroy, so no toast is shown for a
                        // screen that is closing.
                        if (call.isCanceled()) return;
                        progressDialog.dismiss();
                        Toast.makeText(Activity_KASubDeptLevel.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        catch (Exception e)
        {
            progressDialog.dismiss();
            Toast.makeText(this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the no-connection warning from dialog_warning, sized to its content; it closes
     * through its close button or, since it is cancelable, the back key, and closing it does not
     * retry the load.
     */
    private void showCustomDialog() {
        // on below line we are creating a dialog.
        Dialog dialog = new Dialog(this);

        // below line is to request a window feature
        // as no title for our dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // on below line we are setting content view to our layout file which we have created.
        dialog.setContentView(R.layout.dialog_warning);

        // below line is to set cancelable for our dialog box.
        dialog.setCancelable(true);

        // on below line we are creating a variable for window
        // and setting that window as our dialog window.
        Window window = dialog.getWindow();

        // on below line we are creating
        // a variable for window manager layout params.
        WindowManager.LayoutParams windowAttributes = new WindowManager.LayoutParams();

        // on below line we are copying our
        // attributes with our window attributes.
        windowAttributes.copyFrom(window.getAttributes());

        // on below line we are setting
        // width and height for our window.
        windowAttributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // on below line we are initializing our button.
        AppCompatButton closeBtn = dialog.findViewById(R.id.bt_close);

        // on below line we are adding click listener for our button.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on below line we are dismissing our dialog box,
                dialog.dismiss();
            }
        });
        // The copied width and height are applied to the dialog's window after show().
        dialog.show();
        // on below line we are setting
        // our attributes for our window.
        window.setAttributes(windowAttributes);
    }

    /**
     * Reports connectivity through the per-type NetworkInfo query; only Wi-Fi and mobile data are
     * consulted, so a device on any other transport counts as not connected.
     */
    public static class DetectConnection {
        public static boolean checkInternetConnection(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo datacInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The non-short-circuit | evaluates both checks, but each side guards its own null, so
            // either type being connected returns true; if both are null or disconnected, the
            // result is false.
            if ((wifiInfo != null && wifiInfo.isConnected()) | (datacInfo != null && datacInfo.isConnected())) {
                return true;
            } else {
                return false;
            }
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
