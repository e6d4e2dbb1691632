/*
 * Renders a flat list that mixes alphabet section headers with app entries, inflating either a
 * header row or an entry row per item in getView. App icons come through a Picasso instance whose
 * custom request handler is built over the same item list, keyed by a URI made from each app's
 * label plus package. Taps and long taps on entries are forwarded to the hosting activity, which
 * is cast to MainActivity, so the adapter works only inside that activity.
 */
package com.velradex.velradex.maclauncher_adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velradex.velradex.Model.AppDetail1;
import com.velradex.velradex.Model.Attributes;
import com.velradex.velradex.Model.SectionItem;
import com.velradex.velradex.R;
import com.velradex.velradex.handler.AppIconRequestHandler;
import com.velradex.velradex.interfaces.Item;
import com.velradex.velradex.maclauncher_activity.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// array adapter with a list of all detailed app info
public class SectionedAppListAdapter extends ArrayAdapter<Item> {

    public Activity context;
    private ArrayList<Item> items;
    private LayoutInflater inflater;
    /**
     * A private Picasso instance rather than the shared one, so only this adapter's loads go
     * through AppIconRequestHandler.
     */
    private Picasso picasso;

    public SectionedAppListAdapter(Activity context, ArrayList<Item> items) {
        super(context, 0, items);

        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The handler receives the same items list the adapter displays, so it resolves icon URIs
        // against exactly the entries shown.
        picasso = new Picasso.Builder(context).addRequestHandler(new
                AppIconRequestHandler(context, items)).build();
    }

    @Override
    // if Item is a section header, inflate the header layout
    // otherwise, inflate the list_item_entry layout
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is never reused below; each call inflates a fresh row, so a recycled header
        // can never be shown as an entry or the reverse, at the cost of extra inflation.
        final Item item = items.get(position);

        // A null item hands back whatever recycled view was passed in, which may itself be null.
        if (item == null)
            return convertView;
        else {
            if (item.isSection()) {
                final SectionItem sectionItem = (SectionItem) item;
                // Inflating with a null parent means the root layout params from the XML are not
                // applied to the row.
                convertView = inflater.inflate(R.layout._apps_list_header, null);

                // section headers are not clickable
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                // set alphabet value
                final TextView listItemSection = convertView.findViewById(R.id.list_item_section_text);
                listItemSection.setText(String.valueOf(sectionItem.getAlphabet()));
            } else {
                final AppDetail1 appDetail = (AppDetail1) item;
                convertView = inflater.inflate(R.layout._apps_list_item_entry, null);
                final TextView tvAppName = convertView.findViewById(R.id.tv_app_name);
                final ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
                final ImageView iv_hidden_icon = convertView.findViewById(R.id.iv_hidden_icon);

                if (appDetail.isHidden)
                    iv_hidden_icon.setVisibility(View.VISIBLE);
                else
                    iv_hidden_icon.setVisibility(View.GONE);

                tvAppName.setText(appDetail.label);
                // Label and package are concatenated with no separator, so label "Mail" and
                // package "com.x.mail" give the key "Mailcom.x.mail"; the handler must build the
                // same string to match it.
                final Uri uri = AppIconRequestHandler.
                        getUri(appDetail.label + appDetail.pkg);
                picasso.load(uri).into(ivIcon);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Recording recent apps defaults to on when the preference was never set;
                        // the entry is added before the activity handles the click itself.
                        if (PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("isRecentAppsEnabled", true)) {
                            ((MainActivity) context).addRecentApp
                                    (new Attributes(appDetail.label, true, appDetail.pkg,
                                            appDetail.info.name, appDetail.isHidden));
                        }
                        ((MainActivity) context).listClickListener(position);

                        ((MainActivity) context).editor.apply();
                    }
                });

                // The activity's shared editor is applied after both calls, committing whatever
                // they put into it.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ((MainActivity) context).listLongClickShowPopup(view, appDetail, position);
                        // Returning true consumes the long press so the ordinary click does not
                        // also fire.
                        return true;
                    }
                });
            }
        }
        return convertView;
    }

}
