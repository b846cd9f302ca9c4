/*
 * Inflates a layout of four tag icons into this LinearLayout and sets which of them are visible
 * from a level and four flags. Each constructor inflates the layout into the view and then lets
 * ButterKnife bind the four ImageView fields, so the fields are ready when construction ends.
 * updateTagVisibility then shows or hides the icons. At levels 3 and 2, some earlier flags can
 * hide or leave untouched the tags that follow them.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

public class GroupLabelTagView extends LinearLayout {
    @BindView(R.id.iv_optimization)
    public ImageView iv_optimization;

    @BindView(R.id.iv_permission)
    public ImageView iv_permission;

    @BindView(R.id.iv_open_score)
    public ImageView iv_open_score;

    @BindView(R.id.iv_khbz)
    public ImageView iv_khbz;

    public GroupLabelTagView(Context context) {
        super(context);
        initView(context);
    }

    public GroupLabelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupLabelTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Inflating with this view as root attaches the layout's children here. ButterKnife.bind must
     * come after it, because it looks the four ids up among those children.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_group_label_tag_view, this);
        ButterKnife.bind(this);

    }

    /**
     * Only a flag value of 1 shows a tag. Level 4 sets every tag from its own flag. Levels 3 and 2
     * cascade, and some branches leave a tag untouched so it keeps its previous visibility: at
     * level 2, with optimize set, permission unset and article tag set, iv_khbz stays as it was. Any
     * other level changes nothing.
     */
    public void updateTagVisibility(int nDLevel, int isOptimize, int hasReadPermission, int isArticleTagOpen, int isClient) {
        switch (nDLevel) {
            case 4:
                iv_optimization.setVisibility(isOptimize == 1 ? VISIBLE : GONE);
                iv_permission.setVisibility(hasReadPermission == 1 ? VISIBLE : GONE);
                iv_open_score.setVisibility(isArticleTagOpen == 1 ? VISIBLE : GONE);
                iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                break;
            case 3:
                // Level 3 shows at most three tags. iv_khbz is hidden when optimize, permission
                // and article tag are all set, and iv_open_score is hidden when optimize and
                // permission are set but the article tag is not.
                if (isOptimize == 1) {
                    iv_optimization.setVisibility(VISIBLE);
                    if (hasReadPermission == 1) {
                        iv_permission.setVisibility(VISIBLE);
                        if (isArticleTagOpen == 1) {
                            iv_open_score.setVisibility(VISIBLE);
                            iv_khbz.setVisibility(GONE);
                        } else {
                            iv_open_score.setVisibility(GONE);
                            iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                        }
                    } else {
                        iv_permission.setVisibility(GONE);
                        iv_open_score.setVisibility(isArticleTagOpen == 1 ? VISIBLE : GONE);
                        iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                    }
                } else {
                    // Without optimize, level 3 sets the other three tags from their own flags, as
                    // level 4 does.
                    iv_optimization.setVisibility(GONE);
                    iv_permission.setVisibility(hasReadPermission == 1 ? VISIBLE : GONE);
                    iv_open_score.setVisibility(isArticleTagOpen == 1 ? VISIBLE : GONE);
                    iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                }
                break;
            // Level 2 with optimize and permission both set hides iv_open_score and iv_khbz.
            case 2:
                if (isOptimize == 1) {
                    iv_optimization.setVisibility(VISIBLE);
                    if (hasReadPermission == 1) {
                        iv_permission.setVisibility(VISIBLE);
                        iv_open_score.setVisibility(GONE);
                        iv_khbz.setVisibility(GONE);
                    } else {
                        iv_permission.setVisibility(GONE);
                        if (isArticleTagOpen == 1) {
                            // Here iv_khbz is not set, so it keeps its earlier visibility.
                            iv_open_score.setVisibility(VISIBLE);
                        } else {
                            iv_open_score.setVisibility(GONE);
                            iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                        }
                    }
                } else {
                    iv_optimization.setVisibility(GONE);
                    // Without optimize, a set permission behaves like the optimize case: a set
                    // article tag shows iv_open_score and leaves iv_khbz untouched. Without
                    // permission, both tags follow their own flags.
                    if (hasReadPermission == 1) {
                        iv_permission.setVisibility(VISIBLE);
                        if (isArticleTagOpen == 1) {
                            iv_open_score.setVisibility(VISIBLE);
                        } else {
                            iv_open_score.setVisibility(GONE);
                            iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                        }
                    } else {
                        iv_permission.setVisibility(GONE);
                        iv_open_score.setVisibility(isArticleTagOpen == 1 ? VISIBLE : GONE);
                        iv_khbz.setVisibility(isClient == 1 ? VISIBLE : GONE);
                    }
                }
                break;
        }
    }
}
