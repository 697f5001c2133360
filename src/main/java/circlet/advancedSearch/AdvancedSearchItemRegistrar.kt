/*
 * Registers, for each kind of entity hit details, the factory that builds an
 * AdvancedSearchItemMapper from those details and an AdvancedSearchItemContext. The registrar is
 * itself a function over the trait, so invoking it with a TraitWithContext performs all seven
 * registrations in one call. Every factory receives the typed details plus the shared context,
 * which carries the raw hit and the workspace.
 */
package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ChannelHitDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.LocationHitDetails
import circlet.client.api.MessageHitDetails
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProjectHitDetails
import circlet.client.api.TeamHitDetails
import circlet.platform.client.resolve
import circlet.platform.extensions.TraitWithContext

internal object AdvancedSearchItemRegistrar : (TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext>) -> Unit {
    override fun invoke(t: TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext>) {
        with(t) {
            // The application mapper needs the resolved application, the details, the raw hit and
            // the workspace, so it is built inline; the resolve runs each time a mapper is
            // created, not at registration.
            register(ApplicationHitDetails::class) { hit, ctx -> ApplicationSearchItemMapper(resolve(hit.ref), hit, ctx.hit, ctx.searchContext.workspace) }
            register(ProfileHitDetails::class, ProfileItemMapperFactory)
            register(TeamHitDetails::class, TeamHitMapperFactory)
            register(ChannelHitDetails::class, ChannelHitMapperFactory)
            register(LocationHitDetails::class, LocationItemMapperFactory)
            register(ProjectHitDetails::class, ProjectItemMapperFactory)
            // MessageHitItem already has the (details, context) function shape, so the object
            // itself serves as the factory.
            register(MessageHitDetails::class, MessageHitItem)
        }
    }
}
