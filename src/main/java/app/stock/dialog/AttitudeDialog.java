/*
 * Full-screen dialog for picking one attitude from a list of AttitudeOrTimeperiodInfo, where an
 * editable entry can hold free text. The constructor records the first entry already marked
 * selected; onCreate finds the views and bindListeners builds the list, and each tap goes through
 * selectItem, which leaves at most one entry marked. Confirming, by the button or the back key,
 * reports selectedIndex to the AttitudeSelectListener. When the chosen entry is the last, editable
 * one with text, that text is saved in a per-user history of at most five entries, which mode 1
 * also lists for reuse.
 */
package app.stock.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenveto.common.entity.AttitudeOrTimeperiodInfo;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.StringListAdapter;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.stock.adapter2.AttitudeAdapter;

/**
 * 观点 - 态度选择弹出框
 */
public class AttitudeDialog extends Dialog {
    public interface AttitudeSelectListener {
        void onSelect(int position);
    }

    public void hideKeyboard(View view) {

        if (view == null) {
            return;
        }

        view.requestFocus();

        if (view instanceof EditText) {
            ((EditText) view).setSelection(((EditText) view).getText()
                    .toString().length());
        }

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The keyboard is hidden first so an open edit is closed; history is saved and the selection
     * reported only when a listener is set.
     */
    private void confirm() {

        if (adapter != null) {
            hideKeyboard(adapter.getFocusedEdit());
        }

        if (listener != null) {
            if(infos.size() > selectedIndex && selectedIndex >= 0) {
                AttitudeOrTimeperiodInfo info = infos.get(selectedIndex);
                // Only the last entry, and only when editable with non-empty text, feeds the
                // history; choosing any other entry reports its index without saving anything.
                if(infos.size() - 1 == selectedIndex
                        && info !=null
                        && info.getDesc() != null
                        && info.getDesc().length() > 0
                        && info.isCanEdit()) {
                    // In mode 1 the history loaded in bindListeners is reused; other modes read it
                    // from UserPrefs here, keyed by the current user's id.
                    if(mode != 1) {
                        history = (List<String>) UserPrefs.readSerializedObjectWithSuffix(context, "key_m_point_attitude", "cache_viewpoint_attitude", String.valueOf(AppUtils2.userInfo.getUserID()));
                    }
                    if(history == null) {
                        history = new ArrayList<String>();
                    }

                    boolean exit = false;
                    for(int i = 0; i < history.size(); i++) {
                        if(history.get(i).equals(info.getDesc())) {
                            exit = true;
                            break;
                        }
                    }

                    // A description already stored is left where it is. Otherwise the last entry
                    // is dropped once five are stored and the new one goes first: with a, b, c, d,
                    // e saved, adding f gives f, a, b, c, d.
                    if(!exit) {
                        if(history.size() >= 5) {
                            history.remove(history.size() - 1);
                        }

                        history.add(0, info.getDesc());
                        UserPrefs.putSerializedObjectWithSuffix(context, "key_m_point_attitude", "cache_viewpoint_attitude", String.valueOf(AppUtils2.userInfo.getUserID()), history);
                    }
                }
            }

            // The index is -1 when no entry is selected.
            listener.onSelect(selectedIndex);
        }
    }
    private Context context;
    private String description = "";
    private ListView listView;
    private TextView titleView;
    private LinearLayout confirmButton;
    private AttitudeSelectListener listener;
    private AttitudeAdapter adapter;

    /**
     * -1 means no entry is selected; set from infos at construction and then by selectItem.
     */
    private int selectedIndex = -1;			// 选择的第几项
    /**
     * When true, tapping the selected entry keeps it selected instead of clearing it.
     */
    private boolean requireSelection = false;		// 期望至少选择一项

    private int mode = 0;		// 模式，为1时显示历史记录
    private ArrayList<AttitudeOrTimeperiodInfo> infos = new ArrayList<>();

    private LinearLayout historyLayout;
    private ListView historyListView;
    private StringListAdapter historyAdapter;
    /**
     * In mode 1 this list is replaced by the stored history in bindListeners and then backs
     * historyAdapter.
     */
    private List<String> history = new ArrayList<>();

    public AttitudeDialog(Context context, String title, ArrayList<AttitudeOrTimeperiodInfo> infos, boolean requireSelection) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        description = title;
        this.infos = infos;
        this.requireSelection = requireSelection;
        initSelection();
    }

