/*
 * Two-column grid of items fetched with fixed list arguments; tapping an item requests that item's
 * detail and, on code 200, launches GifActivity with the content string from the response. Both
 * requests run on the IO scheduler and deliver on the main thread. Each adds its Disposable to the
 * inherited disposables collection and shows progress on subscribe, which onNext or onError hides.
 * onCreate builds the adapter empty before calling loadList, because the list callback writes into
 * that adapter.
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
import com.draromex.education.databinding.QipuActivityBinding;
import com.draromex.showlib.gif.GifActivity;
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

public class QipuActivity extends BaseActivity {

    private QipuActivityBinding binding;
    /**
     * Created in onCreate with no data and filled only by the result of loadList.
     */
    private BaseQuickAdapter<Type1, BaseViewHolder> adapter;

    /**
     * Fetches detail for the tapped item by its id. Only a code of 200 with a data object carrying
     * a content string leads to GifActivity; any other code just hides the progress.
     */
    private void loadGif(Type1 type) {
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .getDetail(type.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        QipuActivity.this.showProgress();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        QipuActivity.this.hideProgress();
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            String url = data.get("content").getAsString();
                            GifActivity.launch(QipuActivity.this, url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail request hides the progress and shows a fixed error
                        // toast, and nothing is launched.
                        QipuActivity.this.hideProgress();
                        QipuActivity.this.showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the grid content with fixed arguments and replaces the adapter's data with the
     * parsed result.
     */
    private void loadList() {
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .getList("346","1","1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        QipuActivity.this.showProgress();
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        QipuActivity.this.hideProgress();
                        int code = jsonObject.get("code").getAsInt();
                        // The list starts empty and is handed to the adapter even when the code is
                        // not 200, so a non-200 response clears the grid rather than keeping the
                        // old items.
                        List<Type1> list = new ArrayList<>();
                        if (code == 200) {
                            JsonArray elements = jsonObject.get("data").getAsJsonArray();
                            // Each element of the data array becomes one Type1 with every field
                            // read as a string, in array order, so grid positions follow the order
                            // of the response.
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
                        // A failed list request leaves the grid as it was, hides the progress and
                        // shows the same fixed error toast.
                        QipuActivity.this.hideProgress();
                        QipuActivity.this.showToast("网络连接错误，请重试！");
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
     * The position indexes the list last set by loadList, and the item found there supplies the id
     * for loadGif.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Type1 type1 = adapter.getItem(position);
        loadGif(type1);
    }

    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, QipuActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = QipuActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> goBack(view));

        // Computed once and captured by the decoration below, so every item gets the same pixel
        // gap.
        int spacing = AppUtils.dp2px(this, 15);

        // Each cell binds only the cover and the title. The placeholder shows while Glide loads,
        // and the error image replaces a failed load.
        adapter = new BaseQuickAdapter<Type1, BaseViewHolder>(R.layout.qipu_item, null) {
            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, Type1 item) {
                ImageView imageView = baseViewHolder.getView(R.id.iv_image);
                Glide.with(getContext()).load(item.cover).placeholder(R.mipmap.all_image_place)
                        .error(R.mipmap.all_image_error).into(imageView);
                baseViewHolder.setText(R.id.tv_title, item.title);
            }
        };

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));

        binding.recyclerView.setAdapter(adapter);
        // Two spans per row, which is what lets the decoration treat adapter positions 0 and 1 as
        // the first row.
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

        // Called last, once the adapter exists and is attached, so the callback always has an
        // adapter to fill.
        loadList();
    }
}
