/*
 * Aggregate exception whose message joins its suppressed exceptions' messages line by line, or is
 * null when that text is blank.
 */
package com.intellij.profiler.api.configurations

class ProfilerConfigurationMigrationException : Exception() {
  override val message: String?
    get() = suppressedExceptions.joinToString(separator = System.lineSeparator()) { it.message.orEmpty() }.ifBlank { null }
}
