/*
 * Tracks who takes part in a shared session for one project and what each user may do with the
 * others. Users come in through registerUser: the current user is stored in me, and everyone else
 * goes into users. An init block keeps hasGuests and connectableUsers in step with that list
 * through reactive subscriptions. Subclasses implement jumping, following and user lookup. The
 * shared helpers combine lead, followers and those abstract calls into compound actions and action
 * lists.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.control.following.CodeWithMeEditorMarkService
import com.intellij.cwm.plugin.common.toolbar.createFollowAction
import com.intellij.cwm.plugin.common.toolbar.createFullSyncAction
import com.intellij.cwm.plugin.common.toolbar.createJumpToAction
import com.intellij.cwm.plugin.common.toolbar.createStopFollowingAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.setValue

/**
 * Project-level service whose subscriptions live as long as serviceLifetime; state changes only
 * through the mutable backing fields below, while callers see read-only views.
 */
abstract class UserManager(val project: Project) : LifetimedService() {
  companion object {
    /**
     * Resolves whatever concrete subclass is registered as the project service for UserManager.
     */
    fun getInstance(project: Project): UserManager = project.service()

    // Packed, masked string table and the cache of already decoded entries.
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to encryptedStrings; a null slot means that entry has not been produced yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(15)

    private val logger: Logger = Logger.getInstance(UserManager::class.java)

    // Builds the string table from two packed blobs of length-prefixed, XOR-masked segments.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var packed = ""
      var blobKey = 38
      var segmentLength = 7
      var offset = -1
      var lastBlob = false
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + segmentLength).toCharArray()
        var pos = 0
        do {
          val mask = when (pos % 7) {
            0 -> 79; 1 -> 30; 2 -> 108; 3 -> 113; 4 -> 82; 5 -> 115; else -> 72
          }
          chars[pos] = (chars[pos].code xor (blobKey xor mask)).toChar()
          pos++
        } while (pos < chars.size)
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < packed.length) {
          segmentLength = packed[offset].code
        }
        else if (!lastBlob) {
          packed = ""
          blobKey = 7
          segmentLength = 2
          offset = -1
          lastBlob = true
        }
        else {
          return strings
        }
      }
    }

    // Decodes (and caches) one entry of the string table; the slot and the keys derive from the arguments.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The result indexes arrays of size 15, so callers must pass arguments whose XOR lands in 0
      // to 14; any other slot throws.
      val slot = (index xor seed xor 0xffffc1b0.toInt()) and 0xffff
      // Each slot is decoded at most once; later calls with the same slot return the cached string
      // whatever key and seed they pass.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character picks the starting shift from a fixed 256-way table;
      // only 255 reaches the else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 226; 1 -> 7; 2 -> 93; 3 -> 187; 4 -> 48; 5 -> 205; 6 -> 33; 7 -> 118
        8 -> 243; 9 -> 216; 10 -> 108; 11 -> 116; 12 -> 252; 13 -> 177; 14 -> 162; 15 -> 21
        16 -> 194; 17 -> 189; 18 -> 239; 19 -> 102; 20 -> 236; 21 -> 75; 22 -> 140; 23 -> 80
        24 -> 245; 25 -> 73; 26 -> 138; 27 -> 217; 28 -> 174; 29 -> 36; 30 -> 8; 31 -> 145
        32 -> 115; 33 -> 125; 34 -> 128; 35 -> 112; 36 -> 231; 37 -> 71; 38 -> 10; 39 -> 173
        40 -> 156; 41 -> 211; 42 -> 159; 43 -> 144; 44 -> 28; 45 -> 25; 46 -> 223; 47 -> 150
        48 -> 34; 49 -> 139; 50 -> 78; 51 -> 17; 52 -> 250; 53 -> 98; 54 -> 131; 55 -> 107
        56 -> 122; 57 -> 15; 58 -> 188; 59 -> 178; 60 -> 61; 61 -> 158; 62 -> 2; 63 -> 132
        64 -> 83; 65 -> 130; 66 -> 154; 67 -> 11; 68 -> 60; 69 -> 62; 70 -> 253; 71 -> 141
        72 -> 1; 73 -> 234; 74 -> 72; 75 -> 181; 76 -> 22; 77 -> 106; 78 -> 6; 79 -> 77
        80 -> 76; 81 -> 44; 82 -> 151; 83 -> 29; 84 -> 182; 85 -> 53; 86 -> 220; 87 -> 52
        88 -> 254; 89 -> 85; 90 -> 103; 91 -> 66; 92 -> 237; 93 -> 129; 94 -> 228; 95 -> 63
        96 -> 165; 97 -> 149; 98 -> 224; 99 -> 157; 100 -> 227; 101 -> 124; 102 -> 241; 103 -> 155
        104 -> 185; 105 -> 246; 106 -> 221; 107 -> 251; 108 -> 27; 109 -> 152; 110 -> 213; 111 -> 111
        112 -> 232; 113 -> 56; 114 -> 134; 115 -> 180; 116 -> 120; 117 -> 135; 118 -> 51; 119 -> 195
        120 -> 104; 121 -> 214; 122 -> 137; 123 -> 45; 124 -> 105; 125 -> 179; 126 -> 247; 127 -> 79
        128 -> 249; 129 -> 164; 130 -> 168; 131 -> 70; 132 -> 248; 133 -> 96; 134 -> 171; 135 -> 32
        136 -> 92; 137 -> 13; 138 -> 91; 139 -> 26; 140 -> 169; 141 -> 101; 142 -> 24; 143 -> 39
        144 -> 127; 145 -> 89; 146 -> 233; 147 -> 212; 148 -> 43; 149 -> 47; 150 -> 38; 151 -> 209
        152 -> 95; 153 -> 203; 154 -> 163; 155 -> 9; 156 -> 87; 157 -> 86; 158 -> 126; 159 -> 142
        160 -> 176; 161 -> 0; 162 -> 191; 163 -> 110; 164 -> 81; 165 -> 100; 166 -> 240; 167 -> 67
        168 -> 147; 169 -> 46; 170 -> 54; 171 -> 114; 172 -> 5; 173 -> 229; 174 -> 192; 175 -> 82
        176 -> 49; 177 -> 123; 178 -> 161; 179 -> 94; 180 -> 184; 181 -> 172; 182 -> 20; 183 -> 242
        184 -> 167; 185 -> 31; 186 -> 58; 187 -> 59; 188 -> 30; 189 -> 109; 190 -> 197; 191 -> 255
        192 -> 201; 193 -> 183; 194 -> 133; 195 -> 55; 196 -> 170; 197 -> 50; 198 -> 19; 199 -> 215
        200 -> 146; 201 -> 210; 202 -> 18; 203 -> 208; 204 -> 230; 205 -> 244; 206 -> 69; 207 -> 204
        208 -> 206; 209 -> 225; 210 -> 148; 211 -> 3; 212 -> 235; 213 -> 37; 214 -> 238; 215 -> 117
        216 -> 153; 217 -> 199; 218 -> 136; 219 -> 90; 220 -> 222; 221 -> 143; 222 -> 16; 223 -> 193
        224 -> 121; 225 -> 65; 226 -> 160; 227 -> 207; 228 -> 12; 229 -> 14; 230 -> 42; 231 -> 68
        232 -> 218; 233 -> 4; 234 -> 113; 235 -> 35; 236 -> 40; 237 -> 198; 238 -> 74; 239 -> 97
        240 -> 99; 241 -> 41; 242 -> 84; 243 -> 190; 244 -> 219; 245 -> 166; 246 -> 175; 247 -> 88
        248 -> 23; 249 -> 64; 250 -> 186; 251 -> 202; 252 -> 57; 253 -> 196; 254 -> 119
        else -> 200
      }
      // The low byte of key xor seed feeds the even-position key and the next byte feeds the odd
      // one; each has the shift subtracted and wraps into 0 to 255, so 5 minus 200 gives 61.
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use two independent running keys, so each half of the string is
      // unmasked as its own stream.
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          // The key is rotated right by 3 within one byte and then XORed with the character just
          // produced, so every step depends on the previous output: a key of 1 rotates to 32
          // before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        }
        else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // The decoded string is interned and cached in its slot before it is returned.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * The protected backing state lets subclasses drive followers, lead and sessionEnabled, which
   * this class only exposes read-only.
   */
  protected val followersList = ViewableList<RdUserModel>()
  protected val leadProperty = Property<RdUserModel?>(null)
  protected val sessionEnabledProperty = Property(false)

  /**
   * usersList never holds the current user, because registerUser routes that user to meProperty
   * instead.
   */
  private val usersList = ViewableList<RdUserModel>()
  private val myConnectableUsersList = ViewableList<ConnectableUser>()
  private val meProperty = Property<RdUserModel?>(null)
  private val hasGuestsProperty = Property(false)

  val users: IViewableList<RdUserModel> = usersList
  val connectableUsers: IViewableList<ConnectableUser> = myConnectableUsersList

  val me: IPropertyView<RdUserModel?> = meProperty
  val followers: IViewableList<RdUserModel> = followersList
  val lead: IPropertyView<RdUserModel?> = leadProperty
  /**
   * Starts as a fresh Property holding null; nothing in this class assigns it, and hasRecentLead
   * reads it.
   */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
  val sessionEnabled: IPropertyView<Boolean> = sessionEnabledProperty
  val hasGuests: IPropertyView<Boolean> = hasGuestsProperty

  /**
   * Both branches pass the registration lifetime along, so the entry stays tied to it rather than
   * to the service lifetime.
   */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    if (user.isMe()) {
      // The message is built inside the lambda, so the table is only read when debug logging is
      // on.
      logger.debug { "${decryptString(-569953574, 569965594, 56651188597609L.toInt())}${user.userId.clientIdValue}${decryptString(-569953571, -569965931, 56651188597609L.toInt())}${user.name}" }
      meProperty.setValue(lifetime, user)
    }
    else {
      logger.debug { "${decryptString(-569953572, 569955960, 56651188597609L.toInt())}${user.userId.clientIdValue}${decryptString(-569953569, 569950119, 56651188597609L.toInt())}${user.name}" }
      usersList.addUnique(lifetime, user)
    }
  }

  init {
    // Runs on every change to usersList, so hasGuests is recomputed from the whole list each time.
    usersList.advise(serviceLifetime) {
      // any user who is neither the owner nor me counts as a guest
      hasGuestsProperty.value = usersList.any { !it.isOwner() && !it.isMe() }
    }

    // Each user is mirrored into connectableUsers with connected set to true, so getConnectedUsers
    // returns every user until something clears that flag.
    usersList.flowInto(serviceLifetime, myConnectableUsersList) {
      ConnectableUser(it, Property(true))
    }

    // In a headless environment the editor mark service is never requested from here.
    if (!ApplicationManager.getApplication().isHeadlessEnvironment) {
      // the editor mark service is requested on the first change of the user list
      usersList.adviseOnce(serviceLifetime) {
        // Only the service lookup happens here; the result is discarded, so this call just makes
        // the service exist once a user list change occurs.
        CodeWithMeEditorMarkService.getInstance(project)
      }
    }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun startFollowing(user: RdUserModel)

  abstract fun stopFollowing()

  /**
   * Works on a snapshot of the list and keeps only entries whose connected flag is currently true.
   */
  fun getConnectedUsers(): List<RdUserModel> = myConnectableUsersList.toList().filter { it.connected.value }.map { it.user }

  abstract fun requestFollowing(user: RdUserModel, force: Boolean)

  abstract fun requestStopFollowing(user: RdUserModel)

  /**
   * When the lead is also among the followers, it is first asked to stop following before this
   * side stops following it. That request runs while lead still holds the value it reads from.
   */
  fun stopFollowingOrSync() {
    lead.value?.let { user ->
      if (isFullSyncWith(user)) {
        requestStopFollowing(user)
      }
    }
    stopFollowing()
  }

  abstract fun getUserById(id: RdUserId): RdUserModel?

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  fun requestOtherToFollow() {
    // Stops following anyone first, then asks every other user to follow with force set; the
    // current user is not in users, so it is never asked.
    stopFollowing()
    for (user in users) {
      requestFollowing(user, true)
    }
  }

  /**
   * Full sync means mutual following: the user is the lead and also appears among the followers;
   * any other lead, or none, gives false.
   */
  fun isFullSyncWith(user: RdUserModel): Boolean {
    if (lead.value != user) return false
    return followers.contains(user)
  }

  /**
   * The default action set for one user is jump, follow, stop following and full sync, built in
   * that order against this manager.
   */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    createJumpToAction(this, user),
    createFollowAction(this, user),
    createStopFollowingAction(this, user),
    createFullSyncAction(this, user),
  )

  /**
   * Open so subclasses can turn off the actions.
   */
  open val cwmActionsAllowed: Boolean = true

  /**
   * Matches by client id value, not by object identity, so a different model instance for the same
   * client still counts; a null recentLead gives false.
   */
  fun hasRecentLead(users: IViewableList<RdUserModel>): Boolean {
    if (recentLead.value == null) return false
    val id = recentLead.value?.userId?.clientIdValue
    return users.stream().anyMatch { user -> user.userId.clientIdValue == id }
  }

  fun getCWMActionName(): String {
    // Returns the first table entry only when me is set and is the host; a null me or a non-host
    // gets the second.
    return if (me.value?.isHost() == true) decryptString(28495252, -28507728, 79860593396782L.toInt()) else decryptString(28495253, -28496676, 79860593396782L.toInt())
  }
}
