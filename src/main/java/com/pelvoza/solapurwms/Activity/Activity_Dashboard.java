/*
 * Shows the signed-in officer's name on the home screen and sends both buttons to the first
 * selection screen of whichever role holds a session. The role is checked in a fixed order: KA
 * session first, then CR, then the plain user session. The same order picks the name in onCreate
 * and the target screen in openForm, so the two always agree. The two buttons differ only in the
 * form flag they pass on. The logout menu item ends the session and closes this screen.
 */
package com.pelvoza.solapurwms.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvoza.solapurwms.Activity.Collector.Activity_CRDept;
import com.pelvoza.solapurwms.Activity.Karyakari_Abhiyanta.Activity_KASubDeptLevel;
import com.pelvoza.solapurwms.Activity.User.Activity_Tahsil;
import com.pelvoza.solapurwms.R;
import com.pelvoza.solapurwms.Session.SessionManager;

public class Activity_Dashboard extends AppCompatActivity {

    TextView toolbar_title, txtview_name;
    Button btn_newvisit, btn_visitedsite;
    SessionManager sessionManager;
    String Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__dashboard);
        try {
            sessionManager = new SessionManager(getApplicationContext());
            // The plain user branch is reached only when neither a KA nor a CR session exists, and
            // checkLogin runs before that user's details are read for the name.
            if (sessionManager.isKALoggedIn()) {
                Name = sessionManager.getKADetails().get("KA_Name");
            } else if (sessionManager.isCRLoggedIn()) {
                Name = sessionManager.getCRDetails().get("CR_Name");
            } else {
                sessionManager.checkLogin();
                Name = sessionManager.getUserDetails().get("Name");
            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar_title = findViewById(R.id.toolbar_title);
            toolbar_title.setText("स्थळ पाहणी");
            // The built-in title is blanked because the heading is shown in the layout's own
            // toolbar_title view.
            getSupportActionBar().setTitle("");

            txtview_name = findViewById(R.id.txtview_name);
            txtview_name.setText(Name);

            //Only the user records a new visit
            btn_newvisit = findViewById(R.id.btn_newvisit);
            btn_newvisit.setVisibility(sessionManager.isLoggedIn() ? View.VISIBLE : View.GONE);
            btn_newvisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openForm(1);
                }
            });
            btn_visitedsite = findViewById(R.id.btn_visitedsite);
            btn_visitedsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openForm(2);
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //FormFlag 1 = new visit, 2 = visited works
    public void openForm(int Form_Flag) {
        // Each branch assigns the intent, so it is never left unset when the extras are added
        // below.
        Intent intent;
        if (sessionManager.isKALoggedIn()) {
            intent = new Intent(Activity_Dashboard.this, Activity_KASubDeptLevel.class);
        } else if (sessionManager.isCRLoggedIn()) {
            intent = new Intent(Activity_Dashboard.this, Activity_CRDept.class);
        } else {
            intent = new Intent(Activity_Dashboard.this, Activity_Tahsil.class);
        }
        // The flag travels under the key FormFlag_Id, which each role's first screen reads back
        // with getInt; for example, the visited-works button sends 2.
        Bundle b = new Bundle();
        b.putInt("FormFlag_Id", Form_Flag);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            // The session is cleared before finish, so if the login screen opens again its
            // already-logged-in check does not jump straight back here.
            sessionManager.logoutUser();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
