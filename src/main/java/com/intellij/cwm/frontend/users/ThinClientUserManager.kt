/*
 * Keeps a thin client's view of session users and following state in step with a shared reactive
 * user model, and sends this client's own jump and follow actions back through that model.
 * bindWithModel must run first: it stores the model, subscribes to its users, followers, follow
 * target and request signals for the service lifetime, then enables the session on the application
 * thread. Requests that this client fires itself are marked with UserRequestFollowingCookie, so
 * its own handlers ignore them. Log text comes from a string table held in the companion object,
 * decoded on first use and then cached.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.q.qe
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(
  project: Project,
) : UserManager(project) {

  /**
   * Set only by bindWithModel; any override that reads it earlier fails because the property is
   * still uninitialized.
   */
  private lateinit var model: UserModel

  override val cwmActionsAllowed: Boolean
    get() = !qe.K.f()

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    // A connectable user with no properties entry is skipped; its connected flag is not bound,
    // even if properties show up later.
    connectableUsers.view(serviceLifetime) { it, _, connectableUser ->
      val userProperties = model.userProperties[connectableUser.user.userId] ?: return@view
      userProperties.connected.flowInto(it, connectableUser.connected)
    }

    // Stores a copy with a cleaned name rather than the model's own object, so names shown locally
    // never carry disallowed characters.
    model.users.view(serviceLifetime) { it, _, user ->
      registerUser(it, sanitizeUser(user))
    }
    // A follower id missing from the users map throws, so the users entry must exist before the id
    // shows up among followers.
    model.followers.view(serviceLifetime) { it, _, id ->
      val key = 62802424458438L.toInt()
      val user = model.users[id] ?: error(decrypt(-1412630998, -1412653182, key) + id + decrypt(-1412630987, -1412637739, key))
      if (logger.isDebugEnabled) {
        logger.debug(decrypt(-1412630988, 1412631827, key) + user.userId.clientIdValue + decrypt(-1412630985, -1412633410, key) + user.name)
      }
      followersList.addUnique(it, user)
    }

    // A null id means not following. An id that is not in the users map also leaves the lead
    // empty.
    model.follow.advise(serviceLifetime) { id ->
      val key = 67105894528663L.toInt()
      if (id == null) {
        if (logger.isDebugEnabled) {
          logger.debug(decrypt(-1325470617, -1325492066, key))
        }
      }
      else {
        if (logger.isDebugEnabled) {
          logger.debug(decrypt(-1325470624, -1325477948, key) + id)
        }
      }
      leadProperty.value = id?.let { model.users[it] }
    }
    // A request this client sent itself, fired inside the cookie block in requestFollowing, is
    // ignored here. Any other request asks the user first, and following starts only after they
    // accept.
    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) {
        return@advise
      }

      val key = 10929871994686L.toInt()
      val user = model.users[request.userId] ?: error(decrypt(819766731, -819765980, key) + request.userId + decrypt(819766730, 819782476, key))
      if (logger.isDebugEnabled) {
        logger.debug(decrypt(819766725, -819757431, key) + user.userId.clientIdValue + decrypt(819766724, -819757130, key) + user.name)
      }

      UserNotifications.askForFollowOtherUser(project, user, request.force) {
        startFollowing(user)
      }
    }
    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange) {
        return@advise
      }
      val key = 18812728605705L.toInt()
      // Throws unless the stop request is aimed at this client's own user id.
      check(me.value?.userId == userId) { decrypt(-771823887, -771835276, key) }

      // Stops and shows the notification only when a lead is set, so a repeated stop request does
      // nothing.
      if (lead.value != null) {
        if (logger.isDebugEnabled) {
          logger.debug(decrypt(-771823882, 771822841, key))
        }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }
    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Runs later on the application thread, after every subscription above is in place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  /**
   * Builds a new model with the same id and color bucket; only the name is changed.
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    val sanitizedName = user.name.replace(RdConstants.notAllowedNameCharactersRegex, "")
    return RdUserModel(user.userId, sanitizedName, user.colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    if (logger.isDebugEnabled) {
      logger.debug(decrypt(-1924680910, 1924673778, 134022084176340L.toInt()) + user.userId)
    }
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the key whose value equals the given user. If there is no match, or more than one, the
    // id is null and following stops instead.
    val id = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = id
    // Takes the snapshot after follow changes, while stopFollowing takes it before clearing.
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    val recent = Property(lead.value)
    model.follow.value = null
    recentLead = recent
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // Wraps the fire in the cookie so that this manager's own followingRequest handler skips the
    // echo.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  override fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value

    // The separator and kick action are added only when an unattended host session exists and the
    // user is not the host.
    if (session == null || user.isHost()) return super.createUserActions(user)
    return super.createUserActions(user) + listOf(
      Separator(),
      createKickAction(session, user),
    )
  }

  companion object {
    // Per-character masks applied when unpacking the string pools
    private val POOL_MASKS = intArrayOf(109, 118, 21, 98, 96, 107, 118)

    // Seed table indexed by the first character of an encoded string
    private val DECRYPT_KEYS = intArrayOf(
      42, 33, 58, 59, 51, 5, 98, 221, 16, 181, 234, 247, 117, 120, 37, 149,
      129, 224, 178, 179, 183, 143, 1, 163, 137, 184, 200, 28, 65, 75, 6, 83,
      93, 115, 151, 24, 26, 180, 203, 220, 233, 95, 227, 76, 169, 212, 106, 52,
      99, 160, 31, 69, 44, 193, 175, 155, 215, 61, 35, 0, 168, 225, 96, 48,
      56, 173, 15, 29, 208, 229, 103, 62, 134, 245, 2, 67, 38, 251, 63, 74,
      130, 34, 252, 238, 250, 148, 53, 249, 202, 36, 198, 27, 226, 174, 150, 140,
      156, 46, 144, 19, 187, 30, 123, 205, 4, 132, 255, 133, 166, 116, 70, 171,
      240, 12, 244, 43, 118, 32, 60, 242, 165, 185, 157, 89, 159, 25, 223, 231,
      139, 90, 217, 47, 216, 104, 232, 196, 121, 167, 154, 21, 243, 54, 94, 112,
      23, 105, 152, 86, 108, 40, 153, 79, 82, 239, 64, 41, 39, 102, 22, 241,
      122, 207, 246, 182, 191, 146, 145, 228, 126, 161, 3, 71, 188, 176, 128, 194,
      77, 190, 254, 84, 237, 222, 235, 81, 91, 125, 7, 11, 230, 14, 72, 111,
      107, 80, 49, 138, 197, 141, 248, 186, 73, 206, 97, 113, 199, 8, 66, 211,
      13, 177, 195, 101, 50, 192, 20, 78, 100, 204, 18, 92, 209, 85, 136, 68,
      210, 109, 17, 45, 236, 147, 114, 135, 57, 213, 164, 127, 189, 9, 131, 170,
      162, 253, 219, 10, 55, 172, 88, 218, 158, 142, 214, 87, 110, 124, 119, 201,
    )

    /**
     * Filled once when the companion initializes; decryptedStrings caches decoded entries at the
     * same indexes, and both tables hold 31 slots.
     */
    private val encryptedStrings: Array<String?> = loadStrings()
    private val decryptedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    // Unpacks the length-prefixed string pools into the encoded string table
    private fun loadStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      // Each pool is a series of chunks. The first chunk's length is given here, and each later
      // length is the char just before that chunk.
      for ((pool, key, firstLength) in listOf(Triple("", 90, 7), Triple("", 77, 8))) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = pool.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // Chars are XORed with the pool key mixed with one of seven masks, chosen by position
            // within the chunk.
            chars[index] = (chars[index].code xor (key xor POOL_MASKS[index % 7])).toChar()
          }
          // The count runs on across both pools, so all chunks together must fit in the 31 slots.
          strings[count++] = String(chars).intern()
          position += length
          if (position >= pool.length) break
          length = pool[position].code
          position++
        }
      }
      return strings
    }

    // Decodes an entry of the string table once and caches the result
    private fun decrypt(first: Int, second: Int, key: Int): String {
      // The index is the low 16 bits of the mixed value and must fall inside the 31-entry table.
      val index = (first xor key xor 0xffff9ae3.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }

      val chars = encryptedStrings[index]!!.toCharArray()
      val seed = DECRYPT_KEYS[chars[0].code and 0xff]
      val mixed = second xor key
      // Even and odd positions each start from one byte of second XOR key, minus the seed, wrapped
      // into 0..255. For example, a low byte of 16 with seed 40 gives 16 - 40 + 256 = 232.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3, then mixes in the char just decoded. For example,
          // key 1 becomes 32 before the XOR, so each later char depends on all earlier ones at the
          // same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Cached, so later calls with the same index return the stored string without decoding
      // again.
      decryptedStrings[index] = result
      return result
    }
  }
}
