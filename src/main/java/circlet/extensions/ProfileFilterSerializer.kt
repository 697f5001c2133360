/*
 * Rebuilds an author filter from stored reference strings. The first string becomes a
 * member-profile reference through profileRef, which is then resolved or fetched. A found profile
 * yields a presentation with its id, its full name in the workspace's preferred language, type
 * flags and a ProfileFilter. Unlike the channel and project serializers, there is no catch-all
 * author option: allItemsFilter is null, so empty input or an unresolved profile yields null.
 */
package circlet.extensions

import circlet.client.api.ProfileFilter
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fullname
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetchOrNull
import circlet.teams.profileRef
import circlet.workspaces.Workspace

import kotlin.reflect.KClass

class ProfileFilterSerializer(filterClass: KClass<ProfileFilter>) : ExactEntityFilterSerializer<TD_MemberProfile, ProfileFilter>(filterClass) {
    override val expectedAreaKey: String = "author_filter"

    override suspend fun buildFilter(serializedRef: List<String>, workspace: Workspace): FTSFilterPresentation? {
        val ref = serializedRef.firstOrNull()?.let { raw ->
            raw.profileRef(workspace.client.arena)
        }

        // With no stored reference the result is null, because allItemsFilter returns null here.
        if (ref == null) return allItemsFilter()

        val profile = ref.resolveOrFetchOrNull()
        if (profile != null) {
            return FTSFilterPresentation(
                profile.id,
                profile.fullname(workspace.preferredLanguage.value),
                // item type flags of a member profile
                33554432,
                ProfileFilter(ref)
            )
        } else {
            return allItemsFilter()
        }
    }

    override fun <TRec : ARecord> serializeRef(ref: Ref<TRec>) = ref.id

    /**
     * Null means there is no "all authors" entry.
     */
    override fun allItemsFilter(): FTSFilterPresentation? {
        return null
    }
}
