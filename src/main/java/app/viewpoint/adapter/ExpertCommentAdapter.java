/*
 * A list adapter for expert comments with optional image rows placed between them. Each extra
 * MediaInfo uses width as its row position and height as a filter id, and it is shown only when
 * height equals filterId. getCount and getItem shift comment indices by the visible extras before
 * a row. getItemViewType returns 1 for an image row and records its index in pendingIndex, which
 * getView reads right away. Row views are reused through holder objects kept in their tags.
 */
package app.viewpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenveto.R;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.module.viewpoint.view.ExpertCommentItemView;

import java.util.ArrayList;

import app.data.MediaInfo;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.photo.util.DisplayUtils;
import app.share.ui.CallbackAdapter;
import com.bumptech.glide.RequestBuilder;

public class ExpertCommentAdapter extends CallbackAdapter {
    public Context context;
    /**
     * Passed to each comment view as it is bound; the setter only affects rows bound afterwards.
     */
    public boolean gotoUserCenter = true;
    public ArrayList<ExpertCommentInfo> comments = new ArrayList();
    /**
     * Extras are shown only when their height equals this value; it defaults to 0.
     */
    public int filterId;
    public ArrayList<MediaInfo> extraItems = new ArrayList();
    public int imageWidth;
    /**
     * Written by getItemViewType and read by getView for the same position, so it is only valid
     * right after that call.
     */
    public int pendingIndex;

    public class CommentHolder {
        public ExpertCommentItemView commentView;

        public CommentHolder() {
            this.commentView = new ExpertCommentItemView(ExpertCommentAdapter.this.context);
        }
    }

    public class ImageHolder {
        public ImageView imageView;
    }

    public ExpertCommentAdapter(Context context, ArrayList<ExpertCommentInfo> items) {
        this.context = context;
        this.comments = items;
        // Image rows are five sixths of the screen width; for example, a 1080-pixel screen gives
        // 900.
        this.imageWidth = (DisplayUtils.getScreenSize(context).x * 5) / 6;
    }

    @Override
    public int getCount() {
        if (this.comments == null) {
            return 0;
        }
        // Example: 10 comments and one visible extra at row 3 give countExtraBefore(10) = 1, so 11
        // rows.
        return this.comments.size() + countExtraBefore(this.comments.size());
    }

    @Override
    public Object getItem(int index) {
        // Example: with a visible extra at row 3, index 5 has one extra before it and maps to
        // comments[4]; image rows never reach here, because getView only calls it for type 0.
        return this.comments.get(index - countExtraBefore(index));
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A linear scan returns the first visible extra placed at this row.
        int i = 0;
        if (this.extraItems == null) {
            return 0;
        }
        while (i < this.extraItems.size()) {
            if (position == this.extraItems.get(i).width && isExtraVisible(i)) {
                this.pendingIndex = i;
                return 1;
            }
            i++;
        }
        return 0;
    }

    public final boolean isExtraVisible(int extraIndex) {
        // Callers pass indices below the list size, so the size test does not reject them; the
        // result depends on the filter match.
        if (extraIndex > this.extraItems.size() || this.extraItems.get(extraIndex).height != this.filterId) {
            return false;
        }
        return true;
    }

    public int countExtraBefore(int position) {
        int index = 0;
        for (int i = 0; i < this.extraItems.size(); i++) {
            // The comparison is strict: an extra at row 3 counts for rows 4 and up, but not for
            // row 3 itself.
            if (position > this.extraItems.get(i).width && isExtraVisible(i)) {
                index++;
            }
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout;
        ImageHolder imageHolder;
        CommentHolder commentHolder;
        final MediaInfo mediaInfo;
        // This must run before getView uses pendingIndex below.
        int itemType = getItemViewType(position);
        View view;
        // With two view types, a recycled convertView matches itemType, so its tag holds the
        // matching holder kind.
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(this.context);
            if (itemType == 0) {
                commentHolder = new CommentHolder();
                layout = commentHolder.commentView;
                layout.setTag(commentHolder);
                view = layout;
                imageHolder = null;
            } else if (itemType == 1) {
                imageHolder = new ImageHolder();
                view = factory.inflate(R.layout.layout_research_img, null);
                imageHolder.imageView = (ImageView) view.findViewById(R.id.imageview);
                view.setTag(imageHolder);
                commentHolder = null;
            } else {
                commentHolder = null;
                imageHolder = null;
                view = convertView;
            }
        } else if (itemType == 0) {
            commentHolder = (CommentHolder) convertView.getTag();
            imageHolder = null;
            view = convertView;
        } else if (itemType == 1) {
            imageHolder = (ImageHolder) convertView.getTag();
            commentHolder = null;
            view = convertView;
        } else {
            commentHolder = null;
            imageHolder = null;
            view = convertView;
        }
        switch (itemType) {
            case 0:
                ExpertCommentInfo comment = (ExpertCommentInfo) getItem(position);
                if (comment != null) {
                    commentHolder.commentView.bindData(comment);
                    commentHolder.commentView.setIsGotoUserCenter(this.gotoUserCenter);
                }
                break;
            case 1:
                mediaInfo = this.extraItems.get(this.pendingIndex);
                // The height is the width divided by the aspect ratio, using integer division; for
                // example, 900 with a ratio of 2 gives 450.
                int _imgH = this.imageWidth / AppUtils2.imageAspectRatio;
                layout = imageHolder.imageView;
                ViewGroup.LayoutParams params = imageHolder.imageView.getLayoutParams();
                params.height = _imgH;
                params.width = this.imageWidth;
                layout.setLayoutParams(params);
                // A non-empty name is loaded through Glide as the image source, with the default
                // image as placeholder and on error; a null or empty name shows the default
                // directly.
                if (mediaInfo.name != null && mediaInfo.name.length() > 0) {
                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(mediaInfo.name).error(R.drawable.default_image)).placeholder(R.drawable.default_image)).into(imageHolder.imageView);
                } else {
                    imageHolder.imageView.setImageResource(R.drawable.default_image);
                }
                // mediaInfo is captured per bind, so each click opens the path and url of the row
                // last bound to this view.
                imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.openLink(ExpertCommentAdapter.this.context, mediaInfo.path, mediaInfo.url);
                    }
                });
                break;
        }
        return view;
    }

    public void setGotoUserCenter(boolean goto_flag) {
        this.gotoUserCenter = goto_flag;
    }
}
