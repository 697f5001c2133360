// Stand-in for the IDE platform's UnixProcessManager (lists processes through ps)
package com.intellij.execution.process

object UnixProcessManager {
  const val SIGINT = 2
  const val SIGKILL = 9
  const val SIGTERM = 15

  @JvmStatic fun getPSCmd(isShortenCommand: Boolean): Array<String> = getPSCmd(isShortenCommand, false)
  @JvmStatic fun getPSCmd(isShortenCommand: Boolean, isShowAllProcesses: Boolean): Array<String> =
    arrayOf("/bin/ps", if (isShowAllProcesses) "-ax" else "-u" + System.getProperty("user.name"), "-o", "ppid,pid," + if (isShortenCommand) "comm" else "command")

  @JvmStatic fun processPSOutput(cmd: Array<String>, processor: (String) -> Boolean) {
    val process = ProcessBuilder(*cmd).redirectErrorStream(true).start()
    process.inputStream.bufferedReader().useLines { lines ->
      for (line in lines.drop(1)) if (processor(line)) break
    }
    process.waitFor()
  }

  /**
   * Runs the kill command, returning its exit status; the platform calls C library kill instead.
   */
  @JvmStatic fun sendSignal(pid: Int, signal: Int): Int =
    ProcessBuilder("kill", "-$signal", pid.toString()).start().waitFor()
}
