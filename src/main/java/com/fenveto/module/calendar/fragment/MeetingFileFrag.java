/*
 * Lists meeting files as PPTInfo items with single selection and a delete button, and reports both
 * actions to an optional FileListener. updateFileList drops "defaultPicture" entries and pushes
 * the rest to the adapter once it exists. initRecyclerView applies the stored fileList, so a list
 * given before the views exist still appears after initAfterCreate.
 */
package com.fenveto.module.calendar.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;
import app.picker.ResearchBaseFragment;
import app.classroom.adapter.PptPreviewAdapter;
import app.ui.popup.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表界面
 */
public class MeetingFileFrag extends ResearchBaseFragment {

    @BindView(R.id.list_file)
    public RecyclerView list_file;
    public PptPreviewAdapter fileAdapter;//文件列表适配器
    /**
     * Always holds a filtered copy that is rebuilt on each update, never a list passed in by the
     * caller.
     */
    public List<PPTInfo> fileList = new ArrayList<>();//文件信息列表
    /**
     * May be null, in which case selections and deletions change only the UI.
     */
    public FileListener listener;//文件监听器


    public final void initRecyclerView() {
        list_file.setLayoutManager(new LinearLayoutManager(hostActivity));
        fileAdapter = new PptPreviewAdapter(R.layout.item_meeting_ppt_info, new ArrayList<PPTInfo>());
        list_file.setAdapter(fileAdapter);
        // Applies a list stored before the adapter existed; filtering it again changes nothing.
        updateFileList(fileList);
        fileAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onFileItemClicked(baseQuickAdapter, view, i));
        fileAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onFileChildClicked(baseQuickAdapter, view, i));

    }

    /**
     * 选择了某个item
     */
    private void onFileItemClicked(BaseQuickAdapter adapter, View view, int i) {
        if (fileAdapter.getData() != null && fileAdapter.getData().size() > i) {
            PPTInfo info = fileAdapter.getData().get(i);
            // Clicking the already selected file does nothing and sends no repeat callback.
            if (info.isSelected()) {
                return;
            }
            for (PPTInfo o : fileAdapter.getData()) {
                o.setSelected(false);
            }
            info.setSelected(true);
            if (listener != null) {
                listener.onFileSelected(info);
            }
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除了某个item
     */
    private void onFileChildClicked(BaseQuickAdapter adapter, View view, int i) {
        if (fileAdapter.getData() != null && fileAdapter.getData().size() > i) {
            PPTInfo info = fileAdapter.getData().get(i);
            // Only the delete icon among child views reaches the listener.
            switch (view.getId()) {
                case R.id.iv_delete:
                    if (listener != null) {
                        listener.onFileAction(info);
                    }
                    break;
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_meeting_pix);
        ButterKnife.bind(this, contentView);
    }

    public void setFileListener(FileListener listener) {
        this.listener = listener;
    }


    /**
     * Filters like updateFileList but leaves the adapter alone; the result is shown when
     * initRecyclerView or updateFileList runs next.
     */
    public void filterFileList(List<PPTInfo> list) {
        fileList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (PPTInfo o : list) {
                if (!TextUtils.equals("defaultPicture", o.getFileName())) {
                    fileList.add(o);
                }
            }
        }
    }

    /**
     * 设置文件列表
     */
    public void updateFileList(List<PPTInfo> list) {
        fileList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (PPTInfo o : list) {
                if (!TextUtils.equals("defaultPicture", o.getFileName())) {
                    fileList.add(o);
                }
            }
        }
        if (fileAdapter != null) {
            // The empty view depends on the filtered list. A list holding only "defaultPicture"
            // entries therefore shows the empty view.
            if (fileList.size() > 0) {
                fileAdapter.setNewData(fileList);
            } else {
                EmptyViewHelper.showEmptyView(fileAdapter, list_file);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The list is set up only after the content view has been inflated and bound.
        initRecyclerView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving the page switches the status bar back to white.
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    /**
     * 文件监听
     */
    public interface FileListener {
        //选择了一个文件
        void onFileSelected(PPTInfo fileBean);

        //实施了一项操作
        void onFileAction(PPTInfo fileBean);
    }
}
