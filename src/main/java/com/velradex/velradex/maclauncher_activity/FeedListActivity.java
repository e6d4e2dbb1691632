/*
 * Builds the url from the feed_url string plus the activity name and queues a Volley request. On
 * success it replaces the cached answer for that name and then parses it; on error it falls back
 * to the cached answer. show picks the Gson type by activity name and hands the parsed list to
 * RecyclerViewAdapter, so either answer, fresh or cached, takes the same path.
 */
package com.velradex.velradex.maclauncher_activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velradex.velradex.DB.ResponsesDAO;
import com.velradex.velradex.DB.ResponsesTable;
import com.velradex.velradex.FileExplorerApp;
import com.velradex.velradex.Model.AppLockScreenObj;
import com.velradex.velradex.Model.AppThemeObj;
import com.velradex.velradex.Model.AppThemeOrLockScreen;
import com.velradex.velradex.Model.ComputerLauncherAppsObj;
import com.velradex.velradex.R;
import com.velradex.velradex.maclauncher_adapters.RecyclerViewAdapter;

import java.util.ArrayList;

/**
 * The themes, lock screens or more apps screen, as the "activity_name" extra says, listed from the
 * feed. The last good answer is kept and shown when the feed can't be reached.
 */
public class FeedListActivity extends AppCompatActivity {
    private String activityName;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);
        // This extra picks the url, the cache key and the parse type; any value other than the
        // theme and lock screen names is parsed as the more apps list.
        activityName = getIntent().getStringExtra("activity_name");
        recyclerView = findViewById(R.id.rv_feed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final String url = getString(R.string.feed_url) + activityName;
        final ResponsesDAO responses = new ResponsesDAO();
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(url, response -> {
            // Deleting before saving keeps one cached row per activity name.
            responses.deleteItem(activityName);
            responses.save(activityName, response, url);
            show(response);
        }, error -> {
            // A failed request with nothing cached only shows a toast and leaves the list without
            // an adapter.
            ResponsesTable kept = responses.getItem(activityName);
            if (kept != null) {
                show(kept.response);
            } else {
                Toast.makeText(this, R.string.msg_unknown_error, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void show(String response) {
        Gson gson = new Gson();
        ArrayList<AppThemeOrLockScreen> list = new ArrayList<>();
        if (activityName.equals("theme_activity")) {
            // Row 0 is the default theme that RecyclerViewAdapter applies.
            list.add(new AppThemeOrLockScreen(getString(R.string.default_theme)));
            // Fetched themes follow the default row, so fetched theme n sits at position n + 1.
            list.addAll(gson.fromJson(response, AppThemeObj.class).appThems);
        } else if (activityName.equals("lock_screen_activity")) {
            list.addAll(gson.fromJson(response, AppLockScreenObj.class).AppLockScreens);
        } else {
            list.addAll(gson.fromJson(response, ComputerLauncherAppsObj.class).AppsCSApps);
        }
        recyclerView.setAdapter(new RecyclerViewAdapter(this, list, activityName));
    }
}
