/*
 * Dialog that lists the given combination names in one text view, with a close button and a button
 * that dismisses and opens an app route. setCombNames has to be called before the dialog is first
 * shown, because onCreate reads the names only once.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import app.parser.AppRouter;

public class MonthGameCombsUpdateDialog extends Dialog {

    @BindView(R.id.tv_comb_name)
    public TextView tv_comb_name;

    public List<String> combNames;

    public MonthGameCombsUpdateDialog(Context context) {
        super(context);
    }

    /**
     * Joins names with '、' between them and none at the end, e.g. [A, B, C] gives 'A、B、C'; a null
     * or empty list gives ''.
     */
    public final String joinCombNames() {
        StringBuilder sb = new StringBuilder();
        if(null == combNames || combNames.size() <=0){
            return "";
        }
        for (int i = 0; i < combNames.size(); i++) {
            sb.append(combNames.get(i));
            if (i < combNames.size() - 1) {
                sb.append("、");
            }
        }
        return sb.toString();
    }

    public void setCombNames(List<String> combNames) {
        this.combNames = combNames;
    }

    @OnClick({R.id.iv_close, R.id.tv_jump_game})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_jump_game:
                this.dismiss();
                // The jump button dismisses the dialog first, then opens the route through
                // AppRouter.
                AppRouter.open(getContext(),"app://1312:{}", "");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_game_comb_update);
        getWindow().getDecorView().setBackgroundColor(this.getContext().getResources().getColor(R.color.translate));
        // Binding must follow setContentView, since the field is found in that content; a null
        // list leaves the text as the layout defines it.
        ButterKnife.bind(this);
        if(null != combNames){
            tv_comb_name.setText(joinCombNames());
        }
    }
}
