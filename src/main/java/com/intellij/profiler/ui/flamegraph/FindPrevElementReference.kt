/*
 * Packages a receiver as a suspending function of one query string.
 */
package com.intellij.profiler.ui.flamegraph

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to SearchToolbar.findPrevElement
private class FindPrevElementReference(receiver: Any?) :
  FunctionReferenceImpl(2, receiver, SearchToolbar::class.java, "findPrevElement",
                        "findPrevElement(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
  suspend (String) -> Any? {
  /**
   * Casts the stored receiver on each call, so a receiver that is not a SearchToolbar fails with
   * ClassCastException.
   */
  override suspend fun invoke(p0: String): Any? {
    return (receiver as SearchToolbar<*>).findPrevElement(p0)
  }
}
