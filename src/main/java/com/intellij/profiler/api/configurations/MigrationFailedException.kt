/*
 * Base of the migration failures: subclasses supply a description, and the message joins the
 * migrator's name, any skipped migrators and that description.
 */
package com.intellij.profiler.api.configurations

/**
 * A migrator failed; [skippedMigratorNames] did not run after it.
 */
abstract class MigrationFailedException(val migratorName: String, val skippedMigratorNames: List<String>, cause: Throwable? = null) : Exception(cause) {
  abstract val description: String

  /**
   * Migrator A with B and C skipped gives "Migrator 'A' failed, skipped: B, C", then a newline and
   * the description.
   */
  override val message: String
    get() = "Migrator '$migratorName' failed" +
            (if (skippedMigratorNames.isEmpty()) "" else ", skipped: ${skippedMigratorNames.joinToString()}") +
            "\n" + description
}
