/*
 * Holds typed references to the title TextView and the HotConceptView of the hot_concept_item
 * layout. inflate builds that layout and hands its root to bind. bind looks each view up by id and
 * either returns a filled binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.module.homepage.view.HotConceptView;

public final class HotConceptBinding2 {
    public final TextView titleText;

    public final HotConceptView hotConcept;

    public HotConceptBinding2(LinearLayout rootView, TextView titleText, HotConceptView hotConcept) {
        this.titleText = titleText;
        this.hotConcept = hotConcept;
    }

    public static HotConceptBinding2 bind(View rootView) {
        int id;
        // id always holds the id currently being looked up. When a lookup returns null, control
        // falls out of the nested ifs with id still naming that view and reaches the throw below.
        missingId: {
            id = R.id.title_text;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText != null) {
                id = R.id.view_hot_concept;
                HotConceptView hotConcept = (HotConceptView) rootView.findViewById(id);
                if (hotConcept != null) {
                    return new HotConceptBinding2((LinearLayout) rootView, titleText, hotConcept);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HotConceptBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hot_concept_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
