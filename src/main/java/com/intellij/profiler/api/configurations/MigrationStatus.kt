package com.intellij.profiler.api.configurations

/**
 * For each language group, the index of the last migrator applied to its configurations.
 */
data class MigrationStatus(val groupsAndIds: Map<String, Int>) {
  /**
   * A group with no entry yields 0, the same as a group whose stored index is 0.
   */
  fun lastMigrationIndex(languageSettingsGroup: String): Int = groupsAndIds[languageSettingsGroup] ?: 0

  companion object {
    /**
     * Used where no migration has been recorded; every group then reads 0.
     */
    fun empty(): MigrationStatus = MigrationStatus(emptyMap())
  }
}
