/*
 * Builds the view model for one row of a chat folder list from the adapter's live message, contact
 * and day-break values. Each call stores its message VM on the adapter, and the next call takes
 * reactions and any existing thread preview from that VM, so results depend on the order of calls.
 * The row's contact name comes from the parent contact when there is one.
 */
package circlet.m2.mentions

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.subject
import circlet.m2.contacts2.parentContact
import circlet.m2.threads.getThreadPreview
import circlet.platform.client.resolve
import libraries.coroutines.extra.nested
import runtime.reactive.property
import runtime.reactive.XTrackableLifetimed

internal class ChatFolderOutputItemLambda(
    private val chatFolderVm: ChatFolderVM,
    private val adapter: ChatFolderVM.ChatFolderListItemAdapter
) : (XTrackableLifetimed) -> MessageInContextVM {
    override fun invoke(derived: XTrackableLifetimed): MessageInContextVM {
        // Tags are keyed by message id; the lookup below uses the temporary id instead when it is
        // set.
        val tags = chatFolderVm.messageTags.messageToTags(derived)
        // Each value is read with live inside the derived scope, which makes this computation
        // track it.
        val messageInContextDTO = with(derived) { adapter.messageInContextDto.live }

        val contact = with(derived) { adapter.contact.live }

        val m2ChatSourceInfo = with(derived) { adapter.message.live }

        val contactInfoContext = ContactInfoContext(chatFolderVm.workspace.client.arena, chatFolderVm.workspace.meID)
        // With no previous VM, reactions start as an empty list.
        val reactions = adapter.previousMessage?.reactionsModel?.emojiReactions?.value ?: emptyList()
        val oldThread = adapter.previousMessage?.threadController?.let { it(derived) }?.thread
        // The message VM gets a lifetime nested in the derived one, so it ends no later than that
        // lifetime.
        val nestedLifetimes = derived.lifetime.nested()
        // A new thread preview is only created when the previous message VM has none to reuse
        val preview = oldThread ?: getThreadPreview(
            messageInContextDTO.message,
            contact,
            adapter.threadLifetimes.next(),
            chatFolderVm.workspace.client,
            chatFolderVm.workspace.chatVm.channels.me
        )
        // The selected flag is true only when the selected message equals this message's id.
        val currentMessageVM = MentionFolderMessageVm(
            nestedLifetimes,
            preview,
            contact,
            with(derived) { chatFolderVm.selectedMessage.live } == m2ChatSourceInfo.id,
            messageInContextDTO.canHaveThreads == true,
            property(contact.key),
            chatFolderVm.workspace,
            m2ChatSourceInfo,
            tags[m2ChatSourceInfo.temporaryId ?: m2ChatSourceInfo.id] ?: emptyList(),
            reactions,
            ChatFolderMessagePermissions(messageInContextDTO),
            newDay = with(derived) { adapter.newDay.live }
        )
        // Kept for the next call, which reuses its reactions and thread preview.
        adapter.previousMessage = currentMessageVM

        val first = messageInContextDTO.firstAfterLimit

        return MessageInContextVM(
            currentMessageVM,
            contact,
            first,
            subject(contact, chatFolderVm.workspace.meID),
            ((contact.parentContact()?.let { it.resolve() } ?: contact) as ChatContactRecord).let {
                // Uses the resolved parent contact if one exists, otherwise this contact, cast to
                // ChatContactRecord, and keeps only the preview's first line.
                ContactPreview.fromContactRecord(
                    it,
                    contactInfoContext,
                    false
                ).firstLine
            }
        )
    }
}
