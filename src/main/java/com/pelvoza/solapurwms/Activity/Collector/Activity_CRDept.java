/*
 * Lets a Collector narrow down a department in three dependent steps (level, sub-level and
 * department), then opens the tahsil screen with the chosen department. Each list is fetched from
 * the server after the previous choice. Selecting a level triggers getSubDeptLevel, and selecting
 * a sub-level triggers getDept. The three lists are kept in fields so spinner positions can be
 * mapped back to their ids. All requests share one progress dialog and one call field, which holds
 * the latest request, and onDestroy cancels only that one.
 */
package com.pelvoza.solapurwms.Activity.Collector;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvoza.solapurwms.Pojo.Pojo_Dept;
import com.pelvoza.solapurwms.Pojo.Pojo_DeptLevel;
import com.pelvoza.solapurwms.Pojo.Pojo_SubDeptLevel;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Services.APIClient;
import com.pelvoza.solapurwms.Services.UserServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_CRDept extends AppCompatActivity {

    TextView toolbar_title;
    Spinner spinner_deptlevel, spinner_subdeptlevel, spinner_dept;
    Button btn_next;
    ProgressDialog progressDialog;
    Call call;
    /**
     * Copied from the incoming extras and forwarded unchanged, so later screens know which
     * dashboard button started the flow.
     */
    int Form_Flag;

    /**
     * Each list stays null until its first successful response. Its order matches the names placed
     * in the matching spinner, so a spinner position is also an index into it.
     */
    List<Pojo_DeptLevel> pojo_deptLevels = null;
    List<Pojo_SubDeptLevel> pojo_subDeptLevels = null;
    List<Pojo_Dept> pojo_depts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__c_r_dept);
        try {
            Bundle b = getIntent().getExtras();
            // getExtras gives null when the intent carries no extras. The resulting exception is
            // caught below and only shown as a toast.
            Form_Flag = b.getInt("FormFlag_Id");

            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("कृपया प्रतीक्षा करा..");

            initToolBar();

            //विभाग स्तर -> उपविभागीय स्तर -> विभाग
            spinner_deptlevel = findViewById(R.id.spinner_deptlevel);
            spinner_deptlevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Setting a non-empty adapter makes the spinner select position 0 and fire
                    // this callback. Loading the levels therefore also loads the sub-levels of the
                    // first level. The list is filled before its adapter is set, so get(position)
                    // finds data.
                    getSubDeptLevel(pojo_deptLevels.get(position).getDeptLevelId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spinner_subdeptlevel = findViewById(R.id.spinner_subdeptlevel);
            spinner_subdeptlevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The same chain one step down: each new sub-level list selects its first
                    // entry, which loads that sub-level's departments.
                    getDept(pojo_subDeptLevels.get(position).getSubDeptLevelId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spinner_dept = findViewById(R.id.spinner_dept);
            btn_next = findViewById(R.id.btn_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pojo_depts is null before the first department load and is cleared again
                    // whenever sub-levels reload. This guard therefore blocks moving on until
                    // departments for the current sub-level have arrived, and also when the server
                    // returned none.
                    if (pojo_depts == null || pojo_depts.isEmpty()) {
                        Toast.makeText(Activity_CRDept.this, "कृपया विभाग निवडा", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The selected position indexes pojo_depts directly because the spinner's
                    // names were built from that list in the same order; for example, position 2
                    // is the third department returned.
                    Pojo_Dept pojo_dept = pojo_depts.get(spinner_dept.getSelectedItemPosition());
                    Intent intent = new Intent(Activity_CRDept.this, Activity_CRTahsil.class);
                    Bundle b = new Bundle();
                    b.putInt("FormFlag_Id", Form_Flag);
                    // The next screen receives the department's own id and level id, taken from
                    // the selected department object, plus its name as the screen title.
                    b.putInt("DeptId_Flag", pojo_dept.getDept_Id());
                    b.putInt("DeptLevelId_Flag", pojo_dept.getDeptLevelId());
                    b.putString("CRTitle_Flag", pojo_dept.getDeptName());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            getDeptLevel();
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void initToolBar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("विभाग");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter wraps the given list, so each call replaces the spinner's whole contents; an
     * empty list leaves the spinner with nothing selected.
     */
    public void setSpinner(Spinner spinner, List<String> Names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void getDeptLevel() {
        // The dialog shown here is dismissed in onResponse or in an uncancelled onFailure.
        progressDialog.show();
        UserServices userService = APIClient.getClient().create(UserServices.class);
        call = userService.getDeptLevel();
        call.enqueue(new Callback<List<Pojo_DeptLevel>>() {
            @Override
            public void onResponse(Call<List<Pojo_DeptLevel>> call, Response<List<Pojo_DeptLevel>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(Activity_CRDept.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null body becomes an empty list, so the loop and the selection listener work
                // on a list and not on null. With no items, the spinner selects nothing and no
                // sub-level request follows.
                pojo_deptLevels = response.body() == null ? new ArrayList<Pojo_DeptLevel>() : response.body();
                List<String> Names = new ArrayList<>();
                for (Pojo_DeptLevel pojo_deptLevel : pojo_deptLevels) {
                    Names.add(pojo_deptLevel.getDeptLevelName());
                }
                setSpinner(spinner_deptlevel, Names);
            }

            @Override
            public void onFailure(Call<List<Pojo_DeptLevel>> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Toast.makeText(Activity_CRDept.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getSubDeptLevel(int DeptLevel_Id) {
        progressDialog.show();
        UserServices userService = APIClient.getClient().create(UserServices.class);
        call = userService.getSubDeptLevel(DeptLevel_Id);
        call.enqueue(new Callback<List<Pojo_SubDeptLevel>>() {
            @Override
            public void onResponse(Call<List<Pojo_SubDeptLevel>> call, Response<List<Pojo_SubDeptLevel>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(Activity_CRDept.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                pojo_subDeptLevels = response.body() == null ? new ArrayList<Pojo_SubDeptLevel>() : response.body();
                List<String> Names = new ArrayList<>();
                for (Pojo_SubDeptLevel pojo_subDeptLevel : pojo_subDeptLevels) {
                    Names.add(pojo_subDeptLevel.getSubDeptLevel());
                }
                // The new adapter's first entry will be selected and start getDept. The department
                // spinner is emptied first, so the previous sub-level's departments cannot be
                // chosen meanwhile.
                setSpinner(spinner_subdeptlevel, Names);

                //Departments of the sub level chosen next
                pojo_depts = null;
                setSpinner(spinner_dept, new ArrayList<String>());
            }

            @Override
            public void onFailure(Call<List<Pojo_SubDeptLevel>> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Toast.makeText(Activity_CRDept.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getDept(int SubDeptLevel_Id) {
        progressDialog.show();
        UserServices userService = APIClient.getClient().create(UserServices.class);
        call = userService.getDept(SubDeptLevel_Id);
        call.enqueue(new Callback<List<Pojo_Dept>>() {
            @Override
            public void onResponse(Call<List<Pojo_Dept>> call, Response<List<Pojo_Dept>> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    Toast.makeText(Activity_CRDept.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the other two loaders, a null body stays null here; the Next button's
                // guard handles both null and an empty list.
                pojo_depts = response.body();
                List<String> Names = new ArrayList<>();
                if (pojo_depts != null) {
                    for (Pojo_Dept pojo_dept : pojo_depts) {
                        Names.add(pojo_dept.getDeptName());
                    }
                }
                setSpinner(spinner_dept, Names);
            }

            @Override
            public void onFailure(Call<List<Pojo_Dept>> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Toast.makeText(Activity_CRDept.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        //Stop the request still loading and close its dialog with the screen
        if (call != null) call.cancel();
        // Dismissing here keeps a shown dialog from staying attached to the destroyed window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
