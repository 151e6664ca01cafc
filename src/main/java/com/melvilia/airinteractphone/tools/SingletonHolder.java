/*
 * Builds one instance lazily from a creator function that takes an argument, using double-checked
 * locking so that concurrent first calls run the creator once.
 */
package com.melvilia.airinteractphone.tools;

import kotlin.jvm.functions.Function1;

public class SingletonHolder<T, A> {
    private T instance;
    private final Function1<A, T> creator;

    public SingletonHolder(Function1<? super A, ? extends T> creator) {
        this.creator = (Function1<A, T>) creator;
    }

    // creates the instance once, on first request
    public final T getInstance(A arg) {
        T result = this.instance;
        if (result == null) {
            synchronized (this) {
                result = this.instance;
                // Checked again under the lock because another thread may have created the
                // instance while this one waited. Only the argument of the first call that creates
                // the instance is used, and later arguments are ignored. If the creator returns
                // null, instance stays null and the creator runs again on the next call.
                if (result == null) {
                    T created = this.creator.invoke(arg);
                    this.instance = created;
                    result = created;
                }
            }
        }
        return result;
    }
}
