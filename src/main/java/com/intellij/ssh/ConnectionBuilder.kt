/*
 * Builds SSH clients in two steps: the with-methods store a password provider and an accumulated
 * config, then connect opens, verifies and authenticates a client. ExecBuilder reuses that outer
 * state to open a fresh connection per command and hands session and client to SshProcess. Host
 * keys are checked against the configured known_hosts file, and new hosts are appended only when
 * allowed. Every failure path closes the client before rethrowing.
 */
package com.intellij.ssh

import com.intellij.ssh.config.AuthMethod
import com.intellij.ssh.interaction.SshPasswordProvider
import com.intellij.ssh.process.SshProcess
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.connection.channel.direct.Session
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts
import net.schmizz.sshj.userauth.method.AuthKeyboardInteractive
import net.schmizz.sshj.userauth.method.AuthPassword
import net.schmizz.sshj.userauth.method.AuthPublickey
import net.schmizz.sshj.userauth.method.ChallengeResponseProvider
import net.schmizz.sshj.userauth.password.PasswordFinder
import net.schmizz.sshj.userauth.password.Resource
import java.io.IOException
import java.nio.file.Files
import java.security.PublicKey

/** Connects to [host] over SSH (sshj) with the configured authentication, and runs commands there. */
class ConnectionBuilder(val host: String) {
  /**
   * When this stays null, no password or keyboard-interactive method is offered, and key
   * passphrase requests return null.
   */
  private var passwordProvider: SshPasswordProvider? = null
  private var config: SshConnectionConfig = SshConnectionConfig()

  fun withSshPasswordProvider(provider: SshPasswordProvider): ConnectionBuilder = apply { passwordProvider = provider }

  /**
   * The transform is applied to the current config, so successive calls compose instead of
   * replacing each other.
   */
  fun withSshConnectionConfig(transform: (SshConnectionConfig) -> SshConnectionConfig): ConnectionBuilder = apply { config = transform(config) }

  /** A connected and authenticated client; the caller closes it. */
  @Throws(IOException::class)
  fun connect(): SSHClient {
    val client = SSHClient()
    try {
      client.connectTimeout = config.connectionTimeoutMillis
      // The verifier is registered before connect because the host key is checked during the
      // handshake.
      client.addHostKeyVerifier(KnownHostsVerifier(config))
      client.connect(host, config.port)
      // The methods are tried in the order authMethods returns them, which follows the config's
      // order.
      client.auth(config.user, authMethods(client))
      return client
    }
    catch (e: IOException) {
      // Closing is wrapped in runCatching so that a failure while closing cannot replace the
      // original exception being rethrown.
      runCatching { client.close() }
      throw e
    }
  }

  private fun authMethods(client: SSHClient): List<net.schmizz.sshj.userauth.method.AuthMethod> {
    val provider = passwordProvider
    // Example: methods [PublicKey(a, b) where b is not a file, Password] give [key a, password]
    // with a provider, and only [key a] without one.
    return config.authMethods.flatMap { method ->
      when (method) {
        is AuthMethod.PublicKey -> method.privateKeys.filter { Files.isRegularFile(it) }.map { key ->
          AuthPublickey(client.loadKeys(key.toString(), finder { provider?.getPassphrase(key) }))
        }
        AuthMethod.Password -> listOfNotNull(provider?.let { AuthPassword(finder { it.getPassword() }) })
        AuthMethod.KeyboardInteractive -> listOfNotNull(provider?.let { AuthKeyboardInteractive(PromptAnswers(it)) })
        // GSSAPI contributes no method here.
        AuthMethod.GssApi -> emptyList()
      }
    }
  }

  private fun finder(answer: () -> String?): PasswordFinder = object : PasswordFinder {
    override fun reqPassword(resource: Resource<*>?): CharArray? = answer()?.toCharArray()
    // Returning false means a wrong passphrase or password is not asked for again.
    override fun shouldRetry(resource: Resource<*>?): Boolean = false
  }

  private class PromptAnswers(private val provider: SshPasswordProvider) : ChallengeResponseProvider {
    override fun getSubmethods(): List<String> = emptyList()
    override fun init(resource: Resource<*>?, name: String?, instruction: String?) {}
    /**
     * A null answer from the provider is passed on as no response.
     */
    override fun getResponse(prompt: String, echo: Boolean): CharArray? = provider.answerPrompt(prompt)?.toCharArray()
    override fun shouldRetry(): Boolean = false
  }

  private class KnownHostsVerifier(private val config: SshConnectionConfig) : net.schmizz.sshj.transport.verification.HostKeyVerifier {
    override fun verify(hostname: String, port: Int, key: PublicKey): Boolean {
      val file = config.knownHostsFile.toFile()
      // Accepts at once when the file exists and has a matching entry for this host and port.
      if (file.exists() && OpenSSHKnownHosts(file).verify(hostname, port, key)) return true
      // a known host with another key is refused, a new one is added when allowed
      if (!config.acceptNewHostKeys || findExistingAlgorithms(hostname, port).isNotEmpty()) return false
      // Creates the parent folder, so the first append works on a machine with no `.ssh` folder
      // yet.
      file.parentFile?.mkdirs()
      // Follows known_hosts syntax: port 22 writes the bare name, and port 2222 for host h writes
      // `[h]:2222`.
      val hostField = if (port == 22) hostname else "[$hostname]:$port"
      val entry = OpenSSHKnownHosts.HostEntry(null, hostField, net.schmizz.sshj.common.KeyType.fromKey(key), key)
      // appendText creates the file if it is missing and keeps existing entries; the newline ends
      // the entry's line.
      file.appendText(entry.line + "\n")
      return true
    }

    override fun findExistingAlgorithms(hostname: String, port: Int): List<String> {
      val file = config.knownHostsFile.toFile()
      // With no file there are no existing entries, so a new host counts as unknown rather than
      // changed.
      return if (file.exists()) OpenSSHKnownHosts(file).findExistingAlgorithms(hostname, port) else emptyList()
    }
  }

  fun execBuilder(command: String): ExecBuilder = ExecBuilder(command)

  /**
   * As an inner class it uses the enclosing builder's host, config and password provider.
   */
  inner class ExecBuilder(private val command: String) {
    /** Starts the command in a session of a new connection; with [redirectErrorStream] its errors come in its output. */
    @Throws(IOException::class)
    fun execute(redirectErrorStream: Boolean = false): SshProcess<Session.Command> {
      // Each execute opens its own new connection; connections are never shared between commands.
      val client = connect()
      try {
        val session = client.startSession()
        // The subshell makes the redirect cover the whole command: `a; b` becomes `( a; b ) 2>&1`,
        // so the stderr of a as well as b is merged.
        val started = session.exec(if (redirectErrorStream) "( $command ) 2>&1" else command)
        // From here on the session and client go to SshProcess together, and this method no longer
        // closes them.
        return SshProcess(started, listOf(session, client))
      }
      catch (e: IOException) {
        runCatching { client.close() }
        throw e
      }
    }
  }
}
