// Stand-in for the IDE platform's JBPopupListener
package com.intellij.openapi.ui.popup

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
  fun onClosed(event: LightweightWindowEvent) {}
}
