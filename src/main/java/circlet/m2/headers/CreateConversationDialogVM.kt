/*
 * Holds the state of a dialog that starts a conversation: an editable subject and a member picker
 * seeded with optional context members. create sends the picked ids and the subject to the m2 API,
 * then wraps the returned id as a channel reference.
 */
package circlet.m2.headers

import circlet.client.M2Ex
import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.m2
import circlet.m2.contacts2.contactRecordRef
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.mutableProperty

class CreateConversationDialogVM(
    lifetime: Lifetime,
    private val workspace: Workspace,
    contextMembers: List<TD_MemberProfile>?
) : Lifetimed by lifetime {

    val subject = mutableProperty("")
    val members = InviteMembersToConversationVM(lifetime, workspace, contextMembers)

    suspend fun create(): Ref<M2ChannelRecord> {
        val channelId = M2Ex(workspace.client.api.m2()).startConversation(members.membersIds.value.toList(), subject.value)
        val id = Ref<M2ChannelRecord>(channelId, ChatRecordArena.id(channelId), workspace.client.arena)
        // Resolves or fetches the current user's contact record for the new channel before
        // returning it; a null result is ignored.
        id.contactRecordRef(workspace.meID, workspace.client.arena).resolveOrFetchOrNull()
        return id
    }

}
