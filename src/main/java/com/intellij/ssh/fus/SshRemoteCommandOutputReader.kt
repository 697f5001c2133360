/*
 * Blocks on a remote process from a coroutine: runInterruptible moves the work to the I/O
 * dispatcher and interrupts the thread on cancellation. The output is read to the end before
 * waiting for the exit code, and finally destroys the process on every path.
 */
package com.intellij.ssh.fus

import com.intellij.openapi.diagnostic.debug
import com.intellij.ssh.fus.SshApplicationUsagesCollectorImpl.ExecAndGetOutputResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.ByteArrayOutputStream

/** Reads the remote command's output into [stdoutBuffer] until it exits; exit code 0 is Success. */
internal class SshRemoteCommandOutputReader(
  private val process: Process,
  private val stdoutBuffer: ByteArrayOutputStream,
  private val user: String,
  private val host: String,
  private val port: Int,
) : suspend (CoroutineScope) -> ExecAndGetOutputResult {
  override suspend fun invoke(scope: CoroutineScope): ExecAndGetOutputResult = runInterruptible(Dispatchers.IO) {
    try {
      // Draining the output first keeps a process from stalling on a full pipe while waitFor waits
      // for it to exit.
      process.inputStream.copyTo(stdoutBuffer)
      val code = process.waitFor()
      // The bytes are decoded with the platform default charset.
      val stdout = String(stdoutBuffer.toByteArray())
      LOG.debug { "Remote server info command on $user@$host:$port exited with $code" }
      if (code == 0) ExecAndGetOutputResult.Success(stdout) else ExecAndGetOutputResult.Failure(code, stdout)
    }
    finally {
      process.destroy()
    }
  }
}
