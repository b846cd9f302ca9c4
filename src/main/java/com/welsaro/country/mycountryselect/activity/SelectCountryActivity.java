/*
 * Lets the user pick a country and its dialling code from a searchable, letter-indexed list, and
 * returns the choice to the caller. onCreate must call bindViews, initExpandableListView and
 * loadCountryList in that order. The first finds the views. The second reads the a–z string arrays
 * into countryMap and builds the adapter and decorations. The third turns the map into
 * CountryEntry lists. Each edit in the search box calls filterData, which rebuilds
 * displayedCountries from allCountries. showIndex then hands the shown list to the index bar and
 * the letter headers. Tapping an item returns it under "zone" with RESULT_OK.
 */
package com.welsaro.country.mycountryselect.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meishi.indexlib.IndexBar.widget.IndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenveto.R;
import app.country.picker.lib.adapter.CountryAdapter;
import app.country.picker.lib.listener.OnItemClickListener;
import app.country.picker.lib.model.CountryEntry;
import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import app.index.core.data.pinyin.PinyinUtils;
import com.meishi.indexlib.suspension.SuspensionDecoration;

public class SelectCountryActivity extends AppCompatActivity
{
    //返回按钮
    public ImageView bttn_back;
    //搜索输入框
    public EditText et_search;
    //国家列表
    public RecyclerView xrv_adressBook;
    //侧边栏
    public IndexBar indexBar;
    //侧边栏气泡
    public TextView indexLetter;
    //定义一个线性布局管理器对象
    public LinearLayoutManager linearLayoutManager;
    //国家列表适配器
    public CountryAdapter countryAdapter;
    //搜索框显示的数据源
    public List<CountryEntry> displayedCountries;
    //搜索框原始数据源
    public List<CountryEntry> allCountries;
    //索引列表（搜索框旁边的那个侧边导航）
    public List<BaseIndexPinyinBean> indexSideBar;
    //该索引列表用于添加索引（搜索框上的每个国家的头部的分界线）
    public SuspensionDecoration countryIndexDecoration;
    
    /**
     * Maps each country name to its code without the plus sign. A name that appears in more than
     * one array keeps only the last code read.
     */
    public HashMap<String,String> countryMap;

    public Context mContext;

