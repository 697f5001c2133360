// Stand-in for the IDE platform's JBDefaultTabsBorder
package com.intellij.ui.tabs.impl

import com.intellij.ui.tabs.JBTabsBorder

open class JBDefaultTabsBorder(tabs: JBTabsImpl) : JBTabsBorder(tabs)
