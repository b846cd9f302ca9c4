/*
 * Shows a paged, sortable table of comparable companies for one stock, with a row of label tabs
 * above it. Launch arguments fill the stock and mode fields, bindViews wires the sort headers,
 * tabs and scroll listener, and an idle-time callback issues the first loadData. Every request
 * carries searchType: mode 1 asks by stock code and suffix, and its first successful reply builds
 * the tabs and switches the screen to mode 2, where label, sort field and sort direction drive
 * later requests. Sort clicks, tab clicks and scrolling to the bottom all lead to loadData, which
 * shares pageNo, loading and requestGeneration with the reply handlers so that superseded replies
 * are dropped.
 */
package app.research.otherstock;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.entity.CompsCompanyInfo;
import com.fenveto.common.entity.CompsLabelInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.view.TopTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.login.ShareBaseActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.photo.util.DisplayUtils;
import app.stock.adapter2.CompanyAdapter;

//全球可比公司
public class CompsCompanyHorFragment extends ShareBaseActivity
{
    private TextView titleView; // 标题

    /**
     * Holds tabContainer as its only direct child, because a HorizontalScrollView accepts just
     * one; buildTabs adds that container.
     */
    private HorizontalScrollView tabScrollView;

    private VRefreshListView listView;  //列表

    private TextView closeView;

    /**
     * Each sort header is a clickable layout with an up and a down arrow; bindViews routes all
     * seven layouts to tabClickListener and registers the arrows in upIcons and downIcons.
     */
    private LinearLayout capLayout;
    private ImageView capUpIcon;
    private ImageView capDownIcon;
    private LinearLayout peLayout;
    private ImageView peUpIcon;
    private ImageView peDownIcon;
    private LinearLayout pbLayout;
    private ImageView pbUpIcon;
    private ImageView pbDownIcon;
    private LinearLayout psLayout;
    private ImageView psUpIcon;
    private ImageView psDownIcon;
    private LinearLayout roeLayout;
    private ImageView roeUpIcon;
    private ImageView roeDownIcon;
    private LinearLayout scagrLayout;
    private ImageView scagrUpIcon;
    private ImageView scagrDownIcon;
    private LinearLayout ecagrLayout;
    private ImageView ecagrUpIcon;
    private ImageView ecagrDownIcon;

    private CompanyAdapter adapter; // 代码股票适配器
    private SparseArray<ImageView> upIcons = new SparseArray<>(7);//key为向上箭头ImageView的id，用于批量改变箭头的显示
    private SparseArray<ImageView> downIcons = new SparseArray<>(7);//key为向下箭头ImageView的id，用于批量改变箭头的显示

    /**
     * Backs the adapter directly: pages are cleared and appended in place, so CompanyAdapter sees
     * new rows after notifyDataSetChanged without being rebuilt.
     */
    private List<CompsCompanyInfo> companyList = new ArrayList<>();
    /**
     * Comes from the launch label in mode 2 or from the reply's label array in mode 1; fillTabs
     * turns each entry into one tab.
     */
    private List<CompsLabelInfo> labelList;//标签信息
    /**
     * One TopTabView per labelList entry, in the same order, each tagged with its label id;
     * selectTab and TabClickListener find tabs by that tag.
     */
    private List<TopTabView> tabViews = new ArrayList<>();
    private LinearLayout tabContainer;

    private String secuAbbr;//股票简称
    private String secuCode;//股票代码
    private String suffix;//后缀

    /**
     * Zero-based index of the next page to request; reset to 0 before a fresh query and
     * incremented once per reply that carries a table.
     */
    private int pageNo = 0;
    /**
     * 1 requests by secuCode and suffix, any other value by labelId with sortField and sortType; a
     * successful mode-1 reply and every sort click set it to 2.
     */
    private int searchType = 1;
    /**
     * Id of the selected label tab; it can come from the arguments, from the first built tab, or
     * from a tab click.
     */
    private String labelId;
    /**
     * Metric key of the active sort header, null until one is clicked.
     */
    private String sortField;
    /**
     * 0 before any sort; sortByField sets 1 for a newly chosen field and alternates 1 and 2 on
     * repeat clicks. 1 lights the down arrow, 2 the up arrow.
     */
    private int sortType;//排序规则

