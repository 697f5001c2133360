/*
 * Raised when configurations of obsolete types remain after migration; this failure has no cause.
 */
package com.intellij.profiler.api.configurations

class ObsoleteConfigurationRemainedException(migratorName: String, skippedMigratorNames: List<String>, val configurationNames: List<String>) :
  MigrationFailedException(migratorName, skippedMigratorNames) {
  /**
   * Names are quoted and comma-joined, so names a and b give 'a', 'b'.
   */
  override val description: String = "Configurations with obsolete types remained: ${configurationNames.joinToString { "'$it'" }}"
}
