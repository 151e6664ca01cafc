/*
 * Stores each emitted UserInfo on the activity, replacing the previous one.
 */
package prironex.ui.main;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.data.bean.UserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserInfoUpdateCallback extends Lambda implements Function1 {
    public final MainActivity activity;

    public UserInfoUpdateCallback(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        UserInfo userInfo = (UserInfo) value;
        // A null value throws here, before the store, so the earlier user info stays in place.
        Intrinsics.checkNotNullExpressionValue(userInfo, "it");
        this.activity.mUserInfo = userInfo;
        return Unit.INSTANCE;
    }
}
