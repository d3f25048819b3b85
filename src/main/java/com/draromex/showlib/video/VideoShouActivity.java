/*
 * Lists the videos the DAO returns from getCollectedVideos in a RecyclerView, opens one on tap,
 * and in an edit mode toggled from the toolbar menu lets the user select several and take them out
 * of the collection. The editMode flag drives three things together: the adapter's selection mode,
 * the bottom action bar's visibility and the edit item's title, which onCreateOptionsMenu rereads
 * after every invalidateOptionsMenu call. The list is reloaded from the DAO in onResume and after
 * each removal.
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

import app.db.DatabaseProvider;
import app.db.VideoDataDao;

import com.draromex.showlib.R;
import com.draromex.showlib.adapter.VideoShouAdapter;
import com.draromex.showlib.databinding.VideoShouActivityBinding;
import com.draromex.showlib.db.entity.VideoData;
import com.draromex.utillib.activity.BaseActivity;

import java.util.List;

public class VideoShouActivity extends BaseActivity {

    private VideoShouActivityBinding binding;
    private VideoShouAdapter adapter;
    /**
     * True while selection is on and the bottom bar is shown; onCreateOptionsMenu reads it to
     * choose the edit item's title.
     */
    private boolean editMode;
    /**
     * Obtained in onCreate, which runs before the first onResume, so init can always use it.
     */
    private VideoDataDao videoDao;

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onVideoClick(int position, VideoData data) {
        VideoActivity.launch(this, data.videoId);
    }

    private void onSelectAllClick(View v) {
        // Acts as a toggle: if every item is already selected this clears them all, otherwise it
        // selects all.
        adapter.selectAll(!adapter.isAllSelected());
    }

    private void onDeleteClick(View v) {
        List<VideoData> list = adapter.getSelectedVideos();
        // With nothing selected it stops after a toast and stays in edit mode, so the user can
        // still pick items.
        if (list.size() == 0) {
            showToast("未选中文件");
            return;
        }
        delete(list);
        // Leaves edit mode the same way the menu item does: flag, adapter mode, bottom bar and
        // menu title are reset together.
        editMode = false;
        adapter.setSelectionMode(false);
        binding.layoutBottom.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoShouActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets isShou to 0 on each selected row, writes the rows back through insert, then reloads the
     * list from the DAO so the screen shows the stored state.
     */
    private void delete(List<VideoData> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isShou = 0;
        }
        videoDao.insert(list);
        init();
    }

    private void init() {
        List<VideoData> list = videoDao.getCollectedVideos();
        adapter.setVideos(list);
        // The empty-state text is visible only when the query returns zero rows.
        binding.tvNodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoShouActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        videoDao = DatabaseProvider.getInstance(this).getDatabase().videoDao();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        adapter = new VideoShouAdapter(this, this::onVideoClick);
        binding.rvVideo.setAdapter(adapter);
        binding.rvVideo.setLayoutManager(new LinearLayoutManager(this));
        binding.tvAll.setOnClickListener(this::onSelectAllClick);
        binding.tvDelete.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_shou, menu);
        MenuItem editItem;
        // Finds the edit item by id rather than by position, so other items in the menu resource
        // do not affect it.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.edit) {
                editItem = menu.getItem(i);
                if (editMode) {
                    editItem.setTitle("完成");
                } else {
                    editItem.setTitle("编辑");
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit) {
            // Each tap flips the mode, so the same item both enters edit mode and, with its other
            // title, leaves it.
            editMode = !editMode;
            adapter.setSelectionMode(editMode);
            if (editMode) {
                binding.layoutBottom.setVisibility(View.VISIBLE);
            } else {
                binding.layoutBottom.setVisibility(View.GONE);
            }
            invalidateOptionsMenu();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the screen becomes
        // visible again, for example after returning from a played video.
        init();
    }

}
