/*
 * A Picasso handler that turns "app-icon" uris into launcher icons: getUri builds the uri from a
 * key, canHandleRequest matches the scheme, and load searches the shared items list for the app
 * whose label plus package equals the key. The list is read at load time, so it holds whatever
 * entries its owner has added by then.
 */
package com.velradex.velradex.handler;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.velradex.velradex.Model.AppDetail1;
import com.velradex.velradex.interfaces.Item;
import com.velradex.velradex.util.Util;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets Picasso load the activity icon of an all-apps entry from the uri getUri(label + pkg).
 */
public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME = "app-icon";
    private final Context context;
    private final ArrayList<Item> items;

    public AppIconRequestHandler(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    public static Uri getUri(String key) {
        return Uri.fromParts(SCHEME, key, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // For getUri("Mail" + "org.mail") this part is "Mailcom" style concatenation
        // "Mailorg.mail", compared against each app's label + pkg.
        String key = request.uri.getSchemeSpecificPart();
        for (Item item : items) {
            if (!item.isSection() && key.equals(((AppDetail1) item).label + ((AppDetail1) item).pkg)) {
                AppDetail1 app = (AppDetail1) item;
                // Icons that aren't already bitmaps are drawn onto one first; the result is
                // reported as loaded from disk.
                return new Result(Util.drawableToBitmap(context, app.info.loadIcon(context.getPackageManager()), true)
                        .getBitmap(), Picasso.LoadedFrom.DISK);
            }
        }
        // No matching app, including an empty list, fails this request with the exception.
        throw new IOException("No app for " + key);
    }
}
