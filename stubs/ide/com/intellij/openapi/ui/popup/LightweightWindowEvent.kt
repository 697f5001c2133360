// Stand-in for the IDE platform's LightweightWindowEvent
package com.intellij.openapi.ui.popup

class LightweightWindowEvent(val popup: JBPopup, val isOk: Boolean = false)
