package com.ixneren.dxkt.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialog fragments. A subclass names its layout in setContentView(), finds its
 * views in initView(View) and loads its data in initData(); both run once the view exists, in that
 * order. Window size and position come from getWidth(), getHeigth() and getGravity() and are applied
 * each time the dialog starts. The window has no title and a transparent background, so the
 * layout draws its own card.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** The host activity, set when the fragment is attached. */
    protected Activity activity;
    /** The inflated content of setContentView(). */
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeigth();
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /** The fragment's view; throws IllegalStateException when it has none (yet). */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /** Layout resource of the dialog's content. */
    protected abstract int setContentView();

    /** Finds views and sets listeners; called with the inflated content. */
    protected void initView(View view) {
    }

    /** Loads the dialog's data; called after initView. */
    protected void initData() {
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeigth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }
}
