/*
 * Builds the state for a project list screen, optionally narrowed to one tag. The debounced search
 * text drives two sources: a reverse-ordered paged list of unstarred projects fetched in batches
 * of 100, and a name-sorted list of starred projects with their tags and repos. Loading, emptiness
 * and readiness flags are derived from those two sources. When a tag is given, creating the object
 * also records that the tag was accessed.
 */
package circlet.projects

import circlet.client.api.PR_Project
import circlet.client.api.PR_Tag
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.Projects
import circlet.client.api.RepositoryService
import circlet.client.api.Star
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveRefsOrFetch
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.Ui
import runtime.batch.map
import runtime.reactive.derived
import runtime.reactive.live
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.toProperty
import runtime.reactive.property.mapInit
import runtime.x.XSearchFieldVMImpl

class ProjectsListViewVM(
    val tag: String?,
    val pr: Projects,
    val repo: RepositoryService,
    val star: Star,
    val client: KCircletClient,
    override val lifetime: Lifetime
) : Lifetimed {

    init {
        if (tag != null) {
            // The access is recorded in a Ui coroutine bound to this lifetime, and nothing is sent
            // when tag is null.
            launch(lifetime, Ui) {
                pr.trackTagAccess(tag)
            }
        }
    }

    val filterText = XSearchFieldVMImpl(lifetime, initialText = "")

    /**
     * Each new debounced term builds a fresh paged list keyed by project id. The value stays null
     * until the first list is built.
     */
    val unstarredProjectsFlux = mapInit(filterText.debounced, null) { term ->
        xPagedListOnFlux<ProjectWithTags>(
            client = client,
            pageSize = 100,
            mapper = { p -> p.project.id },
            reverse = true,
            flux = { batch -> pr.unstarredProjectsWithTags(batch, term, tag).map { p -> ProjectWithTags(p.project, p.tags, p.latestRepositoryActivity) } }
        )
    }

    /**
     * Starts as an empty list until pr.listTags() returns.
     */
    val tags: MutableProperty<List<PR_Tag>> = mapInit(emptyList<PR_Tag>()) {
        pr.listTags()
    }

    val starredProjects = mapInit<String, List<ProjectWithTagsAndRepos>?>(filterText.debounced, null) { term ->
        star.starredProjects()
            .filter { id -> id.resolve().name.contains(term, true) }
            .let { starredProjects ->
                val projectsWithTagsAndRepos =
                    client.arena.resolveRefsOrFetch {
                        starredProjects.map { p ->
                            val project = p.resolve()
                            ProjectWithTagsAndRepos(p, project.tags, project.repos)
                        }
                    }
                val sorted = projectsWithTagsAndRepos.sortedBy { p -> p.project.resolve().name }
                // Filtering after sorting keeps the name order. A project stays only if its tag
                // record holds this exact tag.
                val res = if (tag != null) {
                    sorted.filter { p -> p.tags.resolve().tags.contains(tag) }
                } else
                    sorted
                res
            }
    }.toProperty(lifetime, null)

    val isLoading: (XTrackable) -> Boolean = live {
      // Reads false while the paged list or its loading flag is still null.
      unstarredProjectsFlux.live?.isLoading?.let { l -> l.live } ?: false
    }

    /**
     * True only when both sources have loaded and both are empty. A null on either side gives
     * false.
     */
    val isEmpty: (XTrackable) -> Boolean = live {
      (unstarredProjectsFlux.live
          ?.elements
          ?.let { v -> v.live }
          ?.isEmpty() ?: false) && (starredProjects.live?.isEmpty() ?: false)
    }


    val ready: Property<Boolean> = derived {
        // Turns true once both searches have produced their first non-null result.
        unstarredProjectsFlux.live != null && starredProjects.live != null
    }

    /**
     * Row for an unstarred project, holding its most recent repository activity, which may be
     * null.
     */
    class ProjectWithTags (
        val project : Ref<PR_Project>,
        val tags: Ref<ProjectTagsRecord>,
        val latestRepositoryActivity : KotlinXDateTime?
    )

    class ProjectWithTagsAndRepos (
        val project : Ref<PR_Project>,
        val tags: Ref<ProjectTagsRecord>,
        val repos: Ref<ProjectReposRecord>
    )
}
