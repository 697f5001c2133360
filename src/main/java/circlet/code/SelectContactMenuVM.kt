/*
 * Builds the contact picker used to share a code line, offering recent chat contacts, other
 * contributors to the file and searchable workspace profiles. Recent contacts and contributors are
 * merged into one list, which is wrapped as a batch-source provider. That provider is then
 * searched alongside the profile sources. The exposed filtered list state runs each filter against
 * all of these providers through one aggregator, and everything shares the parent view model's
 * lifetime.
 */
package circlet.code

import circlet.client.api.ProfileOrgRelation
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.platform.client.resolve
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactsArena
import circlet.gotoEverything.GotoSources
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.platform.api.id
import circlet.platform.client.records
import circlet.workspaces.Workspace
import libraries.coroutines.extra.nested
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregator
import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.mapNotNull
import runtime.batchSource.xFilteredListStateOnBatchSourceAggregator
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.mapLoading

class SelectContactMenuVM(workspace: Workspace, parentVM: ShareCodeLineActionVM<*, *>) : VMBase(parentVM.lifetime, parentVM) {
    private val recentContacts: LoadingProperty<List<ShareCodeLineContactListItem.ChatContact>> = load {
        val arena = workspace.client.arena.lookupArena(
            ChatContactsArena.id(workspace.me.value.id),
            false,
            "ShareCodeLineLinkActionVM"
        )

        // Records without a last message have a null time; nulls compare as smallest, so
        // descending order puts them last.
        arena.records<ChatContactRecord>()
            .sortedByDescending { it.lastMessage?.time }
            .toList()
            // Keeps profile chats, conversations and group or user channels
            .filter { record ->
                val details = record.details
                // Default details are kept only when their type is exactly "group", "users" or
                // "user"; any other type is dropped.
                details is ChatContactDetails.Profile || details is ChatContactDetails.Conversation ||
                    (details as? ChatContactDetails.Default)?.run { type == "group" || type == "users" || type == "user" } == true
            }
            .map { ShareCodeLineContactListItem.ChatContact(it) }
    }

    /**
     * The current user is excluded by id, and each remaining contributor reference is resolved
     * into a full profile item.
     */
    private val contributors: LoadingProperty<List<ShareCodeLineContactListItem>> =
        mapLoading(parentVM.fileContributors, recentContacts) { _, fileContributors, _ ->
            fileContributors.filter { it.id != workspace.me.value.id }.map { ShareCodeLineContactListItem.Profile(it.resolve()) }
        }

    private val contributorsAndRecentContacts: LifetimedLoadingProperty<List<ShareCodeLineContactListItem>> = derivedLoading {
        // The union keeps recent contacts first, then adds only the contributors not equal to an
        // item already present.
        recentContacts.liveLoaded.union(contributors.liveLoaded).toList()
    }

    /**
     * A nested lifetime ties this provider's work to the view model and ends it when the view
     * model's lifetime ends.
     */
    private val contributorsAndRecentChatContacts = ShareCodeLineContactsBatchSourceProvider(
        lifetime.nested(),
        workspace.client,
        parentVM.chatContactContext,
        contributorsAndRecentContacts
    )

    private val profileSources: LoadingProperty<List<BatchSourceProvider<ShareCodeLineContactListItem.Profile, out Comparable<*>>>> = load {
        profileSources(
            lifetime,
            workspace,
            null,
            orgRelation = ProfileOrgRelation.ANY
        ).map { it.mapNotNull { item -> ((item as? GotoItem)?.details as? GotoProfile)?.profile?.let { profile -> ShareCodeLineContactListItem.Profile(profile) } } }
    }

    val filteredListState: LifetimedLoadingProperty<XFilteredListStateOnBatchSourceAggregator<ShareCodeLineContactListItem>> =
        derivedLoading {
            // Profile sources come first in the provider list, followed by the merged contributors
            // and recent contacts.
            val sources = profileSources.liveLoaded + contributorsAndRecentChatContacts
            // The aggregator is rebuilt for each filter under its own lifetime, and every source
            // is queried with that filter.
            xFilteredListStateOnBatchSourceAggregator(lifetime) { lt, filter ->
                batchSourceAggregator(
                    lifetime = lt,
                    providers = sources.map { source -> GotoSources.batchSource(lt, workspace, source, filter, null) }
                )
            }
        }
}
