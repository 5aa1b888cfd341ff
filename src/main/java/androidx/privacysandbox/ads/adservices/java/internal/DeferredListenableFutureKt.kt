package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.Deferred

/**
 * Wraps this deferred in a [ListenableFuture] whose completer is attached to the deferred's completion.
 */
fun Deferred<*>.asListenableFuture(): ListenableFuture<Any?> =
    CallbackToFutureAdapter.getFuture(MultiCallback(0, this, "Deferred.asListenableFuture"))
