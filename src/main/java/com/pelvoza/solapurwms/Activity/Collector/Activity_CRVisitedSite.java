/*
 * Lists the site visits recorded for one work, loaded by getSthalPahaniKame using the work id from
 * the launching extras and the logged-in user's id from SessionManager. onCreate fills the fields,
 * sets up the dialog, header and toolbar, then starts the single load. The Retrofit call is stored
 * in the call field, and its callback binds an Adapter_SthalPahaniKame or shows the empty message.
 * A tapped row opens Activity_CRUpdateSiteVisit with that visit's ids, the work name and its
 * status, while the photo and video buttons hand the row's stored link to whatever app can view
 * it. onDestroy cancels a request that is still pending and closes the dialog.
 */
package com.pelvoza.solapurwms.Activity.Collector;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.solapurwms.Adapter.Adapter_SthalPahaniKame;
import com.pelvoza.solapurwms.Pojo.Pojo_VisitedWork;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;
import com.pelvoza.solapurwms.Session.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_CRVisitedSite extends AppCompatActivity{

    ProgressDialog progressDialog;
    /**
     * Holds the one request started in onCreate so onDestroy can cancel it.
     */
    Call call;
    SessionManager sessionManager;
    private RecyclerView rv_sthalpahanikame;
    TextView textview_Emptydata, toolbar_title,txtview_kamachenav;
    String User_Id, Kamache_Nav;
    String  Dept_Id,Vasti_Name;
    /**
     * Work_Id comes from the launching extras and selects which visits the server returns.
     */
    int Form_Flag,Work_Id;
    private Adapter_SthalPahaniKame adapter_sthalPahaniKame;
    List<Pojo_VisitedWork> pojo_visitedWorks = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__c_r_visited_site);

        try
        {

        //SessionManager Method
            sessionManager = new SessionManager(getApplicationContext());
            HashMap<String, String> user = sessionManager.getCRDetails();
            // User_Id is later read with Integer.parseInt, so a null or non-numeric value throws
            // inside getSthalPahaniKame's try; the user sees a toast and no request is sent.
            User_Id = user.get("CR_Id");

        // getData Method
            Bundle b = getIntent().getExtras();
            // An absent WorkId_Flag reads as 0 and is sent to the server as is.
            Work_Id=b.getInt("WorkId_Flag");
            Kamache_Nav=b.getString("KamacheNav_Flag");


        //ProgressBar Method
            progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
            // One dialog instance is shared by the load and by onDestroy.
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            //TextView
            txtview_kamachenav=findViewById(R.id.txtview_kamachenav);
            // The work name from the extras appears after a fixed label; a missing extra shows as
            // "null".
            txtview_kamachenav.setText("कामाचे नाव : " +Kamache_Nav);



            //initToolBar method
                initToolBar();

                //Visited Site
            getSthalPahaniKame();


        }catch(Exception ex)
        {
         Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    //************************************ToolBar method**************************************//

    public void initToolBar() {
        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            toolbar_title =findViewById(R.id.toolbar_title);
            // setTitle("") below hides the default title, so only this text view labels the
            // screen.
            toolbar_title.setText("स्थळ पाहणी कामे");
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

    //Backbutton at TooLbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is reported as android.R.id.home; any other item only toasts its title
        // before the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else{

            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

//***********************************Adapter Method*******************************************////

    public void getSthalPahaniKame() {

        try{


                // No connectivity check is made here; an offline request ends in onFailure, which
                // toasts its message.
                rv_sthalpahanikame = findViewById(R.id.rv_sthalpahanikame);
                textview_Emptydata=findViewById(R.id.textview_Emptydata);

                rv_sthalpahanikame.setLayoutManager(new LinearLayoutManager(this));
                rv_sthalpahanikame.setHasFixedSize(true);
                rv_sthalpahanikame.setNestedScrollingEnabled(false);

                //Progress bar
                progressDialog.show();

                //interface
                UserServices userService = APIClient.getClient().create(UserServices.class);

                // The server selects the visits by work id and by the numeric user id parsed from
                // the session.
                call = userService.getSiteVisitWork(Work_Id,Integer.parseInt(User_Id));

                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        progressDialog.dismiss();
                        // A non-2xx reply, for example "500 Internal Server Error", is toasted and
                        // the list stays unbound.
                        if (!response.isSuccessful()) {
                            Toast.makeText(Activity_CRVisitedSite.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The raw Call gives an Object body, cast without checking element types;
                        // a null body takes the empty branch below.
                        pojo_visitedWorks = (List<Pojo_VisitedWork>) response.body();

                        adapter_sthalPahaniKame = new Adapter_SthalPahaniKame(Activity_CRVisitedSite.this.getApplicationContext(), pojo_visitedWorks);

                        // With no visits, only the RecyclerView is hidden and the empty-data
                        // message is shown.
                        if (pojo_visitedWorks == null || pojo_visitedWorks.isEmpty()) {

                            progressDialog.dismiss();
                            rv_sthalpahanikame.setVisibility(View.GONE);
                            textview_Emptydata.setVisibility(View.VISIBLE);

                        } else {

                            progressDialog.dismiss();
                            rv_sthalpahanikame.setVisibility(View.VISIBLE);
                            textview_Emptydata.setVisibility(View.GONE);
                            rv_sthalpahanikame.setAdapter(adapter_sthalPahaniKame);

                            //RecyclerView OnItemClick event
                            adapter_sthalPahaniKame.setOnItemClickListener(new Adapter_SthalPahaniKame.OnItemClickListener() {

                                @Override
                                public void onItemClick(View view, Pojo_VisitedWork obj, int position) {

                                    // getApprove yields a Boolean that may be null, and the three
                                    // branches below cover null, true and false with the same
                                    // extras. Every tapped row therefore opens
                                    // Activity_CRUpdateSiteVisit.
                                    Boolean ActionTaken =obj.getApprove();
                                    String Status= obj.getStatus();

                                    // The null case must be tested first, because the next branch
                                    // unboxes ActionTaken and would throw a NullPointerException
                                    // on null.
                                    if(ActionTaken == null)
                                    {
                                        int Work_Id=obj.getWorkId();
                                        int SiteVisit_Id= obj.getVisitId();
                                        // The visit's getUpangeId value is what the next screen
                                        // receives as WorkLevelId_Flag.
                                        int WorkLevel_Id= obj.getUpangeId();


                                        Intent intent = new Intent(Activity_CRVisitedSite.this, Activity_CRUpdateSiteVisit.class);
                                        Bundle b = new Bundle();
                                        b.putInt("WorkId_Flag",Work_Id);
                                        b.putInt("WorkLevelId_Flag",WorkLevel_Id);
                                        b.putInt("SiteVisitId_Flag",SiteVisit_Id);
                                        b.putString("KamacheNav_Flag",Kamache_Nav);
                                        // The visit's status string is passed along as is, along
                                        // with the work name held by this screen.
                                        b.putString("Status_Flag",Status);
                                        intent.putExtras(b);
                                        startActivity(intent);

                                    }
                                    else if(ActionTaken)
                                    {
                                        // Reached only when the approval is true; it builds the
                                        // same Intent as the null case.
                                        int Work_Id=obj.getWorkId();
                                        int SiteVisit_Id= obj.getVisitId();
                                        int WorkLevel_Id= obj.getUpangeId();


                                        Intent intent = new Intent(Activity_CRVisitedSite.this, Activity_CRUpdateSiteVisit.class);
                                        Bundle b = new Bundle();
                                        b.putInt("WorkId_Flag",Work_Id);
                                        b.putInt("WorkLevelId_Flag",WorkLevel_Id);
                                        b.putInt("SiteVisitId_Flag",SiteVisit_Id);
                                        b.putString("KamacheNav_Flag",Kamache_Nav);
                                        b.putString("Status_Flag",Status);
                                        intent.putExtras(b);
                                        startActivity(intent);

                                    }

                                    else if(ActionTaken == false)
                                    {
                                        // Reached only when the approval is false; it builds the
                                        // same Intent again, so the approval value never changes
                                        // the destination.
                                        int Work_Id=obj.getWorkId();
                                        int SiteVisit_Id= obj.getVisitId();
                                        int WorkLevel_Id= obj.getUpangeId();


                                        Intent intent = new Intent(Activity_CRVisitedSite.this, Activity_CRUpdateSiteVisit.class);
                                        Bundle b = new Bundle();
                                        b.putInt("WorkId_Flag",Work_Id);
                                        b.putInt("WorkLevelId_Flag",WorkLevel_Id);
                                        b.putInt("SiteVisitId_Flag",SiteVisit_Id);
                                        b.putString("KamacheNav_Flag",Kamache_Nav);
                                        b.putString("Status_Flag",Status);
                                        intent.putExtras(b);
                                        startActivity(intent);

                                    }




                                }

                                @Override
                                public void onPhotoViewClick(View view, Pojo_VisitedWork obj, int position) {

                                    // Android chooses the viewer from the link's scheme, so an
                                    // http link opens in a browser; Uri.parse throws on a null
                                    // path.
                                    String PhotoLink = obj.getPhotoPath();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(PhotoLink));
                                    startActivity(i);

                                }

                                @Override
                                public void onPhotoTwoViewClick(View view, Pojo_VisitedWork obj, int position) {

                                    // Identical to the first photo button except that it reads the
                                    // row's second photo path.
                                    String PhotoLink = obj.getPhotoPath2();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(PhotoLink));
                                    startActivity(i);
                                }

                                @Override
                                public void onPhotoThreeViewClick(View view, Pojo_VisitedWork obj, int position) {

                                    // The third photo slot is opened the same way, from its own
                                    // path getter.
                                    String PhotoLink = obj.getPhotoPath3();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(PhotoLink));
                                    startActivity(i);
                                }

                                @Override
                                public void onPhotoFourViewClick(View view, Pojo_VisitedWork obj, int position) {

                                    // The fourth photo slot likewise opens its link through an
                                    // ACTION_VIEW Intent.
                                    String PhotoLink = obj.getPhotoPath4();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(PhotoLink));
                                    startActivity(i);
                                }

                                @Override
                                public void onPhotoFiveViewClick(View view, Pojo_VisitedWork obj, int position) {

                                    // The fifth and last photo slot follows the same pattern.
                                    String PhotoLink = obj.getPhotoPath5();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(PhotoLink));
                                    startActivity(i);
                                }

                                @Override
                                public void onVedioViewClick(View view, Pojo_VisitedWork obj, int position) {

                                    // The video link goes to an ACTION_VIEW Intent the same way
                                    // the photo links do.
                                    String VedioLink = obj.getVideoPath();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(VedioLink));
                                    startActivity(i);
                                }
                            });

                        }

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // A call cancelled by onDestroy ends here; returning early avoids touching
                        // the dialog or toasting after the screen is gone.
                        if (call.isCanceled()) return;

                        progressDialog.dismiss();
                        Toast.makeText(Activity_CRVisitedSite.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }catch(Exception ex)
        {
            // Dismisses the dialog if show() ran before the exception, for example when parseInt
            // fails.
            progressDialog.dismiss();
            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // The shared dialog is dismissed so it does not outlive the activity's window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }


}
