package app.chat.detail;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;

public class ContactListFragment extends ContactSelectFragment {
	
	@Override
	public void resetMainTab(){
		Bundle args = new Bundle();
		// command 1 is saved before super.resetMainTab so it is in place when the tab resets.
		// onRightButtonClick saves command 0 the same way.
		args.putInt("command", 1);
		setSavedArgs(args);
		super.resetMainTab();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.my_contact_list;
	}

	@Override
	public boolean isShowOnline() {
		return false;
	}

	@Override
	public String getTitle() {
		return hostActivity.getString(R.string.my_contacts);
	}

	@Override
	public String getContactListUrl() {
		return "/messageView/getContactList.do";
	}

	@Override
	public void setupListView() {
		super.setupListView();
		// Selections held in authorManager are dropped after the parent's setup, and the list is
		// redrawn.
		authorManager.clear();
		// 重新刷新视图
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean hasHeader() {
		return false;
	}
	
	@Override
	public Map<String,Object> buildContactParams(String id, long orgCode) {
		Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("condition", id);
        // The orgCode argument is not read; 0 is always sent, and id travels as condition.
        paramMap.put("orgCode", 0);
        paramMap.put("companyType", AppUtils2.currentUser.getCompanyType());
        paramMap.put("showNum", pageSize);
        paramMap.put("currentPage", currentPage);
        paramMap.put("token", AppUtils2.userToken);
        
        return paramMap;
	}

	@Override
	public boolean showsRightButton(){
		return true;
	}
	
	@Override
	public void onRightButtonClick(View v) {
		Bundle args = new Bundle();
		args.putInt("command", 0);
		
		setSavedArgs(args);

		super.onRightButtonClick(v);
	}
	
	@Override
	public boolean isShowAvatar(){
		return false;
	}
	
	@Override
	public void onLeavePage() {
		super.onLeavePage();
		//上报页面显示log
		sendPageDisplayLog("H86");
        AppUtils2.trackPageLeave("H86");
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
        AppUtils2.trackPageEnter("H86");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean isTabSearchable() {
		return true;
	}
}
