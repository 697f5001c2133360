/*
 * Describes a search area the client can scope a query to: a key, an optional label and an
 * optional filter presentation. The companion's factory functions derive chat and project areas
 * from a contact or project record plus the workspace. Without a workspace they return areas that
 * carry no filter. resolveMessagesAreaKey chooses which messages key and entityKey flag a chat
 * area uses.
 */
package circlet.gotoEverything

import circlet.client.api.ChannelFilter
import circlet.client.api.ContactInfoContext
import circlet.client.api.P2PChannelFilter
import circlet.client.api.PR_Project
import circlet.client.api.ProjectFilter
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.sources.isPublicSharedChannel
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

data class SearchAreaPresentation(
        val key: String,
        val displayName: String? = null,
        val filter: FTSFilterPresentation? = null,
        val entityKey: Boolean? = null
) {
    companion object {
        val Teams: SearchAreaPresentation = SearchAreaPresentation("td", "Team Directory")

        /**
         * The area is built each time the returned function is called, so the contact name and the
         * current user's id are read at that point. With no contact or no workspace the area is
         * labelled "Messages" and has no filter.
         */
        fun chatArea(chatContact: ChatContactRecord?, workspace: Workspace?): (XTrackable) -> SearchAreaPresentation = {
            val (areaKey, entityKey) = resolveMessagesAreaKey(workspace)
            val (channelName, channelFilter) = if (chatContact != null && workspace != null) {
                val name = chatContact.details.name(ContactInfoContext(workspace.client.arena, workspace.me.value.id, true))
                // A contact whose details are a user profile filters by that user; every other
                // contact filters by a reference to its channel.
                name to FTSFilterPresentation(chatContact.id,
                        name,
                        if (chatContact.isPublicSharedChannel()) 0x01000000 else 0x01000008,
                        (chatContact.details as? ChatContactDetails.Profile)?.let { P2PChannelFilter(it.user) }
                                ?: ChannelFilter(Ref(chatContact.id, chatContact.arenaId, workspace.client.arena)))
            } else "Messages" to null
            SearchAreaPresentation(areaKey, channelName, channelFilter, entityKey)
        }

        fun projectArea(project: PR_Project? = null, workspace: Workspace? = null): SearchAreaPresentation? {
            // Returns null when no project is given. With a project but no workspace, the area has
            // its label but no filter.
            return project?.let { projectRecord ->
                SearchAreaPresentation(projectSearchAreaKey, "Project: ${projectRecord.name}",
                        workspace?.let {
                            FTSFilterPresentation(projectRecord.id,
                                    "Project: ${project.name}",
                                    0x00800000,
                                    ProjectFilter(Ref(projectRecord.id, projectRecord.arenaId, it.client.arena)))
                        })
            }
        }

        const val profilesAreaKey = "profiles"
        const val channelsAreaKey = "channels"
        const val projectsSearchAreaKey = "projects"
        const val projectSearchAreaKey = "project"
        const val chatMessagesSearchAreaKey = "chats_messages"
        private const val messagesSearchAreaKey = "messages"

        /**
         * With a workspace this gives the key "chats_messages" and entityKey false; with a null
         * workspace it gives "messages" and entityKey true.
         */
        fun resolveMessagesAreaKey(workspace: Workspace?): Pair<String, Boolean> {
            workspace?.let { return Pair(chatMessagesSearchAreaKey, false) }
            return Pair(messagesSearchAreaKey, true)
        }
    }
}
