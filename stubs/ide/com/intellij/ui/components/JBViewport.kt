// Stand-in for the IDE platform's JBViewport
package com.intellij.ui.components

import javax.swing.JViewport

open class JBViewport : JViewport() {
  open fun getMagnificator(): Magnificator? = (view as? javax.swing.JComponent)?.getClientProperty(Magnificator.CLIENT_PROPERTY_KEY) as? Magnificator
}
