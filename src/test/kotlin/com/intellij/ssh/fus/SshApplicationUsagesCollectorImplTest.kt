/*
 * Tests fetchRemoteServerInfo with its remote runner replaced by a stub that checks the user, host
 * and port and returns a fixed ExecAndGetOutputResult. Successful output is read as two lines,
 * operating system then architecture, with the system name lowercased and the raw output kept. An
 * unknown system or a missing architecture line gives FailedToParse. A failed command gives
 * ForbiddenExec with the exit code prefixed to its text. A connection problem gives null.
 */
package com.intellij.ssh.fus

import com.intellij.ssh.fus.SshApplicationUsagesCollector.RemoteServerInfo
import com.intellij.ssh.fus.SshApplicationUsagesCollectorImpl.ExecAndGetOutputResult
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SshApplicationUsagesCollectorImplTest {
  private val uhp = Triple("user", "example.org", 2022)

  private fun fetch(result: ExecAndGetOutputResult): RemoteServerInfo? = runBlocking {
    SshApplicationUsagesCollectorImpl.fetchRemoteServerInfo(uhp, object : SshApplicationUsagesCollectorImpl.ExecAndGetStdio {
      override suspend fun invoke(host: String, port: Int, user: String, command: String): ExecAndGetOutputResult {
        // uhp is ordered user, host, port, while invoke receives host, port, user, so the triple
        // is rebuilt in uhp's order before comparing.
        assertEquals(Triple(user, host, port), uhp)
        return result
      }
    })
  }

  @Test
  fun `uname output gives the operating system and architecture`() {
    assertEquals(RemoteServerInfo.Known(uhp, "linux", "x86_64", "Linux\nx86_64\n"), fetch(ExecAndGetOutputResult.Success("Linux\nx86_64\n")))
    // CRLF line ends and a missing final newline still parse.
    assertEquals(RemoteServerInfo.Known(uhp, "darwin", "arm64", "Darwin\r\narm64"), fetch(ExecAndGetOutputResult.Success("Darwin\r\narm64")))
  }

  @Test
  fun `unknown output, a failed command and a failed connection`() {
    assertEquals(RemoteServerInfo.FailedToParse(uhp, "Plan9\nmips"), fetch(ExecAndGetOutputResult.Success("Plan9\nmips")))
    assertEquals(RemoteServerInfo.FailedToParse(uhp, "Linux\n"), fetch(ExecAndGetOutputResult.Success("Linux\n")))
    assertEquals(RemoteServerInfo.ForbiddenExec(uhp, "[Exit code 126] denied"), fetch(ExecAndGetOutputResult.Failure(126, "denied")))
    assertNull(fetch(ExecAndGetOutputResult.ConnectionProblem))
  }
}
