/*
 * Describes the outcome of probing one configured host. Known carries the parsed OS and
 * architecture, FailedToParse keeps output that did not match, and ForbiddenExec is used when the
 * command ran but failed. Each case also keeps the user/host/port triple and the raw output.
 */
package com.intellij.ssh.fus

/** Usage statistics of SSH connections: what kind of server each configured host is. */
class SshApplicationUsagesCollector {
  sealed class RemoteServerInfo {
    abstract val userHostPort: Triple<String, String, Int>

    data class Known(override val userHostPort: Triple<String, String, Int>, val os: String, val arch: String, val combinedOutput: String) : RemoteServerInfo()

    data class FailedToParse(override val userHostPort: Triple<String, String, Int>, val combinedOutput: String) : RemoteServerInfo()

    data class ForbiddenExec(override val userHostPort: Triple<String, String, Int>, val combinedOutput: String) : RemoteServerInfo()
  }
}
