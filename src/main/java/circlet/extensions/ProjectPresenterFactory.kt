package circlet.extensions

import circlet.advancedSearch.ProjectItemMapperFactory
import circlet.client.api.EntityHit
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.ProjectFilter
import circlet.client.api.ProjectHitDetails
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

/**
 * Builds the presenter of a project hit: the advanced search's project mapper; as a filter, the project's hits.
 */
internal object ProjectPresenterFactory : (ProjectHitDetails, EntityHit) -> SearchItemPresenter {
    /**
     * Passes every call to a mapper-backed presenter except filterPresentation, which is
     * overridden so that choosing the hit narrows the search to that project.
     */
    override fun invoke(projectDetails: ProjectHitDetails, projectHit: EntityHit): SearchItemPresenter =
        object : SearchItemPresenter by MapperSearchItemPresenter(projectHit, { ProjectItemMapperFactory(projectDetails, it) }) {
            // Resolves the project ref for its id and name. The id keys the presentation, the
            // weight passes through unchanged, and the filter holds the unresolved ref.
            override fun filterPresentation(weight: Int, builder: FTSQueryFilterBuilder, workspace: Workspace, withPrefix: Boolean) =
                projectDetails.ref.resolve().let { FTSFilterPresentation(it.id, it.name, weight, ProjectFilter(projectDetails.ref)) }
        }
}
