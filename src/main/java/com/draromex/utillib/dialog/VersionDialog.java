/*
 * Shows a modal prompt whose body text is supplied when it is shown, over a dimmed backdrop that
 * back press and outside touches cannot close. Either button closes the dialog and then reports
 * the choice through onConfirm or onCancel. Text must go through showVersion, because the binding
 * only exists once onCreate has run.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.databinding.VersionDialogBinding;

public class VersionDialog extends AppCompatDialog {

    private final OnVersionActionListener listener;
    private VersionDialogBinding binding;

    public VersionDialog(Context context, OnVersionActionListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        dismiss();
        this.listener.onCancel();
    }

    private void onConfirmClick(View view) {
        dismiss();
        this.listener.onConfirm();
    }

    /**
     * show() comes first because the first showing triggers onCreate, which creates the binding;
     * setting the text before that would find binding still null.
     */
    public void showVersion(String content) {
        super.show();
        binding.content.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VersionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(windowLayoutParams);
        // FLAG_DIM_BEHIND is what makes the 0.7 dimAmount set above take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        binding.disagreeButton.setOnClickListener(this::onCancelClick);
        binding.agreeButton.setOnClickListener(this::onConfirmClick);
    }

    public interface OnVersionActionListener {
        void onConfirm();

        void onCancel();
    }
}
