/*
 * Holds final references to the recharge screen's views. The constructor stores each of its ten
 * arguments in the field of the same name and does nothing else, so it neither looks views up nor
 * checks them for null.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.airinteractphone.ui.view.ShapeTextView;

/** Views of activity_recharge, looked up by RechargeActivity. */
public final class ActivityRechargeBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView ivBack;
    public final LinearLayoutCompat llPermanentBtn;
    public final RelativeLayout rlTop;
    /**
     * This holder only stores the RecyclerView and sets no adapter or layout manager on it.
     */
    public final RecyclerView rvPermanentPrivilege;
    public final AppCompatTextView tv2;
    public final ShapeTextView tvBuyNow2;
    public final ShapeTextView tvPermanentPrice;
    public final AppCompatTextView tvPermanentTip;
    public final AppCompatTextView tvTitle;

    /**
     * Arguments are matched by position, and their types repeat: two LinearLayoutCompat, two
     * ShapeTextView and three AppCompatTextView. A swapped pair compiles silently, so callers must
     * keep this order.
     */
    public ActivityRechargeBinding(LinearLayoutCompat root, AppCompatImageView ivBack, LinearLayoutCompat llPermanentBtn,
            RelativeLayout rlTop, RecyclerView rvPermanentPrivilege, AppCompatTextView tv2, ShapeTextView tvBuyNow2,
            ShapeTextView tvPermanentPrice, AppCompatTextView tvPermanentTip, AppCompatTextView tvTitle) {
        this.root = root;
        this.ivBack = ivBack;
        this.llPermanentBtn = llPermanentBtn;
        this.rlTop = rlTop;
        this.rvPermanentPrivilege = rvPermanentPrivilege;
        this.tv2 = tv2;
        this.tvBuyNow2 = tvBuyNow2;
        this.tvPermanentPrice = tvPermanentPrice;
        this.tvPermanentTip = tvPermanentTip;
        this.tvTitle = tvTitle;
    }
}
