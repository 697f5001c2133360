/*
 * Gathers a remote server's OS and architecture over SSH for usage stats. fetchRemoteServerInfo
 * runs a fetcher against a pluggable ExecAndGetStdio, so tests can swap out the real SSH call.
 * productionExecAndGetStdio is that real runner. It maps connection errors, timeouts and output
 * into ExecAndGetOutputResult, and the helpers below validate or extract parsed values.
 */
package com.intellij.ssh.fus

import com.intellij.openapi.diagnostic.debug
import com.intellij.ssh.ConnectionBuilder
import com.intellij.ssh.fus.SshApplicationUsagesCollector.RemoteServerInfo
import com.intellij.ssh.interaction.PlatformSshPasswordProvider
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
object SshApplicationUsagesCollectorImpl {
  @VisibleForTesting
  suspend fun fetchRemoteServerInfo(uhpTriple: Triple<String, String, Int>, execAndGetStdio: ExecAndGetStdio): RemoteServerInfo? =
    coroutineScope(SshRemoteServerInfoFetcher(
      execAndGetStdio, uhpTriple.second, uhpTriple.third, uhpTriple.first, uhpTriple))

  internal suspend fun productionExecAndGetStdio(
    host: String,
    port: Int,
    user: String,
    command: String,
  ): ExecAndGetOutputResult {
    val process = try {
      ConnectionBuilder(host).withSshPasswordProvider(PlatformSshPasswordProvider(host, port, user, { null }, { null }, { null }, false))
        .withSshConnectionConfig {
          // Port and user from the arguments override whatever the host's SSH config supplies.
          it.copy(port = port, user = user)
        }
        .execBuilder(command)
        .execute(redirectErrorStream = true)
    } catch (err: IOException) {
      LOG.debug { "Failed to collect remote server info stats for ${user}@${host}:${port}: ${err}" }
      // Connection failures become a result rather than an exception, so callers never see this
      // IOException.
      return ExecAndGetOutputResult.ConnectionProblem
    }


    // Created outside the try so the catch can still read any partial output.
    val stdoutBuffer = ByteArrayOutputStream()

    return try {
      withTimeout(15.toDuration(DurationUnit.SECONDS),
                  SshRemoteCommandOutputReader(process, stdoutBuffer, user, host, port))
    } catch (e: TimeoutCancellationException) {
      val stdout = String(stdoutBuffer.toByteArray())
      LOG.debug { "The process for getting stats didn't exit in specified timeout. Collected stdout is:\n$stdout" }
      // -1 marks a timeout, as no real exit code was obtained.
      ExecAndGetOutputResult.Failure(-1, stdout)
    }
  }

  sealed interface ExecAndGetOutputResult {
    data class Success(val stdio: String) : ExecAndGetOutputResult
    data class Failure(val code: Int, val stdio: String) : ExecAndGetOutputResult
    data object ConnectionProblem : ExecAndGetOutputResult
  }

  @VisibleForTesting
  interface ExecAndGetStdio {
    suspend operator fun invoke(host: String, port: Int, user: String, command: String): ExecAndGetOutputResult
  }

  internal fun checkKnownValues(known: RemoteServerInfo.Known): RemoteServerInfo {
    return with(known) {
      // Both values must be in the known lists; otherwise the output is kept as FailedToParse.
      if (os in remoteOsList && arch in remoteArchList) RemoteServerInfo.Known(userHostPort, os, arch, combinedOutput)
      else RemoteServerInfo.FailedToParse(userHostPort, combinedOutput)
    }
  }

  internal fun List<String>.firstValueOfPrefix(prefix: String): String? {
    // Returns the rest of the first matching line, e.g. "os=" on "os=linux" gives "linux"; null
    // when no line matches.
    return firstOrNull { it.startsWith(prefix) }?.substring(prefix.length )
  }
}
