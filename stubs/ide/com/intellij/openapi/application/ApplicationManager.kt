// Stand-in for the IDE platform's ApplicationManager (holder of the current application)
package com.intellij.openapi.application

object ApplicationManager {
  @Volatile private var ourApplication: Application? = null

  /**
   * Throws when no application is set; the platform's getApplication() returns null instead.
   */
  @JvmStatic
  fun getApplication(): Application = ourApplication!!

  @JvmStatic
  fun setApplication(application: Application?) { ourApplication = application }
}
