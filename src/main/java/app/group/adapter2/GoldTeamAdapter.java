/*
 * Renders team cards in a list, each with a name, three counts, a header image and a rotating
 * message strip. Rows are inflated from the layout id given to the constructor, and their views
 * are cached in a holder set as the tag. On every bind the flipper is emptied and refilled with
 * one single-line text view per message. Flipping starts only when there are at least two
 * messages. With no messages, both the flipper and its icon are hidden.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allen.library.CircleImageView;
import com.fenveto.common.entity.HomeGoldTeamModel;

import java.util.List;

import app.data.common.ImageLoader;

public class GoldTeamAdapter extends BaseAdapter {
    public Context context = null;
    public List<HomeGoldTeamModel> teams = null;
    /**
     * The layout resource inflated for every row; it must contain every id looked up in getView.
     */
    public int layoutId;

    public GoldTeamAdapter(Context context, List<HomeGoldTeamModel> teams, int layoutId) {
        this.context = context;
        this.teams = teams;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GoldTeamHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new GoldTeamHolder();
            // Inflated with a null parent, so the root layout params declared in the XML are not
            // applied.
            view = inflater.inflate(layoutId, null);
            holder.nameView = view.findViewById(R.id.team_name);
            holder.combView = view.findViewById(R.id.portfolio_num);
            holder.analystView = view.findViewById(R.id.analyst_num);
            holder.activityView = view.findViewById(R.id.activity_num);
            holder.headerImage = view.findViewById(R.id.header_img);
            holder.messageFlipper = view.findViewById(R.id.message_flipper);
            holder.messageIcon = view.findViewById(R.id.message_img);
            LinearLayout flipperLayout = view.findViewById(R.id.main_flipper);
            final TextView messageView = view.findViewById(R.id.zw_message);
            view.setTag(holder);
        } else {
            holder = (GoldTeamHolder) view.getTag();
        }
        // Fetched after the holder is ready, so new and recycled rows bind the same way from here
        // on.
        HomeGoldTeamModel goldTeamModel = (HomeGoldTeamModel) getItem(position);

        // A null message list is treated the same as an empty one.
        if (goldTeamModel.getMessageList() == null || goldTeamModel.getMessageList().size() == 0) {
            holder.messageFlipper.setVisibility(View.GONE);
            holder.messageIcon.setVisibility(View.GONE);
        } else {
            holder.messageFlipper.setVisibility(View.VISIBLE);
            holder.messageIcon.setVisibility(View.VISIBLE);
            // a recycled view still holds the messages of the item it showed before
            holder.messageFlipper.removeAllViews();
            // Each message gets a fresh TextView in red at 12 sp, capped at one line, so the
            // flipper shows one message per child.
            for (int i = 0; i < goldTeamModel.getMessageList().size(); i++) {
                TextView textView = new TextView(context);
                textView.setMaxLines(1);
                textView.setTextColor(context.getResources().getColor(R.color.red1));
                textView.setTextSize(12);
                textView.setText(goldTeamModel.getMessageList().get(i));
                holder.messageFlipper.addView(textView);
            }
            // A single message has nothing to rotate through, so flipping is only started for two
            // or more.
            if (goldTeamModel.getMessageList().size() > 1) {
                holder.messageFlipper.startFlipping();
            }
        }

        if (goldTeamModel != null) {
            holder.nameView.setText(goldTeamModel.getName());
            // The counts are shown as plain decimal numbers.
            holder.combView.setText(String.valueOf(goldTeamModel.getCombCount()));
            holder.analystView.setText(String.valueOf(goldTeamModel.getAnalystCount()));
            holder.activityView.setText(String.valueOf(goldTeamModel.getActivityCount()));
            // Loads the header URL into the circular image. What appears when loading fails is
            // decided by ImageLoader.loadErrorImage.
            ImageLoader.loadErrorImage(context, goldTeamModel.getHeaderUrl(), holder.headerImage);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public class GoldTeamHolder {
        public TextView nameView;
        public TextView combView;
        public TextView analystView;
        public TextView activityView;
        public ViewFlipper messageFlipper;
        public ImageView messageIcon;
        public CircleImageView headerImage;
    }
}