    public AttitudeDialog(Context context, String title, ArrayList<AttitudeOrTimeperiodInfo> infos, boolean requireSelection, int mode) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        description = title;
        this.infos = infos;
        this.requireSelection = requireSelection;
        this.mode = mode;
        initSelection();
    }

    /**
     * Takes the first entry with select status 1; if none has it, selectedIndex stays -1.
     */
    private void initSelection() {
        if(this.infos != null) {
            for(int i=0; i<this.infos.size(); i++) {
                if(this.infos.get(i).getSelectStatus() == 1) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Must run after onCreate has found the views, since refreshList and refreshHistory return
     * early while their ListViews are null.
     */
    private void bindListeners() {

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        refreshList();
        titleView.setText(description);

        if(mode == 1) {
            history = (List<String>) UserPrefs.readSerializedObjectWithSuffix(context, "key_m_point_attitude", "cache_viewpoint_attitude", String.valueOf(AppUtils2.userInfo.getUserID()));

            if(history != null && history.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
                historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A history tap writes the chosen text into the last editable entry,
                        // searching from the end, but does not select that entry.
                        if(position < 0 || history.size() <= position) {
                            return;
                        }
                        String str = history.get(position);
                        if(str == null) {
                            return;
                        }
                        int index = infos.size() - 1;
                        for(int i = index; i >= 0; i--) {
                            if(infos.get(i).isCanEdit()) {
                                infos.get(i).setDesc(str);
                                refreshList();
                                break;
                            }
                        }
                    }
                });
                refreshHistory();
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Out-of-range positions are ignored. The tapped entry is cleared if it was selected and
     * requireSelection is false, otherwise it becomes selected; every other entry is cleared, so
     * at most one stays marked.
     */
    private void selectItem(int pos) {
        if(pos < 0 || pos >= infos.size()) {
            return;
        }

        for(int i=0; i<infos.size(); i++) {
            if (pos == i) {
                if(!requireSelection && infos.get(i).getSelectStatus() == 1) {
                    infos.get(i).setSelectStatus(0);
                    selectedIndex = -1;
                } else {
                    infos.get(i).setSelectStatus(1);
                    selectedIndex = i;
                }
            } else {
                infos.get(i).setSelectStatus(0);
            }
        }
        refreshList();

        if (adapter != null) {
            hideKeyboard(adapter.getFocusedEdit());
        }
    }

    public void setListener(AttitudeSelectListener listener) {
        this.listener = listener;
    }

    public void refreshHistory() {
        if(historyListView == null) {
            return;
        }

        if(historyAdapter == null) {
            historyAdapter = new StringListAdapter(context, history);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created once over the same infos list, so later changes to infos show through
     * notifyDataSetChanged; the row action callback is reattached on each call and routes to
     * selectItem.
     */
    public void refreshList() {
        if (listView == null) {
            return;
        }
        if (adapter == null) {
            adapter = new AttitudeAdapter(context, infos, mode);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setCallback(new AttitudeAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int position) {
                selectItem(position);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_stock_attitude);

        confirmButton = (LinearLayout) findViewById(R.id.ld_setting_ok_btn);
        titleView = (TextView) findViewById(R.id.tv_cannel_submit_title);
        listView = (ListView) findViewById(R.id.listview);
        historyLayout = (LinearLayout)findViewById(R.id.llt_history_point);
        historyListView = (ListView)findViewById(R.id.lv_mine_industry);

        this.bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back confirms the current choice, then passes the key on to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            confirm();
        }
        return super.onKeyDown(keyCode, event);
    }
}
