/*
 * Keeps a per-project list of dump files stored in the project's "profiler" cache directory,
 * creates new dumps and prunes old ones. Descriptors call back into it on release and remove, and
 * pruning deletes only dumps whose open count has reached zero.
 */
package com.intellij.profiler.api

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.util.io.FileUtil

import java.io.File
import java.util.Collections
import java.util.Date

import kotlin.jvm.JvmOverloads

class ProfilerDumpManager(private val project: Project) {
  private val dumpsDir: File = ProjectUtil.getProjectCachePath(project, "profiler").toFile()
  private val _dumps = Collections.synchronizedList(ArrayList<ProfilerDumpDescriptor>())
  val dumps: List<ProfilerDumpDescriptor> get() = _dumps

  @JvmOverloads
  fun createDump(name: String? = null, parserProvider: ProfilerDumpParserProvider? = null): ProfilerDumpDescriptor {
    // The name falls back to the provider's name, then to "Profile". For example, with no
    // arguments the file gets the prefix Profile and no extension.
    val fileName = name ?: (parserProvider?.name ?: "Profile")
    val ext = parserProvider?.requiredFileExtension?.let { ".$it" } ?: ""
    val file = FileUtil.createTempFile(dumpsDir, fileName, ext)
    val now = Date()
    val result = ProfilerDumpDescriptor(project, fileName, now, file, parserProvider)
    _dumps.add(result)
    return result
  }

  internal fun removeOldDumps() {
    synchronized(_dumps) {
      // New dumps are appended, so reversing and dropping RECENT_DUMPS_COUNT leaves everything
      // past the ten newest; with 13 dumps, the three oldest are candidates. The loop walks a
      // copy, so removing from _dumps is allowed.
      val oldDumps = _dumps.reversed().drop(RECENT_DUMPS_COUNT)
      for (dump in oldDumps) {
        if (dump.isClosed) {
          FileUtil.delete(dump.file)
          _dumps.remove(dump)
        }
      }
    }
  }

  internal fun removeDump(dump: ProfilerDumpDescriptor) {
    synchronized(_dumps) {
      _dumps.remove(dump)
    }
  }

  companion object {
    private const val RECENT_DUMPS_COUNT = 10
    fun getInstance(project: Project): ProfilerDumpManager = project.getService(ProfilerDumpManager::class.java)
  }
}
