/*
 * Builds a ProfileSearchItemMapper for a profile hit. It resolves the profile ref and takes the
 * hit and workspace from the item context.
 */
package circlet.advancedSearch

import circlet.client.api.ProfileHitDetails
import circlet.platform.client.resolve

object ProfileItemMapperFactory : (ProfileHitDetails, AdvancedSearchItemContext) -> AdvancedSearchItemMapper {
    override fun invoke(profileHitDetails: ProfileHitDetails, itemContext: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        val profile = resolve(profileHitDetails.ref)
        val hit = itemContext.hit
        val workspace = itemContext.searchContext.workspace
        return ProfileSearchItemMapper(profile, workspace, hit, profileHitDetails)
    }
}
