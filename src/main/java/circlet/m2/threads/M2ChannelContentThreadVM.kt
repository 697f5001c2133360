/*
 * Builds the view model for a thread shown as channel content, whose head message comes from the
 * parent channel. The companion `create` resolves the thread's parent message reference first,
 * then the parent channel VM, then the thread preview, and passes them to the constructor.
 * `initialMessageProperty` turns the preview's message record into a head-message VM, using the
 * parent channel's message model, tags and permissions.
 */
package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ChannelsVm
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.MessageTagsVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested

import runtime.reactive.CellTracker
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.toProperty

class M2ChannelContentThreadVM(

    override val lifetime: Lifetime,
    val parentVm: M2ChannelVm,
    private val client: KCircletClient,
    private val me: Ref<TD_MemberProfile>,
    val preview: M2ThreadPreviewVm,
    private val channelsVm: ChannelsVm

) : M2ChannelContentInfo, Lifetimed {
    /**
     * Tags are the parent channel's, so the head message shows the same tags as in the channel.
     */
    private val tags: MessageTagsVM = parentVm.messagesTagsVm

    private val item: Property<ChannelItemRecord> = preview.message.property()

    /**
     * Starts as null and takes each change of the parent's message container, giving the
     * derivation below a cell to track.
     */
    private val messagesView: Property<ObservableMap.Change<String, ChannelItemModel>?> =
        parentVm.messagesContainer.view.change.toProperty(lifetime, null)
    val initialMessageProperty: Property<M2MessageVm> = derived {
        // rebuild the message whenever the channel's message list changes
        CellTracker.trackAccess(messagesView)

        val message = item.live

        val itemModel = parentVm.messagesContainer.model(message)
        val messageTags = tags.messageToTags(this)
        // Tags are looked up by `temporaryId` when it is set, otherwise by `id`; a message with no
        // tags gets an empty list.
        val messageTagList = messageTags[message.temporaryId ?: message.id] ?: emptyList()
        // The VM gets a lifetime nested under the derivation's own, and is flagged as both thread
        // head and in-thread.
        val vm = M2MessageVm(
            this.lifetime.nested(),
            parentVm,
            itemModel,
            true,
            false,
            false,
            false,
            false,
            null,
            messageTagList,
            parentVm.permissions.live,
            isThreadHead = true,
            inThread = true
        )
        vm
    }


    companion object {
        /**
         * Each step feeds the next: the message ref selects the channel, whose contact the preview
         * needs. A null preview throws IllegalStateException.
         */
        suspend fun create(
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            client: KCircletClient,
            me: Ref<TD_MemberProfile>,
            contactDetails: ChatContactDetails.Thread,
            workspace: Workspace
        ): M2ChannelContentThreadVM {
            val messageRef = getThreadParentMessageRef(contactDetails, client)
            val parentChannel =
                getThreadParentChannelVm(contactDetails, messageRef, lifetime, channelsVm, me, workspace)
            val threadPreview =
                getThreadPreview(messageRef, parentChannel.contact.value, lifetime, client, me, true)
                    ?: error("Cannot create thread preview VM")

            return M2ChannelContentThreadVM(lifetime, parentChannel, client, me, threadPreview, channelsVm)
        }
    }
}
