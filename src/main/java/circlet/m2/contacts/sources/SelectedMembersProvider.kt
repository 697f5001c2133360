/*
 * Serves the recipients chosen so far, profiles and teams, as a local, ignorable batch source.
 * Selections are held in selectedMembers, and gotoItems maps each one to a goto item. Every change
 * to selectedMembers fires updated so consumers reload, and load slices the current gotoItems list
 * by the query's offset and batch size.
 */
package circlet.m2.contacts.sources

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoTeamItem
import circlet.gotoEverything.providers.gotoProfile.gotoProfileItem
import circlet.platform.api.Ref
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class SelectedMembersProvider(
    lifetime: Lifetime,
    val includeUserProfile: Boolean,
    val workspace: Workspace
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, workspace.client) {
    override val ignorable: Boolean = true
    override val local: Boolean = true

    /**
     * When includeUserProfile is true, the list starts with the current user's own profile, as a
     * Ref built from their id and arenaId in the workspace arena.
     */
    val selectedMembers: MutableProperty<List<SelectedMember>> =
        mutableProperty(
            if (includeUserProfile)
                listOf(SelectedMember.Profile(workspace.me.value.let { Ref(it.id, it.arenaId, workspace.client.arena) }))
            else
                emptyList()
        )

    val gotoItems: Property<List<GotoItem>> = selectedMembers.map { members ->
        members.map {
            when (it) {
                is SelectedMember.Profile -> gotoProfileItem(
                    it.ref,
                    workspace,
                    268435456
                )
                is SelectedMember.Team -> gotoTeamItem(it.ref, 268435456)
            }
        }
    }

    init {
        selectedMembers.forEach(lifetime) { updated.fire() }
    }

    /**
     * The next offset is the old offset plus the number of items returned. For example, offset 10
     * with 3 items returned gives 13, and an empty slice leaves the offset unchanged.
     */
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        val items = gotoItems.value.range(query.offset, query.batchSize)
        return BatchSourceResponse(items, query.offset + items.size)
    }

    sealed class SelectedMember {
        data class Profile(val ref: Ref<TD_MemberProfile>) : SelectedMember()
        data class Team(val ref: Ref<TD_Team>) : SelectedMember()
    }
}
