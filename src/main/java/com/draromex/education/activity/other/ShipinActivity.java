/*
 * Two-column grid of items for one of three categories, chosen by an integer type, with a matching
 * toolbar title. onCreate takes the type from saved state or from the launching intent, maps it to
 * a category id, and builds the adapter and decoration. It then calls loadList, which fetches on
 * the IO scheduler and fills the adapter on the main thread. Tapping an item launches
 * VideoActivity with that item's id, and onSaveInstanceState writes the type back so a recreated
 * screen reads it first.
 */
package com.draromex.education.activity.other;

import network.AdReportApi;
import network.HttpClient;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.education.databinding.ShipinActivityBinding;
import com.draromex.showlib.video.VideoActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.entity.Type1;
import com.zhicheng.chess.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShipinActivity extends BaseActivity {

    private ShipinActivityBinding binding;
    private BaseQuickAdapter<Type1, BaseViewHolder> adapter;
    /**
     * Set only by the switch in onCreate, and sent by loadList as its first list argument.
     */
    private String categoryId;
    /**
     * Values 1, 2 and 3 select a category; 0 means the type has not yet been resolved.
     */
    private int type;

    private void loadList() {
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .getList(categoryId, "1", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The Disposable goes into the inherited collection, and progress stays
                        // visible until onNext or onError hides it.
                        disposables.add(d);
                        ShipinActivity.this.showProgress();
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        ShipinActivity.this.hideProgress();
                        int code = jsonObject.get("code").getAsInt();
                        // A non-200 code leaves this list empty, and setList below then clears the
                        // grid.
                        List<Type1> list = new ArrayList<>();
                        if (code == 200) {
                            JsonArray elements = jsonObject.get("data").getAsJsonArray();
                            // Every field of each element is read as a string, and items are added
                            // in response order.
                            for (int i = 0; i < elements.size(); i++) {
                                JsonObject item = elements.get(i).getAsJsonObject();
                                Type1 type1 = new Type1();
                                type1.id = item.get("id").getAsString();
                                type1.title = item.get("title").getAsString();
                                type1.type = item.get("type").getAsString();
                                type1.cover = item.get("cover").getAsString();
                                type1.description = item.get("description").getAsString();
                                type1.author = item.get("author").getAsString();
                                type1.view = item.get("view").getAsString();
                                list.add(type1);
                            }
                        }

                        adapter.setList(list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request hides the progress, shows a fixed error toast and
                        // leaves the grid showing what it had before.
                        ShipinActivity.this.hideProgress();
                        ShipinActivity.this.showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * VideoActivity receives only the item id, not its cover or title.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Type1 type1 = adapter.getItem(position);
        VideoActivity.launch(this, type1.id);
    }

    /**
     * onCreate reads the type extra back; KeActivity passes 1, 2 or 3.
     */
    public static void start(@NonNull Context context, int type) {
        Intent starter = new Intent(context, ShipinActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ShipinActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> goBack(view));


        // Saved state is read first, and a missing key yields 0, which lets the intent extra below
        // take over.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }

        if (type == 0) {
            type = getIntent().getIntExtra("type", 0);
        }

        // For example, type 2 gives category 349 and its own toolbar title. Any other value
        // matches no case, so categoryId and the title stay unset.
        switch (type) {
            case 1:
                categoryId = "348";
                binding.toolbar.setTitle("入门教程");
                break;
            case 2:
                categoryId = "349";
                binding.toolbar.setTitle("中局介绍");
                break;
            case 3:
                categoryId = "350";
                binding.toolbar.setTitle("高手进阶");
                break;
        }


        int spacing = AppUtils.dp2px(this, 15);

        // Each cell binds the cover, the title and the view string, plus the same fixed tag text
        // for every item.
        adapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.shipin_item_bottom, null) {
            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, Type1 lesson) {
                ImageView imageView = baseViewHolder.getView(R.id.iv_image);
                Glide.with(getContext()).load(lesson.cover).placeholder(R.mipmap.all_image_place)
                        .error(R.mipmap.all_image_error).into(imageView);
                baseViewHolder.setText(R.id.tv_title, lesson.title);
                baseViewHolder.setText(R.id.tv_tag, "热门");
                baseViewHolder.setText(R.id.tv_view, lesson.view);
            }
        };

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));

        binding.recyclerViewBottom.setAdapter(adapter);

        // Two spans per row, so adapter positions 0 and 1 form the first row that the decoration
        // checks for.
        binding.recyclerViewBottom.setLayoutManager(new GridLayoutManager(this, 2));


        binding.recyclerViewBottom.addItemDecoration(new RecyclerView.ItemDecoration() {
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

        // Runs after categoryId is set and the adapter exists, since loadList uses both.
        loadList();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved type under the same key that onCreate reads before it looks at the
        // intent.
        outState.putInt("type", type);
    }
}
