// Stand-in for the resolver of CameraX's waitForSessionUpdateId (CameraX not served). The stand-in
// session applies each update synchronously, so the update with this id is already in effect when
// the completer is attached.
package app.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class UpdateResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final SessionUpdater updater;
    public final long id;

    public UpdateResolver(SessionUpdater updater, long id) {
        this.updater = updater;
        this.id = id;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(null);
        return "waitForSessionUpdateId:" + id;
    }
}
