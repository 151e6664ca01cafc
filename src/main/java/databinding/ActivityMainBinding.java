/*
 * Keeps final references to the main screen's views. All but one are set once in the constructor
 * from its arguments. The exception is sceneInfoText, which the constructor finds itself inside
 * perfect. The second-name fields are not extra views but further references to objects already
 * held, so reading either name gives the same view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.melvilia.airinteractphone.R;
import com.melvilia.airinteractphone.ui.view.ModeSwitchView;
import com.melvilia.airinteractphone.ui.view.OvalIndicator;

/**
 * Hand-written view holder for activity_main. The Java helpers read some views under a second
 * name: ovalIndicator is indicator, ribbon and audioLayout are the "perfect" overlay, ribbonImage
 * is its image and sceneInfoText its caption (tv_perfect).
 */
public final class ActivityMainBinding {
    public final RelativeLayout rootView;
    public final OvalIndicator indicator;
    public final AppCompatImageView ivHonerBadge;
    public final ImageView ivPerfect;
    public final AppCompatImageView ivProblem;
    public final AppCompatImageView ivRecharge;
    public final AppCompatImageView ivSetting;
    public final ModeSwitchView modeSwitchView;
    public final RelativeLayout perfect;
    public final RelativeLayout rlBaseTop;
    public final TextView tvBasBottom;
    public final AppCompatTextView tvGameTimesAmount;
    public final ViewPager2 viewpager;

    /**
     * These five fields are filled inside the constructor rather than passed in, which is why it
     * takes thirteen views while the class has eighteen fields.
     */
    public final OvalIndicator ovalIndicator;
    public final View ribbon;
    public final View audioLayout;
    public final ImageView ribbonImage;
    public final TextView sceneInfoText;

    public ActivityMainBinding(RelativeLayout rootView, OvalIndicator indicator, AppCompatImageView ivHonerBadge,
                               ImageView ivPerfect, AppCompatImageView ivProblem, AppCompatImageView ivRecharge,
                               AppCompatImageView ivSetting, ModeSwitchView modeSwitchView, RelativeLayout perfect,
                               RelativeLayout rlBaseTop, TextView tvBasBottom, AppCompatTextView tvGameTimesAmount,
                               ViewPager2 viewpager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.ivHonerBadge = ivHonerBadge;
        this.ivPerfect = ivPerfect;
        this.ivProblem = ivProblem;
        this.ivRecharge = ivRecharge;
        this.ivSetting = ivSetting;
        this.modeSwitchView = modeSwitchView;
        this.perfect = perfect;
        this.rlBaseTop = rlBaseTop;
        this.tvBasBottom = tvBasBottom;
        this.tvGameTimesAmount = tvGameTimesAmount;
        this.viewpager = viewpager;
        // Each alias is copied from the same argument as its original, so the two always hold the
        // identical object. Passing a different perfect therefore changes ribbon and audioLayout
        // as well.
        this.ovalIndicator = indicator;
        this.ribbon = perfect;
        this.audioLayout = perfect;
        this.ribbonImage = ivPerfect;
        // The search starts at perfect, not at rootView. findViewById returns null when neither
        // perfect nor any view under it has the id tv_perfect. A null perfect makes this line
        // throw, so the constructor needs a non-null perfect.
        this.sceneInfoText = perfect.findViewById(R.id.tv_perfect);
    }
}
