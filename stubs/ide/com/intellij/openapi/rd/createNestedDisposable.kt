// Stand-in for the IDE platform's Lifetime.createNestedDisposable: a disposable disposed when the lifetime ends.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable =
  Disposer.newDisposable(debugName).also { disposable -> onTermination { Disposer.dispose(disposable) } }
