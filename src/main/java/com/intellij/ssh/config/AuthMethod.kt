/*
 * Forms a closed set of authentication methods, so a when over them, as in ConnectionBuilder,
 * needs no else branch.
 */
package com.intellij.ssh.config

import java.nio.file.Path

/** A way to authenticate an SSH connection; [AuthMethods] holds at most one of each kind. */
sealed class AuthMethod {
  /** The given private keys, and with [agent] also the keys of a running SSH agent. */
  data class PublicKey(val privateKeys: List<Path>, val agent: Boolean) : AuthMethod() {
    /**
     * The vararg form always turns the agent on.
     */
    constructor(vararg privateKeys: Path) : this(privateKeys.toList(), true)
  }

  data object Password : AuthMethod()

  data object KeyboardInteractive : AuthMethod()

  data object GssApi : AuthMethod()
}
