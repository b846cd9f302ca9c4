/*
 * Builds the whole filter screen in code: a dimmed full-window LinearLayout holding a title and a
 * ListView. readTypes() runs first in onCreate and fills types from a sticky event. The list rows
 * are built from types in the same order, so a row position is also an index into types. Picking a
 * row posts the result on the default EventBus and finishes the activity.
 */
package com.fenveto.module.calendar.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenveto.common.entity.AlbumTypeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Album type filter screen. The types arrive as a sticky map event under "data"; the chosen type
 * goes back as a StockHolder with code EventKeys.albumFilterSelectEvent and the type code as title.
 * A tap outside the list closes the screen without a choice.
 */
public class AlbumFilterPopupView extends Activity {

    /**
     * Filled only by readTypes(); it stays empty, and the list shows no rows, when no sticky
     * HashMap was posted or its "data" entry is not a List.
     */
    public List<AlbumTypeEntity> types = new ArrayList<AlbumTypeEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTypes();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // #66000000 is black at partial alpha, so the screen beneath this activity shows through
        // dimmed.
        root.setBackgroundColor(Color.parseColor("#66000000"));
        // Taps that reach the root itself, such as on the dimmed area below the list, close the
        // screen and post nothing.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText("专辑分类");
        title.setBackgroundColor(Color.WHITE);
        // Padding is given in raw pixels, not density-independent units.
        title.setPadding(32, 24, 32, 24);
        root.addView(title);
        List<String> names = new ArrayList<String>();
        for (AlbumTypeEntity type : types) {
            // The selected type gets a check mark prefix; rows are plain strings, so the entity is
            // looked up again by position on click.
            names.add(type.isSelect() ? "✓ " + type.getName() : type.getName());
        }
        ListView list = new ListView(this);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumTypeEntity type = types.get(position);
                EventBus.getDefault().post(new StockHolder(EventKeys.albumFilterSelectEvent,
                        String.valueOf(type.getCode()), true));
                finish();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @SuppressWarnings("unchecked")
    public void readTypes() {
        // getStickyEvent matches by exact class, so only a sticky event posted as a
        // java.util.HashMap is found here.
        java.util.HashMap stickyMap = EventBus.getDefault().getStickyEvent(java.util.HashMap.class);
        if (stickyMap == null) {
            return;
        }
        // Removing the sticky event consumes it, so a later opening of this screen does not reuse
        // the same types.
        EventBus.getDefault().removeStickyEvent(stickyMap);
        Object data = stickyMap.get("data");
        if (data instanceof List) {
            for (Object item : (List) data) {
                // Items of other types are skipped silently, so a mixed list yields only its
                // AlbumTypeEntity items.
                if (item instanceof AlbumTypeEntity) {
                    types.add((AlbumTypeEntity) item);
                }
            }
        }
    }
}
