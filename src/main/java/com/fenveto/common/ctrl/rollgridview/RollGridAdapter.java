package com.fenveto.common.ctrl.rollgridview;

import android.content.Context;

import com.fenveto.common.entity.HorizontalListInfo;

import java.util.List;

import ui.list.horizontal.HorizontalListAdapter;

/**
 * The cells of one RollGridView page: picture (round for iconType 1, square for 2) and title, as
 * in HorizontalListAdapter, without the edit icons.
 */
public class RollGridAdapter extends HorizontalListAdapter {

    public RollGridAdapter(Context context, List<HorizontalListInfo> list, int iconType) {
        super(context, list, iconType);
    }
}
