/*
 * Gives the plugin's status icons as named placeholders, exposed to Java as static fields of Icons
 * through JvmField.
 */
package com.intellij.space

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

/**
 * Space's icons (blank placeholders: the art is not in the tree).
 */
object SpaceIcons {
  object Icons {
    @JvmField val Active: Icon = EmptyIcon.placeholder("Active")
    @JvmField val Error: Icon = EmptyIcon.placeholder("Error")
    @JvmField val Hibernated: Icon = EmptyIcon.placeholder("Hibernated")
  }
}
