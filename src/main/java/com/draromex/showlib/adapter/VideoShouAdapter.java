/*
 * Shows a list of VideoData rows in a RecyclerView, each with a Glide-loaded cover, a title and a
 * view count, and supports a selection mode for picking rows. Selection is kept as a set of
 * adapter positions, so setVideos and setSelectionMode clear it. Every change to it rebinds all
 * rows through notifyDataSetChanged so the check icons follow. One shared click listener reads the
 * row position from the root layout's tag. In selection mode it toggles that position; otherwise
 * it forwards the position and item to the ItemClickListener.
 */
package com.draromex.showlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draromex.showlib.R;
import com.draromex.showlib.databinding.VideoShouItemBinding;
import com.draromex.showlib.db.entity.VideoData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoShouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ItemClickListener itemListener;
    private List<VideoData> videos; // 视频列表
    private Set<Integer> selectedPositions; // 选中的位置集合
    private boolean selectionMode; // 是否在选择模式中
    /**
     * Tracks whether every row is selected; selectAll sets it, each toggle recomputes it, and it
     * is reset to false whenever the list or the mode changes.
     */
    private boolean allSelected;

    public VideoShouAdapter(@NonNull Context context, @NonNull ItemClickListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        videos = new ArrayList<>();
        selectedPositions = new HashSet<>();
    }

    /**
     * Walks positions in list order, so the result keeps list order regardless of the set's hash
     * order; positions in the set beyond the list's end are skipped.
     */
    public List<VideoData> getSelectedVideos() {
        List<VideoData> selectedVideos = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (selectedPositions.contains(i)) {
                selectedVideos.add(videos.get(i));
            }
        }
        return selectedVideos;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void selectAll(boolean isAllSelected) {
        // Outside selection mode the call does nothing, so allSelected is left unchanged as well.
        if (!selectionMode) {
            return;
        }

        allSelected = isAllSelected;
        // 全选或取消全选
        if (allSelected) {
            // Adds every index from 0 to size-1; with 5 videos the set becomes {0,1,2,3,4}.
            for (int i = 0; i < videos.size(); i++) {
                selectedPositions.add(i);
            }
        } else {
            selectedPositions.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Copies into the adapter's own list, so later changes to videoList do not affect the adapter.
     * The selection is cleared, since its positions may now name other videos.
     */
    public void setVideos(@NonNull List<VideoData> videoList) {
        this.videos.clear();
        this.videos.addAll(videoList);
        selectedPositions.clear();
        allSelected = false;
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving selection mode always drops all selections.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedPositions.clear();
        allSelected = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        VideoData videoData = videos.get(position);

        Glide.with(context).load(videoData.cover).placeholder(R.mipmap.all_image_place)
                .error(R.mipmap.all_image_error).into(videoViewHolder.binding.ivImage);
        videoViewHolder.binding.tvTitle.setText(videoData.title);
        videoViewHolder.binding.tvView.setText(videoData.view + "");
        // The position is stored on the root so the shared listener can tell which row was tapped;
        // it is rewritten on every bind, which keeps it matching the row's current position.
        videoViewHolder.binding.rootLayout.setTag(position);
        videoViewHolder.binding.rootLayout.setOnClickListener(itemClickListener);

        // 根据选择模式和是否选中显示不同的图标
        if (selectionMode) {
            // 设置选中状态的图标
            if (selectedPositions.contains(position)) {
                videoViewHolder.binding.ivDelete.setImageResource(R.drawable.all_chk_checked);
            } else {
                videoViewHolder.binding.ivDelete.setImageResource(R.drawable.all_chk_normal);
            }
            videoViewHolder.binding.ivDelete.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.binding.ivDelete.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoShouItemBinding binding = VideoShouItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VideoViewHolder(binding);
    }

    /**
     * A single listener instance serves all rows, so binding a row creates no new object.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (!(tag instanceof Integer)) {
                // 如果tag不是Integer类型，无法继续操作
                return;
            }
            int position = (int) tag;
            int id = v.getId();

            // Only reacts when the clicked view's id is root_layout; any other id is ignored.
            if (id == R.id.root_layout) {
                // 处理点击逻辑：如果在选择模式，则切换选中状态；否则回调点击监听
                if (selectionMode) {
                    if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position);
                    } else {
                        selectedPositions.add(position);
                    }

                    // E.g. with 3 videos and {0,2} selected, tapping row 1 makes the size 3, so
                    // allSelected becomes true; tapping row 0 then drops it to 2 and false.
                    allSelected = selectedPositions.size() == videos.size();
                    notifyDataSetChanged();
                } else {
                    itemListener.onItemClick(position, videos.get(position));
                }
            }
        }
    };

    // 定义回调接口
    public interface ItemClickListener {
        void onItemClick(int position, VideoData videoData);
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches the child views without any lookups.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        VideoShouItemBinding binding;

        VideoViewHolder(VideoShouItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
