// Stand-in for the IDE platform's workspace module entity.
package com.intellij.platform.workspace.jps.entities

data class ModuleEntity(val name: String, val type: ModuleTypeId?)
