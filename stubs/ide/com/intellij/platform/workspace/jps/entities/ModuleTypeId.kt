// Stand-in for the IDE platform's workspace module type id.
package com.intellij.platform.workspace.jps.entities

data class ModuleTypeId(val name: String)
