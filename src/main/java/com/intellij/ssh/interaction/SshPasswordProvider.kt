/*
 * Is implemented by PlatformSshPasswordProvider, which can remember answers per request.
 */
package com.intellij.ssh.interaction

import java.nio.file.Path

/** Answers what an SSH login asks: the password, a key's passphrase, keyboard-interactive prompts; null when there is no answer. */
interface SshPasswordProvider {
  fun getPassword(): String?
  fun getPassphrase(keyPath: Path): String?
  fun answerPrompt(prompt: String): String?
}
