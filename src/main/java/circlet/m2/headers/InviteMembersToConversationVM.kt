/*
 * Backs a member picker: it keeps the chosen items, derives their key set, and rebuilds a filtered
 * search list whenever that set changes. Each rebuild wraps every channel invite source in a batch
 * source whose filter drops items whose key is already chosen, then merges them in one aggregator.
 * Selection changes go through members, and membersIds and model are derived from it.
 */
package circlet.m2.headers

import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fullname
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.m2.contacts.sources.channelInviteSources
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.ui.ChatIcon
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.xFilteredListStateOnBatchSourceAggregator
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class InviteMembersToConversationVM(lifetime: Lifetime, internal val workspace: Workspace, initial: List<TD_MemberProfile>?) : Lifetimed by lifetime {
    val initialMembers = initial?.map {
        // Each context member becomes a picker item keyed by its profile contact key and named in
        // the workspace's preferred language.
        GotoItem(profileContactKey(it), 33554432, it.fullname(workspace.preferredLanguage.value), GotoProfile(it, false), ChatIcon.Member(it))
    }

    val members = mutableProperty(initialMembers ?: emptyList())
    /**
     * Being a set, a key that appears twice counts once, and the source filter tests membership
     * against it.
     */
    val membersIds = map(members) { it.map { item -> item.key }.toSet() }
    val model = map(membersIds) { filtered ->
        xFilteredListStateOnBatchSourceAggregator(this@InviteMembersToConversationVM.lifetime) { lt, matcher ->
            val sources = channelInviteSources(lt, workspace, null).map { provider ->
                BatchSourceOverProvider(
                    provider = provider,
                    matcher = matcher,
                    lifetime = lt,
                    sourceFilter = { it.sourceFilter(filtered) }
                )
            }
            batchSourceAggregator(lt, 30, sources)
        }
    }
}

/** Items already chosen are not offered again. */
private fun GotoItem.sourceFilter(chosen: Set<String>): Boolean = key !in chosen
