package com.welbeRo.utils.extention

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes a [LiveData] until the `LifecycleOwner` is destroyed.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, observer: (t: T) -> Unit): Observer<T> {
    val lifeCycleObserver = Observer<T> {
        observer.invoke(it)
    }
    // Pass the returned observer to removeObserver to stop before the owner is destroyed.
    liveData.observe(this, lifeCycleObserver)
    return lifeCycleObserver
}

/**
 * Observes a [LiveData] until the `LifecycleOwner` is destroyed and
 *  ensures the value is not null to invoke the observer function.
 */
fun <T> LifecycleOwner.observeNotNull(liveData: LiveData<T>, observer: (t: T) -> Unit): Observer<T> {
    val lifeCycleObserver = Observer<T> {
        // Null values are skipped, so the callback only sees non-null values.
        if (it != null)
            observer.invoke(it)
    }

    liveData.observe(this, lifeCycleObserver)
    return lifeCycleObserver
}
