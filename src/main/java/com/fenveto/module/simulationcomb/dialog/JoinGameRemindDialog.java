/*
 * Non-cancelable dialog that lists finished game entries in a RecyclerView. setGames must supply
 * the list before the first show, because onCreate hands that list to a new adapter. Tapping an
 * entry that has a function URL closes the dialog, opens that URL through AppRouter and sets
 * AppUtils2.joinGameRemindJumped to true; the close handler sets the flag to false instead.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.FinishJoinGameTipEntity;

import java.util.ArrayList;
import java.util.List;

import app.group.adapter2.FinishJoinGameAdapter;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class JoinGameRemindDialog extends Dialog {
    public Context context;
    /**
     * Defaults to an empty list so onCreate can run without setGames; it must not be set to null,
     * because onCreate calls size() on it.
     */
    public List<FinishJoinGameTipEntity> games = new ArrayList<>();
    public FinishJoinGameAdapter adapter;
    @BindView(R.id.recycler_view_game)
    public RecyclerView recyclerView_game;

    public JoinGameRemindDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
        this.context = context;
    }

    public void setGames(List<FinishJoinGameTipEntity> games) {
        this.games = games;
    }

    @OnClick
    public void clickCloseDialog() {
        dismiss();
        AppUtils2.joinGameRemindJumped = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_game_remind);
        ButterKnife.bind(this);

        // Neither the back key nor a touch outside closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        recyclerView_game.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FinishJoinGameAdapter(R.layout.item_finish_join_game, games);
        recyclerView_game.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));

        // With more than four entries the list gets a fixed height of 284dp and scrolls; four or
        // fewer keep the layout's height. The cast requires the RecyclerView's parent to be a
        // LinearLayout.
        if (games.size() > 4) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView_game.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 284.0F);
            recyclerView_game.setLayoutParams(layoutParams);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        FinishJoinGameTipEntity entity = games.get(position);
        // Entries without a URL are ignored, and the dialog stays open.
        if (!TextUtils.isEmpty(entity.getFunctionUrl())) {
            dismiss();
            AppRouter.open(context, entity.getFunctionUrl(), "");
            AppUtils2.joinGameRemindJumped = true;
        }
    }
}
