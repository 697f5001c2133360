// Stand-in for the IDE platform's RunManager
package com.intellij.execution

object RunManager {
  /** Set on a project once its run manager exists. */
  @JvmField val IS_RUN_MANAGER_INITIALIZED: com.intellij.openapi.util.Key<Boolean> = com.intellij.openapi.util.Key.create("RunManagerInitialized")

  @JvmStatic fun getInstance(project: com.intellij.openapi.project.Project): com.intellij.execution.impl.RunManagerImpl =
    com.intellij.execution.impl.RunManagerImpl.getInstanceImpl(project)

  @JvmStatic fun getInstanceIfCreated(project: com.intellij.openapi.project.Project): com.intellij.execution.impl.RunManagerImpl? =
    project.getServiceIfCreated(com.intellij.execution.impl.RunManagerImpl::class.java)

  /**
   * Numbers str as given; the platform first strips an existing " (n)" suffix.
   */
  @JvmStatic fun suggestUniqueName(str: String, currentNames: Collection<String?>): String {
    if (str !in currentNames) return str
    var i = 1
    while ("$str ($i)" in currentNames) i++
    return "$str ($i)"
  }
}
