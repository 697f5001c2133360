package circlet.app

import circlet.client.api.UserStatusBadge
import circlet.gotoEverything.StatusBadge

/** The badge a user's status shows, as [UserStatusVm] makes it. */
fun UserStatusBadge.toStatusBadge(): StatusBadge = UserStatusVm(system, custom).toStatusBadge()
