/*
 * Runs sudo to check a password and waits for it while watching the progress indicator.
 */
package com.intellij.profiler.sudo

import com.intellij.openapi.progress.ProgressIndicator
import java.util.concurrent.TimeUnit

/**
 * Checks the password with `sudo -k -S -v` (validate only, nothing is run). Cancelled when the
 * indicator is, or when there is no sudo.
 */
fun validateSudoPassword(password: String, indicator: ProgressIndicator?): ValidationResult {
  val process = try {
    // -k drops cached credentials, so the given password is checked even when sudo would otherwise
    // skip asking.
    ProcessBuilder("sudo", "-k", "-S", "-p", "", "-v").redirectErrorStream(true).start()
  }
  catch (e: java.io.IOException) {
    // When sudo cannot be started the result is CANCELED, not INVALID.
    return ValidationResult.CANCELED
  }
  process.outputStream.use { it.write((password + "\n").toByteArray()) }
  // Polls every 100 ms, so cancelling takes effect within about that time; the process is then
  // destroyed.
  while (!process.waitFor(100, TimeUnit.MILLISECONDS)) {
    if (indicator?.isCanceled == true) {
      process.destroy()
      return ValidationResult.CANCELED
    }
  }
  return if (process.exitValue() == 0) ValidationResult.VALID else ValidationResult.INVALID
}
