// Stand-in for the IDE platform's JBTabsBorder
package com.intellij.ui.tabs

import javax.swing.border.EmptyBorder

/**
 * Zero insets and no painting here; the platform's tabs border paints lines around the tabs.
 */
abstract class JBTabsBorder(protected val tabs: com.intellij.ui.tabs.impl.JBTabsImpl) : EmptyBorder(0, 0, 0, 0)
