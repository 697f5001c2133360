package com.intellij.ssh

import com.intellij.ssh.config.AuthMethods
import java.nio.file.Path

/**
 * How to connect: port, user, the authentication methods to try in order, and the known_hosts file that checks the
 * host key; an unknown host is added to it only with [acceptNewHostKeys].
 */
data class SshConnectionConfig(
  val port: Int = 22,
  val user: String = System.getProperty("user.name"),
  val authMethods: AuthMethods = AuthMethods.createDefault(),
  val knownHostsFile: Path = Path.of(System.getProperty("user.home"), ".ssh", "known_hosts"),
  val acceptNewHostKeys: Boolean = false,
  val connectionTimeoutMillis: Int = 30_000,
)
