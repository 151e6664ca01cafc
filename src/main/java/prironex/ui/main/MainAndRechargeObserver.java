package prironex.ui.main;

import androidx.lifecycle.Observer;

import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.ui.activity.RechargeActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin Function1 to a LiveData Observer for the main and recharge screens.
 */
public final class MainAndRechargeObserver implements Observer {
    // Tells which screen registered this observer; every case forwards the value.
    public final int caseId;
    public final Function1 callback;

    public MainAndRechargeObserver(Function1 function1, int i) {
        this.caseId = i;
        this.callback = function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Both branches forward the value, null included, to callback unchanged. A null callback
        // throws on the first value, not at construction.
        switch (this.caseId) {
            case 0:
                Function1 function1 = this.callback;
                int i = MainActivity.INITIAL_TYPE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            default:
                Function1 function12 = this.callback;
                int i2 = RechargeActivity.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
        }
    }
}
