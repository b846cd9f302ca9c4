package app.core.module.research.adapter;

import android.content.Context;

import com.fenveto.common.entity.RuiHangYanEvaluateInfo;

import java.util.ArrayList;

import app.group.adapter2.EvaluateAdapter;

/**
 * Rows of services the user has not evaluated yet: the evaluation rows without the evaluated
 * part (score and text), one row per service.
 */
public class UncommentEvaluateAdapter extends EvaluateAdapter {

    public UncommentEvaluateAdapter(Context context, ArrayList<RuiHangYanEvaluateInfo> data) {
        super(context, data);
        showEvaluated = false;
        showItemSpace = true;
    }
}
