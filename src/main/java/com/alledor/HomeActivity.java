/*
 * Home screen. It hosts HomeListFragment and, when the user type is not Student, a spinner of the
 * children stored in prefs. Picking a child saves it with setStudent. That saved student is the
 * one whose ids the list screens and PayInvoiceActivity later read through getStudent. Each time
 * the screen returns to the front, onResume asks the fragment to recheck the connection.
 */
package com.alledor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alledor.adapter.ChildAdapter;
import com.alledor.fragment.HomeListFragment;
import com.alledor.model.ChildModel;
import com.alledor.utility.App;
import com.alledor.utility.PrefManager;

import java.util.ArrayList;

/**
 * The home screen: the tiles of HomeListFragment and, for a user who is not a Student, the pick of
 * the child whose records the screens show.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final PrefManager prefManager = App.getInstance().getPrefManager();
        // Students see only their own records, so the spinner stays hidden for them.
        if (!prefManager.getUser().getUsertype().equalsIgnoreCase("Student")) {
            final ArrayList<ChildModel> children = prefManager.getChildren();
            Spinner spinner = findViewById(R.id.spChild);
            spinner.setVisibility(View.VISIBLE);
            spinner.setAdapter(new ChildAdapter(this, children));
            // Preselects the stored child by StudentID. The loop does not stop at a match, so if
            // two children share an id, the last one is selected.
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).getStudentID().equals(prefManager.getStudent().getStudentID())) {
                    spinner.setSelection(i);
                }
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This is the only place in these screens that changes the stored student.
                    prefManager.setStudent(children.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * This runs on every return to home, for example coming back from a list screen.
     * R.id.homeFragment must host a HomeListFragment, or the cast fails.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((HomeListFragment) getSupportFragmentManager().findFragmentById(R.id.homeFragment)).checkConnection();
    }
}
