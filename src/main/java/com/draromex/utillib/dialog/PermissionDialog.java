/*
 * Shows a non-cancelable dialog that lists PermissionInfo entries, each with an icon, a title and
 * a description, in a vertical RecyclerView, above an agree button and a disagree control. The
 * list and the listener come in through the constructor. onCreate binds each item through a
 * BaseQuickAdapter and adds spacing between the rows. Either control dismisses the dialog and then
 * reports the choice to the listener.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draromex.utillib.R;
import com.draromex.utillib.databinding.PermissionDialogBinding;

import util.AppUtils;
import model.PermissionInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PermissionDialog extends AppCompatDialog {

    private PermissionDialogListener listener;
    private List<PermissionInfo> items;
    /**
     * Kept for the layout manager and the dp conversion in onCreate.
     */
    private Context context;
    private PermissionDialogBinding binding;

    /**
     * Protected, so only subclasses or classes in this package can create the dialog. items is
     * stored as given and read when onCreate builds the adapter.
     */
    protected PermissionDialog(@NonNull Context context, List<PermissionInfo> items, @NonNull PermissionDialogListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The dialog is dismissed before the listener runs, so the callback sees it already closed.
     */
    private void onDisagreeClicked(View view) {
        dismiss();
        listener.onDisagree();
    }

    private void onAgreeClicked(View view) {
        dismiss();
        listener.onAgree();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PermissionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Together these stop outside taps and the back key from closing the dialog, leaving only
        // the two controls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        binding.tvDisagree.setOnClickListener(v -> onDisagreeClicked(v));
        binding.btnAgree.setOnClickListener(v -> onAgreeClicked(v));

        // Uses permission_item for each row. The adapter keeps the items list, and convert fills
        // each row from one PermissionInfo.
        BaseQuickAdapter<PermissionInfo, BaseViewHolder> adapter = new BaseQuickAdapter<PermissionInfo, BaseViewHolder>(R.layout.permission_item, items) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, PermissionInfo item) {
                // icon is used as a drawable resource ID.
                holder.setImageResource(R.id.iv_icon, item.icon);
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_desc, item.desc);
            }
        };
        binding.rvPermission.setAdapter(adapter);
        binding.rvPermission.setLayoutManager(new LinearLayoutManager(context));
        // Converts 10 dp to pixels once, and the value is then captured by the decoration below.
        int margin = AppUtils.dpToPx(context, 10.0f);
        binding.rvPermission.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets the margin above and below, and every other row only below.
                // For three rows, that puts a 10 dp gap before the first row and after each row. A
                // view without an adapter position, where the position is -1, takes the else
                // branch.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, margin, 0, margin);
                } else {
                    outRect.set(0, 0, 0, margin);
                }
            }
        });
    }

    public interface PermissionDialogListener {
        void onAgree();

        void onDisagree();
    }

}
