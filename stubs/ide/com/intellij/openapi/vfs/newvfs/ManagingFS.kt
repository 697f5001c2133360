// Stand-in for the IDE platform's ManagingFS: numbers the files of the (local) file system, from 1 in the order first asked.
package com.intellij.openapi.vfs.newvfs

import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

class ManagingFS private constructor() {
  private val ids = ConcurrentHashMap<String, Int>()
  private val paths = ConcurrentHashMap<Int, String>()

  private val lastId = java.util.concurrent.atomic.AtomicInteger()

  /**
   * Kept only in memory, so ids differ between runs; the platform persists them.
   */
  fun getFileId(file: VirtualFile): Int = ids.computeIfAbsent(file.path) { path -> lastId.incrementAndGet().also { paths[it] = path } }

  fun findFileById(id: Int): VirtualFile? = paths[id]?.let { VirtualFile(Path.of(it)) }

  companion object {
    private val instance = ManagingFS()

    @JvmStatic
    fun getInstance(): ManagingFS = instance
  }
}
