// Stand-in for the IDE platform's StorageLockContext: the lock the paged storages of one group share.
package com.intellij.util.io

import java.util.concurrent.locks.ReentrantReadWriteLock

class StorageLockContext {
  val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()
}
