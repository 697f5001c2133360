// Stand-in for the IDE platform's IOUtil: closing quietly and opening storages that reset when broken.
package com.intellij.util.io

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ThrowableComputable
import java.io.Closeable
import java.io.IOException

object IOUtil {
  @JvmStatic
  fun closeSafe(log: Logger, vararg closeables: Closeable?) {
    for (closeable in closeables) {
      try {
        closeable?.close()
      }
      catch (e: Exception) {
        log.error(e)
      }
    }
  }

  /** Opens by [factory]; when that fails, [cleanupCallback] removes the broken files and it is opened once more. */
  @JvmStatic
  @Throws(IOException::class)
  fun <T> openCleanOrResetBroken(factory: ThrowableComputable<T, out IOException>, cleanupCallback: Runnable): T =
    try {
      factory.compute()
    }
    catch (e: Exception) {
      Logger.getInstance(IOUtil::class.java).warn("Storage is broken and will be reset: ${e.message}")
      cleanupCallback.run()
      factory.compute()
    }
}
