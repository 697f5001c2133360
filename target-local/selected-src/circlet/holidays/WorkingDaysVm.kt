package circlet.holidays

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Working days of the signed-in member ([me]).
 */
class WorkingDaysVm(
    override val lifetime: Lifetime,
    val me: Ref<TD_MemberProfile>,
    val client: KCircletClient
) : Lifetimed
