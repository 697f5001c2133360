/*
 * Names this IDE process for the station by its pid: 1234 gives "ide-1234".
 */
package com.intellij.station.core

/** The host application of the station services: this IDE process. */
object IdeServicesHostApplication {
  val ideId: String = "ide-" + ProcessHandle.current().pid()
}
