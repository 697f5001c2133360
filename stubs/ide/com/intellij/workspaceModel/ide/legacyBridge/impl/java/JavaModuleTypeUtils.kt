// Stand-in for the IDE platform's Java module type id.
package com.intellij.workspaceModel.ide.legacyBridge.impl.java

import com.intellij.platform.workspace.jps.entities.ModuleTypeId

object JavaModuleTypeUtils {
  @JvmField val JAVA_MODULE_ENTITY_TYPE_ID: ModuleTypeId = ModuleTypeId("JAVA_MODULE")
}
