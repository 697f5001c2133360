/*
 * Keeps the rsync settings in one application-level service, starting from RSyncUtil's defaults.
 */
package com.intellij.ssh.rsync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ssh.RSyncUtil

/** The rsync settings: the rsync and ssh commands and rsync's options (comma-separated). */
class RsyncService {
  var rsyncPath: String = RSyncUtil.RSYNC
  var shellPath: String = RSyncUtil.SSH
  var options: String = RSyncUtil.RSYNC_OPTIONS

  companion object {
    @JvmStatic
    fun getInstance(): RsyncService = ApplicationManager.getApplication().getService(RsyncService::class.java)
  }
}