    private boolean hasMore = false; // 是否还有更多
    /**
     * True while a request is outstanding; loadData refuses to start another until a current
     * reply, resetRequestFlags, a sort click or a tab click clears it.
     */
    private boolean loading = false;
    /**
     * Bumped whenever the query changes; each request captures the value it started with, and
     * replies whose captured value no longer matches are ignored.
     */
    private int requestGeneration = 0;

    //初始化view
    @Override
    public void initViews()
    {
        super.initViews();
        inflateContent(R.layout.activity_comps_company_hor_layout);//填充fragment视图。
    }

    // 输入参数解析
    @Override
    public void restorePendingLogs(Bundle savedStates)
    {
        super.restorePendingLogs(savedStates);
        // Each key is read only when present, so absent arguments keep the field defaults, such as
        // searchType 1; a null bundle leaves everything unchanged.
        if (savedStates == null)
        {
            return;
        }

        if (savedStates.containsKey("secuAbbr"))
        {
            this.secuAbbr = savedStates.getString("secuAbbr");
        }
        if (savedStates.containsKey("secuCode"))
        {
            this.secuCode = savedStates.getString("secuCode");
        }

        if (savedStates.containsKey("suffix"))
        {
            this.suffix = savedStates.getString("suffix");
        }

        if (savedStates.containsKey("searchType"))
        {
            this.searchType = savedStates.getInt("searchType");
        }

        if (savedStates.containsKey("labelId"))
        {
            this.labelId = savedStates.getString("labelId");
        }


    }

