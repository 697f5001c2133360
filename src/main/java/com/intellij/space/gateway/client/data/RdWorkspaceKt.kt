/*
 * Turns raw workspace status strings into WorkspaceStatus values and groups those values into sets
 * that callers can test membership against. convertToWorkspaceStatus maps each known string to its
 * value, folds "In Hibernation" into Hibernated, and wraps any other string in Other. The sets
 * overlap: Failed, FailedToStart, Deleting and Deleted are in both statusFailed and statusFinal.
 */
@file:JvmName("RdWorkspaceKt")

package com.intellij.space.gateway.client.data

import com.intellij.space.gateway.client.data.WorkspaceStatus.Activating
import com.intellij.space.gateway.client.data.WorkspaceStatus.Active
import com.intellij.space.gateway.client.data.WorkspaceStatus.Created
import com.intellij.space.gateway.client.data.WorkspaceStatus.Deleted
import com.intellij.space.gateway.client.data.WorkspaceStatus.Deleting
import com.intellij.space.gateway.client.data.WorkspaceStatus.Failed
import com.intellij.space.gateway.client.data.WorkspaceStatus.FailedToStart
import com.intellij.space.gateway.client.data.WorkspaceStatus.Hibernated
import com.intellij.space.gateway.client.data.WorkspaceStatus.Hibernating
import com.intellij.space.gateway.client.data.WorkspaceStatus.Inactive
import com.intellij.space.gateway.client.data.WorkspaceStatus.Initializing
import com.intellij.space.gateway.client.data.WorkspaceStatus.Other
import com.intellij.space.gateway.client.data.WorkspaceStatus.Restarting
import com.intellij.space.gateway.client.data.WorkspaceStatus.Unhealthy

/**
 * Deleting is grouped with the end states here, not with the in-progress ones.
 */
val statusFailed: Set<WorkspaceStatus> = setOf(
  Deleted,
  Deleting,
  Failed,
  FailedToStart
)

val statusHibernated: Set<WorkspaceStatus> = setOf(
  Hibernated,
  Hibernating
)

/**
 * Unhealthy counts as initializing, not as failed.
 */
val statusInitializing: Set<WorkspaceStatus> = setOf(
  Initializing,
  Unhealthy
)

val statusActive: Set<WorkspaceStatus.Active> = setOf(
  Active
)

val statusInactive: Set<WorkspaceStatus.Inactive> = setOf(
  Inactive
)

/**
 * Active is the only member that is not also in statusFailed.
 */
val statusFinal: Set<WorkspaceStatus> = setOf(
  Active,
  Failed,
  FailedToStart,
  Deleting,
  Deleted
)

/**
 * Matching is exact and case-sensitive, so "active" falls to Other. Activating, Restarting,
 * Created and Other are in none of the sets above.
 */
fun convertToWorkspaceStatus(value: String): WorkspaceStatus = when (value) {
  "Active" -> Active
  "Inactive" -> Inactive

  "FailedToStart" -> FailedToStart
  "Initializing" -> Initializing
  "Hibernated" -> Hibernated

  "Unhealthy" -> Unhealthy
  "Deleting" -> Deleting
  "Deleted" -> Deleted

  "Activating" -> Activating
  "Restarting" -> Restarting
  "Hibernating" -> Hibernating

  "Created" -> Created
  "Failed" -> Failed
  "In Hibernation" -> Hibernated
  else -> Other(value)
}
