/*
 * Turns a project search hit into a mapper that ranks the hit and renders it for advanced search.
 * invoke resolves the project and builds one navigation link, which all members share. weight
 * takes the best pattern match over name, key and description. searchItem builds a result entry
 * with fast links to five project sections. gotoItem repeats the field matching to decide whether
 * the title shows the key.
 */
package circlet.advancedSearch

import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.Navigator
import circlet.client.api.ProjectHitDetails
import circlet.extensions.GotoProject
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitLink
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

object ProjectItemMapperFactory : Function2<ProjectHitDetails, AdvancedSearchItemContext, AdvancedSearchItemMapper> {
    override fun invoke(
        projectHitDetails: ProjectHitDetails,
        itemContext: AdvancedSearchItemContext
    ): AdvancedSearchItemMapper {
        val project = projectHitDetails.ref.resolve()
        val projectHit = itemContext.hit
        // Shared by the result's location and all five fast links, so each one points into the
        // same project.
        val projectLink = Navigator.p.project(project.key)

        return object : AdvancedSearchItemMapper {
            override val title: String
                get() = project.name

            override fun weight(matcher: PatternMatcher): Int {
                // description is dropped when null. The fallback 0 applies only when no candidates
                // remain. Example: name scores 3 and key scores 7, so 7 or 0x800000 = 8388615.
                val projectWeight = listOfNotNull(project.name, project.key.key, project.description)
                    .maxOfOrNull { matcher.matchResult(it) } ?: 0
                // Combine the best match score with the category weight bit
                return projectWeight or 0x800000
            }

            // Keyed by the hit's own key, unlike gotoItem, which builds an id-based key.
            override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
                return FTSItem(
                    key = projectHit.key,
                    weight = weight,
                    score = projectHit.score,
                    icon = FTSItemIcon(ChatIcon.Project(project)),
                    location = projectLink,
                    matches = listOfNotNull(
                        SearchHitMatch(project.name, SearchHitMatchType.Title),
                        SearchHitMatch("Project", SearchHitMatchType.Secondary)
                    ) + projectHit.snippets.map {
                        // Snippets are passed through without highlighting and typed Regular,
                        // unlike the location mapper's highlighted Secondary snippets.
                        SearchHitMatch(it.snippet, SearchHitMatchType.Regular)
                    },
                    fastLinks = listOf(
                        SearchHitLink("Issues", projectLink.issues(), CircletFontIconTypeface.ISSUE_SMALL),
                        SearchHitLink(
                            "Documents",
                            projectLink.documents(),
                            CircletFontIconTypeface.DOCS_SMALL
                        ),
                        SearchHitLink("Jobs", projectLink.jobsOverview(true), CircletFontIconTypeface.AUTOMATION_SMALL),
                        SearchHitLink(
                            "Packages",
                            projectLink.packages(),
                            CircletFontIconTypeface.PACKAGES_SMALL
                        ),
                        SearchHitLink(
                            "Repositories",
                            projectLink.repositories(),
                            CircletFontIconTypeface.REPO_SMALL
                        )
                    )
                )
            }

            override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem {
                val key = "project/${project.id}"
                // Each candidate text is paired with a label. The label lets the winning field be
                // identified afterwards, and description is included only when present.
                val weights: List<Pair<String, String>> = listOfNotNull(
                    project.name to "name",
                    project.key.key to "key",
                    project.description?.let { it to "description" }
                )
                // maxByOrNull keeps the first of tied maxima, so ties favour name, then key.
                // Example: if name and key both score 4, "name" wins.
                val theBest: Pair<String, String>? =
                    weights.maxByOrNull { matcher.matchResult(it.first) }
                val theMostMatched: String? = theBest?.second
                // The key and name flags are true only for the winning field, so at most one of
                // them is set.
                val data = GoToEverythingItemProjectData(
                    projectHitDetails.ref,
                    theMostMatched == "key",
                    theMostMatched == "name",
                    false
                )
                val listOfActions = GotoProject(key, project, data)
                // The key is appended only when the name did not win. If the key matched best, a
                // project named Backend with key BE is titled "Backend (BE)".
                val titleText: String =
                    if (data.nameMatch) project.name else "${project.name} (${project.key.key})"
                // star comes from data.starred, so it follows the value passed when building data.
                return GotoItem(
                    key = key,
                    weight = weight,
                    text = titleText,
                    details = listOfActions,
                    icon = ChatIcon.Project(project),
                    secondaryText = listOf("Project"),
                    star = data.starred,
                    section = section
                )
            }
        }
    }

}
