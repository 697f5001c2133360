/*
 * Raised when a migrator threw; the description quotes the cause's message, or the cause's class
 * name when that message is null.
 */
package com.intellij.profiler.api.configurations

class ExceptionDuringMigrateException(migratorName: String, skippedMigratorNames: List<String>, cause: Throwable) :
  MigrationFailedException(migratorName, skippedMigratorNames, cause) {
  override val description: String = "Exception during migration: ${cause.message ?: cause.javaClass.name}"
}
