// Stand-in for the IDE platform's DumbService (indexing state; the stand-in never indexes)
package com.intellij.openapi.project

open class DumbService(private val project: Project) {
  val isDumb: Boolean get() = false

  fun runWhenSmart(runnable: Runnable) = runnable.run()

  /** Runs [runnable] later on the EDT, in smart mode (the stand-in is always smart). */
  fun smartInvokeLater(runnable: Runnable) = javax.swing.SwingUtilities.invokeLater(runnable)

  /** How many activities have indexing suspended now. */
  @Volatile var suspendedIndexingCount: Int = 0
    private set

  /** Runs [activity] with indexing suspended (named [activityName]); indexing resumes when it ends. */
  fun suspendIndexingAndRun(activityName: String, activity: Runnable) {
    synchronized(this) { suspendedIndexingCount++ }
    try {
      activity.run()
    }
    finally {
      synchronized(this) { suspendedIndexingCount-- }
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)

    @JvmStatic
    fun isDumb(project: Project): Boolean = getInstance(project).isDumb
  }
}
