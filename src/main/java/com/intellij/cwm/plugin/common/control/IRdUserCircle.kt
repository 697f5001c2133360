/*
 * Abstracts a user's circle in the session toolbar. It exposes the Swing view, a settable follow
 * state and the shown user, and is refreshed through update.
 */
package com.intellij.cwm.plugin.common.control

import com.intellij.cwm.plugin.common.control.Circle.CircleState
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * A user's circle: its view, follow state and the user it shows.
 */
interface IRdUserCircle {
  val view: JComponent
  /**
   * Settable from outside, so the caller decides when the circle shows following or full sync.
   */
  var state: CircleState
  /**
   * Null until a user has been given to the circle.
   */
  val userModel: RdUserModel?
  fun update(userModel: RdUserModel, project: Project?, userProperties: RdUserProperties?, lifetime: Lifetime?)
}
