/*
 * Changes kernel variables by their validation results, either for the running system or through a
 * sysctl.d file, and builds the matching shell commands for the user to run by hand. Only
 * variables whose result is InvalidVariable are changed or listed; the suggested value comes from
 * that result.
 */
package com.intellij.profiler.linux

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/**
 * Sets kernel variables to their suggested values: until the next restart (sysctl -w) or
 * permanently (a sysctl.d file). [profilerName] names the profiler asking.
 */
interface KernelVariablesFixer {
  val profilerName: String

  fun changeVarsUntilRestart(validationResult: Map<KernelVariable, VariableValidationResult>,
                             onSuccess: () -> Unit, onError: (String?) -> Unit, log: Logger, project: Project)

  fun changeVarsPermanently(sysctlPath: String, validationResult: Map<KernelVariable, VariableValidationResult>,
                            onSuccess: () -> Unit, onError: (String?) -> Unit, log: Logger, project: Project)

  /** The commands that would fix [validationResult], as the user can run them. */
  fun commands(validationResult: Map<KernelVariable, VariableValidationResult>, sysctlPath: String? = null): List<String> {
    // Unreadable and uncheckable variables are dropped here; only InvalidVariable results give a
    // command.
    val invalid = validationResult.mapNotNull { (variable, result) -> (result as? InvalidVariable)?.let { variable to it.suggestedValue } }
    // Without a file path each variable becomes one "sudo sysctl -w name=value" line; for example
    // kernel.perf_event_paranoid with suggested value 1 gives "sudo sysctl -w
    // kernel.perf_event_paranoid=1".
    return if (sysctlPath == null) invalid.map { (v, value) -> "sudo sysctl -w ${v.name}=$value" }
    else invalid.map { (v, value) -> "echo '${v.name}=$value' | sudo tee -a $sysctlPath" } + "sudo sysctl --system"
  }
}
