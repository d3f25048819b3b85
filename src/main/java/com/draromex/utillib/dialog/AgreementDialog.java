/*
 * Shows a modal consent dialog that the user can close only through its agree or disagree control.
 * onCreate inflates the binding, makes the window dim what lies behind it, and builds the message
 * text with two clickable spans that open the user agreement and the privacy policy through
 * ContractActivity. Each control first dismisses the dialog and then reports the choice to the
 * listener passed to the constructor.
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
import com.draromex.utillib.databinding.AgreementDialogBinding;

public class AgreementDialog extends AppCompatDialog {

    /**
     * Required at construction and called on every agree or disagree tap.
     */
    private final AgreementDialogListener listener;
    private AgreementDialogBinding binding;

    public AgreementDialog(@NonNull Context context, @NonNull AgreementDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The dialog is dismissed before the callback runs, so a listener that opens another dialog
     * does not end up stacked on this one.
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
        binding = AgreementDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clearing the window background lets the layout's own root decide the shape and color of
        // the dialog.
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets how dark the dimming is, from 0 for none to 1 for black. It takes effect only
        // together with FLAG_DIM_BEHIND, added below.
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With both calls, neither an outside tap nor the back key closes the dialog, so the
        // listener is always told agree or disagree.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 给协议和隐私政策加上点击事件
        SpannableString ss1 = new SpannableString("《用户协议》");
        // The span covers the whole bracketed title, from 0 to its length, so a tap anywhere on it
        // opens the user agreement.
        ss1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ContractActivity.startUserAgreement(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the whole draw state with only a color, so the default link underline
                // is not drawn.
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

        // setText replaces any layout text, and the appends that follow add the two link spans
        // with the joining text in reading order.
        binding.tvContent.setText("请您务必仔细阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读");
        binding.tvContent.append(ss1);
        binding.tvContent.append("和");
        binding.tvContent.append(ss2);
        binding.tvContent.append("了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");

        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvDisagree.setOnClickListener(v -> onDisagreeClicked(v));
        binding.tvAgree.setOnClickListener(v -> onAgreeClicked(v));
    }

    public interface AgreementDialogListener {
        void onAgree();

        void onDisagree();
    }
}
