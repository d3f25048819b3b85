/*
 * Shows a modal two-button prompt over a dimmed backdrop; back press and outside touches cannot
 * close it, so the user must choose a button. The constructor only stores the callback. onCreate
 * inflates the view binding, styles the window and wires both buttons. The disagree button just
 * closes the dialog, while the agree button closes it and then notifies the listener.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.databinding.PermissionJumpDialogBinding;

public class PermissionJumpDialog extends AppCompatDialog {

    private final OnJumpConfirmListener listener;
    private PermissionJumpDialogBinding binding;

    public PermissionJumpDialog(@NonNull Context context, @NonNull OnJumpConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The dialog is dismissed before the listener runs, so the callback always sees it already
        // closed.
        dismiss();
        this.listener.onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PermissionJumpDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Removing the window background leaves the inflated layout's root as the only visible
        // background, and a dim strength of 0.7 sits between no dimming (0) and fully opaque (1).
        getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(windowLayoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        setCanceledOnTouchOutside(false);
        // With both of these off, the two buttons are the only way to close the dialog.
        setCancelable(false);

        binding.tvDisagree.setOnClickListener(this::onCancelClick);
        binding.btnAgree.setOnClickListener(this::onConfirmClick);
    }

    public interface OnJumpConfirmListener {
        void onConfirm();
    }
}
