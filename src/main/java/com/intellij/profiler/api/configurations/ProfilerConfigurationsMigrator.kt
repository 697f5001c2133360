/*
 * Runs the saved profiler configuration states through ordered migrators registered at an
 * extension point, one language settings group at a time. The handler first sets aside
 * configurations whose type does not resolve and groups the rest by language settings group. For
 * each group it rejects duplicate migrator indexes and checks that migrators already applied left
 * no obsolete ids behind. It then runs the remaining migrators in index order and checks the
 * output after each one. Every group yields a Success or a Failure that keeps the group's original
 * configurations, and the returned status records the last index applied per group.
 */
package com.intellij.profiler.api.configurations

import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.ApiStatus

/**
 * Migrates profiler configurations whose configuration type ids became obsolete.
 * Migrators are grouped by [languageSettingsGroup] and applied in order of [indexNumber].
 */
@ApiStatus.Internal
interface ProfilerConfigurationsMigrator {
  /**
   * language settings group, where created configurations by this migrator are located
   */
  val languageSettingsGroup: String

  /**
   * a set of obsolete configurationTypeIds
   */
  val obsoleteConfigurationTypeIds: Set<String>

  /**
   * Should be unique for the same languageSettingsGroup
   */
  val indexNumber: Int

  /**
   * Name of migrator, reported in migration failures
   */
  val name: String

  /**
   * Migrates configurations of this migrator's language settings group.
   */
  fun migrate(configurations: List<ProfilerConfigurationState>): List<ProfilerConfigurationState>

  companion object {
    @JvmStatic
    val EP_NAME: ExtensionPointName<ProfilerConfigurationsMigrator> =
      ExtensionPointName("com.intellij.profiler.profilerConfigurationsMigrator")

    // Collects the obsolete ids declared by every registered migrator, and the LinkedHashSet drops
    // ids declared twice while keeping first-seen order.
    internal fun allObsoleteConfigurationTypeIds(): Set<String> = EP_NAME.extensionList.flatMapTo(LinkedHashSet()) { it.obsoleteConfigurationTypeIds }
  }

