/*
 * Lists the site-visit records for one work item and the logged-in user. From each record the user
 * can open the update screen or view its photos and video. onCreate reads the work id and work
 * name from the intent extras and the user id from the session, then calls getSthalPahaniKame.
 * getSthalPahaniKame enqueues a Retrofit call whose callback fills the RecyclerView or shows the
 * empty-data text. The adapter's listener sends row clicks to Activity_KAUpdateSiteVisit and media
 * clicks to an ACTION_VIEW intent on the stored link. The pending call is kept in a field so
 * onDestroy can cancel it.
 */
package com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_KAVisitedSite extends AppCompatActivity {
    TextView toolbar_title,textview_Emptydata,txtview_kamachenav;
    ProgressDialog progressDialog;
    /**
     * Request started by getSthalPahaniKame; onDestroy cancels it.
     */
    Call call;
    private RecyclerView rv_sthalpahanikame;
    SessionManager sessionManager;
    String User_Id,Kamache_Nav;
    int Work_Id,Form_Flag;
    String Dept_Id;
    private Adapter_SthalPahaniKame adapter_sthalPahaniKame;
    List<Pojo_VisitedWork> pojo_visitedWorks =null;
    String Vasti_Name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__k_a_visited_site);
        try {
            sessionManager = new SessionManager(getApplicationContext());
            // Kept as a string; getSthalPahaniKame parses it to int for the request.
            User_Id = sessionManager.getKADetails().get("KA_UserId");

            // A missing extras bundle throws into the catch. A missing WorkId_Flag reads as 0, and
            // a missing KamacheNav_Flag reads as null.
            Bundle b = getIntent().getExtras();
            Work_Id=b.getInt("WorkId_Flag");
            Kamache_Nav = b.getString("KamacheNav_Flag");
            // Must exist before getSthalPahaniKame, which shows it and dismisses it in its catch
            // block.
            progressDialog = new ProgressDialog(Activity_KAVisitedSite.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            txtview_kamachenav=findViewById(R.id.txtview_kamachenav);
            // The work name is shown after a fixed Marathi label.
            txtview_kamachenav.setText("कामाचे नाव : "+Kamache_Nav);
            initToolBar();
            // The list loads once, from onCreate, and is not checked for connectivity first.
            getSthalPahaniKame();
        }

        catch (Exception e)
       {
           Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
       }
    }
    public void initToolBar() {
        try {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("स्थळ पहाणी कामे");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }
        catch (Exception e)
        {
            Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow arrives as android.R.id.home and acts like back. Any other item shows its
        // title in a toast and then goes to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }
    public void getSthalPahaniKame() {
        try {
            // Views and the layout manager are looked up and set each time this method runs.
            rv_sthalpahanikame = findViewById(R.id.rv_sthalpahanikame);
            textview_Emptydata=findViewById(R.id.textview_Emptydata);
            rv_sthalpahanikame.setLayoutManager(new LinearLayoutManager(Activity_KAVisitedSite.this));
            rv_sthalpahanikame.setHasFixedSize(true);
            rv_sthalpahanikame.setNestedScrollingEnabled(false);
            progressDialog.show();
            UserServices userService = APIClient.getClient().create(UserServices.class);
            // Filters by work id and user id. Integer.parseInt throws NumberFormatException for a
            // null or non-numeric user id, which the catch below shows as a toast.
            call = userService.getSiteVisitWork(Work_Id,Integer.parseInt(User_Id));
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    progressDialog.dismiss();
                    // A non-2xx reply shows its code and message, for example "500 Internal Server
                    // Error", and leaves the list as it was.
                    if (!response.isSuccessful()) {
                        Toast.makeText(Activity_KAVisitedSite.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The call type is raw, so the body is cast unchecked to the record list
                    // produced by the converter.
                    pojo_visitedWorks = (List<Pojo_VisitedWork>) response.body();
                    adapter_sthalPahaniKame= new Adapter_SthalPahaniKame(getApplicationContext(),pojo_visitedWorks);
                    // A null or empty body hides the list and shows the empty-data text instead.
                    if (pojo_visitedWorks != null && !pojo_visitedWorks.isEmpty())
                    {
                        progressDialog.dismiss();
                        rv_sthalpahanikame.setVisibility(View.VISIBLE);
                        textview_Emptydata.setVisibility(View.GONE);
                        rv_sthalpahanikame.setAdapter(adapter_sthalPahaniKame);
                        adapter_sthalPahaniKame.setOnItemClickListener(new Adapter_SthalPahaniKame.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {
                                // getApprove returns a Boolean that can be null, so null is tested
                                // first; unboxing it in the later branches would throw
                                // NullPointerException. All three branches open
                                // Activity_KAUpdateSiteVisit with the same extras, so null, true
                                // and false lead to the same screen.
                                Boolean ActionTaken = pojo_visitedWork.getApprove();
                                String Status = pojo_visitedWork.getStatus();
                                if(ActionTaken==null) {
                                    // The record's upange id is passed under the key
                                    // WorkLevelId_Flag, and its visit id under SiteVisitId_Flag.
                                    int Work_Id = pojo_visitedWork.getWorkId();
                                    int SiteVisit_Id = pojo_visitedWork.getVisitId();
                                    int WorkLevel_Id = pojo_visitedWork.getUpangeId();
                                    Intent intent = new Intent(Activity_KAVisitedSite.this, Activity_KAUpdateSiteVisit.class);
                                    Bundle b = new Bundle();
                                    b.putInt("WorkId_Flag", Work_Id);
                                    b.putInt("WorkLevelId_Flag", WorkLevel_Id);
                                    b.putInt("SiteVisitId_Flag", SiteVisit_Id);
                                    b.putString("KamacheNav_Flag", Kamache_Nav);
                                    // The status string is forwarded unchanged; the work name
                                    // comes from this screen's own extras.
                                    b.putString("Status_Flag", Status);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                                else if(ActionTaken)
                                {
                                    int Work_Id = pojo_visitedWork.getWorkId();
                                    int SiteVisit_Id = pojo_visitedWork.getVisitId();
                                    int WorkLevel_Id = pojo_visitedWork.getUpangeId();
                                    Intent intent = new Intent(Activity_KAVisitedSite.this, Activity_KAUpdateSiteVisit.class);
                                    Bundle b = new Bundle();
                                    b.putInt("WorkId_Flag", Work_Id);
                                    b.putInt("WorkLevelId_Flag", WorkLevel_Id);
                                    b.putInt("SiteVisitId_Flag", SiteVisit_Id);
                                    b.putString("KamacheNav_Flag", Kamache_Nav);
                                    b.putString("Status_Flag", Status);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                                else if(!ActionTaken)
                                {
                                    int Work_Id = pojo_visitedWork.getWorkId();
                                    int SiteVisit_Id = pojo_visitedWork.getVisitId();
                                    int WorkLevel_Id = pojo_visitedWork.getUpangeId();
                                    Intent intent = new Intent(Activity_KAVisitedSite.this, Activity_KAUpdateSiteVisit.class);
                                    Bundle b = new Bundle();
                                    b.putInt("WorkId_Flag", Work_Id);
                                    b.putInt("WorkLevelId_Flag", WorkLevel_Id);
                                    b.putInt("SiteVisitId_Flag", SiteVisit_Id);
                                    b.putString("KamacheNav_Flag", Kamache_Nav);
                                    b.putString("Status_Flag", Status);
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onPhotoViewClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {

                                // Each media callback hands the stored path to ACTION_VIEW, so the
                                // system picks an app for the link. Uri.parse throws
                                // NullPointerException if the path is null.
                                String PhotoLink = pojo_visitedWork.getPhotoPath();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(PhotoLink));
                                startActivity(i);

                            }

                            @Override
                            public void onPhotoTwoViewClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {

                                // Same as the first photo, using the record's second photo path.
                                String PhotoLink = pojo_visitedWork.getPhotoPath2();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(PhotoLink));
                                startActivity(i);

                            }

                            @Override
                            public void onPhotoThreeViewClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {
                                // Same pattern, using the third photo path.
                                String PhotoLink = pojo_visitedWork.getPhotoPath3();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(PhotoLink));
                                startActivity(i);

                            }

                            @Override
                            public void onPhotoFourViewClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {
                                // Same pattern, using the fourth photo path.
                                String PhotoLink = pojo_visitedWork.getPhotoPath4();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(PhotoLink));
                                startActivity(i);

                            }

                            @Override
                            public void onPhotoFiveViewClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {
                                // Same pattern, using the fifth photo path.
                                String PhotoLink = pojo_visitedWork.getPhotoPath5();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(PhotoLink));
                                startActivity(i);

                            }

                            @Override
                            public void onVedioViewClick(View view, Pojo_VisitedWork pojo_visitedWork, int position) {
                                // The video path opens through ACTION_VIEW in the same way as the
                                // photos.
                                String VedioLink = pojo_visitedWork.getVideoPath();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(VedioLink));
                                startActivity(i);
                            }
                        });

                    } else {
                        progressDialog.dismiss();
                        rv_sthalpahanikame.setVisibility(View.GONE);
                        textview_Emptydata.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A call cancelled in onDestroy also reports here; returning early skips the
                    // dialog and the toast after the screen is gone.
                    if (call.isCanceled()) return;
                    progressDialog.dismiss();
                    Toast.makeText(Activity_KAVisitedSite.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            // Catches failures raised before enqueue, such as the user id parse or a view id
            // missing from the layout.
            progressDialog.dismiss();
            Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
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
