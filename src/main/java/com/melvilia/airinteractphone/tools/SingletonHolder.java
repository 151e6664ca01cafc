package com.melvilia.airinteractphone.tools;

import na.l_2;

public class SingletonHolder<T, A> {
    private T instance;
    private final l_2<A, T> creator;

    public SingletonHolder(l_2<? super A, ? extends T> creator) {
        this.creator = (l_2<A, T>) creator;
    }

    // creates the instance once, on first request
    public final T getInstance(A arg) {
        T t = this.instance;
        if (t == null) {
            synchronized (this) {
                t = this.instance;
                // Checking again under the lock stops two threads that both saw null from each
                // running the creator. Once an instance is stored, args of later calls are
                // ignored.
                if (t == null) {
                    T invoke = this.creator.invoke(arg);
                    this.instance = invoke;
                    t = invoke;
                }
            }
        }
        return t;
    }
}
