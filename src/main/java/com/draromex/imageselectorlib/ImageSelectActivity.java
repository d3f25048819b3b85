/*
 * Shows the device's images in a three-column grid, with a camera tile first, and hands the chosen
 * images to the static listener on ImageSelector. loadImages runs queryImages against MediaStore
 * on an IO thread, then fills the adapter on the main thread with a blank ImageBean placed first.
 * onItemClicked does one of three things: the camera tile launches the capture contract, single
 * mode finishes at once, and multi mode toggles entries in selectedImages, which onBindItem reads
 * to number each badge. In multi mode the done menu item checks ImageSelector.minCount before
 * delivering a copy of the selection, and a successful capture reloads the whole grid.
 */
package com.draromex.imageselectorlib;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.imageselectorlib.databinding.ImageSelectActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.adapter.LAdapter;

import utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import selector.ImageBean;
import selector.ImageSelector;

import com.bumptech.glide.load.MultiTransformation;

/**
 * 图片选择Activity
 */
public class ImageSelectActivity extends BaseActivity {
    private ImageSelectActivityBinding binding;
    private LAdapter adapter;
    /**
     * Kept in click order, so indexOf gives each image's badge number. It is created in onCreate
     * and is not cleared when the grid reloads.
     */
    private List selectedImages;// 当前选中的图片们

