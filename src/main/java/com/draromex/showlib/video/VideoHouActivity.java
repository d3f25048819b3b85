/*
 * Lists stored VideoData records from getHistoryVideos and lets the user remove them in an edit
 * mode. init reloads the list and the empty-state text; it runs in onResume and after each delete,
 * so changes saved elsewhere show on return. The edit menu item flips editMode, the adapter's
 * selection mode and the bottom bar, and invalidateOptionsMenu makes onCreateOptionsMenu retitle
 * the item. Deleting clears isHou on the selected records rather than removing rows.
 */
package com.draromex.showlib.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draromex.showlib.R;
import com.draromex.showlib.adapter.VideoShouAdapter;
import com.draromex.showlib.databinding.VideoHouActivityBinding;
import com.draromex.showlib.db.entity.VideoData;
import com.draromex.utillib.activity.BaseActivity;

import app.db.DatabaseProvider;
import app.db.VideoDataDao;

import java.util.List;

public class VideoHouActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VideoHouActivity.class));
    }

    private VideoHouActivityBinding binding;

    private VideoDataDao videoDao;

    /**
     * Starts false; the edit item toggles it, and a successful delete resets it.
     */
    private boolean editMode;
    private VideoShouAdapter adapter;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onVideoClick(int position, VideoData data) {
        VideoActivity.launch(this, data.videoId);
    }

    /**
     * When every item is already selected this clears the selection; otherwise it selects all.
     */
    private void onSelectAllClick(View v) {
        adapter.selectAll(!adapter.isAllSelected());
    }

    /**
     * With nothing selected it only shows a toast and stays in edit mode. Otherwise it leaves edit
     * mode after deleting.
     */
    private void onDeleteClick(View v) {
        List<VideoData> selected = adapter.getSelectedVideos();
        if (selected.size() == 0) {
            showToast("未选中文件");
            return;
        }
        delete(selected);
        editMode = false;
        adapter.setSelectionMode(editMode);
        binding.layoutBottom.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    /**
     * Records are not removed: isHou is set to 0 on each one, the whole list is saved in one
     * insert call, and init reloads the list.
     */
    private void delete(List<VideoData> selected) {
        for (int i=0; i<selected.size(); i++) {
            VideoData data = selected.get(i);
            data.isHou = 0;
        }
        videoDao.insert(selected);
        init();
    }

    private void init() {
        List<VideoData> videos = videoDao.getHistoryVideos();
        adapter.setVideos(videos);
        // An empty result shows the no-data text.
        binding.tvNodata.setVisibility(videos.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoHouActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        videoDao = DatabaseProvider.getInstance(this).getDatabase().videoDao();

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        adapter = new VideoShouAdapter(this, this::onVideoClick);
        binding.rvVideo.setAdapter(adapter);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(this));
        // 全选
        binding.tvAll.setOnClickListener(this::onSelectAllClick);
        // 删除
        binding.tvDelete.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_shou, menu);
        // Stops at the first item with id edit, whose title follows editMode.
        for (int i=0; i<menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.edit) {
                if (editMode) {
                    menu.getItem(i).setTitle("完成");
                } else {
                    menu.getItem(i).setTitle("编辑");
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            editMode = !editMode;
            adapter.setSelectionMode(editMode);
            if (editMode) {
                binding.layoutBottom.setVisibility(View.VISIBLE);
            } else {
                binding.layoutBottom.setVisibility(View.GONE);
            }
            invalidateOptionsMenu();
        }
        // Returns true for every item, including ones other than edit.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is read again each time the screen
        // returns.
        init();
    }
}
