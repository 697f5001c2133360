/*
 * Builds a presenter that passes every call to a mapper-backed presenter except
 * filterPresentation. That one is overridden to narrow the search to the hit's member.
 */
package circlet.extensions

import circlet.advancedSearch.ProfileItemMapperFactory
import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.ProfileFilter
import circlet.client.api.ProfileHitDetails
import circlet.client.api.fullname
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

/**
 * Builds the presenter of a member's hit: the advanced search's profile mapper; as a filter, the member's hits.
 */
internal object ProfilePresenterFactory : (ProfileHitDetails, EntityHit) -> SearchItemPresenter {
    override fun invoke(profileDetails: ProfileHitDetails, profileHit: EntityHit): SearchItemPresenter =
        object : SearchItemPresenter by MapperSearchItemPresenter(profileHit, { ProfileItemMapperFactory(profileDetails, it) }) {
            // Resolves the profile ref to get its id and its full name in the workspace's
            // preferred language. The id keys the presentation, the weight passes through, and the
            // filter keeps the ref itself.
            override fun filterPresentation(weight: Int, builder: FTSQueryFilterBuilder, workspace: Workspace, withPrefix: Boolean) =
                profileDetails.ref.resolve().let { FTSFilterPresentation(it.id, it.fullname(workspace.preferredLanguage.value), weight, ProfileFilter(profileDetails.ref)) }
        }
}
