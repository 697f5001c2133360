/*
 * Construction starts the server, so its port can be read right away. The host key is generated
 * into dir on first start and reused by later servers on the same directory. connection() builds
 * clients that record that key into knownHosts on first contact, and close stops the server at
 * once.
 */
package com.intellij.ssh

import org.apache.sshd.server.SshServer
import org.apache.sshd.server.command.CommandFactory
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellFactory
import java.nio.file.Path

/** An SSH server on loopback for the tests (Apache MINA SSHD): password login, commands run by /bin/sh, port forwarding, SFTP. */
class LocalSshServer(dir: Path) : AutoCloseable {
  val user = "tester"
  val password = "secret"
  private val server: SshServer = SshServer.setUpDefaultServer().apply {
    host = "127.0.0.1"
    // Port 0 asks the OS for a free port; port reads back the one actually bound.
    port = 0
    keyPairProvider = SimpleGeneratorHostKeyProvider(dir.resolve("host-key.ser"))
    setPasswordAuthenticator { u, p, _ -> u == user && p == password }
    // The whole command string goes to sh -c, so shell syntax inside it works.
    commandFactory = CommandFactory { channel, command -> ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel) }
    forwardingFilter = AcceptAllForwardingFilter.INSTANCE
    subsystemFactories = listOf(org.apache.sshd.sftp.server.SftpSubsystemFactory())
    start()
  }
  val port: Int get() = server.port
  val knownHosts: Path = dir.resolve("known_hosts")

  fun connection(): ConnectionBuilder = ConnectionBuilder("127.0.0.1")
    .withSshPasswordProvider(com.intellij.ssh.interaction.PlatformSshPasswordProvider("127.0.0.1", port, user, { password }, { null }, { null }, false))
    .withSshConnectionConfig { it.copy(port = port, user = user, knownHostsFile = knownHosts, acceptNewHostKeys = true) }

  override fun close() {
    // stop(true) stops at once instead of waiting for open sessions to close.
    server.stop(true)
  }
}
