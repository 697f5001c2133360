package com.intellij.cwm.plugin.common.toolbar

/**
 * Switches of the session popup.
 */
object CWMPopupHandler {
  /** The new start-session popup: on unless the system property turns it off. */
  val showNewStartSessionPopup: Boolean get() = System.getProperty("cwm.new.start.session.popup", "true").toBoolean()
}
