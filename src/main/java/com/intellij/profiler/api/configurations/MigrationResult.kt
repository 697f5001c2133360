/*
 * Pairs each group's outcome with the configurations to keep. A failed group still adds its
 * unchanged configurations to the flattened result, and all failures can be raised together.
 */
package com.intellij.profiler.api.configurations

/**
 * What migrating the configurations gave, per language group, and the status to store.
 */
class MigrationResult(val statuses: List<Status>, val newMigrationStatus: MigrationStatus) {
  /**
   * Sealed, so a `when` over Success and Failure is exhaustive.
   */
  sealed class Status(val configurations: List<ProfilerConfigurationState>)

  class Success(configurations: List<ProfilerConfigurationState>) : Status(configurations)

  /** The group's configurations are kept as they were. */
  class Failure(val exception: MigrationFailedException, configurations: List<ProfilerConfigurationState>) : Status(configurations)

  /**
   * Joins the groups' lists in statuses order, taking successes and failures alike.
   */
  val resultConfigurations: List<ProfilerConfigurationState> get() = statuses.flatMap { it.configurations }

  /** One exception carrying every failure as suppressed, or null when all succeeded. */
  fun createAggregatedExceptionIfAny(): ProfilerConfigurationMigrationException? {
    val failures = statuses.filterIsInstance<Failure>()
    if (failures.isEmpty()) return null
    // Each failure is attached as a suppressed exception rather than as the cause, so every one of
    // them shows in the stack trace.
    return ProfilerConfigurationMigrationException().also { e -> failures.forEach { e.addSuppressed(it.exception) } }
  }
}
