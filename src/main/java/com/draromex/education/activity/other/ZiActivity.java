/*
 * Parses a JSON array from a bundled asset into ZiData entries during onCreate and hands that list
 * straight to the adapter. The grid is therefore filled without any network request or progress
 * display. Each entry keeps only its title, cover and content, and a tap passes the whole entry
 * on.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.education.data.ZiData;
import com.draromex.education.databinding.ZiActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.zhicheng.chess.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-column grid of entries read from the bundled asset draromex/qizi.json. Tapping one opens
 * TextActivity with that entry.
 */
public class ZiActivity extends BaseActivity {

    private ZiActivityBinding binding;
    /**
     * Built with the parsed list, so its contents stay fixed for the life of the screen.
     */
    private BaseQuickAdapter<ZiData, BaseViewHolder> adapter;

    private void goBack(View view) {
        onBackPressed();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ZiData data = adapter.getItem(position);
        TextActivity.start(this, data);
    }

    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, ZiActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ZiActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> goBack(view));


        // The asset is read and parsed on the calling thread inside onCreate, before any view is
        // bound.
        String json = AppUtils.readAssetFile(this, "draromex/qizi.json");
        List<ZiData> zis = new ArrayList<>();
        // Each entry is added as soon as it is built, so entries parsed before a JSONException
        // remain. For example, if the third object lacks content, getString throws and the grid
        // shows only the first two.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ZiData data = new ZiData();
                data.title = jsonObject.getString("title");
                data.cover = jsonObject.getString("cover");
                data.content = jsonObject.getString("content");
                zis.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        int spacing = AppUtils.dp2px(this, 15);

        // Cells show the cover and the title only, and Glide gets no placeholder or error image
        // here.
        adapter = new BaseQuickAdapter<ZiData, BaseViewHolder>(R.layout.zi_item, zis) {
            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, ZiData lesson) {
                ImageView imageView = baseViewHolder.getView(R.id.iv_image);

                Glide.with(getContext()).load(lesson.cover).into(imageView);

                baseViewHolder.setText(R.id.tv_title, lesson.title);
            }
        };

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));

        binding.recyclerView.setAdapter(adapter);

        // Two spans per row, so positions 0 and 1 are the first row the decoration checks for.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));


        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                {
                    // The first row only gets top spacing
                    if (parent.getChildAdapterPosition(view) <= 1) {
                        outRect.set(0, spacing, 0, 0);
                    } else {
                        outRect.set(0, spacing, 0, spacing);
                    }
                }
            }
        });

    }
}
