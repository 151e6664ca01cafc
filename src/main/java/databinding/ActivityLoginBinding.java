/*
 * Holds one final reference to each view of the login layout. The constructor stores each argument
 * unchanged in the field of the same name, with no lookup or null check of its own, so a caller
 * must pass the views in the parameter order.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;
import com.melvilia.airinteractphone.ui.view.CornerImageView;

/** The views of activity_login, looked up by LoginActivity. */
public final class ActivityLoginBinding {
    public final RelativeLayout root;
    /**
     * btnHw is the HMS HuaweiIdAuthButton type itself rather than a plain view, so HMS button
     * methods can be called on it without a cast.
     */
    public final HuaweiIdAuthButton btnHw;
    public final AppCompatImageView iv;
    public final AppCompatImageView ivCheck;
    public final CornerImageView ivLogo;
    public final LinearLayoutCompat llProtocol;
    public final RelativeLayout rlGoogleLogin;
    public final RelativeLayout rlPhone;
    public final RelativeLayout rlWechatLogin;
    public final AppCompatTextView tvProtocol;
    public final AppCompatTextView tvWechat;

    /**
     * Arguments match by position only, and several share a type: four RelativeLayouts, two
     * AppCompatImageViews and two AppCompatTextViews. A swapped pair of the same type still
     * compiles and binds the wrong view.
     */
    public ActivityLoginBinding(RelativeLayout root, HuaweiIdAuthButton btnHw, AppCompatImageView iv,
            AppCompatImageView ivCheck, CornerImageView ivLogo, LinearLayoutCompat llProtocol,
            RelativeLayout rlGoogleLogin, RelativeLayout rlPhone, RelativeLayout rlWechatLogin,
            AppCompatTextView tvProtocol, AppCompatTextView tvWechat) {
        this.root = root;
        this.btnHw = btnHw;
        this.iv = iv;
        this.ivCheck = ivCheck;
        this.ivLogo = ivLogo;
        this.llProtocol = llProtocol;
        this.rlGoogleLogin = rlGoogleLogin;
        this.rlPhone = rlPhone;
        this.rlWechatLogin = rlWechatLogin;
        this.tvProtocol = tvProtocol;
        this.tvWechat = tvWechat;
    }
}
