/*
 * Adapts a LiveData Observer to a Kotlin one-argument function. Each emitted value goes to the
 * callback, and the two caseId branches act the same.
 */
package prironex.ui.main;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainAndRechargeObserver implements Observer {
    // Tells which screen registered this observer; every case forwards the value.
    public final int caseId;
    public final Function1 callback;

    public MainAndRechargeObserver(Function1 callback, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                // Throws when the callback is null; otherwise the value is passed on unchanged and
                // the callback's result is ignored.
                Intrinsics.checkNotNullParameter(this.callback, "$tmp0");
                this.callback.invoke(value);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.callback, "$tmp0");
                this.callback.invoke(value);
                return;
        }
    }
}