    /**
     * Requests page pageNo of the table with the current mode's parameters and hands the reply to
     * onRequestSuccess or onRequestError.
     */
    public void loadData()
    {
        // A call made while a request is in flight is dropped, so a second idle stop at the bottom
        // does not fetch the same page twice.
        if (this.loading)//做保护
        {
            return;
        }
        this.loading = true;
        // Captured before sending so the callbacks can tell whether a sort or tab change has
        // superseded this request.
        final int generation = this.requestGeneration;
        onDismissCallback(this, hostResources.getString(R.string.comps_loading), true);//开启菊花。
        // 向服务器请求数据
        Map<String, Object> data = new HashMap<>();
        data.put("token", AppUtils.token);
        // Page size of 10; onRequestSuccess treats a page of at least 10 rows as a sign that more
        // rows exist.
        data.put("showNum", 10);
        data.put("currentPage", this.pageNo);
        data.put("searchType", searchType);
        // Mode 1 identifies the stock; mode 2 sends the label and sort settings instead. Before
        // any header is clicked, sortField is null and sortType is 0.
        if (1 == searchType)
        {
            data.put("secuCode", this.secuCode);//股票代码
            data.put("suffix", this.suffix);//后缀
        } else
        {
            data.put("labelId", this.labelId);
            data.put("sortField", this.sortField);
            data.put("sortType", this.sortType);
        }

        final Map<String, String> params = new HashMap<String, String>();
        // 将请求参数data转化为json串传入
        params.put(AppUtils.REQUEST_PARAM_KEY, this.gson.toJson(data));
        this.requestData("/tradingComps/getTable.do", params, null, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest confirmRequest)
            {
                // A superseded reply returns here without touching the list or the loading flag,
                // which by now belongs to the newer request.
                if (generation != requestGeneration)
                {
                    return;
                }
                onRequestSuccess(confirmRequest);//请求数据成功
                // Cleared only after the reply has been applied, so the next scroll-triggered load
                // starts from the updated pageNo.
                loading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (generation != requestGeneration)
                {
                    return;
                }
                onRequestError(error);//处理结果数据错误处理
                loading = false;
                onListUpdated();
            }
        });
    }


    /**
     * Shared by the seven sort headers and the close button; each header maps to the metric key
     * sent as sortField.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.layout_cap:
                    sortByField("cap");
                    break;
                case R.id.layout_pe:
                    sortByField("pe");
                    break;
                case R.id.layout_pb:
                    sortByField("pb");
                    break;
                case R.id.layout_ps:
                    sortByField("ps");
                    break;
                case R.id.layout_roe:
                    sortByField("roe");
                    break;
                case R.id.layout_scagr:
                    sortByField("scagr");
                    break;
                case R.id.layout_ecagr:
                    sortByField("ecagr");
                    break;
                case R.id.et_close:
                    goBack();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts a fresh sorted query: resets paging, invalidates any pending reply through
     * requestGeneration, switches to label mode, picks the direction, lights the matching arrow
     * and loads page 0.
     */
    private void sortByField(String field)
    {
        pageNo = 0;
        // Clearing loading lets the new request go out even while an old one is pending; that old
        // reply is then dropped by the generation check.
        this.loading = false;
        this.requestGeneration++;
        this.searchType = 2;
        //如果点击的是同一个排序指标，即升序、降序交叉切换
        if (field.equals(sortField))
        {
            //默认传1
            if (0 == this.sortType || 2 == this.sortType)
            {
                // Repeat clicks alternate: clicking pe three times yields 1, 2, 1, and the initial
                // 0 also becomes 1.
                this.sortType = 1;
            } else
            {
                this.sortType = 2;
            }
        } else
        {
            // A different field always starts at 1, whatever direction the previous field had.
            this.sortType = 1;
        }

        // Stored only after the comparison above, which needs the previous field.
        this.sortField = field;

        // Direction 2 lights the field's up arrow and direction 1 its down arrow; highlightTab
        // greys every other arrow.
        switch (field)
        {
            case "cap":
                if (2 == this.sortType)
                {
                    highlightTab(capUpIcon.getId());
                } else
                {
                    highlightTab(capDownIcon.getId());
                }
                break;
            case "pe":
                if (2 == this.sortType)
                {
                    highlightTab(peUpIcon.getId());
                } else
                {
                    highlightTab(peDownIcon.getId());
                }
                break;
            case "pb":
                if (2 == this.sortType)
                {
                    highlightTab(pbUpIcon.getId());
                } else
                {
                    highlightTab(pbDownIcon.getId());
                }
                break;
            case "ps":
                if (2 == this.sortType)
                {
                    highlightTab(psUpIcon.getId());
                } else
                {
                    highlightTab(psDownIcon.getId());
                }
                break;
            case "roe":
                if (2 == this.sortType)
                {
                    highlightTab(roeUpIcon.getId());
                } else
                {
                    highlightTab(roeDownIcon.getId());
                }
                break;
            case "scagr":
                if (2 == this.sortType)
                {
                    highlightTab(scagrUpIcon.getId());
                } else
                {
                    highlightTab(scagrDownIcon.getId());
                }
                break;
            case "ecagr":
                if (2 == this.sortType)
                {
                    highlightTab(ecagrUpIcon.getId());
                } else
                {
                    highlightTab(ecagrDownIcon.getId());
                }
                break;
            default:
                break;
        }

        // Loads page 0 with the new field and direction; the current labelId is kept.
        loadData();
    }

    // 高亮选中的排序箭头，其余置灰
    private void highlightTab(int id)
    {
        // Walks both arrow maps and compares each key with id, so only the arrow whose view id
        // matches turns red and every other arrow of all seven headers turns grey.
        for (int i = 0; i < upIcons.size(); i++)
        {
            int key = upIcons.keyAt(i);
            if (key == id)
            {
                upIcons.get(key).setBackgroundResource(R.drawable.triangle_red_up_v5);//选中
            } else
            {
                upIcons.get(key).setBackgroundResource(R.drawable.triangle_gray_up_v5);//灰色
            }
        }
        for (int i = 0; i < downIcons.size(); i++)
        {
            int key = downIcons.keyAt(i);
            if (key == id)
            {
                downIcons.get(key).setBackgroundResource(R.drawable.triangle_red_down_v5);//选中
            } else
            {
                downIcons.get(key).setBackgroundResource(R.drawable.triangle_gray_down_v5);//灰色
            }
        }
    }


    /**
     * Creates the container for the label tabs, centres its content, places it in tabScrollView
     * and fills it.
     */
    private void buildTabs()
    {
        tabContainer = new LinearLayout(hostActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(layoutParams);
        tabContainer.setGravity(Gravity.CENTER);
        // The scroll view takes just one direct child; the mode-1 path reaches here once because
        // searchType becomes 2 right after building.
        tabScrollView.addView(tabContainer);
        fillTabs();
    }

    // 填充标签页
    private void fillTabs()
    {
        // With a null or empty labelList no tabs are made and labelId keeps its earlier value.
        if (labelList != null && this.labelList.size() > 0)
        {
            for (int i = 0; i < this.labelList.size(); i++)
            {
                TopTabView topTabView = new TopTabView(WYResearchActivity.instance);
                topTabView.setTitle(this.labelList.get(i));
                ViewGroup.LayoutParams params = topTabView.titleView.getLayoutParams();
                // On a 1080-pixel-wide display this gives 1080 * 11 / 60 = 198 pixels per tab, so
                // about five and a half tabs fit on screen.
                params.width = DisplayUtils.getDisplaySize(WYResearchActivity.instance).x * 11 / 60;//屏幕宽度的11/60
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                topTabView.titleView.setLayoutParams(params);
                // The label id tag is what selectTab, TabClickListener and the first-tab selection
                // below read back.
                topTabView.setTag(this.labelList.get(i).getId());
                topTabView.setOnClickListener(new TabClickListener());
                tabViews.add(topTabView);
                tabContainer.addView(topTabView);
            }
            // The first label becomes the active one, replacing any labelId from the arguments,
            // and its tab is shown as selected.
            labelId = (String) tabViews.get(0).getTag();
            selectTab(labelId);
        }
    }


    // 查找本界面子View对象赋值给类成员变量 获取布局里的标签、列表
    private void bindViews()
    {
        this.titleView = (TextView) this.findViewInContent(R.id.tv_title);
        this.tabScrollView = (HorizontalScrollView) this.findViewInContent(R.id.tabScroll);
        this.listView = (VRefreshListView) this.findViewInContent(R.id.lv_tips);
        TextView yearView = (TextView) this.findViewInContent(R.id.tv_year);
        this.closeView = (TextView) this.findViewInContent(R.id.et_close);

        this.capLayout = (LinearLayout) this.findViewInContent(R.id.layout_cap);
        this.capUpIcon = (ImageView) this.findViewInContent(R.id.iv_cap_up);
        this.capDownIcon = (ImageView) this.findViewInContent(R.id.iv_cap_down);

        this.peLayout = (LinearLayout) this.findViewInContent(R.id.layout_pe);
        this.peUpIcon = (ImageView) this.findViewInContent(R.id.iv_pe_up);
        this.peDownIcon = (ImageView) this.findViewInContent(R.id.iv_pe_down);

        this.pbLayout = (LinearLayout) this.findViewInContent(R.id.layout_pb);
        this.pbUpIcon = (ImageView) this.findViewInContent(R.id.iv_pb_up);
        this.pbDownIcon = (ImageView) this.findViewInContent(R.id.iv_pb_down);

        this.psLayout = (LinearLayout) this.findViewInContent(R.id.layout_ps);
        this.psUpIcon = (ImageView) this.findViewInContent(R.id.iv_ps_up);
        this.psDownIcon = (ImageView) this.findViewInContent(R.id.iv_ps_down);

        this.roeLayout = (LinearLayout) this.findViewInContent(R.id.layout_roe);
        this.roeUpIcon = (ImageView) this.findViewInContent(R.id.iv_roe_up);
        this.roeDownIcon = (ImageView) this.findViewInContent(R.id.iv_roe_down);

        this.scagrLayout = (LinearLayout) this.findViewInContent(R.id.layout_scagr);
        this.scagrUpIcon = (ImageView) this.findViewInContent(R.id.iv_scagr_up);
        this.scagrDownIcon = (ImageView) this.findViewInContent(R.id.iv_scagr_down);

        this.ecagrLayout = (LinearLayout) this.findViewInContent(R.id.layout_ecagr);
        this.ecagrUpIcon = (ImageView) this.findViewInContent(R.id.iv_ecagr_up);
        this.ecagrDownIcon = (ImageView) this.findViewInContent(R.id.iv_ecagr_down);

        // Keys are view ids, which sortByField passes to highlightTab to pick the single lit
        // arrow.
        upIcons.put(capUpIcon.getId(), capUpIcon);
        upIcons.put(peUpIcon.getId(), peUpIcon);
        upIcons.put(pbUpIcon.getId(), pbUpIcon);
        upIcons.put(psUpIcon.getId(), psUpIcon);
        upIcons.put(roeUpIcon.getId(), roeUpIcon);
        upIcons.put(scagrUpIcon.getId(), scagrUpIcon);
        upIcons.put(ecagrUpIcon.getId(), ecagrUpIcon);

        downIcons.put(capDownIcon.getId(), capDownIcon);
        downIcons.put(peDownIcon.getId(), peDownIcon);
        downIcons.put(psDownIcon.getId(), psDownIcon);
        downIcons.put(pbDownIcon.getId(), pbDownIcon);
        downIcons.put(roeDownIcon.getId(), roeDownIcon);
        downIcons.put(scagrDownIcon.getId(), scagrDownIcon);
        downIcons.put(ecagrDownIcon.getId(), ecagrDownIcon);


        this.titleView.setText(this.secuAbbr + " | " + "全球可比公司");
        this.closeView.setOnClickListener(tabClickListener);
        this.capLayout.setOnClickListener(tabClickListener);
        this.peLayout.setOnClickListener(tabClickListener);
        this.pbLayout.setOnClickListener(tabClickListener);
        this.psLayout.setOnClickListener(tabClickListener);
        this.roeLayout.setOnClickListener(tabClickListener);
        this.scagrLayout.setOnClickListener(tabClickListener);
        this.ecagrLayout.setOnClickListener(tabClickListener);

        // Opened directly in label mode, the screen shows one tab built from the argument label id
        // and named after the stock, instead of waiting for labels from the server.
        if (2 == this.searchType)
        {
            labelList = new ArrayList<>();
            CompsLabelInfo info = new CompsLabelInfo();
            info.setId(this.labelId);
            info.setName(this.secuAbbr);
            labelList.add(info);
            buildTabs();
        }

        // 给listview设置滑动监听事件
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            private int totalCount;
            private int lastVisiblePosition = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Index just past the last visible row; with 5 rows shown from index 5 in a 10-row
                // list it equals 10, matching totalItemCount, so the bottom has been reached.
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // 如果是空闲状态
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    // 如果滚动到最后一行
                    if (lastVisiblePosition == totalCount)
                    {
                        // 如果还有更多 则加载
                        if (CompsCompanyHorFragment.this.hasMore)
                        {
                            loadData();
                        }
                    }
                    // A page-action record is sent on every stop of scrolling, whether or not a
                    // page was loaded.
                    logPageAction();
                }
            }
        });


    }

    /**
     * Hides the progress indicator, logs the network failure and passes the failure to the shared
     * handler; the list and paging state stay as they were.
     */
    public void onRequestError(VolleyError error)
    {
        this.hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.comps_requestError), true);
        AppUtils.handleRequestFailure(hostActivity);
    }


    /**
     * Parses the reply, builds the tabs on the first mode-1 reply, and replaces or extends
     * companyList; the progress indicator is hidden and the list refreshed on every path,
     * including parse failures.
     */
    public void onRequestSuccess(ConfirmRequest response)
    {
        try
        {
            JsonObject jsonObj = this.gson.fromJson(response.getResponseBody(), JsonObject.class);//响应内容字符串转换为json对象
            if (AppUtils.isResponseOk(jsonObj))//是否处理成功？
            {
                JsonArray tableArray = null;
                JsonArray labelArray = null;
                JsonObject dataObj = null;
                try
                {
                    // A missing or non-object data field is caught here, leaving dataObj null so
                    // the reply counts as an empty page.
                    dataObj = jsonObj.get(AppUtils.DATA_KEY).getAsJsonObject();
                } catch (Exception e1)
                {
                    e1.printStackTrace();
                }

                List<CompsCompanyInfo> pageList = null;
                // Shadows the labelList field; the field is assigned only in the mode-1 branch
                // below.
                List<CompsLabelInfo> labelList = null;
                if (dataObj != null)//data是json对象。
                {
                    // A missing label or table array throws here and falls through to the outer
                    // catch, which shows the network error toast.
                    labelArray = dataObj.get("label").getAsJsonArray();
                    tableArray = dataObj.get("table").getAsJsonArray();

                    // 将json转化为信息列表
                    labelList = JsonUtils.parseList(labelArray, CompsLabelInfo.class);
                    pageList = JsonUtils.parseList(tableArray, CompsCompanyInfo.class);
                }

                //重新填充数据
                if (1 == searchType)
                {
                    // Only a mode-1 reply builds tabs: each label takes its stock short name as
                    // its tab title, and searchType then becomes 2 so later pages and sorts go by
                    // label.
                    this.labelList = new ArrayList<>();
                    if (labelList != null)
                    {
                        for (CompsLabelInfo info : labelList)
                        {
                            info.setName(info.getSecuAbbr());
                            this.labelList.add(info);
                        }
                        try
                        {
                            buildTabs();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    searchType = 2;
                }

                // 判断是否为第一页
                if (this.pageNo == 0)
                {
                    // A page-0 reply replaces the rows; clearing in place keeps the adapter bound
                    // to the same list object.
                    if (this.companyList != null)
                    {
                        this.companyList.clear();
                    } else
                    {
                        this.companyList = new ArrayList<>();
                    }
                }
                if (pageList != null)//追加新数据。
                {
                    this.companyList.addAll(pageList);
                    // Advances only when a table came back, so pageNo counts pages received; after
                    // the first page it is 1, which updateList uses to scroll to the top.
                    this.pageNo++;
                    // 如果返回的结果大于等于每页数据数则在下次滑动到最后一行时还需要再加载
                    if (pageList.size() >= 10)//如果有返回数目，假定下次仍有数据。
                    {
                        this.hasMore = true;
                    } else
                    {
                        this.hasMore = false;
                    }
                } else
                {
                    // A reply without a table stops further paging.
                    this.hasMore = false;
                }
            } else//处理失败
            {
                // A server-reported failure leaves the rows, pageNo and hasMore unchanged.
                AppUtils.showServerMessage(jsonObj, "网络错误，请稍后重试！", hostResources.getString(R.string.comps_requestError), Toast.LENGTH_SHORT);
            }
        } catch (Exception e)
        {
            // Any parse or field error ends here with a toast and an error log; paging state keeps
            // whatever was set before the error.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.comps_requestError) + e.getMessage(), e, true);
        }
        this.hideProgress();//关闭进度提示
        this.updateList();//更新列表
    }


    // 日志
    private void logPageAction()
    {
        // Builds a fixed horizontal-slide record for this list; only the timestamp differs between
        // calls.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H179";
        logInfo.curPageNo = logInfo.prevPageNo;
        logInfo.actionCode = 7;
        logInfo.cellType = 3;
        logInfo.compCode = "compsListComp";
        logInfo.slideDirection = "horizontal";
        logInfo.timestamp = System.currentTimeMillis();
        AppUtils.sendPageActionLog(hostActivity, logInfo);
    }

    /**
     * Switches the label tab: ignores a tap on the active tab, marks the new one, scrolls the
     * strip toward it and restarts paging for that label with the current sort settings.
     */
    class TabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            String labelId = (String) view.getTag();
            if (labelId.equals(CompsCompanyHorFragment.this.labelId))
            {
                return;
            }

            selectTab(labelId);
            int j = 0;

            // Finds the tapped tab's position; j stays 0 if no tag matches.
            for (int i = 0; i < tabViews.size(); i++)
            {
                if (tabViews.get(i).getTag().equals(labelId))
                {
                    j = i;
                }
            }
            final float width = DisplayUtils.getDisplaySize(WYResearchActivity.instance).x;
            // Aims to bring the tab toward mid-screen, taking five tabs per screen width: with a
            // 1080-pixel screen and j = 3 the offset is 1080 * 3 / 5 - 540 = 108, while tabs 0 to
            // 2 give negative offsets.
            tabScrollView.smoothScrollTo((int) (width * j / 5f - width / 2f), 0);

            CompsCompanyHorFragment.this.labelId = labelId;
            CompsCompanyHorFragment.this.pageNo = 0;
            CompsCompanyHorFragment.this.loading = false;
            // Invalidates any pending reply for the old label before loading page 0 of the new
            // one.
            CompsCompanyHorFragment.this.requestGeneration++;
            loadData();
        }
    }

    /**
     * Marks the tab whose tag equals labelId as selected and every other tab as unselected;
     * labelId must not be null.
     */
    public void selectTab(String labelId)
    {
        for (int i = 0; i < tabViews.size(); i++)
        {
            if (labelId.equals(tabViews.get(i).getTag()))
            {
                tabViews.get(i).setSelectedState(true, R.color.comps_stock_tag_color);
            } else
            {
                tabViews.get(i).setSelectedState(false, R.color.comps_stock_tag_color);
            }
        }
    }


    private void updateList()
    {
        this.listView.resetHeader();
        if (this.companyList == null)
        {
            return;
        }
        // 如果还有更多 则显示更多按钮
        if (this.hasMore)
        {
            this.listView.showFooter();
        } else
        {
            this.listView.removeFooter();
        }
        // The adapter is created on the first update and reused afterwards, since it holds
        // companyList itself.
        if (this.adapter == null)
        {
            this.adapter = new CompanyAdapter(hostActivity, this.companyList);
            this.listView.setAdapter(this.adapter);
        } else
        {
            this.adapter.notifyDataSetChanged();
        }
        this.listView.showEmptyWithText(hostActivity.getString(R.string.comps_emptyText), null);
        // pageNo is 1 right after a first page is received, so a new query, sort or tab returns
        // the list to the top; later pages keep the scroll position.
        if (this.pageNo == 1)
        {
            this.listView.setSelection(0);
        }
    }

    //Activity 初始化完成
    @Override
    public void initAfterCreate()
    {
        super.initAfterCreate();
        // 查找本界面子View对象赋值给类成员变量 获取布局里的标签、列表
        bindViews();
        // 请求数据
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() //主线程消息队列空闲时执行，返回false只执行一次
        {
            @Override
            public boolean queueIdle()
            {
                pageNo = 0;//重新加载第1页的数据。
                loadData();
                return false;
            }
        });
    }

    // 返回键关闭页面
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event)
    {
        // Back is consumed and closes the screen through goBack, so the event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            goBack();
            return true;
        }
        return false;
    }


    //释放资源
    @Override
    public void releaseOnDestroy()
    {
        // Drops the adapter reference, then undoes the enter-time changes: setPortrait(false), and
        // the title bar hidden in onEnterPage becomes visible again.
        if (this.adapter != null)
        {
            this.adapter = null;
        }
        super.releaseOnDestroy();
        setPortrait(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
        MobclickAgent.onPageEnd("CompsCompanyHorFrag");
    }

    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        setPortrait(true);
        // The page name given to onPageStart must match the one in onPageEnd so that the analytics
        // library pairs the two calls.
        MobclickAgent.onPageStart("CompsCompanyHorFrag");
        // The host's bottom bar and title bar are hidden while this screen is shown;
        // releaseOnDestroy restores the title bar.
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public String getEntryClassName()
    {
        return CompsCompanyHorFragment.class.getName();
    }

    @Override
    public void resetRequestFlags()
    {
        // Clears loading so that the next loadData call can send a request.
        super.resetRequestFlags();
        this.loading = false;
    }
}
