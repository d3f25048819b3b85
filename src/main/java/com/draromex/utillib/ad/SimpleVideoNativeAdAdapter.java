/*
 * Builds one RecyclerView list from two sources, videos and feed ads, merged into items in display
 * order. setData and setAdList each replace their own source and call refresh, which rebuilds
 * items and notifies the view, so the two can arrive in either order. The view type follows the
 * item's class: a video inflates a card bound through Glide and the shared click listener, while
 * an ad gets a bare FrameLayout that receives the ad's own view. Each ad bind records a show time
 * under codeId.
 */
package com.draromex.utillib.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.draromex.utillib.R;
import com.draromex.utillib.databinding.SimpleVideoNativeAdItemBinding;
import com.draromex.utillib.entity.Type1;

import java.util.ArrayList;
import java.util.List;

import ads.PangleAdManager;

/**
 * 视频列表，信息流广告各占一行，插在视频之间
 */
public class SimpleVideoNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;
    private static final int AD_STEP = 3;//每3个视频后插入一个广告

    private final Context context;
    private final String codeId;//记录广告展示时间所用的代码位ID
    private final View.OnClickListener listener;
    private final List<Type1> videos = new ArrayList<>();
    private final List<TTFeedAd> ads = new ArrayList<>();
    /**
     * Videos and ads in display order; ads left over when the videos run out are not shown.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * codeId is only passed to recordShowTime, and the one listener handles both row taps and menu
     * taps.
     */
    public SimpleVideoNativeAdAdapter(@NonNull Context context, @NonNull String codeId, @NonNull View.OnClickListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void setData(@NonNull List<Type1> list) {
        videos.clear();
        videos.addAll(list);
        refresh();
    }

    public void setAdList(@NonNull List<TTFeedAd> list) {
        ads.clear();
        ads.addAll(list);
        refresh();
    }

    /**
     * Drops every row; the ads themselves are destroyed by whoever loaded them.
     */
    public void destroy() {
        videos.clear();
        ads.clear();
        refresh();
    }

    private void refresh() {
        items.clear();
        // next points at the first unused ad and only ever increases, so each ad appears at most
        // once.
        int next = 0;
        for (int i = 0; i < videos.size(); i++) {
            items.add(videos.get(i));
            // An ad follows every third video while ads remain: 7 videos and 1 ad give v0 v1 v2 ad
            // v3 v4 v5 v6, and with only 2 videos no ad is shown at all.
            if ((i + 1) % AD_STEP == 0 && next < ads.size()) {
                items.add(ads.get(next++));
            }
        }
        // notifyDataSetChanged redraws every row, since one change in either source can move every
        // later row to a new position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Type1 is treated as an ad, so items must hold only these two
        // classes.
        return items.get(position) instanceof Type1 ? TYPE_VIDEO : TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(SimpleVideoNativeAdItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        FrameLayout layout = new FrameLayout(context);
        // Full width with wrapped height lets the ad row take the height of whatever ad view is
        // placed in it.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof VideoViewHolder) {
            Type1 data = (Type1) item;
            SimpleVideoNativeAdItemBinding binding = ((VideoViewHolder) holder).binding;
            Glide.with(context).load(data.cover).placeholder(R.mipmap.all_image_place)
                    .error(R.mipmap.all_image_error).into(binding.image);
            binding.title.setText(data.title);
            binding.viewCount.setText(data.view);
            // The row and its menu carry the video, so the shared listener can tell what was tapped.
            binding.getRoot().setTag(data);
            binding.getRoot().setOnClickListener(listener);
            binding.menuButton.setTag(data);
            binding.menuButton.setOnClickListener(listener);
        } else {
            FrameLayout layout = (FrameLayout) holder.itemView;
            View adView = ((TTFeedAd) item).getAdView();
            // An ad view still held by a recycled row must leave it first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            layout.removeAllViews();
            layout.addView(adView);
            // This runs on every bind, so scrolling an ad row back into view records the show time
            // again.
            PangleAdManager.getInstance().recordShowTime(codeId);//记录展示时间
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final SimpleVideoNativeAdItemBinding binding;

        VideoViewHolder(SimpleVideoNativeAdItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
