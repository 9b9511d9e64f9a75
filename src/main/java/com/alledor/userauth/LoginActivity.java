/*
 * Signs the user in against the server named by the base_url string resource and, on success,
 * stores the session in PrefManager before opening HomeActivity. login(View), bound as a click
 * handler, stores the school first, since ApiClientDynamic reads the base URL from PrefManager
 * when it builds the client, then posts the credentials and parses the reply on the main thread.
 * The progress dialog is shown for the request and dismissed on every reply or failure.
 */
package com.alledor.userauth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.HomeActivity;
import com.alledor.R;
import com.alledor.model.ChildModel;
import com.alledor.model.SchoolModel;
import com.alledor.model.UserModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.alledor.utility.App;
import com.alledor.utility.PrefManager;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: signs the user in at the school of the base_url setting and opens the home screen.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Spinner shown while the login request runs; it is cancelable, and dismissing it does not
     * stop the request.
     */
    private IOSDialog mDialog;
    private EditText etUsername, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
    }

    /**
     * On success stores the user, the school and the children, and for a user who is not a Student
     * the first child as the student the screens show; on failure shows the server's message.
     */
    public void login(View view) {
        mDialog.show();
        final PrefManager prefManager = App.getInstance().getPrefManager();
        // Must come before getClient, which builds its base URL from the stored school; otherwise
        // the previous school, or none, would be used.
        prefManager.setSchool(new SchoolModel(getString(R.string.base_url)));
        // Field names the server's login form expects; empty boxes are sent as empty strings,
        // never null.
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("username", etUsername.getText().toString());
        postParams.put("password", etPassword.getText().toString());
        ApiClientDynamic.getClient().create(ApiInterface.class).login(postParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                try {
                    // Any status other than 200 only leaves the dialog dismissed, with no message
                    // shown.
                    if (response.code() == 200) {
                        // The reply is a JSON array whose first object carries result and either
                        // user and children or message.
                        JSONObject reply = new JSONArray(response.body().string()).getJSONObject(0);
                        if (reply.getString("result").equalsIgnoreCase("success")) {
                            Gson gson = new Gson();
                            // user and children come back as nested JSON text and are parsed a
                            // second time with Gson into the model types.
                            UserModel user = gson.fromJson(reply.getString("user"), UserModel.class);
                            ArrayList<ChildModel> children = gson.fromJson(reply.getString("children"), new TypeToken<ArrayList<ChildModel>>() {
                            }.getType());
                            prefManager.setUser(user);
                            prefManager.setChildren(children);
                            // A Student is its own subject, so only other user types get
                            // children.get(0) stored; for a Student the stored student value is
                            // not touched here.
                            if (!user.getUsertype().equalsIgnoreCase("Student")) {
                                prefManager.setStudent(children.get(0));
                            }
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            // finish removes the login screen, so Back from home does not return
                            // to it.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), reply.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing key or an empty children list for a non-student
                    // ends here: the trace is printed and the user stays on this screen with no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog; nothing tells the user.
                mDialog.dismiss();
            }
        });
    }
}
