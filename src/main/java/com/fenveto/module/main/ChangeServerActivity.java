/*
 * Shows a fixed list of five server environments and switches the app to whichever one the user
 * picks. loadServerList fills the shared servers list and marks the entry whose type equals
 * AppUtils2.serverType; ServerAdapter renders that same list object. Tapping a row or its status
 * icon calls selectServer, which switches ApiConfig, rewrites the base and upload URLs held in
 * AppUtils2's static fields, saves the type with UserPrefs and posts a refresh event on EventBus.
 * The type 4 entry has an editable address, and its text watcher writes each edit straight into
 * AppUtils2.serverUrls under key 4.
 */
package com.fenveto.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.basecontainers.BaseActivity;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;

import java.util.ArrayList;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.AppUtils;
import app.parser.UserPrefs;
import app.core.base.ApiConfig;
import org.greenrobot.eventbus.EventBus;

public class ChangeServerActivity extends BaseActivity {

	/**
	 * Static handle to the live activity, set in initViews; it is the Context passed to the
	 * adapter and to UserPrefs.
	 */
	public static ChangeServerActivity instance = null;
	
	public VRefreshListView listView = null;
	public ServerAdapter adapter = null;
	/**
	 * The adapter is given this same list object, so loadServerList refills it in place rather
	 * than replacing it.
	 */
	public ArrayList<ServerItem> servers = new ArrayList<ServerItem>();
	public VTitleBar titleBar = null;

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initViews() {
		instance = this;

	}

	@Override
	public void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature((Window.FEATURE_NO_TITLE));
		this.setContentView(R.layout.activity_changeserver);
		// This must run before loadServerList, because refreshAdapter does nothing while listView
		// is still null.
		initView();
		initTitleBar();
		setTitleText(getResources().getString(R.string.fragment_setting_m123_new) );
		
