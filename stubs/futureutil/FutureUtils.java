// Stand-in for CameraX's Futures utilities (CameraX not served), built on androidx.concurrent's
// CallbackToFutureAdapter.
package futureutil;

import androidx.arch.core.util.Function;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import executor.CameraExecutors;

public final class FutureUtils {
    /** Completes completer with input's outcome; with cancelInput, cancelling completer cancels input. */
    public static <V> void propagate(boolean cancelInput, ListenableFuture<V> input,
            CallbackToFutureAdapter.Completer<V> completer, Executor executor) {
        addCallback(input, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                completer.setException(t);
            }
        }, executor);
        if (cancelInput) {
            completer.addCancellationListener(() -> input.cancel(true), CameraExecutors.defaultExecutor());
        }
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function,
            Executor executor) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            addCallback(input, new FutureCallback<I>() {
                @Override
                public void onSuccess(I result) {
                    try {
                        completer.set(function.apply(result));
                    } catch (RuntimeException e) {
                        completer.setException(e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    completer.setException(t);
                }
            }, executor);
            completer.addCancellationListener(() -> input.cancel(true), CameraExecutors.defaultExecutor());
            return "transform";
        });
    }

    /**
     * A null callback is not checked here, so it fails only when the future completes. CameraX's
     * addCallback rejects a null callback at once.
     */
    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        future.addListener(() -> {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (CancellationException | InterruptedException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }
}
