package circlet.app

import circlet.client.api.UserStatusBadge
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * Each call wraps the same captured status in a new mutable property, so callers never share one
 * property.
 */
internal class StatusMutablePropertyFactory(private val status: UserStatusBadge) : () -> MutableProperty<UserStatusBadge> {
    override fun invoke(): MutableProperty<UserStatusBadge> = mutableProperty(status)
}