		loadServerList();
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
		}
	}
	
	/**
	 * Rebuilds the entries in list order 1, 2, 3, 5, 4 by type, so a row's position is not its
	 * type.
	 */
	public final void loadServerList() {
		if(servers == null) {
			servers = new ArrayList<ServerItem>();
		} else {
			servers.clear();
		}
		ServerItem server = new ServerItem();
		server.type = 1;
		server.name = "测试环境";
		server.selected = 0;
		servers.add(server);
		server = new ServerItem();
		server.type = 2;
		server.name = "UAT环境";
		server.selected = 0;
		servers.add(server);
		
		server = new ServerItem();
		server.type = 3;
		server.name = "正式环境";
		server.selected = 0; 
		servers.add(server);
		
		server = new ServerItem();
		server.type = 5;
		server.name = "内测环境";
		server.selected = 0;
		servers.add(server);

		server = new ServerItem();
		server.type = 4;
		server.name = "调试环境";
		server.selected = 0;
		server.address = AppUtils2.serverUrls.get(4);
		if(server.address != null && server.address.startsWith("http://") 
		   && server.address.endsWith("/InvestmentAssistant") ) {
			server.address = server.address.replace("http://", "");
			server.address = server.address.replace("/InvestmentAssistant", "");
		}
		servers.add(server);

		// Marks only the first entry whose type matches the current server type; if none matches,
		// no row appears checked.
		for(int i=0;i < servers.size(); i++) {
			ServerItem item = servers.get(i);
			if(item.type == AppUtils2.serverType) {
				item.selected = 1;
				break;
			}
		}
		refreshAdapter();
	}
	
	public final void initTitleBar() {
		titleBar =  findViewById(R.id.activity_titlebar);
		titleBar.addTopTextView(null, R.mipmap.btn_back, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		if (titleBar != null)
			titleBar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
	}

	/**
	 * Out-of-range indexes skip the switch but still refresh the list and hide the keyboard below.
	 */
	public final void selectServer(int index) {
		if(index >= 0 && servers != null && servers.size() > index) { {
			ServerItem s = servers.get(index);
			if(s != null) {
				s.selected = 1;
				// The assignment sets the global serverType first, then passes that same value to
				// ApiConfig.
				ApiConfig.switchServer(AppUtils2.serverType = s.type);
				String _url = AppUtils2.serverUrls.get(AppUtils2.serverType);
				if(s.address != null && s.address.length() > 0) {
					_url = "http://"+ s.address + "/InvestmentAssistant";
				}
				AppUtils2.defaultBaseUrl = _url;
				// Stores the custom URL back under key 4, so the next loadServerList shows the
				// same address.
				if(s.type == 4) {
					AppUtils2.serverUrls.put(s.type, _url);
				}
				// All three upload URLs derive from the new base URL; the two with uploadID embed
				// a fresh value from AppUtils.getUuid on each call.
				AppUtils2.uploadUrl = AppUtils2.defaultBaseUrl + "/uploadHWS3?dealType=5";
				AppUtils2.uploadType3Url = AppUtils2.defaultBaseUrl  +"/uploadHWS3?dealType=3&uploadID="+AppUtils.getUuid();
				AppUtils2.uploadType6Url = AppUtils2.defaultBaseUrl  +"/uploadHWS3?dealType=6&uploadID="+AppUtils.getUuid();

				// The chosen entry is already set to 1; this clears the first other entry still
				// marked selected and then stops.
				for(int i=0; i< servers.size(); i++) {
					if(i != index) {
						s = servers.get(i);
						if(s.selected == 1) {
							s.selected = 0;
							break;
						}
					}
				}
				// The type is saved only after the in-memory switch, then the event tells
				// subscribers to pick up the new server.
				UserPrefs.putInt(instance,"key_m_is_server_type", "cache_server_type",0,AppUtils2.serverType);
				StockHolder stockHolder = new StockHolder(EventKeys.refreshServerIpEvent);
				EventBus.getDefault().post(stockHolder);
			}
		}}
		refreshAdapter();
		if(adapter != null) {
			hiddenSystemKeyBoard(adapter.getEditText());
		}
	}
	
	public void setTitleText(String title){
		if (titleBar != null) {
			titleBar.setTitle(title);
			titleBar.setTitleColor(getResources().getColor(R.color.title_text_color));
		}
	}
	
	public final void refreshAdapter() {
		if(listView == null) return;
		if(adapter == null) {
			adapter = new ServerAdapter(instance, servers);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Expects v to be an EditText, since it is cast unconditionally. It moves the cursor to the
	 * end of the text, then hides the soft keyboard using v's window token.
	 */
	public void hiddenSystemKeyBoard(View v) {
		if(v == null) return;
		v.requestFocus();
		EditText edit = null;
		if(v != null) {
			edit = (EditText)v;
			edit.setSelection(edit.getText().toString().length());
		}
		//隐藏键盘
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public final void initView() {
		listView = findViewById(R.id.server_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is shifted down by one before lookup, so row 1 selects
				// servers[0]. The status icon click below passes its position unshifted.
				selectServer(position-1);
			}});
	}

	public class ServerAdapter extends BaseAdapter {
	
		public EditText editText = null;
		public Context context = null;
		public ArrayList<ServerItem> items = null;
		/**
		 * Holds the row whose address field was last touched (set on touch-up); getView gives that
		 * row focus again after a rebind. -1 means none.
		 */
		public int selectedPosition = -1;
		
		public ServerAdapter(Context context, ArrayList<ServerItem> items) {
			this.context = context;
			this.items = items;
		}

		public EditText getEditText() {
			return editText;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServerItem item = (ServerItem)getItem(position);
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
				holder.name = (TextView)convertView.findViewById(R.id.server_name);
				holder.address = (EditText)convertView.findViewById(R.id.server_address);
				holder.status = (ImageView)convertView.findViewById(R.id.server_status);
				// Added once per inflated row. The watcher reads the position from the address tag
				// at change time, so a recycled row writes to whatever item it currently shows.
				holder.address.addTextChangedListener(new ServerAddressWatcher(holder));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			if(item != null) {
				if(item.name != null) {
					holder.name.setText(item.name);
				}
				if(item.selected == 0) {
					holder.status.setBackgroundResource(R.drawable.btn_check_unchecked);
				} else if(item.selected == 1){
					holder.status.setBackgroundResource(R.drawable.btn_check_checked);
				}
				// The click listener reads this tag back to know which position to select.
				holder.status.setTag(position);
				holder.status.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer)v.getTag();
						selectServer(position);
					}
				});
				if(item.type == 4) {
					holder.address.setVisibility(View.VISIBLE);
					// The tag must be set before setText, because setText fires afterTextChanged,
					// which reads this tag and rewrites serverUrls[4] from the same text.
					holder.address.setTag(position);
					holder.address.setOnTouchListener(new ServerInputTouchListener());
					holder.address.setText(item.address);
					holder.address.clearFocus();
					if(selectedPosition != -1 && selectedPosition == position) {
						holder.address.requestFocus();
					}
					holder.address.setSelection(holder.address.getText().length());
				} else {
					holder.address.setVisibility(View.GONE);
				}
			}
			if(convertView != null) {
				convertView.setBackgroundResource(R.drawable.search_list_item_selector);
			}
			return convertView;
		}

		public class ServerInputTouchListener implements View.OnTouchListener {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Records the row on touch-up only. Returning false lets the EditText still
					// take the touch and focus.
					selectedPosition = (Integer) v.getTag();
				}
				return false;
			}
		}

		public class ServerAddressWatcher implements TextWatcher {
			
			public ViewHolder holder = null;
			
			public ServerAddressWatcher(ViewHolder holder) {
				this.holder = holder;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s != null) {
					int position = (Integer)holder.address.getTag();
					if(items.get(position).type == 4) {
						items.get(position).address = s.toString();
						String _ip = AppUtils2.serverUrls.get(4);
						if(s.toString() != null && s.toString().length() > 0) {
							_ip = "http://"+ s.toString() + "/InvestmentAssistant";
						}
						AppUtils2.serverUrls.put(4, _ip);
					}
				}
				editText = holder.address;
			}

		}
		
		public class ViewHolder {
			public TextView name = null;
			public EditText address = null;
			public ImageView status = null;
		}
	}
	
	/**
	 * selected is a 0/1 flag drawn as the check icon. type is the key into AppUtils2.serverUrls
	 * and the value saved as serverType.
	 */
	public class ServerItem {
		public int type = 0;
		public int selected = 0;
		public String name = null;
		public String address = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed so the keyboard is hidden before leaving.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Clears the static handle only if it still points at this activity, so a newer instance
		// is not wiped.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(adapter != null) {
			hiddenSystemKeyBoard(adapter.getEditText());
		}
		super.onBackPressed();
	}

}
