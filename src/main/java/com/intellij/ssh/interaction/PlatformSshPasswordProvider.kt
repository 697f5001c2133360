/*
 * Wraps three answer callbacks as an SshPasswordProvider; every request goes through ask with a
 * key built from its kind and argument, so remembered answers stay apart per key file and per
 * prompt text.
 */
package com.intellij.ssh.interaction

import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the given callbacks for the secrets of [user]@[host]:[port]; with [remember], an answer given once is kept and
 * given again without asking.
 */
class PlatformSshPasswordProvider(
  val host: String,
  val port: Int,
  val user: String,
  private val password: () -> String?,
  private val passphrase: (Path) -> String?,
  private val prompt: (String) -> String?,
  private val remember: Boolean,
) : SshPasswordProvider {
  private val answers = ConcurrentHashMap<String, String>()

  private fun ask(key: String, question: () -> String?): String? {
    if (remember) answers[key]?.let { return it }
    // A null answer is not stored, so the next request asks again.
    return question()?.also { if (remember) answers[key] = it }
  }

  override fun getPassword(): String? = ask("password") { password() }
  override fun getPassphrase(keyPath: Path): String? = ask("passphrase:$keyPath") { passphrase(keyPath) }
  override fun answerPrompt(prompt: String): String? = ask("prompt:$prompt") { this.prompt(prompt) }
}
