package com.intellij.ssh

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.rsync.RSyncOptions
import com.intellij.ssh.rsync.RsyncService
import com.intellij.ssh.rsync.RsyncStatusService
import org.junit.jupiter.api.Assumptions.assumeTrue
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.*

class RSyncUtilTest {
  private val dir = Files.createTempDirectory("rsync-test")
  private val app = ApplicationImpl(isUnitTestMode = true)

  private class Credentials(private val port: Int, private val user: String, private val password: String?) : RemoteCredentials {
    override fun getHost() = "127.0.0.1"
    override fun getPort() = port
    override fun getUserName() = user
    override fun getPassword() = password
    override fun getPassphrase(): String? = null
    override fun getPrivateKeyFile(): String? = null
  }

  // Never cancels; output text accumulates so the assertion messages can show it.
  private class Indicator : RSyncUtil.IndicatorWrapper {
    val text = StringBuilder()
    var exitCode: Int? = null
    override fun isCanceled() = false
    override fun checkCanceled() {}
    override fun addText(text: String, key: Key<*>) {
      this.text.append(text)
    }
    override fun finished(exitCode: Int) {
      this.exitCode = exitCode
    }
  }

  @AfterTest
  fun tearDown() {
    Disposer.dispose(app)
    dir.toFile().deleteRecursively()
  }

  @Test
  fun `rsync uploads and downloads over ssh, answering the host key and password prompts`() {
    // The test is skipped when rsync is neither at /usr/bin/rsync nor on PATH.
    assumeTrue(File("/usr/bin/rsync").exists() || com.intellij.execution.configurations.PathEnvironmentVariableUtil.findExecutableInPathOnAnyOS("rsync") != null, "rsync is not installed")
    LocalSshServer(dir).use { server ->
      RsyncService.getInstance().shellPath = "ssh -o UserKnownHostsFile=${dir.resolve("ssh_known_hosts")} -o PubkeyAuthentication=no"
      val credentials = Credentials(server.port, server.user, server.password)
      val local = dir.resolve("src").createDirectories()
      local.resolve("a.txt").writeText("alpha")
      val remote = dir.resolve("remote").createDirectories()

      val upload = Indicator()
      // Uploading src to remote/src yields remote/src/a.txt, so the folder's contents land
      // directly in the target.
      RSyncUtil.uploadWithRSync(local.toString(), remote.resolve("src").toString(), credentials, upload)
      assertEquals(0, upload.exitCode, upload.text.toString())
      assertEquals("alpha", remote.resolve("src/a.txt").readText())
      // A non-empty known_hosts shows that the host-key prompt was answered.
      assertTrue(Files.size(dir.resolve("ssh_known_hosts")) > 0)

      // b.txt is written straight into the remote folder, so the download has something new to
      // bring back.
      remote.resolve("src/b.txt").writeText("beta")
      val back = dir.resolve("back").createDirectories()
      val download = Indicator()
      // Success comes back as a Boolean, and the collected output serves as the failure message.
      assertTrue(RSyncUtil.downloadFolderWithRSync(back.toString(), remote.resolve("src").toString(), credentials, download, RSyncOptions()), download.text.toString())
      assertEquals("beta", back.resolve("b.txt").readText())

      // Only completion is required here: the call must return without throwing.
      RSyncUtil.testConnection(credentials, Indicator())
      // A wrong password makes the download return false rather than throw.
      assertFalse(RSyncUtil.downloadFolderWithRSync(back.toString(), remote.resolve("src").toString(),
                                                   Credentials(server.port, server.user, "wrong"), Indicator(), RSyncOptions()))
    }
  }

  @Test
  fun `the rsync command line is built from the settings and options`() {
    val credentials = Credentials(2022, "me", null)
    val options = RSyncOptions().withExcludeElements(listOf(".git")).withVerbose(true).withLogfilePath("/tmp/log")
    val up = RSyncUtil.getRSyncCommandParameters("/home/me/project", "/srv/my dir", credentials, options, true, "ssh")
    // The local path is split: its parent /home/me becomes the working directory and only project
    // is passed, so rsync copies the folder itself. In the remote target, the space in /srv/my dir
    // is escaped with a backslash, and -e carries ssh with -p 2022 and a trailing space.
    assertEquals(listOf("-zar", "-v", "-e", "ssh -p 2022 ", "--log-file=/tmp/log", "--exclude=.git", "project", "me@127.0.0.1:/srv/my\\ dir"), up.parameters)
    assertEquals(File("/home/me"), up.workingDir)

    // The service's options replace the default -zar and are split on commas, giving -a and
    // --checksum in the next assertion.
    RsyncService.getInstance().options = "-a,--checksum"
    val down = RSyncUtil.getRSyncCommandParameters("/home/me/out/", "/srv/x", Credentials(22, "me", null), RSyncOptions(), false, "ssh")
    // For a download the remote source comes first and the local target last, passed as out/ with
    // its trailing slash kept.
    assertEquals(listOf("-a", "--checksum", "-e", "ssh -p 22 ", "me@127.0.0.1:/srv/x", "out/"), down.parameters)
    // A prompt asking for a password is recognised; an ordinary login banner is not.
    assertTrue(RSyncUtil.isPasswordRequired("me@host's password: "))
    assertFalse(RSyncUtil.isPasswordRequired("Last login: yesterday"))
  }

  // Writes an executable script that only prints the given output, so validation can run without a
  // real rsync. The output sits inside single quotes, so it must not contain one itself.
  private fun script(name: String, output: String): Path =
    dir.resolve(name).also { it.writeText("#!/bin/sh\necho '$output'\n"); it.toFile().setExecutable(true) }

  @Test
  fun `the rsync command is validated by running it`() {
    // null means valid: the version banner is accepted.
    assertNull(RsyncStatusService.validateRsyncCommand(script("rsync-ok", "rsync  version 3.2.7  protocol version 31").toString(), "-zar", "ssh", false))
    assertEquals("Rsync options [-zar] are not correct",
                 RsyncStatusService.validateRsyncCommand(script("rsync-bad", "rsync: -zar: unknown option").toString(), "-zar", "ssh", false))
    // A bare name that is not on PATH is reported as not found.
    assertEquals("'no-such-rsync-1234' was not found in PATH (Rsync)", RsyncStatusService.validateRsyncCommand("no-such-rsync-1234", "", "ssh", false))
    assertEquals("Rsync command is not provided", RsyncStatusService.validateRsyncCommand(" ", "", "ssh", false))
    // With the last argument true and an empty SSH command, the SSH error is returned even though
    // the script itself prints a version.
    assertEquals("SSH command is not provided",
                 RsyncStatusService.validateRsyncCommand(script("rsync-ok2", "rsync version 3").toString(), "", "", true))
  }
}
