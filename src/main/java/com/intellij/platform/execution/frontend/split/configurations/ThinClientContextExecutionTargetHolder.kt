/*
 * A project service that holds one mutable target. @Volatile makes a value set on one thread
 * visible to readers on other threads; currentTarget returns it, or null when none is set.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.ExecutionTarget
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/**
 * The execution target the host made active, held while the client applies it; targets asked for meanwhile are that one.
 */
@Service(Service.Level.PROJECT)
class ThinClientContextExecutionTargetHolder(val project: Project) {
  @Volatile var contextTarget: ExecutionTarget? = null
  val currentTarget: ExecutionTarget? get() = contextTarget
}
