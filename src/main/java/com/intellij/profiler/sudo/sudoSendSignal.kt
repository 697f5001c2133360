/*
 * Sends a signal to a process through sudo kill, feeding the password on standard input.
 */
package com.intellij.profiler.sudo

/**
 * Sends [signal] to [pid] through `sudo kill`, the password given on stdin.
 */
fun sudoSendSignal(pid: Int, signal: Int, sudoPassword: String): SendResult {
  // A process that no longer exists is reported without running sudo.
  if (!ProcessHandle.of(pid.toLong()).isPresent) return SendResult.NO_SUCH_PROCESS
  return try {
    // -S reads the password from stdin and -p "" keeps the prompt out of the merged output.
    val process = ProcessBuilder("sudo", "-S", "-p", "", "kill", "-$signal", pid.toString()).redirectErrorStream(true).start()
    process.outputStream.use { it.write((sudoPassword + "\n").toByteArray()) }
    // Any non-zero exit, a wrong password included, counts as FAILED.
    if (process.waitFor() == 0) SendResult.SENT else SendResult.FAILED
  }
  catch (e: java.io.IOException) {
    SendResult.FAILED
  }
}
