/*
 * Reacts to JDK downloads by building a shared-index lookup request and suggestion from the
 * install request. When a download starts, the suggestion goes to the download service. When it
 * finishes, a pool thread finds and refreshes the JDK home and registers it with the chunk store.
 * Both callbacks do nothing if isEnabled is false or the request yields no shared index id.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.openapi.components.service
import com.intellij.indexing.shared.download.SharedIndexDownloadService
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.impl.jdkDownloader.JdkInstallRequest
import com.intellij.openapi.projectRoots.impl.jdkDownloader.JdkInstallerListener
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.util.concurrency.AppExecutorUtil

internal class SharedJdkIndexPreloader : JdkInstallerListener {

  private fun toSuggestion(request: JdkInstallRequest): Pair<JdkIndexLookupRequest, SharedJdkIndexSuggestion>? {
    val id = request.toSharedIndexId() ?: return null
    val item = request.item
    // Aliases merge the item's own ones with those derived from its version string; distinct keeps
    // one copy of any alias both sources produce.
    val jdkRequest = JdkIndexLookupRequest(
      name = item.suggestedSdkName,
      aliases = (item.sharedIndexAliases + JdkAliases.computeAliasesForJdkVersion(item.versionString)).distinct()
    )
    return jdkRequest to SharedJdkIndexSuggestion(item, id, jdkRequest)
  }

  override fun onJdkDownloadStarted(request: JdkInstallRequest, project: Project?) {
    if (!isEnabled) {
      return
    }
    val (_, suggestion) = toSuggestion(request) ?: return
    val service = service<SharedIndexDownloadService>()
    service.applySuggestions(project, listOf(suggestion))
  }

  override fun onJdkDownloadFinished(request: JdkInstallRequest, project: Project?) {
    if (!isEnabled) {
      return
    }
    // Runs on the application pool, so the blocking refresh below does not hold the caller's
    // thread.
    AppExecutorUtil.getAppExecutorService().submit r@{
      val (jdkLookupRequest, _) = toSuggestion(request) ?: return@r
      val home = request.javaHome
      val virtualHome = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(home) ?: return@r

      // Synchronous, recursive refresh that reloads children, so the whole JDK tree is in the VFS
      // before it is registered.
      VfsUtil.markDirtyAndRefresh(false, true, true, virtualHome)

      val chunkStore = service<SharedJdkChunkStore>()
      chunkStore.registerDownloadingJdkRequest(request.item.suggestedSdkName, virtualHome, jdkLookupRequest)
    }
  }

}
