/*
 * Adapts an sshj session command to RemoteProcess: streams, waiting and the exit value all come
 * from the command's channel.
 */
package com.intellij.ssh.process

import com.intellij.remote.RemoteProcess
import net.schmizz.sshj.connection.channel.direct.Session
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/** A command running over SSH; destroying it closes the command and whatever [resources] its connection holds. */
class SshProcess<T : Session.Command>(val command: T, private val resources: List<Closeable>) : RemoteProcess() {
  override fun getOutputStream(): OutputStream = command.outputStream
  override fun getInputStream(): InputStream = command.inputStream
  override fun getErrorStream(): InputStream = command.errorStream

  override fun waitFor(): Int {
    command.join()
    return exitValue()
  }

  override fun waitFor(timeout: Long, unit: TimeUnit): Boolean {
    command.join(timeout, unit)
    // Join may return at the timeout, so the result checks for an exit status or a closed channel.
    return command.exitStatus != null || !command.isOpen
  }

  /**
   * Closed with no status gives -1; open with no status throws, as Process.exitValue does for a
   * running process.
   */
  override fun exitValue(): Int = command.exitStatus ?: if (command.isOpen) throw IllegalThreadStateException("Process has not exited") else -1

  override fun destroy() {
    // Each close is wrapped on its own, so one failing close still lets the others run.
    runCatching { command.close() }
    resources.forEach { runCatching { it.close() } }
  }

  override fun isAlive(): Boolean = command.isOpen && command.exitStatus == null

  override fun isDisconnected(): Boolean = !command.isOpen
}
