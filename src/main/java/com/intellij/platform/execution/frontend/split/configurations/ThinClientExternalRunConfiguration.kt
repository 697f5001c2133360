/*
 * A ThinClientRunConfiguration that adds a system id and an icon, and replaces the model's name
 * with the name it is given.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.Icon

/**
 * A host run configuration of an external build system (Gradle, Maven ...), shown under [systemId] with its type's icon.
 */
class ThinClientExternalRunConfiguration(
  lifetime: Lifetime,
  val systemId: String,
  project: Project,
  factory: ThinClientConfigurationFactory,
  name: String,
  override val icon: Icon?,
  model: CodeWithMeRunConfigurationModel,
) : ThinClientRunConfiguration(lifetime, project, factory, model) {
  init {
    // The base constructor first takes its name from model.name, and this assignment then
    // overrides it with the given name.
    this.name = name
  }
}
