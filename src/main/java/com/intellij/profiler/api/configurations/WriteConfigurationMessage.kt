/*
 * Deferred error message naming a configuration, its type id and the available configuration
 * types, built only when invoked.
 */
package com.intellij.profiler.api.configurations

internal class WriteConfigurationMessage(private val configuration: ProfilerConfigurationState) : () -> String {
  override fun invoke(): String =
    "Can't write state '$configuration', of type '${configuration.configurationTypeId}'. Available configuration types: ${ProfilerConfigurationType.availableEPs()}"
}
