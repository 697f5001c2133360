/*
 * Models one channel's permissions as two action sets and answers checks against them. require
 * turns a refused check into an exception.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction

/**
 * The actions a member may take in one channel. Actions the server did not report are unsupported:
 * checking them gives null (the caller decides) unless [check] is asked to include unsupported ones.
 */
class ChatPermissions(private val permitted: Set<ChannelAction>, private val supported: Set<ChannelAction> = ChannelAction.entries.toSet()) {

    class CheckStatus(val permitted: Boolean, val supported: Boolean)

    /**
     * Example: with permitted {ViewMessages} and every action supported, check(SendMessages) gives
     * permitted false and supported true. If SendMessages were missing from supported, it gives
     * null, or both flags false with includeUnsupported.
     */
    fun check(action: ChannelAction, includeUnsupported: Boolean = false): CheckStatus? {
        val isSupported = action in supported
        if (!isSupported && !includeUnsupported) return null
        /**
         * An unsupported action is never reported as permitted, even if it is in permitted.
         */
        return CheckStatus(isSupported && action in permitted, isSupported)
    }

    /** No action is permitted (e.g. before the channel's permissions are known). */
    fun isEmpty(): Boolean = permitted.isEmpty()
}

class ChannelPermissionDeniedException(val action: ChannelAction) : Exception("Not permitted in this channel: $action")

/**
 * Throws when the action is checked and refused; an unsupported action passes.
 */
fun ChatPermissions.require(action: ChannelAction) {
    /**
     * Uses the default check, so an unsupported action (null) skips the throw. Only an explicit
     * false throws.
     */
    if (check(action)?.permitted == false) throw ChannelPermissionDeniedException(action)
}
