/*
 * Probes a remote host's OS and architecture by running uname through execAndGetStdio, then maps
 * the result. Success output is matched against remoteOsList and remoteArchList. A non-zero exit
 * becomes ForbiddenExec, and a connection problem yields null.
 */
package com.intellij.ssh.fus

import com.intellij.openapi.diagnostic.debug
import com.intellij.ssh.fus.SshApplicationUsagesCollector.RemoteServerInfo
import com.intellij.ssh.fus.SshApplicationUsagesCollectorImpl.ExecAndGetOutputResult
import kotlinx.coroutines.CoroutineScope

internal class SshRemoteServerInfoFetcher(
  private val execAndGetStdio: SshApplicationUsagesCollectorImpl.ExecAndGetStdio,
  private val host: String,
  private val port: Int,
  private val user: String,
  private val uhpTriple: Triple<String, String, Int>,
) : suspend (CoroutineScope) -> RemoteServerInfo? {
  override suspend fun invoke(scope: CoroutineScope): RemoteServerInfo? {
    // uname -s is tried first and uname -o only if it fails; uname -m then prints the machine, so
    // output is usually two lines.
    val result = execAndGetStdio(host, port, user, "/bin/sh -c 'uname -s || uname -o && uname -m'")
    LOG.debug { "Output of remote server info command executed on ${user}@${host}:${port} (unix): ${result}" }
    return when (result) {
      is ExecAndGetOutputResult.Success -> {
        val stdio = result.stdio
        // The lines are trimmed and lowercased into a set, e.g. `Linux\nx86_64\n` gives {linux,
        // x86_64, ""}.
        val parts =
          stdio
            .splitToSequence("\n")
            .map(String::trim)
            .map(String::lowercase)
            .toMutableSet()
        // The first entry of remoteOsList found in the set wins, so list order settles the case
        // where several match.
        val os = remoteOsList.firstOrNull { os -> os in parts} ?: return RemoteServerInfo.FailedToParse(uhpTriple, stdio)
        // Removing the OS line first keeps it from being matched again as the architecture.
        parts.remove(os)
        // The architecture is likewise the first entry of remoteArchList present among the
        // remaining lines.
        val arch = remoteArchList.firstOrNull { arch -> arch in parts }  ?: return RemoteServerInfo.FailedToParse(uhpTriple, stdio)
        SshApplicationUsagesCollectorImpl.checkKnownValues(RemoteServerInfo.Known(uhpTriple, os, arch, stdio))
      }
      is ExecAndGetOutputResult.Failure -> {
        val stdio = result.stdio
        // For example, exit code 1 with output `x` records `[Exit code 1] x`.
        RemoteServerInfo.ForbiddenExec(uhpTriple, "[Exit code ${result.code}] ${stdio}")
      }
      // A null result means no info could be gathered because the connection itself failed.
      ExecAndGetOutputResult.ConnectionProblem -> null
    }
  }
}
