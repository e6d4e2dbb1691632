/*
 * Shows a grid of wallpapers listed in a Picasa album's JSON feed, fetched with Volley when the
 * activity is created. The album URL is built from the Google user name held by PrefManager; the
 * grid starts hidden behind a progress bar until the response listener parses each feed entry into
 * a Wallpaper, appends it to photosList and reveals the grid. Tapping a photo opens
 * FullScreenViewActivity for it with request code 10, and when that returns RESULT_OK this
 * activity also finishes with RESULT_OK, passing the result back to its own caller.
 */
package com.velradex.velradex.maclauncher_background;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velradex.velradex.FileExplorerApp;
import com.velradex.velradex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundSelection extends Activity {

    private static final String TAG = "Isoftapps_BackgroundSelection";

    // atom xml response json node keys
    private static final String TAG_FEED = "feed",
            TAG_ENTRY = "entry",
            TAG_MEDIA_GROUP = "media$group",
            TAG_MEDIA_CONTENT = "media$content",
            TAG_IMG_URL = "url",
            TAG_IMG_WIDTH = "width",
            TAG_IMG_HEIGHT = "height", TAG_T = "$t",
            TAG_ID = "id";


    /**
     * Shared with the adapter, which is built over this same list, so appending here and calling
     * notifyDataSetChanged is how new photos reach the grid.
     */
    public List<Wallpaper> photosList;
    public GridViewAdapter adapter;
    public GridView gridView;
    /**
     * Pixel width of each grid cell, set by InitilizeGridLayout and handed to the adapter.
     */
    private int columnWidth;
    private Utils utils;
    public ProgressBar pbLoader;
    private PrefManager pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout._activity_background_selection);


        photosList = new ArrayList<>();
        pref = new PrefManager(this);

        // Album id and Picasa user name
        String URL = "https://picasaweb.google.com/data/feed/api/user/_PICASA_USER_/albumid/_ALBUM_ID_?alt=json"
                .replace("_PICASA_USER_", pref.getGoogleUserName())
                .replace("_ALBUM_ID_", "6240834787867477201");

        // The grid stays hidden and the loader visible until a response parses without error.
        gridView = findViewById(R.id.grid_view);
        gridView.setVisibility(View.GONE);
        pbLoader = findViewById(R.id.pbLoader);
        pbLoader.setVisibility(View.VISIBLE);
        utils = new Utils(this);

        // fetch photos
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                URL, null, new PhotosResponseListener(), new PhotosErrorListener());
        // drop any cached response for this url
        FileExplorerApp.getInstance().getRequestQueue().getCache().remove(URL);
        // With its cache entry removed and caching switched off, every opening of this screen
        // fetches the feed again.
        jsonReq.setShouldCache(false);
        // add the request object to the queue to be executed
        FileExplorerApp.getInstance().addToRequestQueue(jsonReq);

        // Must run after utils and pref are set, since it reads both, and before the adapter is
        // built, because the adapter takes columnWidth at construction.
        InitilizeGridLayout();

        // Volley delivers the response on the main thread after onCreate returns, so the adapter
        // exists before the listener calls notifyDataSetChanged on it.
        adapter = new GridViewAdapter(this, photosList, columnWidth);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new PhotoClickListener());


        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the full-screen viewer (request 10) closes this screen
        // too; a cancel leaves the grid open.
        if(resultCode == Activity.RESULT_OK && requestCode == 10)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Handling the user clicking a photo. Launches details activity
     */
    class PhotoClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent(BackgroundSelection.this, FullScreenViewActivity.class);
            i.putExtra("selectedImage", photosList.get(position));
            // Request code 10 is what onActivityResult matches to pass a successful result back
            // up.
            startActivityForResult(i,10);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    /**
     * JSON response listener to pull list of the photos
     */
    class PhotosResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.d(TAG, "List of photos json reponse: " + response.toString());

            try {  // parsing json object response getting each image details
                // parsing the JSON response
                JSONObject feedObj = response.getJSONObject(TAG_FEED);
                JSONArray entryArray = feedObj.getJSONArray(TAG_ENTRY);

                for (int i = 0; i < entryArray.length(); i++) {
                    JSONObject photoObj = (JSONObject) entryArray.get(i);

                    // photo source url
                    JSONObject mediaGroupObj = photoObj.getJSONObject(TAG_MEDIA_GROUP);
                    JSONArray mediaContentArry = mediaGroupObj.getJSONArray(TAG_MEDIA_CONTENT);

                    // Entries with an empty media$content array are skipped; only the first media
                    // object of an entry supplies the url, width and height.
                    if (mediaContentArry.length() > 0) {
                        JSONObject mediaObj = (JSONObject) mediaContentArry.get(0);
                        String photoUrl = mediaObj.getString(TAG_IMG_URL);

                        // photo id
                        JSONObject idObj = photoObj.getJSONObject(TAG_ID);
                        // The id text gets "&imgmax=d" appended before it is stored as the
                        // Wallpaper's id.
                        String photoId = idObj.getString(TAG_T) + "&imgmax=d";

                        // photo width and height
                        int photoWidth = mediaObj.getInt(TAG_IMG_WIDTH);
                        int photoHeight = mediaObj.getInt(TAG_IMG_HEIGHT);

                        Wallpaper p = new Wallpaper(photoId, photoUrl, photoWidth, photoHeight);
                        photosList.add(p);

                        Log.d(TAG, "Photo: " + photoUrl + ", w: " + photoWidth + ", h: " + photoHeight);

                    }

                }
                // notify data changes to list adapater
                adapter.notifyDataSetChanged();
                pbLoader.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            }     catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(BackgroundSelection.this, getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Error response listener
     */
    class PhotosErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network or server error the loader keeps showing and the grid stays hidden;
            // only the toast reports the failure.
            Log.e(TAG, "Error: " + error.getMessage());
            Toast.makeText(BackgroundSelection.this, getString(R.string.msg_wall_fetch_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void InitilizeGridLayout() {
         // The gap between cells is 4dp converted to pixels for this screen's density.
         float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
         // Columns plus one gaps (outer padding on both sides plus one between each pair) come off
         // the screen width before it is split; 1080 px wide, 3 columns and 10.5 px padding give
         // (1080 - 4 × 10.5) / 3 = 346 px, any fraction dropped by the int cast.
         columnWidth = (int) ((utils.getScreenWidth() - ((pref.getNoOfGridColumns() + 1) * padding))/ pref.getNoOfGridColumns());

        gridView.setNumColumns(pref.getNoOfGridColumns());
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps cells at the computed width instead of letting GridView widen them to
        // fill leftover space.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Padding and both spacings use the same gap the width formula subtracted, so columns and
        // gaps add up to the screen width.
        gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the back transition when leaving this screen, matching the animations used when
        // the viewer is opened.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }
}
