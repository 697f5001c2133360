package circlet.m2

import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * The oldest time chat history can be searched back to under the organization's plan; null while no
 * such limit is known.
 */
class ChatPlanLimitByTime(override val lifetime: Lifetime, val client: KCircletClient) : Lifetimed {
    val limit: Property<KotlinXDateTime?> = mutableProperty(null)
}
