/*
 * Binds a VideoContainerFrag to its inflated layout: each child view is looked up by resource id,
 * cast to the widget type its fragment field expects, and stored into that field. Five of the
 * views also get debounced click listeners that forward taps to the fragment's report, share,
 * praise, collection and video handlers. The views carrying those listeners are kept in this
 * object's public fields. All of the work happens in the constructor, so the fragment's fields are
 * usable as soon as it returns, and a missing or wrongly typed view fails right there.
 */
package com.fenveto.module.shenwan.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.R;

public class VideoContainerFrag_ViewBinding implements Unbinder {
    /**
     * Each of these holds the view that received a click listener in the constructor; they are
     * assigned nowhere else in this class.
     */
    public View clickVideoView;
    public View collectionView;
    public View llReportView;
    public View tvShareView;
    public View ivPraiseView;

    public VideoContainerFrag_ViewBinding(VideoContainerFrag target, View view) {
        // ButterKnife's required lookup fails when the id is absent, and its message uses the
        // description string, so the quoted field name shows which binding broke.
        target.tv_current_time = Utils.findRequiredViewAsType(view, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.seekbar_audio = Utils.findRequiredViewAsType(view, R.id.seekbar_audio, "field 'seekbar_audio'", SeekBar.class);
        target.tv_total_time = Utils.findRequiredViewAsType(view, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
        target.videoView = Utils.findRequiredViewAsType(view, R.id.videoView, "field 'videoView'", PlayerView.class);
        target.tv_video_title = Utils.findRequiredViewAsType(view, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
        target.iv_sw_logo = Utils.findRequiredViewAsType(view, R.id.iv_sw_logo, "field 'iv_sw_logo'", CircleImageView.class);
        // The view is looked up once and used both for the field cast and for the listener, which
        // is why the description names both the field and the handler method.
        View view2131298793 = Utils.findRequiredView(view, R.id.ll_report, "field 'll_report' and method 'clickReport'");
        target.ll_report = Utils.castView(view2131298793, R.id.ll_report, "field 'll_report'", LinearLayout.class);
        llReportView = view2131298793;
        // A debouncing listener drops a tap that arrives while an earlier debounced click is still
        // pending, so a quick double tap reaches clickReport only once.
        view2131298793.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickReport();
            }
        });
        target.tv_report_title = Utils.findRequiredViewAsType(view, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(view, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.progress_bar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        View view2131301867 = Utils.findRequiredView(view, R.id.tv_share, "field 'tv_share' and method 'clickShare'");
        target.tv_share = Utils.castView(view2131301867, R.id.tv_share, "field 'tv_share'", TextView.class);
        tvShareView = view2131301867;
        view2131301867.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other handlers, clickShare receives the tapped view itself.
                target.clickShare(view);
            }
        });
        target.tv_org_name = Utils.findRequiredViewAsType(view, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);

        View view2131297855 = Utils.findRequiredView(view, R.id.iv_praise, "field 'iv_praise' and method 'clickPraise'");
        target.iv_praise = Utils.castView(view2131297855, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
        ivPraiseView = view2131297855;
        view2131297855.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPraise();
            }
        });

        View view2131297643 = Utils.findRequiredView(view, R.id.iv_collection, "field 'iv_collection' and method 'clickCollection'");
        target.iv_collection = Utils.castView(view2131297643, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        collectionView = view2131297643;
        view2131297643.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCollection();
            }
        });

        target.tv_praise_num = Utils.findRequiredViewAsType(view, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
        target.tv_collection_num = Utils.findRequiredViewAsType(view, R.id.tv_collection_num, "field 'tv_collection_num'", TextView.class);
        target.iv_video_thumb = Utils.findRequiredViewAsType(view, R.id.iv_video_thumb, "field 'iv_video_thumb'", ImageView.class);
        target.video_loading = Utils.findRequiredViewAsType(view, R.id.video_loading, "field 'video_loading'", ImageView.class);
        // ll_video has no field on the fragment; it is only located so that taps on it reach
        // clickVideo.
        View view2131299863 = Utils.findRequiredView(view, R.id.ll_video, "method 'clickVideo'");
        clickVideoView = view2131299863;
        view2131299863.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickVideo();
            }
        });
    }
    @Override public void unbind() { }
}
