// Stand-in for Huawei's com.huawei.hmf.tasks.Task (HMS Core tasks), which no public registry serves.
// A result that arrives once, as a value or an exception, and is handed to the listeners added before or after.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (!complete) successListeners.add(listener);
        else if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!complete) failureListeners.add(listener);
        else if (exception != null) listener.onFailure(exception);
        return this;
    }

    /** Completes the task with a value; the stand-in SDKs call this. */
    public void setResult(T value) {
        if (complete) return;
        complete = true;
        result = value;
        for (OnSuccessListener<? super T> listener : successListeners) listener.onSuccess(value);
    }

    /** Completes the task with a failure; the stand-in SDKs call this. */
    public void setException(Exception e) {
        if (complete) return;
        complete = true;
        exception = e;
        for (OnFailureListener listener : failureListeners) listener.onFailure(e);
    }
}
