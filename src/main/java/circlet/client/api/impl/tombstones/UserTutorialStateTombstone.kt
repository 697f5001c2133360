/*
 * Turns an arena id and record id into a UserTutorialState with the first declared Tutorial and
 * TutorialState constants. Its ref is made from the arenas registry's tombstone selector for
 * TD_MemberProfile. Reordering either enum changes the values these records carry, and an enum
 * with no constants would make values().first() throw.
 */
@file:Suppress("UNCHECKED_CAST") // createRefFromSelector gives a Ref<*>; the tombstone selector is of the record type asked for

package circlet.client.api.impl.tombstones

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TutorialState
import circlet.client.api.UserTutorialState
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

object UserTutorialStateTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * id leads and arenaId is last of eight positional arguments.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    UserTutorialState(
                        id,
                        "",
                        true,
                        context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)) as Ref<TD_MemberProfile>,
                        Tutorial.values().first(),
                        TutorialState.values().first(),
                        null,
                        arenaId
                        )
}
