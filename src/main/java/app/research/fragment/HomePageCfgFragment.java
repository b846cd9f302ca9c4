/*
 * Lets the user choose which home-page entries are shown and in what order. restorePendingLogs
 * reads the item list from the arguments, clones it and splits it into a selected and an
 * unselected list, and onEnterPage builds the title bar and binds each list to a grid through an
 * adapter. The edit button toggles edit mode: while it is on, selected items can be dragged into a
 * new order or removed (at least one must stay), and unselected items can be added back. Leaving
 * edit mode compares the result with the list passed in and, if it differs, sends the selected
 * ids, rewrites the cached home page and sets a refresh flag that resetMainTab passes on in a
 * Bundle.
 */
package app.research.fragment;

import com.fenveto.R;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import ui.list.horizontal.HorizontalListAdapter;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import com.fenveto.common.ctrl.ControlScrollView;
import com.fenveto.common.ctrl.CustomDragGridView;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.view.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomePageCfgFragment extends ResearchBaseFragment {
   /**
    * Bundle keys: the serialized item list comes in under cfgListKey and the adapters' icon style
    * under iconTypeKey, and refreshKey marks the Bundle handed back by resetMainTab.
    */
   public static String cfgListKey = "key_home_page_cfg_list";
   public static String iconTypeKey = "key_home_page_cfg_icon_type";
   public static String refreshKey = "key_home_page_cfg_is_refresh";
   /**
    * Items whose selected flag is 1, in display order. loadSelection clears and refills this list
    * rather than replacing it.
    */
   private List<HorizontalListInfo> selectedList;
   private List<HorizontalListInfo> unselectedList;
   /**
    * Used only when the arguments carry no icon type, and read only when an adapter is first
    * created.
    */
   private int iconType = 2;
   private boolean editMode = false;
   /**
    * Set by saveOrder once a changed selection has been sent, and read only by resetMainTab.
    */
   private boolean needRefresh = false;
   private TextView editButton;
   private HorizontalListAdapter selectedAdapter;
   private HorizontalListAdapter unselectedAdapter;
   private ControlScrollView scrollView;
   private CustomDragGridView dragGridView;
   private CustomGridView gridView;
   private boolean isDragging = false;
   /**
    * The list exactly as it came in, kept as the baseline for isOrderChanged; the working lists
    * are built from clones of its items.
    */
   private ArrayList<HorizontalListInfo> originalList;
   /**
    * Buffer refilled by each isOrderChanged call with the selected items followed by the
    * unselected ones. updateCachedHomePage writes this buffer to the cache, so it is only current
    * after isOrderChanged has run.
    */
   private ArrayList<HorizontalListInfo> orderedList;

   public void initViews() {
      super.initViews();
      this.inflateContent(R.layout.fragment_home_page_cfg);
   }

   public void resetMainTab() {
      // When nothing was saved, a null Bundle is set, so the main tab gets no refresh flag.
      Bundle arg = null;
      if (this.needRefresh) {
         arg = new Bundle();
         arg.putSerializable(refreshKey, true);
      }

      this.setSavedArgs(arg);
      super.resetMainTab();
   }

   public void restorePendingLogs(Bundle intent) {
      super.restorePendingLogs(intent);
      if (intent != null) {
         if (intent.containsKey(cfgListKey)) {
            this.originalList = (ArrayList)intent.getSerializable(cfgListKey);
            if (this.originalList != null) {
               List<HorizontalListInfo> lst = new ArrayList();

               // A clone that throws ends the loop, so the working lists then hold only the items
               // cloned before it.
               try {
                  for(int i = 0; i < this.originalList.size(); ++i) {
                     lst.add((HorizontalListInfo)this.originalList.get(i).clone());
                  }
               } catch (Exception e) {
               }

               this.loadSelection(lst);
            }
         }

         // The icon type may be read after the lists, because the adapters that use it are only
         // created later in onEnterPage.
         if (intent.containsKey(iconTypeKey)) {
            this.iconType = intent.getInt(iconTypeKey);
         }
      }

   }

   /**
    * Appends the tapped unselected item to the end of the selected list with its flag set to 1. If
    * an equal item is already selected, it is still taken out of the unselected list. Both grids
    * are redrawn afterwards.
    */
   private void moveToSelected(int position) {
      if (this.unselectedList != null && this.selectedList != null) {
         if (!this.selectedList.contains(this.unselectedList.get(position))) {
            this.unselectedList.get(position).setSelected(1);
            this.selectedList.add(this.unselectedList.get(position));
         }

         this.unselectedList.remove(position);
         this.updateSelectedGrid();
         this.updateUnselectedGrid();
      }

   }

   // Compares the current selection and order with the list that was passed in.
   private boolean isOrderChanged() {
      if (this.orderedList == null) {
         this.orderedList = new ArrayList();
      } else {
         this.orderedList.clear();
      }

      if (this.selectedList != null) {
         this.orderedList.addAll(this.selectedList);
      }

      if (this.unselectedList != null) {
         this.orderedList.addAll(this.unselectedList);
      }

      // When the lengths differ, the result is false. Example: original [A sel, B sel, C unsel];
      // after B is removed, selected is [A] and unselected is [C, B], so the buffer is [A, C, B]
      // and index 1 (B against C) returns true.
      if (this.originalList != null && this.originalList.size() == this.orderedList.size()) {
         for(int i = 0; i < this.originalList.size(); ++i) {
            HorizontalListInfo oldOne = this.originalList.get(i);
            if (oldOne.getId() != this.orderedList.get(i).getId() || oldOne.getSelected() != this.orderedList.get(i).getSelected()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Saves the user's home blocks: the ids in display order under the block they belong to.
    * A failed save keeps the local order, which is cached separately.
    */
   public void saveDefinedBlock(long blockId, Long[] ids) {
      java.util.Map<String, Object> content = new java.util.HashMap<String, Object>();
      content.put("token", AppUtils2.token);
      content.put("blockId", blockId);
      content.put("ids", ids);
      java.util.Map<String, String> params = new java.util.HashMap<String, String>();
      // The whole payload is serialized to a single JSON string under AppUtils2.PARAMS_KEY.
      params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
      requestData("/index/saveDefinedBlock.do", params, null, response -> {
      }, error -> {
      });
   }

   private void saveOrder() {
      if (this.isOrderChanged()) {
         // The block id comes from the first selected item and stays 0 only if the selected list
         // is empty. Only the selected ids are sent, in display order.
         long blockId = 0L;
         if (this.selectedList != null && this.selectedList.size() > 0) {
            blockId = this.selectedList.get(0).getBlockId();
         }

         this.saveDefinedBlock(blockId, this.toIdArray(this.selectedList));
         // Has to come after isOrderChanged, which filled orderedList, the list written to the
         // cache.
         this.updateCachedHomePage();
         this.needRefresh = true;
      }

   }

   /**
    * Items whose flag is neither 1 nor 0 go into neither list. The buffer is then shorter than
    * originalList, and isOrderChanged reports no change.
    */
   private void loadSelection(List<HorizontalListInfo> data) {
      if (data != null) {
         if (this.selectedList == null) {
            this.selectedList = new ArrayList();
         } else {
            this.selectedList.clear();
         }

         if (this.unselectedList == null) {
            this.unselectedList = new ArrayList();
         } else {
            this.unselectedList.clear();
         }

         for(int i = 0; i < data.size(); ++i) {
            if (data.get(i).getSelected() == 1) {
               this.selectedList.add(data.get(i));
            } else if (data.get(i).getSelected() == 0) {
               this.unselectedList.add(data.get(i));
            }
         }
      }

   }

   /**
    * Returns null for a null list and an empty array for an empty one.
    */
   private Long[] toIdArray(List<HorizontalListInfo> data) {
      if (data == null) {
         return null;
      } else {
         Long[] ret = new Long[data.size()];

         for(int i = 0; i < data.size(); ++i) {
            ret[i] = data.get(i).getId();
         }

         return ret;
      }
   }

   private void openInfo(HorizontalListInfo info) {
      if (info != null) {
         AppRouter.openFunction(this.hostActivity, info.getFunctionUrl(), info.getTitle(), info.getId(), 15);
      }

   }

   public void initAfterCreate() {
      // The views must be found before initListeners, which uses all three of them.
      this.scrollView = (ControlScrollView)this.findViewInContent(R.id.scroll_view_3);
      this.dragGridView = (CustomDragGridView)this.findViewInContent(R.id.drag_grid_view);
      this.gridView = (CustomGridView)this.findViewInContent(R.id.grid_view_2);
      this.initListeners();
      super.initAfterCreate();
   }

   public boolean onKeyEvent(int keyCode, KeyEvent event) {
      // Back returns to the main tab, and returning true consumes the event.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         this.resetMainTab();
         return true;
      } else {
         return false;
      }
   }

   private void initListeners() {
      this.dragGridView.setSelector(new ColorDrawable(0));
      // Dragging follows editMode, which is false until the edit button is pressed.
      this.dragGridView.setbCanDrag(this.editMode);
      this.dragGridView.setOnChangeListener(new DragGridView.OnChangeListener() {
         public void onItemChanged(int from, int to) {
            // Moves the dragged item from index from to index to with adjacent swaps, shifting the
            // items in between by one place. Example: [A, B, C] with from 0 and to 2 becomes [B,
            // A, C] and then [B, C, A], and set(2, A) puts A at index 2.
            HorizontalListInfo fromItem = HomePageCfgFragment.this.selectedList.get(from);
            List<HorizontalListInfo> list;
            int index;
            if (from < to) {
               for(index = from; index < to; index = index + 1) {
                  list = HomePageCfgFragment.this.selectedList;
                  int next = index + 1;
                  Collections.swap(list, index, next);
               }
            } else if (from > to) {
               for(index = from; index > to; --index) {
                  list = HomePageCfgFragment.this.selectedList;
                  Collections.swap(list, index, index - 1);
               }
            }

            HomePageCfgFragment.this.selectedList.set(to, fromItem);
            HomePageCfgFragment.this.updateSelectedGrid();
         }
      });
       this.dragGridView.setOnDragListener(new com.fenveto.module.simulationcomb.view.DragGridView.OnDragListener() {
            public void onDragStateChanged(int action) {
                // Action 1 stops the outer scroll view from scrolling while an item is dragged,
                // and action 2 lets it scroll again.
                switch(action) {
                case 1:
                  HomePageCfgFragment.this.scrollView.setCanScroll(false);
                  break;
                case 2:
                  HomePageCfgFragment.this.scrollView.setCanScroll(true);
               }

            }
       });
      this.dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In edit mode a tap on a selected item does nothing. Otherwise the position is
            // checked against the count before the item's function is opened.
            if (!HomePageCfgFragment.this.editMode) {
               if (parent != null) {
                  if (parent.getAdapter() != null) {
                     if (parent.getCount() > position) {
                        HorizontalListInfo info = (HorizontalListInfo)parent.getAdapter().getItem(position);
                        HomePageCfgFragment.this.openInfo(info);
                     }

                  }
               }
            }
         }
      });
      this.gridView.setSelector(new ColorDrawable(0));
      this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // In edit mode a tap on an unselected item moves it into the selected list, and
            // outside edit mode it opens the item.
            if (HomePageCfgFragment.this.editMode) {
               HomePageCfgFragment.this.moveToSelected(position);
            } else if (parent != null) {
               if (parent.getAdapter() != null) {
                  if (parent.getCount() > position) {
                     HorizontalListInfo info = (HorizontalListInfo)parent.getAdapter().getItem(position);
                     HomePageCfgFragment.this.openInfo(info);
                  }

               }
            }
         }
      });
   }

   public void releaseOnDestroy() {
      super.releaseOnDestroy();
   }

   private void setupTitleBar() {
      // Without a running WYResearchActivity no title bar is built, and editButton stays null.
      if (WYResearchActivity.instance != null) {
         VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
         titleBar.clearTopViews();
         titleBar.clearTitle();
         titleBar.clearBottomViews();
         titleBar.setBackgroundColor(this.hostResources.getColor(R.color.title_bar_bg_color));
         titleBar.setTitle(this.hostActivity.getString(R.string.home_page_cfg_title_bar_title));
         titleBar.setTitleColor(this.hostResources.getColor(R.color.common_bg_color_2));
         titleBar.addTopTextView((String)null, R.drawable.title_back_write_btn, new View.OnClickListener() {
            public void onClick(View view) {
               HomePageCfgFragment.this.resetMainTab();
            }
         });
         // The button is inflated again on every onEnterPage, because the title bar's views are
         // cleared first.
         this.editButton = (TextView) LayoutInflater.from(this.hostActivity).inflate(R.layout.fragment_home_page_cfg_edit_button, (ViewGroup)null);
         this.editButton.setText(R.string.home_page_cfg_edit_button_text);
         titleBar.addBottomWrappedView(this.editButton);
         this.editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // saveOrder runs before editMode is cleared. Both adapters are then refreshed so
               // they leave delete and select mode.
               if (HomePageCfgFragment.this.editMode) {
                  HomePageCfgFragment.this.saveOrder();
                  HomePageCfgFragment.this.editMode = false;
                  HomePageCfgFragment.this.editButton.setText(R.string.home_page_cfg_edit_button_text);
                  if (HomePageCfgFragment.this.dragGridView != null) {
                     HomePageCfgFragment.this.dragGridView.setbCanDrag(false);
                  }

                  HomePageCfgFragment.this.updateSelectedGrid();
                  HomePageCfgFragment.this.updateUnselectedGrid();
               } else {
                  HomePageCfgFragment.this.editMode = true;
                  HomePageCfgFragment.this.editButton.setText(R.string.save_text_view);
                  if (HomePageCfgFragment.this.dragGridView != null) {
                     HomePageCfgFragment.this.dragGridView.setbCanDrag(true);
                  }

                  HomePageCfgFragment.this.updateSelectedGrid();
                  HomePageCfgFragment.this.updateUnselectedGrid();
               }

            }
         });
      }
   }

   private void updateCachedHomePage() {
      // The cache is kept per user ID. Only the first entry whose type is 3 and definedType is 1
      // gets the new cells, and the cache is written back even if no such entry was found.
      List<HomePageInfo> cache = (List) UserPrefs.readCache(this.hostActivity, "key_m_home_page_fixed_info", "key_cache_home_page_fixed_info", String.valueOf(AppUtils2.userInfo.getUserID()));
      if (cache != null) {
         for(int i = 0; i < cache.size(); ++i) {
            HomePageInfo info = cache.get(i);
            if (info.getType() == 3 && info.getDefinedType() == 1) {
               info.setCells(this.orderedList);
               break;
            }
         }

         UserPrefs.writeCache(this.hostActivity, "key_m_home_page_fixed_info", "key_cache_home_page_fixed_info", String.valueOf(AppUtils2.userInfo.getUserID()), cache);
      }

   }

   public void onLeavePage() {
      super.onLeavePage();
      // Ends the analytics page that onEnterPage started, and logs the page leave under the same
      // tag.
      MobclickAgent.onPageEnd("HomePageCfgFrag");
      this.sendPageDisplayLog("H64");
      AppUtils2.trackPageLeave("H64");
   }

   public void onEnterPage() {
      super.onEnterPage();
      MobclickAgent.onPageStart("HomePageCfgFrag");
      // Hides the main bottom bar while this page is shown.
      WYResearchActivity.instance.setBottomBarVisible(false);
      this.setupTitleBar();
      // Both grids are refreshed on every entry, which creates their adapters the first time.
      this.updateSelectedGrid();
      this.updateUnselectedGrid();
      AppUtils2.trackPageEnter("H64");
   }

   public void onHiddenChanged(boolean isShow) {
      super.onHiddenChanged(isShow);
   }

   /**
    * The first call creates the adapter with its delete handler and binds it to the drag grid.
    * Later calls only update delete mode and notify the adapter, so the icon type is fixed once
    * the adapter exists.
    */
   private void updateSelectedGrid() {
      if (this.selectedList != null) {
         if (this.selectedAdapter == null) {
            this.selectedAdapter = new HorizontalListAdapter(this.hostActivity, this.selectedList, this.iconType);
            this.selectedAdapter.setDeleteMode(this.editMode);
            this.selectedAdapter.setActionListener(new HorizontalListAdapter.ItemActionListener() {
               public void onSelect(int pos) {
               }

               public void onDelete(int pos) {
                  if (HomePageCfgFragment.this.editMode) {
                     // Items are only removed while the grid is not being dragged.
                     HomePageCfgFragment.this.isDragging = false;
                     if (HomePageCfgFragment.this.dragGridView != null) {
                        HomePageCfgFragment.this.isDragging = !HomePageCfgFragment.this.dragGridView.getIsDrag();
                     } else {
                        HomePageCfgFragment.this.isDragging = true;
                     }

                     // Removal goes ahead only when dragGridView.getIsDrag() returns false, or
                     // when there is no drag grid.
                     if (!HomePageCfgFragment.this.isDragging) {
                        return;
                     }

                     // At least one item must stay selected. Removing the last one shows a toast
                     // instead, and a removed item goes to the end of the unselected list with its
                     // flag set to 0.
                     if (HomePageCfgFragment.this.selectedList != null && HomePageCfgFragment.this.selectedList.size() > 1 && HomePageCfgFragment.this.unselectedList != null) {
                        HorizontalListInfo one = HomePageCfgFragment.this.selectedList.get(pos);
                        HomePageCfgFragment.this.selectedList.remove(pos);
                        if (one != null) {
                           one.setSelected(0);
                           HomePageCfgFragment.this.unselectedList.add(one);
                        }

                        HomePageCfgFragment.this.updateSelectedGrid();
                        HomePageCfgFragment.this.updateUnselectedGrid();
                     } else {
                        Toast.makeText(HomePageCfgFragment.this.hostActivity, HomePageCfgFragment.this.hostResources.getString(R.string.home_page_cfg_toast), Toast.LENGTH_SHORT).show();
                     }
                  }

               }
            });
            this.dragGridView.setAdapter(this.selectedAdapter);
         } else {
            this.selectedAdapter.setDeleteMode(this.editMode);
            this.selectedAdapter.notifyDataSetChanged();
         }

      }
   }

   /**
    * Works like updateSelectedGrid, but sets select mode instead of delete mode. Its onSelect
    * handler moves the item to the selected list, and only in edit mode.
    */
   private void updateUnselectedGrid() {
      if (this.unselectedList != null) {
         if (this.unselectedAdapter == null) {
            this.unselectedAdapter = new HorizontalListAdapter(this.hostActivity, this.unselectedList, this.iconType);
            this.unselectedAdapter.setSelectMode(this.editMode);
            this.unselectedAdapter.setActionListener(new HorizontalListAdapter.ItemActionListener() {
               public void onSelect(int pos) {
                  if (HomePageCfgFragment.this.editMode) {
                     HomePageCfgFragment.this.moveToSelected(pos);
                  }

               }

               public void onDelete(int pos) {
               }
            });
            this.gridView.setAdapter(this.unselectedAdapter);
         } else {
            this.unselectedAdapter.setSelectMode(this.editMode);
            this.unselectedAdapter.notifyDataSetChanged();
         }

      }
   }
}
