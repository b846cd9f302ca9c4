/*
 * Grid of market index quotes that refreshes itself every five seconds while a refresh loop runs.
 * loadIndexList, or a 1001 message on the main-thread handler, sends the index request. The
 * response passes through parseIndexResponse into models and the adapter, and both success and
 * failure end with statusListener.onFinish. scheduleRefresh starts the loop, each handled message
 * fetches once and queues the next, and cancelAutoRefresh removes every pending message to stop
 * it.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.MeixIndexMarketModel;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.FinishListener;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.MarketIndexAdapter;
import com.android.volley.VolleyError;

public class MeiXIndexMarketView extends LinearLayout {

    @BindView(R.id.recycler_view_meix_index)
    public RecyclerView recycler_view_meix_index;

    public MarketIndexAdapter adapter;
    /**
     * With 0, only the first four parsed items are kept; any other value keeps the items from
     * index 4 on.
     */
    public int indexType;
    public Gson gson = new Gson();
    /**
     * The same list is handed to the adapter by bindIndexData, which is what lets onDetailClick
     * index it with an adapter position.
     */
    public List<MeixIndexMarketModel> models = new ArrayList<>();
    public FinishListener statusListener;

    /**
     * 定时器定时5s请求行情数据
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The next fetch is queued right after the request is sent, so the five-second spacing
            // is measured from each send rather than from each response.
            switch(msg.what){
                case 1001:
                    // 更新大盘指数数据
                    getMeixBroadIndexList();
                    scheduleRefresh();
                    break;
            }
        }
    };

    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_mei_x_index_market_view,this);
        ButterKnife.bind(this);

        // Four columns, matching the four items kept when indexType is 0.
        recycler_view_meix_index.setLayoutManager(new GridLayoutManager(context,4));
        adapter = new MarketIndexAdapter(R.layout.item_market_index,new ArrayList<>());
        recycler_view_meix_index.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter,view,position) -> onDetailClick(adapter,view,position));
    }

    public MeiXIndexMarketView(Context context){
        super(context);
        initView(context);
    }

    public MeiXIndexMarketView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public MeiXIndexMarketView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnRequestStatusListener(FinishListener statusListener){
        this.statusListener = statusListener;
    }

    /**
     * 5秒后发送一次刷新消息
     */
    public void scheduleRefresh(){
        // Every call adds its own delayed message, so calling it while a loop is already running
        // starts a second, parallel chain.
        if (handler != null){
            Message msg = new Message();
            msg.what = 1001;
            handler.sendMessageDelayed(msg,5000);
        }
    }

    public final void bindIndexData(){
        adapter.setNewData(models);
    }

    public void cancelAutoRefresh(){
        if (handler != null){
            // A null token removes every pending message and callback on this handler, which ends
            // the refresh loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setIndexType(int indexType){
        this.indexType = indexType;
    }

    /**
     * 解析大盘指数数据
     *
     * @param response
     */
    public final void parseIndexResponse(ConfirmRequest response){
        // This parse runs inside the try block, so an exception here is caught and
        // statusListener is still notified.
        try{
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A non-success response changes nothing here but still reaches the listener below.
            if (AppUtils2.isSuccess(jsonObject)){
                JsonElement dataElement = jsonObject.get(AppUtils2.dataListKey);
                JsonArray jsonArray = dataElement != null && dataElement.isJsonArray() ? dataElement.getAsJsonArray() : null;
                if (jsonArray != null){
                    List<MeixIndexMarketModel> parsed = JsonUtils.fromJsonArray(jsonArray,MeixIndexMarketModel.class);
                    if (parsed != null){
                        // For example, 10 items with indexType 1 keep items 4 through 9. With
                        // fewer than four items subList throws; the catch absorbs it and models
                        // keeps its previous content.
                        if (indexType == 0){
                            parsed = parsed.subList(0,4);
                        }else{
                            parsed = parsed.subList(4,parsed.size());
                        }
                    }
                    models = parsed;
                    bindIndexData();
                }else{
                    // A missing or non-array data list hides the whole view, and nothing in this
                    // class makes it visible again.
                    setVisibility(GONE);
                }
            }
        }catch(Exception e){
        }

        if (statusListener != null){
            statusListener.onFinish();
        }
    }

    private void onDetailClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position){
        MeixIndexMarketModel dataEntity = models.get(position);
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H257";
        actionLogInfo.curPageNo = "H267";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        // Joins the current user's id and the index's inner code with an underscore.
        actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "_" + dataEntity.getInnerCode();
        actionLogInfo.compCode = "detailBtn";
        actionLogInfo.clickElementStr = "index";
        AppUtils2.openStockDetail(dataEntity.getInnerCode(),actionLogInfo);
    }

    public void loadIndexList(){
        // Fetches once without starting the five-second loop; scheduleRefresh has to be called to
        // start it.
        getMeixBroadIndexList();
    }

    /**
     * 获取大盘指数
     */
    private void getMeixBroadIndexList(){
        // The token is wrapped in a JSON object and sent as the single form parameter under
        // requestParamKey.
        Map<String, Object> sourceMap = new HashMap<>();
        sourceMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, gson.toJson(sourceMap));
        RequestHelper.requestSimple("/app/comb/getMeixBroadIndexList.do",params,new HashMap<>(),response -> onIndexListSuccess(response),error -> onRequestError(error));
    }

    private void onIndexListSuccess(ConfirmRequest response){
        parseIndexResponse(response);
    }

    private void onRequestError(VolleyError error){
        // Errors also end in onFinish so the caller stops waiting either way, while models and the
        // grid keep their last data.
        Log.i("post_error",error.toString());
        if (statusListener != null){
            statusListener.onFinish();
        }
    }
}
