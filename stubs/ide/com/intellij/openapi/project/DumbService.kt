// Stand-in for the IDE platform's DumbService (indexing state; the stand-in never indexes)
package com.intellij.openapi.project

open class DumbService(private val project: Project) {
  val isDumb: Boolean get() = false

  fun runWhenSmart(runnable: Runnable) = runnable.run()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)

    @JvmStatic
    fun isDumb(project: Project): Boolean = getInstance(project).isDumb
  }
}
