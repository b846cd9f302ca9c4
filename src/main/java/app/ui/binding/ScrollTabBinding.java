/*
 * Binds the scroll_tab layout under a LinearLayout root: five icons, five tab LinearLayouts and a
 * MyHorizontalScrollView. inflate builds the layout and passes the root to bind. bind looks up all
 * eleven views, returns a binding when each is present, and otherwise throws naming the first
 * missing id. Callers reach the tabs through the fixed first to fifth fields; the binding holds no
 * collection or count.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenveto.widget.MyHorizontalScrollView;

public final class ScrollTabBinding {
    /**
     * The fields come from first_icon to fifth_icon and first_tab to fifth_tab in matching order,
     * so firstIcon and firstTab are the two views whose ids both start with first.
     */
    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public final LinearLayout firstTab;

    public final LinearLayout secondTab;

    public final LinearLayout thirdTab;

    public final LinearLayout fourthTab;

    public final LinearLayout fifthTab;

    public final MyHorizontalScrollView tabScroll;

    public ScrollTabBinding(LinearLayout rootView, ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon,
            LinearLayout firstTab, LinearLayout secondTab, LinearLayout thirdTab,
            LinearLayout fourthTab, LinearLayout fifthTab, MyHorizontalScrollView tabScroll) {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.fourthTab = fourthTab;
        this.fifthTab = fifthTab;
        this.tabScroll = tabScroll;
    }

    /**
     * Icons are checked first, then tabs, then the scroll view. For example, a layout with all
     * icons but no third_tab and no tab_scroll fails with the message for third_tab, since the
     * chain stops at the first null.
     */
    public static ScrollTabBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.first_icon;
            ImageView firstIcon = (ImageView) rootView.findViewById(id);
            if (firstIcon != null) {
                id = R.id.second_icon;
                ImageView secondIcon = (ImageView) rootView.findViewById(id);
                if (secondIcon != null) {
                    id = R.id.third_icon;
                    ImageView thirdIcon = (ImageView) rootView.findViewById(id);
                    if (thirdIcon != null) {
                        id = R.id.fourth_icon;
                        ImageView fourthIcon = (ImageView) rootView.findViewById(id);
                        if (fourthIcon != null) {
                            id = R.id.fifth_icon;
                            ImageView fifthIcon = (ImageView) rootView.findViewById(id);
                            if (fifthIcon != null) {
                                id = R.id.first_tab;
                                LinearLayout firstTab = (LinearLayout) rootView.findViewById(id);
                                if (firstTab != null) {
                                    id = R.id.second_tab;
                                    LinearLayout secondTab = (LinearLayout) rootView.findViewById(id);
                                    if (secondTab != null) {
                                        id = R.id.third_tab;
                                        LinearLayout thirdTab = (LinearLayout) rootView.findViewById(id);
                                        if (thirdTab != null) {
                                            id = R.id.fourth_tab;
                                            LinearLayout fourthTab = (LinearLayout) rootView.findViewById(id);
                                            if (fourthTab != null) {
                                                id = R.id.fifth_tab;
                                                LinearLayout fifthTab = (LinearLayout) rootView.findViewById(id);
                                                if (fifthTab != null) {
                                                    id = R.id.tab_scroll;
                                                    // tab_scroll is looked up last, after all ten other
                                                    // views. A missing or mistyped scroll view is
                                                    // therefore reported only once every icon and tab
                                                    // has been found.
                                                    MyHorizontalScrollView tabScroll = (MyHorizontalScrollView) rootView.findViewById(id);
                                                    if (tabScroll != null) {
                                                        // The root cast to LinearLayout happens only on
                                                        // success, so a root of another type throws
                                                        // ClassCastException here after every lookup has
                                                        // passed.
                                                        return new ScrollTabBinding((LinearLayout) rootView, firstIcon,
                                                                secondIcon, thirdIcon, fourthIcon, fifthIcon,
                                                                firstTab, secondTab, thirdTab, fourthTab, fifthTab,
                                                                tabScroll);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id then holds that lookup's id, and
        // getResourceName turns it into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScrollTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which bind needs
        // to cast. With attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.scroll_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
