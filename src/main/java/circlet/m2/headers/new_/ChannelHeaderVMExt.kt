/*
 * Declares what a kind of channel adds to its header. Only the two reactive members have no
 * default. The deprecated flags default to false.
 */
package circlet.m2.headers.new_

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * What one kind of channel adds to its header ([SharedChannelHeaderVMExt] for shared channels);
 * [ChannelHeaderVM.ext] holds the one of the shown channel.
 */
interface ChannelHeaderVMExt : Lifetimed {

    /**
     * Defaults to false; the deprecation message points to the channel's contact info instead.
     */
    @Deprecated("The channel's contact info tells what the header shows")
    val showMembersCounter: Boolean get() = false

    /**
     * Defaults to false; an implementation overrides it to show shared media.
     */
    val hasSharedMedia: Boolean get() = false

    /**
     * When an extension is present, this flag, false by default, is what
     * hasPinnedMessagesOrDefault returns.
     */
    @Deprecated("The channel's contact info tells (M2ChannelContactInfo.canHavePinnedMessages)")
    val hasPinnedMessages: Boolean get() = false

    /**
     * Has no default; each kind supplies it.
     */
    val unsubscribeWithConfirmation: Property<Boolean>

    /**
     * Has no default; each kind supplies it.
     */
    val hasChannelInfoPopup: Property<Boolean>
}

/** A header without an extension leaves pinning to the channel's contact info (see M2MessageVMBase.canPin). */
@Suppress("DEPRECATION")
val ChannelHeaderVMExt?.hasPinnedMessagesOrDefault: Boolean get() = this?.hasPinnedMessages ?: true
