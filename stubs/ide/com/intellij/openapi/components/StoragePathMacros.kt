// Stand-in for the IDE platform's StoragePathMacros
package com.intellij.openapi.components

object StoragePathMacros {
  const val WORKSPACE_FILE = "workspace.xml"
  const val NON_ROAMABLE_FILE = "other.xml"
  const val CACHE_FILE = "cache-state.xml"
}
