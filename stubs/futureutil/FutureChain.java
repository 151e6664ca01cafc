// Stand-in for CameraX's FutureChain (CameraX not served), built on androidx.concurrent's
// CallbackToFutureAdapter; cancelling the result cancels the source.
package futureutil;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import executor.CameraExecutors;

/**
 * Unlike CameraX's FutureChain, this class is not itself a ListenableFuture, and transformAsync
 * gives back a plain ListenableFuture rather than another chain.
 */
public final class FutureChain<V> {
    private final ListenableFuture<V> future;

    private FutureChain(ListenableFuture<V> future) {
        this.future = future;
    }

    public static <V> FutureChain<V> from(ListenableFuture<V> future) {
        return new FutureChain<>(future);
    }

    public <T> ListenableFuture<T> transformAsync(AsyncFunction<? super V, T> function, Executor executor) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            FutureUtils.addCallback(future, new FutureCallback<V>() {
                @Override
                public void onSuccess(V result) {
                    try {
                        FutureUtils.propagate(true, function.apply(result), completer, CameraExecutors.defaultExecutor());
                    } catch (Exception e) {
                        completer.setException(e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    completer.setException(t);
                }
            }, executor);
            completer.addCancellationListener(() -> future.cancel(true), CameraExecutors.defaultExecutor());
            return "transformAsync";
        });
    }
}
