/*
 * Shows a non-cancelable loading dialog with an optional message line. onCreate inflates the
 * binding and sets up the window, show hides the message each time the dialog appears, and
 * setMessage then fills in or hides the text.
 */
package com.draromex.utillib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.draromex.utillib.databinding.MyProgressDialogBinding;

public class MyProgressDialog extends AppCompatDialog {

    private MyProgressDialogBinding binding;

    public MyProgressDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * binding is assigned in onCreate, so this must be called only after show has created the
     * dialog. An empty or null message hides the text view.
     */
    public void setMessage(String message) {
        binding.tvMsg.setText(message);
        if (TextUtils.isEmpty(message)) {
            binding.tvMsg.setVisibility(View.GONE);
        } else {
            binding.tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyProgressDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window has FLAG_DIM_BEHIND below, but with an amount of 0 the content behind the
        // dialog is not darkened.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which triggers onCreate the first time, so binding is set. Any
        // earlier message is hidden, so setMessage must be called after show.
        binding.tvMsg.setVisibility(View.GONE);
    }
}
