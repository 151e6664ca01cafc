/*
 * Inflates the bind layout and looks up each named view once, exposing them as final fields so a
 * screen needs no repeated lookups. The only way in is inflate: it builds the tree without a
 * parent and casts its root to LinearLayoutCompat, then the private constructor fills each field
 * by id. An id missing from the layout leaves its field null.
 */
package com.melvilia.airinteractphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.melvilia.airinteractphone.R;

/** The views of activity_bind, in the shape view binding generates. */
public final class ActivityBindBinding {
    private final LinearLayoutCompat rootView;
    public final ImageView ivBack;
    public final ImageView ivStep1;
    public final ImageView ivStep2;
    public final ImageView ivStep3;
    public final RelativeLayout rlConfirm;
    public final RelativeLayout rlTop;
    public final TextView tvStep01;
    public final TextView tvStep02;
    public final TextView tvStep03;
    public final TextView tvTitle;

    private ActivityBindBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        ivStep1 = rootView.findViewById(R.id.iv_step1);
        ivStep2 = rootView.findViewById(R.id.iv_step2);
        ivStep3 = rootView.findViewById(R.id.iv_step3);
        rlConfirm = rootView.findViewById(R.id.rl_confirm);
        rlTop = rootView.findViewById(R.id.rl_top);
        tvStep01 = rootView.findViewById(R.id.tv_step01);
        tvStep02 = rootView.findViewById(R.id.tv_step02);
        tvStep03 = rootView.findViewById(R.id.tv_step03);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ActivityBindBinding inflate(LayoutInflater inflater) {
        // There is no parent and attachToRoot is false, so the caller must put getRoot into its
        // window itself, for example through setContentView.
        View root = inflater.inflate(R.layout.activity_bind, null, false);
        return new ActivityBindBinding((LinearLayoutCompat) root);
    }
}