    /**
     * 初始化，加载所有的国家名称及电话区号，并构建列表
     */
    public final void initExpandableListView()
    {
        countryMap=new HashMap<>();
        Resources resources = this.getResources();
        // i runs over the ASCII codes of 'a' to 'z', so the 26 arrays smssdk_country_group_a
        // through smssdk_country_group_z are read.
        for (int i=97;i<123;i++)
        {
            System.out.println(" "+(char)i);
            int id = resources.getIdentifier("smssdk_country_group_" + (char)i, "array", this.getPackageName());
            String[] countries = this.getResources().getStringArray(id);
            for (String country :
                    countries)
            {
                // A row "Name,44" splits into key Name and value 44. Any parts after a second
                // comma are ignored.
                String[] singleCountry = country.split("[,]");
                countryMap.put(singleCountry[0], singleCountry[1]);
            }

        }

        linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_adressBook.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.country_list_divider));
        xrv_adressBook.addItemDecoration(decoration);

        indexSideBar = new ArrayList<>();
        //将数据加到适配器中
        countryAdapter = new CountryAdapter(mContext, R.layout.item_country, displayedCountries);
        xrv_adressBook.setAdapter(countryAdapter);

        //添加索引
        countryIndexDecoration = new SuspensionDecoration(this, indexSideBar);
        // The 35dp header height and the 16sp font size are converted to pixels for the current
        // screen and truncated to int.
        countryIndexDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
        // Opaque light grey header background, written as ARGB.
        countryIndexDecoration.setColorTitleBg(0xffefefef);
        countryIndexDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        Resources resource = this.getResources();
        int cl = resource.getColor( android.R.color.black);
        countryIndexDecoration.setColorTitleFont(cl);
        xrv_adressBook.addItemDecoration(countryIndexDecoration);

        indexBar.setmPressedShowTextView(indexLetter);
        indexBar.setNeedRealIndex(true);
        indexBar.setmLayoutManager(linearLayoutManager);
    }


    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    public final void filterData()
    {
        String filterStr = et_search.getText().toString().trim();
        // The list is cleared and refilled rather than replaced. This keeps the field on the same
        // object that was given to the adapter and that the click listener indexes.
        displayedCountries.clear();
        // 遍历所有的数据添加符合搜索条件的项
        for (CountryEntry country : allCountries)
        {
            String c1 = country.getName() + "";
            String c2= country.getCode();
            // An entry matches if its index pinyin contains the pinyin of the query, or if its
            // name or code contains the raw text. Codes start with "+", so typing "+4" finds "+44"
            // but not "+14". An empty query matches every entry.
            if (country.getBaseIndexPinyin().contains(PinyinUtils.toPinyin(filterStr)) ||
                    c1.contains(filterStr)||c2.contains(filterStr))
            {
                displayedCountries.add(country);
            }
        }
        //indexBar刷新数据源
        indexBar.getDataHelper().sortSourceDatas(displayedCountries);
        showIndex();
        countryAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        mContext=this;

        //活动栏设置以及文本栏设置
        bindViews();

        //对主界面RecyclerView构建
        initExpandableListView();

        //加载国家列表
        loadCountryList();

        countryAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object country, int position)
            {
                hideKeyboard();
                // position refers to the filtered, sorted displayedCountries, so the tapped entry
                // is the one returned. The cast relies on CountryEntry being Serializable.
                setResult(RESULT_OK, new Intent().putExtra("zone", (Serializable) displayedCountries.get(position)));
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position)
            {
                return false;
            }
        });

    }


    /**
     * 绑定控件，以及返回按钮和搜索输入框的监听
     */
    public final void bindViews()
    {
        //绑定后退按钮
        bttn_back = (ImageView) findViewById(R.id.country_back);
        TextView bttn_goToLetter = (TextView) findViewById(R.id.country_title);
        et_search = (EditText) findViewById(R.id.country_search);
        RelativeLayout layout_panel = (RelativeLayout) findViewById(R.id.country_panel);
        xrv_adressBook = (RecyclerView) findViewById(R.id.country_list);
        indexBar = (IndexBar) findViewById(R.id.country_index_bar);
        indexLetter = (TextView) findViewById(R.id.country_index_hint);

        //点击一次，退回上级栏目
        bttn_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Calls the inherited back handling directly. No result has been set, so the
                // caller gets RESULT_CANCELED.
                SelectCountryActivity.super.onBackPressed();
            }
        });


        //输入内容变化时过滤列表
        et_search.addTextChangedListener(new TextWatcher()
        {
            //文本改变之前的动作
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            //文本改变之后的动作
            @Override
            public void afterTextChanged(Editable editable)
            {
                editable.length();
                //对数据进行过滤
                filterData();
            }

            //文本改变动作
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });
    }


    /**
     * 隐藏软件键盘
     */
    public final void hideKeyboard()
    {
        if (et_search == null)
            return;
        if (et_search != null)
        {
            // Moves the cursor to the end of the text before the keyboard is hidden.
            et_search.setSelection(et_search.getText().toString().length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }


    /**
     * 加载所有country code to initial display and search
     */
    public final void loadCountryList()
    {
        displayedCountries = new ArrayList<>();
        allCountries = new ArrayList<>();

        // HashMap iteration order is arbitrary. Only displayedCountries is sorted below;
        // allCountries keeps map order, and filterData makes up for this by sorting its results.
        for (Map.Entry<String, String> entry : countryMap.entrySet())
        {
            String countryName = entry.getKey();//国家名称
            String countryCode = entry.getValue();//电话代号
            CountryEntry countryEntry = new CountryEntry();
            countryEntry.setName(countryName);
            // The plus sign is added here, so listed codes and code searches take the form "+44".
            countryEntry.setCode("+" + countryCode);
            displayedCountries.add(countryEntry);
            allCountries.add(countryEntry);
        }
        indexBar.getDataHelper().sortSourceDatas(displayedCountries);
        //再给RecyclerView添加数据
        countryAdapter.setDatas(displayedCountries);
        //添加indexDecoration
        showIndex();
    }

    /** Hands the shown countries to the index bar and the letter headers. */
    private void showIndex()
    {
        // indexSideBar is refilled in place, so the list the decoration was built with also sees
        // the new entries. Both the bar and the decoration are then given it again.
        indexSideBar.clear();
        indexSideBar.addAll(displayedCountries);
        indexBar.setmSourceDatas(indexSideBar);
        indexBar.invalidate();//刷新
        countryIndexDecoration.setmDatas(indexSideBar);
    }


}
