// Stand-in for CameraX's LiveDataObservable (CameraX not served): ObserverEntry is its observer
// adapter (active flag, observer), StateResult a value or an error.
package camerastate;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateObservable {
    public static final class ObserverEntry {
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final StateObserver observer;

        public ObserverEntry(StateObserver observer) {
            this.observer = observer;
        }
    }

    public static final class StateResult {
        public final Object value;
        public final Throwable error;

        public StateResult(Object value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }
}
