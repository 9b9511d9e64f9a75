/*
 * Sets up the embed player and the chat list in onCreate, then fetches the chat with
 * live_chat_list. The list fetch and send share videoId, and both go through the dynamic API
 * client. Chat messages live in mList, which the adapter reads directly; a fetch replaces its
 * contents in place and notifies the adapter. Sending posts the message and, on any response,
 * clears the box and calls live_chat_list again, so the new message shows only after that reload.
 */
package com.alledor;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.adapter.ChatMessageAdapter;
import com.alledor.model.ChatMessageModel;
import com.alledor.service.ApiClientDynamic;
import com.alledor.service.ApiInterface;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the YouTube video whose id is the "Url" extra in an embed page, with its live chat beneath:
 * the video's messages and a box to send one.
 */
public class YoutubeActivity extends AppCompatActivity {

    /**
     * The same object the adapter shows; it is only ever cleared and refilled, never reassigned,
     * so the adapter keeps seeing it.
     */
    private ArrayList<ChatMessageModel> mList = new ArrayList<>();
    private ChatMessageAdapter mAdapter;
    /**
     * Shown for the length of each chat fetch; it can be cancelled by the user, since it is built
     * cancelable.
     */
    private IOSDialog mDialog;
    /**
     * Taken from the "Url" extra; it is used both in the embed URL and as the videoId parameter of
     * both requests.
     */
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
        // If the extra is missing this is null, and both the embed URL and the requests carry the
        // text "null".
        videoId = getIntent().getStringExtra("Url");
        WebView webView = findViewById(R.id.webView);
        // The embed page runs its player with JavaScript, so it has to be on before loading.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
        mAdapter = new ChatMessageAdapter(this, mList);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached, so the first reply has a list to fill.
        live_chat_list();
    }

    /**
     * Fetches the chat of videoId and replaces the shown messages. The reply must be a JSON array
     * whose first object has "result" and "list"; only when result equals "success" (ignoring
     * case) is list parsed with Gson into ChatMessageModel items.
     */
    public void live_chat_list() {
        mDialog.show();
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("videoId", videoId);
        ApiClientDynamic.getClient().create(ApiInterface.class).live_chat_list(postParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so the dialog closes even when parsing below throws.
                mDialog.dismiss();
                try {
                    // Any other status code leaves the current messages as they are.
                    if (response.code() == 200) {
                        JSONArray jarr = new JSONArray(response.body().string());
                        // Only element 0 is read; an empty array makes getJSONObject(0) throw,
                        // which the catch below absorbs.
                        if (jarr.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {
                            List<ChatMessageModel> list = new Gson().fromJson(String.valueOf(jarr.getJSONObject(0).getJSONArray("list")),
                                    new TypeToken<List<ChatMessageModel>>() {
                                    }.getType());
                            // Clearing and refilling the same list, rather than assigning a new
                            // one, keeps the adapter's reference valid.
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A bad body, a missing key or a Gson failure is logged, and the old messages
                    // stay on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog goes away; nothing is shown to the user and
                // the list is unchanged.
                mDialog.dismiss();
            }
        });
    }

    /** Posts the typed message to the video's chat, then reloads the chat. */
    public void send(View view) {
        final EditText etMessage = findViewById(R.id.etMessage);
        String message = etMessage.getText().toString().trim();
        // Text that is empty or only spaces sends nothing; trailing and leading spaces are cut
        // from what is sent.
        if (message.isEmpty()) {
            return;
        }
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("videoId", videoId);
        postParams.put("displayMessage", message);
        // The send time is the device's local time to the minute, formatted with the pattern
        // yyyy-MM-dd HH:mm in US locale so the digits are always ASCII.
        postParams.put("publishedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        ApiClientDynamic.getClient().create(ApiInterface.class).live_chat_send(postParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP response counts as sent, including an error status: the box is cleared,
                // the keyboard hidden and the chat reloaded.
                etMessage.setText("");
                mAdapter.hideSoftKeyboard(view);
                live_chat_list();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the typed text stays in the box, so the user can tap send again.
                Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow does exactly what Back does.
        onBackPressed();
        return true;
    }
}
