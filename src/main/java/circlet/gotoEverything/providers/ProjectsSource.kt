/*
 * Supplies project results for the go-to-everything search by fetching one page of projects from
 * the server whose text matches the query. Each returned reference is resolved, its name and key
 * are matched against the query text, and the match results go into a project item that its
 * presenter turns into a GotoItem. The page's next cursor, size and total count are passed back
 * with the items.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.impl.projects
import circlet.common.star.StarredItemKind
import circlet.extensions.presenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse

class ProjectsSource(
    lifetime: Lifetime,
    val context: GotoSourceContext
) : BatchSourceProviderBase<GotoItem, String>(lifetime, context.workspace.client) {

    override val ignorable: Boolean
        get() = false

    override val local: Boolean
        get() = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        val api = client.api.projects()
        // The position and batch size come straight from the query, and a null reply becomes an
        // empty batch, so the loop adds nothing.
        val batch = api.projectsBatch(BatchInfo(query.position, query.batchSize), query.matcher.text) ?: emptyBatch()
        val result: MutableList<GotoItem> = mutableListOf()

        for (projectRef in batch.data) {
            val project = projectRef.resolve()
            val name = query.matcher.match(project.name)
            val key = query.matcher.match(project.key.key)
            val starredState = context.workspace.starVm.status(project.id, StarredItemKind.Project).value
            val item = GoToEverythingItemProjectData(
                projectRef,
                key,
                name,
                !starredState.archived
            )
            val presenter = item.presenter
            // Every project item gets weight 0, while recent locations get weights above 32.
            result.add(presenter.gotoItem(0, context)!!)
        }
        // The count reported is the size of the fetched page, and it equals the number of items
        // added.
        return BatchSourceResponse(result, batch.next, batch.data.size, batch.totalCount)
    }
}
