// Stand-in for SectionedRecyclerViewAdapter (not served by any registry), written from this app's callers.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its sections one after another. The view type is the section's index times two, plus one
 * for an item; in a grid a header spans its row.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            // Each section counts a header row here, even when no header layout was set, and no
            // section is ever hidden; the library counts a header only for a section built with a
            // header layout and leaves hidden sections out of the count.
            count += 1 + section.getContentItemsTotal();
        }
        return count;
    }

    /** Section index times two, plus one for an item; -1 past the end. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = 1 + sections.get(i).getContentItemsTotal();
            if (position < size) {
                return 2 * i + (position == 0 ? 0 : 1);
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        return header ? section.getHeaderViewHolder(inflater.inflate(layout, parent, false))
                : section.getItemViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            if (position == 0) {
                section.onBindHeaderViewHolder(holder);
                return;
            }
            if (position <= section.getContentItemsTotal()) {
                section.onBindItemViewHolder(holder, position - 1);
                return;
            }
            position -= 1 + section.getContentItemsTotal();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) % 2 == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
