/*
 * Puts the thread list in a scroll pane on the left of a horizontal splitter, at 20% width, beside
 * the given component.
 */
@file:JvmName("ThreadListKt")

package com.intellij.profiler.ui.threadview

import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.ScrollPaneFactory
import javax.swing.JComponent

fun ThreadList.wrap(component: JComponent) =
  OnePixelSplitter(false, 0.2f).also {
    it.firstComponent = ScrollPaneFactory.createScrollPane(this)
    it.secondComponent = component
  }
