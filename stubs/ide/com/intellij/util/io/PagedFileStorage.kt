// Stand-in for the IDE platform's PagedFileStorage: here only the thread's storage lock context that storages opened on it join.
package com.intellij.util.io

object PagedFileStorage {
  @JvmField
  val THREAD_LOCAL_STORAGE_LOCK_CONTEXT: ThreadLocal<StorageLockContext?> = ThreadLocal()
}
