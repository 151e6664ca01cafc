/*
 * Holds final references to the settings screen's views. Each field is stored once by the
 * constructor from the argument of the same name, with no lookup or null check.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvilia.airinteractphone.ui.view.ShapeTextView;

/** Views of activity_setting, looked up by SettingActivity. */
public final class ActivitySettingBinding {
    /**
     * rootView is a LinearLayoutCompat, the same type as the five ll rows, so it too can be
     * swapped with them without a compile error.
     */
    public final LinearLayoutCompat rootView;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivSwitch;
    public final LinearLayoutCompat llAboutUs;
    public final LinearLayoutCompat llBoundDevice;
    public final LinearLayoutCompat llDevice;
    public final LinearLayoutCompat llMineData;
    public final LinearLayoutCompat llPersonalHonor;
    public final RelativeLayout rlTop;
    /**
     * The RecyclerView is only stored here; this holder sets no adapter or layout manager.
     */
    public final RecyclerView rvFunction;
    public final ShapeTextView tvLogout;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvUseId;

    /**
     * There are thirteen positional arguments: six LinearLayoutCompat, two AppCompatImageView and
     * two AppCompatTextView among them. Swapping two of the same type compiles and binds the wrong
     * view, so callers must keep this order.
     */
    public ActivitySettingBinding(LinearLayoutCompat rootView, AppCompatImageView ivBack, AppCompatImageView ivSwitch,
            LinearLayoutCompat llAboutUs, LinearLayoutCompat llBoundDevice, LinearLayoutCompat llDevice,
            LinearLayoutCompat llMineData, LinearLayoutCompat llPersonalHonor, RelativeLayout rlTop,
            RecyclerView rvFunction, ShapeTextView tvLogout, AppCompatTextView tvTitle, AppCompatTextView tvUseId) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivSwitch = ivSwitch;
        this.llAboutUs = llAboutUs;
        this.llBoundDevice = llBoundDevice;
        this.llDevice = llDevice;
        this.llMineData = llMineData;
        this.llPersonalHonor = llPersonalHonor;
        this.rlTop = rlTop;
        this.rvFunction = rvFunction;
        this.tvLogout = tvLogout;
        this.tvTitle = tvTitle;
        this.tvUseId = tvUseId;
    }
}