  /**
   * Main calculation of migration. Configurations are grouped by [ProfilerConfigurationType.getLanguageSettingsGroup],
   * and for every group the migrators of [ProfilerConfigurationsMigrator.EP_NAME] with the same [ProfilerConfigurationsMigrator.languageSettingsGroup] are used.
   * Migration starts after the last successfully applied migration index & runs [ProfilerConfigurationsMigrator.migrate] function
   * of every following migrator, sorted by [ProfilerConfigurationsMigrator.indexNumber].
   */
  object Handler {
    internal fun migrateAll(configurations: List<ProfilerConfigurationState>, migrationStatus: MigrationStatus): MigrationResult {
      // Only configurations whose type resolves can be grouped, so the non-null assertion on the
      // next line cannot fail.
      val (configurationsAbleToMigrate, otherConfigurations) = configurations.partition { getConfigurationType(it) != null }
      val configurationsByLanguageGroup = configurationsAbleToMigrate.groupBy { getConfigurationType(it)!!.languageSettingsGroup }
      val migratorsByLanguageGroup = ProfilerConfigurationsMigrator.EP_NAME.extensionList.groupBy { it.languageSettingsGroup }

      // This is a copy of the old status, so a group that fails or has nothing new to run keeps
      // its previous index.
      val newMigrationStatusMap = HashMap(migrationStatus.groupsAndIds)
      val result = linkedMapOf<String, MigrationResult.Status>()
      for ((languageSettingsGroup, suitableConfigurations) in configurationsByLanguageGroup) {
        val lastMigrationIndex = migrationStatus.lastMigrationIndex(languageSettingsGroup)
        val migrators = migratorsByLanguageGroup[languageSettingsGroup].orEmpty()
        val migratorsByIndex = migrators.groupBy(ProfilerConfigurationsMigrator::indexNumber)
        // If two migrators in a group share an index, for example two with index 3, the whole
        // group fails before any migrator runs.
        result[languageSettingsGroup] = migratorsByIndex.entries.find { it.value.size > 1 }?.let { (index, migrators) ->
          val migratorNames = migrators.map { it.name }
          MigrationResult.Failure(RepeatingMigratorIndexesException(index, migratorNames), suitableConfigurations)
        } ?: run {
          val sortedMigrators = migrators.sortedBy { it.indexNumber }
          // With last index 2 and migrators 1, 2, 3 and 5, migrators 3 and 5 will run while 1 and
          // 2 count as already applied.
          val (applicableMigrators, nonApplicableMigrators) = sortedMigrators.partition { it.indexNumber > lastMigrationIndex }
          var obsoleteConfigurations = emptyList<ProfilerConfigurationState>()
          // Finds the first already-applied migrator whose obsolete ids still occur in the input;
          // obsoleteConfigurations is set as a side effect so the failure can name them.
          nonApplicableMigrators.firstOrNull { migrator ->
            obsoleteConfigurations = suitableConfigurations.filter { migrator.obsoleteConfigurationTypeIds.contains(it.configurationTypeId) }
            obsoleteConfigurations.isNotEmpty()
          }?.let { migrator ->
            val skippedMigrators = nonApplicableMigrators.filter { it.indexNumber > migrator.indexNumber } + applicableMigrators
            MigrationResult.Failure(
              ObsoleteConfigurationRemainedException(
                migrator.name,
                skippedMigrators.map(ProfilerConfigurationsMigrator::name),
                obsoleteConfigurations.map(::configurationName)
              ), suitableConfigurations)
          } ?: run {
            var configurationsAfterMigration = suitableConfigurations
            // Each migrator receives the previous migrator's output, so the order by index
            // matters.
            applicableMigrators.forEachIndexed { index, migrator ->
              try {
                configurationsAfterMigration = migrator.migrate(configurationsAfterMigration)
              }
              catch (throwable: Throwable) {
                // This returns from the innermost run block, and the Failure carries the untouched
                // input, so output from earlier migrators in this group is discarded.
                return@run MigrationResult.Failure(
                  ExceptionDuringMigrateException(
                    migrator.name,
                    applicableMigrators.drop(index + 1).map(ProfilerConfigurationsMigrator::name),
                    throwable
                  ), suitableConfigurations)
              }
              // A migrator must remove every configuration carrying one of its own obsolete type
              // ids.
              configurationsAfterMigration.filter { migrator.obsoleteConfigurationTypeIds.contains(it.configurationTypeId) }.takeIf { it.isNotEmpty() }?.let {
                return@run MigrationResult.Failure(
                  ObsoleteConfigurationRemainedException(
                    migrator.name,
                    applicableMigrators.drop(index + 1).map(ProfilerConfigurationsMigrator::name),
                    it.map(::configurationName)
                  ), suitableConfigurations)
              }
              // Output whose type does not resolve also fails this check, because null never
              // equals the migrator's group.
              configurationsAfterMigration.filter { getConfigurationType(it)?.languageSettingsGroup != migrator.languageSettingsGroup }.takeIf { it.isNotEmpty() }?.let {
                return@run MigrationResult.Failure(
                  ConfigurationWithAnotherGroupCreatedException(
                    migrator.name,
                    applicableMigrators.drop(index + 1).map(ProfilerConfigurationsMigrator::name),
                    migrator.languageSettingsGroup,
                    it.map { configuration -> configurationName(configuration) to getConfigurationType(configuration)?.languageSettingsGroup }
                  ), suitableConfigurations)
              }
            }
            // This runs only when every migrator succeeded, and the status moves to the highest
            // index, 5 in the example.
            applicableMigrators.lastOrNull()?.let { newMigrationStatusMap[languageSettingsGroup] = it.indexNumber }
            MigrationResult.Success(configurationsAfterMigration)
          }
        }
      }
      // Configurations without a resolvable type are appended last as a Success, even when that
      // list is empty.
      return MigrationResult(result.values.toList() + MigrationResult.Success(otherConfigurations), MigrationStatus(newMigrationStatusMap))
    }

    /**
     * When a configuration has no display name, a label built from its type id is used in error
     * reports.
     */
    private fun configurationName(configuration: ProfilerConfigurationState) = configuration.displayName ?: "<configuration with id ${configuration.configurationTypeId}>"
  }

}
