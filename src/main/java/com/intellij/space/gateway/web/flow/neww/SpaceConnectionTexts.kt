/*
 * Turns a connection state into the icon and status text shown for it. The icon follows the
 * state's stage, and during the connecting stage an Activation state's workspace status can swap
 * the spinner for a fixed status icon. The status text has one bundle message per state type, and
 * for Activation one per workspace status. calculateTextProgress copies the current activation
 * progress and sets its text: the plain state text if no ETA is known, otherwise a countdown or an
 * overtime message.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.SpaceIcons
import com.intellij.space.gateway.client.data.statusActive
import com.intellij.space.gateway.client.data.statusHibernated
import com.intellij.space.gateway.client.data.statusInactive
import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.intellij.space.gateway.client.data.WorkspaceStatus.Activating
import com.intellij.space.gateway.client.data.WorkspaceStatus.Active
import com.intellij.space.gateway.client.data.WorkspaceStatus.Created
import com.intellij.space.gateway.client.data.WorkspaceStatus.Deleted
import com.intellij.space.gateway.client.data.WorkspaceStatus.Deleting
import com.intellij.space.gateway.client.data.WorkspaceStatus.FailedToStart
import com.intellij.space.gateway.client.data.WorkspaceStatus.Hibernated
import com.intellij.space.gateway.client.data.WorkspaceStatus.Hibernating
import com.intellij.space.gateway.client.data.WorkspaceStatus.Initializing
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.Activation
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.ActivationFailed
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.AuthorisationFailed
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.Authorising
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.ClientLaunched
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.Connected
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.Connecting
import com.intellij.ui.AnimatedIcon
import javax.swing.Icon
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

fun SpaceConnectionState.icon(): Icon {
  // Failed and Connected stages always get fixed icons; only the Connecting stage looks at the
  // concrete state.
  return when (stage) {
    is ConnectionStage.Failed -> SpaceIcons.Icons.Error
    is ConnectionStage.Connected -> SpaceIcons.Icons.Active
    is ConnectionStage.Connecting -> {
      // Only Activation carries a workspace status, so every other connecting state shows the
      // animated spinner.
      if (this is Activation) {
        // The status is tested against the statusActive, statusInactive and statusHibernated
        // groups in that order; a status in none of them, such as one still changing, keeps the
        // spinner.
        when (workspaceStatus) {
          in statusActive -> SpaceIcons.Icons.Active
          in statusInactive -> SpaceIcons.Icons.Hibernated
          in statusHibernated -> SpaceIcons.Icons.Hibernated
          else -> AnimatedIcon.Default.INSTANCE
        }
      }
      else {
        AnimatedIcon.Default.INSTANCE
      }
    }
  }
}

fun SpaceConnectionState.Activation.calculateTextProgress(connectionData: SpaceConnectionData): SpaceConnectionState.Activation.ActivationProgress {
  val progress = activationProgress.value

  // With no ETA the progress is copied with presentableText, so the text names the current
  // workspace status instead of a time.
  val eta = progress.eta ?: return progress.copy(presentableText())

  // Remaining time is the ETA minus the time elapsed since startedAt; for example, an ETA of 60 s
  // with 45,500 ms elapsed gives 14.5 s.
  val diff = eta - (System.currentTimeMillis() - progress.startedAt).milliseconds
  // inWholeSeconds truncates toward zero, so 14.5 s becomes 14 s and -0.8 s becomes 0 s.
  val seconds = diff.inWholeSeconds.seconds

  // Exactly zero seconds counts as overtime, so the countdown never shows 0.
  return if (seconds > 0.seconds) {
    progress.copy(SpaceGatewayBundle.message("connections.status.activating", seconds))
  } else {
    // The negative remainder is flipped to show how long the ETA has been exceeded, e.g. -7 s is
    // shown as 7 s.
    progress.copy(SpaceGatewayBundle.message("connections.status.activating.overtime", seconds * -1))
  }
}

fun SpaceConnectionState.presentableText(): String {
  return when (this) {
    is Authorising -> connectingToSpace()
    is AuthorisationFailed -> SpaceGatewayBundle.message("connections.status.connecting.to.space.failed")
    is Connecting -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.connecting.to.dev.env")
    is ClientLaunched -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.client.launched")
    is Connected -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.connecting.to.jetbrains.client")
    is ActivationFailed -> SpaceGatewayBundle.message("connections.status.dev.env.activation.failed")
    is Activation -> when (workspaceStatus) {
      Initializing -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.initializing.dev.env")
      Active -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.dev.env.is.active.starting.jetbrains.client")
      Activating -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.activating.dev.env")
      Created -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.dev.env.is.created.waiting.for.active.state")
      Hibernated -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.hibernated")
      Hibernating -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.hibernating.dev.env")
      WorkspaceStatus.Restarting -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.restarting.dev.env")
      Deleting -> SpaceGatewayBundle.message("connections.status.dev.env.state.deleting")
      Deleted -> SpaceGatewayBundle.message("connections.status.dev.env.state.deleted")
      WorkspaceStatus.Failed -> SpaceGatewayBundle.message("connections.status.dev.env.state.failed")
      FailedToStart -> SpaceGatewayBundle.message("connections.status.dev.env.state.failed.to.start")
      else -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.waiting.for.dev.env")
    }
  }
}

/**
 * Returns the same message the Authorising branch shows.
 */
fun connectingToSpace(): String = SpaceGatewayBundle.message("connections.status.connecting.to.space")