    /**
     * 调用相机获取图片
     */
    private final ActivityResultLauncher<Object> launcher = registerForActivityResult(new ActivityResultContract<Object, Uri>() {
        // Set by createIntent and read back by parseResult, so each result refers to the row
        // inserted for the latest launch.
        private Uri imageUri;

        @Override
        public Intent createIntent(Context context, Object input) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // The name comes from the current millisecond time, so launches get distinct names
            // unless two fall in the same millisecond.
            String imageName = System.currentTimeMillis() + ".jpg";
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, type);
            // Before Android Q the row needs an explicit file path under the public Pictures
            // folder, which is created if it is absent. From Q on, no path is given and MediaStore
            // places the file.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                File imagePath = new File(dir, imageName);
                values.put(MediaStore.Images.Media.DATA, imagePath.getAbsolutePath());
            }
            // The new row's Uri goes out as EXTRA_OUTPUT, so the camera app writes the photo into
            // that row.
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Any other result code, such as a cancel, yields null, which onImageCaptured ignores.
            return resultCode == RESULT_OK ? imageUri : null;
        }

    }, uri -> onImageCaptured(uri));

    /**
     * 加载图片们
     */
    private void loadImages() {
        // Emits page 1 once. queryImages runs on the IO scheduler and the observer callbacks run
        // on the main thread, where the adapter and the progress views may be touched.
        Observable.just(1)
                .map(page -> queryImages(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered with disposables and shown with a loading indicator
                        // until onNext or onError.
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onNext(@NonNull List list) {
                        hideProgress();
                        // The blank bean at index 0 is the camera tile. onItemClicked treats
                        // position 0 as capture, so real images start at position 1.
                        list.add(0, new ImageBean());
                        adapter.setList(list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideProgress();
                        showToast("读取图片失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询图片们
     */
    private List queryImages(Integer page) {
        List images = new ArrayList();
        // 1.获得ContentResolver
        ContentResolver resolver = getContentResolver();
        // 2.获得Cursor
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted with the newest modified image first. A null cursor yields an empty list rather
        // than an error.
        Cursor cursor = resolver.query(uri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            // Column indexes are looked up once, before the loop reads the rows.
            int displayNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            // 3.获得数据
            while (cursor.moveToNext()) {
                String imageName = cursor.getString(displayNameColumn);
                long size = cursor.getInt(sizeColumn);
                String imagePath = cursor.getString(pathColumn);
                long id = cursor.getLong(idColumn);
                // The content Uri is built from the row id, and it is what Glide loads in
                // onBindItem.
                Uri imageUri = ContentUris.withAppendedId(uri, id);
                images.add(new ImageBean(imageName, size, imagePath, imageUri));
            }
            cursor.close();
        }
        return images;
    }

    /**
     * 图片拍摄完成
     */
    private void onImageCaptured(Uri uri) {
        // Only a successful capture triggers a reload, which replaces the adapter's list so the
        // new photo can appear near the top.
        if (uri != null) {
            loadImages();
        }
    }

    /**
     * 导航按钮被点击
     */
    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * 选项被点击
     */
    private void onItemClicked(LAdapter adapter, View view, int position) {
        if (position == 0) {// 拍照
            launcher.launch(null);
            return;
        }
        // Reads from the activity's adapter field, not from the parameter of the same name.
        ImageBean image = (ImageBean) this.adapter.getItem(position);
        if (ImageSelector.single) {// 单张选择
            // The activity finishes before the listener receives a one-element list.
            finish();
            ImageSelector.listener.onSelected(Collections.singletonList(image));
        } else {// 多张选择
            // Toggling relies on ImageBean equality through contains and remove. Removing an image
            // moves every later image down one badge number.
            if (selectedImages.contains(image)) {// 选过的要取消
                selectedImages.remove(image);
            } else if (selectedImages.size() >= ImageSelector.maxCount) {// 已达到最多图片个数
                showToast("最多选择" + ImageSelector.maxCount + "张图片！");
                return;
            } else {// 要选中的
                selectedImages.add(image);
            }
            // 刷新图片们
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageSelectActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        selectedImages = new ArrayList();
        // One value serves as both the Glide corner radius and the grid's vertical spacing.
        final int padding = AppUtils.dp2px(this, 10.0F);
        final RequestOptions options = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(padding)));
        // 图片列表每个item的宽度
        int width = (AppUtils.getScreenWidth(this) - AppUtils.dp2px(this, 40.0F)) / 3;
        // Each cell is made square, with height equal to (screen width − 40dp) / 3. For example, a
        // 1080px screen where 40dp converts to 120px gives 320px.
        adapter = new LAdapter(R.layout.image_select_item) {
            @Override
            public void onBindItem(View view, Object item, int position) {
                ConstraintLayout layoutItem = view.findViewById(R.id.layout_item);
                AppCompatImageView imageView = view.findViewById(R.id.iv_image);
                MaterialTextView textView = view.findViewById(R.id.tv_selected);
                // 重设高度
                layoutItem.getLayoutParams().height = width;
                layoutItem.requestLayout();
                // 加载图片
                Glide.with(ImageSelectActivity.this)
                        .load(((ImageBean) item).uri)
                        .apply(options)
                        .placeholder(R.mipmap.all_image_place)
                        .error(R.mipmap.all_image_error)
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
                if (ImageSelector.single) {// 单张选择
                    textView.setVisibility(View.GONE);
                } else {// 多张选择
                    // The badge shows the 1-based selection order, so the first image picked shows
                    // 1 and the third shows 3.
                    if (selectedImages.contains(item)) {// 选过的
                        int index = selectedImages.indexOf(item);
                        textView.setText(String.valueOf(index + 1));
                        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#88000000")));
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        };
        adapter.setOnLItemClickListener(this::onItemClicked);
        binding.imageList.setAdapter(adapter);
        binding.imageList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Adapter positions 0–2 form the first row of the three-column grid and get
                // padding above and below. Later rows get padding only below, so every gap between
                // rows equals padding.
                if (position < 3) {
                    outRect.set(0, padding, 0, padding);
                } else {
                    outRect.set(0, 0, 0, padding);
                }
            }
        });
        loadImages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Single mode shows no menu, so it has no done action.
        if (ImageSelector.single) {
            return false;
        }
        getMenuInflater().inflate(R.menu.image_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (ImageSelector.single) {
            return false;
        }
        if (menuItem.getItemId() == R.id.done) {
            if (selectedImages.size() < ImageSelector.minCount) {// 至少选中图片个数
                showToast("至少选择" + ImageSelector.minCount + "张图片！");
            } else {
                // Copied before finish, so the listener gets its own list rather than
                // selectedImages itself.
                List images = new ArrayList(selectedImages);
                finish();
                ImageSelector.listener.onSelected(images);
            }
        }
        // In multi mode every item returns true, so any other menu item is consumed here too.
        return true;
    }
}
