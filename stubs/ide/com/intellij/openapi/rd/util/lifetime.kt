// Stand-in for the IDE platform's Disposable.lifetime: a lifetime that ends when the disposable is disposed.
package com.intellij.openapi.rd.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

val Disposable.lifetime: Lifetime
  get() = LifetimeDefinition().also { definition -> Disposer.register(this, Disposable { definition.terminate() }) }
