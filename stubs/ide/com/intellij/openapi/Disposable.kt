// Stand-in for the IDE platform's Disposable (something that releases resources when disposed)
package com.intellij.openapi

fun interface Disposable {
  fun dispose()

  interface Parent : Disposable {
    fun beforeTreeDispose()
  }
}
