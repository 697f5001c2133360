package com.intellij.cwm.plugin.common.control.following

/**
 * How the local user relates to the others: following a lead, in full sync, followed by others, or a stopped follow.
 */
enum class State { NONE, FOLLOWING, FULL_SYNC, FOLLOWED_BY, FOLLOWING_STOPPED, FULL_SYNC_STOPPED }
