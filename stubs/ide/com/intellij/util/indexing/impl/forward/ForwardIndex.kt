// Stand-in for the IDE platform's ForwardIndex: an index's data by input id (the engine's storage interface).
package com.intellij.util.indexing.impl.forward

import java.io.Closeable

interface ForwardIndex<Key, Value> : Closeable {
  fun get(key: Key): Value?

  fun put(key: Key, value: Value?)

  fun force()

  fun isDirty(): Boolean

  fun clear()
}
