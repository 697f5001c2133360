package com.intellij.cwm.plugin.common.users

import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.IProperty

/**
 * A session user with whether they are connected right now.
 */
class ConnectableUser(val user: RdUserModel, val connected: IProperty<Boolean>)
