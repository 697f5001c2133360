package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** The client id value of the session's host, as every side knows it. */
const val HOST_CLIENT_ID_VALUE: String = "Host"

/** The user of this client (the current client id, else the local one). */
fun RdUserModel.isMe(): Boolean = userId.clientIdValue == (ClientId.currentOrNull ?: ClientId.localId).value

/** The same, read as a property. */
val RdUserModel.isMe: Boolean @JvmName("isMeProperty") get() = isMe()

/** The host among the users this manager knows, or null. */
val UserManager.host: RdUserModel? get() = (listOfNotNull(me.value) + users).firstOrNull { it.isHost() }

/** The user hosting the session. */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == HOST_CLIENT_ID_VALUE

/** The owner of the session, which is its host. */
fun RdUserModel.isOwner(): Boolean = isHost()
