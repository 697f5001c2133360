/*
 * Raised when several migrators claim one index.
 */
package com.intellij.profiler.api.configurations

/**
 * All the clashing names, joined, stand in as the failed migrator, and none are reported as
 * skipped.
 */
class RepeatingMigratorIndexesException(val index: Int, val migratorNames: List<String>) :
  MigrationFailedException(migratorNames.joinToString(), emptyList()) {
  override val description: String = "Migrators ${migratorNames.joinToString { "'$it'" }} have the same index $index"
}
