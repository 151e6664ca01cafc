/*
 * Adapts a LiveData Observer to a Kotlin one-argument function so that emitted values reach the
 * callback. Six branches, cases 0 to 4 plus default, each perform the same null check and forward
 * the value.
 */
package prironex.ui.main;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PageLiveDataObserver implements Observer {

    // Tells which screen registered this observer; every case forwards the value.
    public final int caseId;
    public final Function1 callback;

    /**
     * caseId does not change behaviour; any int works, and values above 4 take the default branch.
     */
    public PageLiveDataObserver(Function1 callback, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.caseId) {
            case 0:
                // Throws when the callback is null.
                Intrinsics.checkNotNullParameter(this.callback, "$tmp0");
                // The value is passed unchanged, and whatever the callback returns is discarded.
                this.callback.invoke(value);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.callback, "$tmp0");
                this.callback.invoke(value);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.callback, "$tmp0");
                this.callback.invoke(value);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.callback, "$tmp0");
                this.callback.invoke(value);
                return;
            case 4:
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
