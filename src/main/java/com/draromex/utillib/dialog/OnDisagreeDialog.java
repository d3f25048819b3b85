/*
 * Shows a second, non-cancelable consent prompt whose message links to the user agreement and the
 * privacy policy. onCreate inflates its binding, dims the window behind it, and appends two
 * clickable spans that start ContractActivity pages. Either control dismisses the dialog and then
 * calls the matching method of the listener given at construction.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.activity.ContractActivity;
import com.draromex.utillib.databinding.OnDisagreeDialogBinding;

/**
 * 不同意的弹窗
 */
public class OnDisagreeDialog extends AppCompatDialog {

    private final OnDisagreeDialogListener listener;
    private OnDisagreeDialogBinding binding;

    public OnDisagreeDialog(@NonNull Context context, @NonNull OnDisagreeDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Dismisses first and then notifies the listener, so the callback runs with this dialog
     * already closed.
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
        binding = OnDisagreeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A null background drops the window's default frame, leaving the layout root to draw the
        // dialog.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim of 0.7 makes the content behind the dialog fairly dark, and needs the
        // FLAG_DIM_BEHIND added on the next lines.
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Blocks both outside taps and the back key, so the user must choose one of the two
        // controls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 给协议和隐私政策加上点击事件
        SpannableString ss1 = new SpannableString("《用户协议》");
        // The span runs from index 0 to the title's full length, so the whole bracketed text is
        // clickable. updateDrawState only sets the color, so no underline is drawn.
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.startUserAgreement(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5286b8"));
            }
        }, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString("《隐私政策》");
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.startPrivacyPolicy(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5286b8"));
            }
        }, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText replaces the text first, and the appends then build the sentence in order with
        // the two link spans between the plain parts.
        binding.tvContent.setText("为了给您提供服务，请您仔细阅读并理解");
        binding.tvContent.append(ss1);
        binding.tvContent.append("和");
        binding.tvContent.append(ss2);
        binding.tvContent.append("。只有当您同意上述条款后，我们才能继续提供全部功能。");

        // LinkMovementMethod routes taps inside the text to the ClickableSpans, and without it the
        // links would not respond.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvDisagree.setOnClickListener(v -> onDisagreeClicked(v));
        binding.tvAgree.setOnClickListener(v -> onAgreeClicked(v));
    }

    /**
     * Receives exactly one call per showing, after the dialog has been dismissed.
     */
    public interface OnDisagreeDialogListener {
        void onAgree();

        void onDisagree();
    }

}
