/*
 * Collects connection statistics for one guest's project session on the host and reports them to
 * the usage logger, the lobby session client and CwmSessionStatisticsManager. onGuestConnected
 * stores the session id, the guest's transport wire, its transport info and the lobby client. It
 * then runs the connect reports on an IO coroutine. onGuestDisconnected reads those stored fields,
 * measures the connection duration and runs the disconnect reports in a background child
 * coroutine, so it must be called after onGuestConnected. Each report catches its own failures and
 * logs a warning, and log messages come from a packed string table that decrypt decodes on demand.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.cwm.plugin.common.lobby.getClientMoniker
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.cwm.plugin.platform.CwmPlatform
import com.intellij.cwm.plugin.session.HostSession
import com.intellij.cwm.plugin.session.LobbySessionType
import com.intellij.cwm.plugin.session.withRetries
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport
import com.jetbrains.codeWithMe.protocol.GuestClientInfo
import com.jetbrains.rd.platform.codeWithMe.K.K.Y
import com.jetbrains.rd.platform.codeWithMe.K.K.Z.J
import com.jetbrains.rd.platform.codeWithMe.K.Z.X
import com.jetbrains.rd.platform.codeWithMe.K.g
import com.jetbrains.rd.platform.codeWithMe.K.u
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.q.L
import com.jetbrains.rdserver.q.t
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance per guest ClientProjectSession; every reporting job is launched in the injected
 * coroutineScope.
 */
internal class CwmGuestsConnectionStatisticsManager(private val projectSession: ClientProjectSession,
                                                    private val coroutineScope: CoroutineScope) : LifetimedService() {
  /**
   * Starts at construction time and is reset only after the connect reports finish. A disconnect
   * that arrives before then is measured from construction.
   */
  private var guestConnectedTimestamp = System.currentTimeMillis()

  /**
   * Set in onGuestConnected; onGuestDisconnected dereferences it with !!, so a disconnect call
   * with no prior connect call throws.
   */
  private var wire: g? = null
  /**
   * Taken from the wire at connect time. The connect usage report dereferences it with !!, while
   * the lobby disconnect report logs an error and skips the report when it is null.
   */
  var lastTransportInfo: J? = null
  /**
   * When this is still null at disconnect, an error is logged and no disconnect report is sent.
   */
  private var sessionId: String? = null
  /**
   * Null unless the host session type is LobbySessionType; in that case both lobby reports return
   * without sending anything.
   */
  private var sessionClient: LobbySessionClient? = null

  companion object {
    /**
     * Built once when the companion object is initialized; decrypt reads entries from it by index.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Lazily filled cache that runs parallel to encryptedStrings and has the same 17 slots.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)
    private val logger = Logger.getInstance(CwmGuestsConnectionStatisticsManager::class.java)

    /**
     * Maps the wire transport enum onto the protocol enum that the lobby client takes. The when is
     * exhaustive, so adding a constant to Y breaks compilation here until it is mapped.
     */
    private fun Y.toCodeWithMeTransport(): CodeWithMeTransport {
      return when (this) {
        Y.WsRelay -> CodeWithMeTransport.WsRelay
        Y.TurnRelayQuic -> CodeWithMeTransport.TurnRelayQuic
        Y.Peer2PeerQuic -> CodeWithMeTransport.Peer2PeerQuic
        Y.DirectTcp -> CodeWithMeTransport.DirectTcp
        Y.Unknown -> CodeWithMeTransport.Unknown
      }
    }

    /**
     * The second unpack starts at the count returned by the first, so entries from the two sources
     * fill the table without gaps.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      count = unpackChunks(strings, count, "", 14, 104)
      unpackChunks(strings, count, "", 71, 25)
      return strings
    }

    // Each packed chunk is followed by a char holding the length of the next chunk.
    private fun unpackChunks(target: Array<String?>, start: Int, data: String, firstLength: Int, key: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        // position starts at -1, so the first chunk begins at 0. After each chunk, position points
        // at the length char, and this increment steps past it to the next chunk's first char.
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with key XOR a mix value that repeats every 7 chars; for example,
          // index 8 uses mix 113 because 8 % 7 = 1.
          val mix = when (index % 7) {
            0 -> 103
            1 -> 113
            2 -> 97
            3 -> 119
            4 -> 96
            5 -> 73
            else -> 27
          }
          chars[index] = (chars[index].code xor (key xor mix)).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Returns the number of slots filled so far, which lets the caller continue unpacking into
        // the following slots.
        if (position >= data.length) {
          return count
        }
        length = data[position].code
      }
    }

    // Decodes an entry of the packed string table on first use and caches it.
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id ^ key ^ 0x5652 are used, and the result must fall in 0..16 or
      // the array access throws.
      val index = (id xor key xor 0x5652) and 0xffff
      // Each entry is decoded at most once; later calls return the cached, interned string.
      var value = decryptedStrings[index]
      if (value == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char selects a shift from a fixed 256-way table; any
        // value not listed falls to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 13
          1 -> 100
          2 -> 32
          3 -> 70
          4 -> 155
          5 -> 160
          6 -> 154
          7 -> 220
          8 -> 25
          9 -> 108
          10 -> 194
          11 -> 242
          12 -> 26
          13 -> 92
          14 -> 99
          15 -> 31
          16 -> 74
          17 -> 132
          18 -> 191
          19 -> 153
          20 -> 29
          21 -> 221
          22 -> 225
          23 -> 38
          24 -> 6
          25 -> 41
          26 -> 159
          27 -> 48
          28 -> 94
          29 -> 135
          30 -> 138
          31 -> 158
          32 -> 24
          33 -> 251
          34 -> 35
          35 -> 203
          36 -> 5
          37 -> 60
          38 -> 166
          39 -> 149
          40 -> 1
          41 -> 174
          42 -> 172
          43 -> 233
          44 -> 161
          45 -> 27
          46 -> 51
          47 -> 185
          48 -> 10
          49 -> 0
          50 -> 176
          51 -> 86
          52 -> 83
          53 -> 238
          54 -> 183
          55 -> 234
          56 -> 43
          57 -> 230
          58 -> 97
          59 -> 50
          60 -> 208
          61 -> 90
          62 -> 71
          63 -> 120
          64 -> 219
          65 -> 144
          66 -> 105
          67 -> 204
          68 -> 190
          69 -> 255
          70 -> 254
          71 -> 164
          72 -> 226
          73 -> 75
          74 -> 19
          75 -> 231
          76 -> 218
          77 -> 67
          78 -> 206
          79 -> 229
          80 -> 49
          81 -> 151
          82 -> 8
          83 -> 62
          84 -> 196
          85 -> 107
          86 -> 80
          87 -> 106
          88 -> 180
          89 -> 3
          90 -> 68
          91 -> 143
          92 -> 103
          93 -> 186
          94 -> 170
          95 -> 128
          96 -> 188
          97 -> 192
          98 -> 239
          99 -> 169
          100 -> 211
          101 -> 55
          102 -> 249
          103 -> 167
          104 -> 15
          105 -> 212
          106 -> 84
          107 -> 187
          108 -> 9
          109 -> 11
          110 -> 131
          111 -> 202
          112 -> 156
          113 -> 61
          114 -> 14
          115 -> 110
          116 -> 177
          117 -> 16
          118 -> 243
          119 -> 40
          120 -> 96
          121 -> 85
          122 -> 214
          123 -> 53
          124 -> 228
          125 -> 77
          126 -> 171
          127 -> 104
          128 -> 39
          129 -> 4
          130 -> 215
          131 -> 247
          132 -> 47
          133 -> 124
          134 -> 78
          135 -> 150
          136 -> 102
          137 -> 175
          138 -> 181
          139 -> 157
          140 -> 111
          141 -> 18
          142 -> 59
          143 -> 82
          144 -> 57
          145 -> 130
          146 -> 79
          147 -> 198
          148 -> 125
          149 -> 89
          150 -> 199
          151 -> 73
          152 -> 33
          153 -> 69
          154 -> 17
          155 -> 91
          156 -> 7
          157 -> 223
          158 -> 20
          159 -> 2
          160 -> 72
          161 -> 222
          162 -> 213
          163 -> 114
          164 -> 205
          165 -> 137
          166 -> 207
          167 -> 179
          168 -> 195
          169 -> 46
          170 -> 21
          171 -> 117
          172 -> 22
          173 -> 152
          174 -> 165
          175 -> 168
          176 -> 146
          177 -> 246
          178 -> 136
          179 -> 28
          180 -> 250
          181 -> 122
          182 -> 189
          183 -> 129
          184 -> 98
          185 -> 134
          186 -> 237
          187 -> 193
          188 -> 112
          189 -> 245
          190 -> 162
          191 -> 148
          192 -> 145
          193 -> 45
          194 -> 126
          195 -> 244
          196 -> 201
          197 -> 113
          198 -> 240
          199 -> 217
          200 -> 101
          201 -> 118
          202 -> 36
          203 -> 241
          204 -> 88
          205 -> 200
          206 -> 178
          207 -> 116
          208 -> 197
          209 -> 253
          210 -> 37
          211 -> 42
          212 -> 44
          213 -> 54
          214 -> 81
          215 -> 93
          216 -> 115
          217 -> 127
          218 -> 109
          219 -> 248
          220 -> 66
          221 -> 139
          222 -> 133
          223 -> 56
          224 -> 12
          225 -> 235
          226 -> 252
          227 -> 52
          228 -> 210
          229 -> 141
          230 -> 23
          231 -> 76
          232 -> 147
          233 -> 227
          234 -> 95
          235 -> 173
          236 -> 119
          237 -> 184
          238 -> 30
          239 -> 224
          240 -> 216
          241 -> 34
          242 -> 163
          243 -> 63
          244 -> 64
          245 -> 121
          246 -> 232
          247 -> 209
          248 -> 65
          249 -> 142
          250 -> 87
          251 -> 182
          252 -> 58
          253 -> 140
          254 -> 123
          else -> 236
        }
        // seed ^ key supplies two starting keys, its low byte and its second byte, each reduced by
        // shift and wrapped into 0..255; for example, a low byte of 10 with shift 13 gives 10 - 13
        // = -3, which wraps to 253.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own running key. After a char is decoded, its key
        // is rotated right by 3 bits within a byte and XORed with the decoded char, so each char
        // depends on the earlier chars at the same parity; for example, key 1 rotates to 32.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        value = String(chars).intern()
        decryptedStrings[index] = value
      }
      return value
    }
  }

  /**
   * Captures state synchronously on the caller's thread and defers all reporting to a coroutine.
   * The connection manager must be a t, or the cast throws.
   */
  fun onGuestConnected() {
    val guestsConnectionManager = CwmPlatform.getInstance(projectSession.project).connectionManager
    val associatedTransport = (guestsConnectionManager as t).q().K(projectSession.clientId)
    val protocolSession = HostSession.getInstance(projectSession.project)

    sessionId = protocolSession.sessionId
    // The wire is resolved first because the transport info is read from it.
    wire = associatedTransport.q().q()
    lastTransportInfo = wire?.q()

    val guestClient = protocolSession.sessionType as? LobbySessionType
    sessionClient = guestClient?.lobbySession?.client
    // A missing lobby client is logged as an error except when running from sources; the usage
    // report still goes out.
    if (sessionClient == null && !PluginManagerCore.isRunningFromSources()) {
      logger.error(decrypt(7991215, -7968030, 7977471))
    }

    // Runs the usage report, then the lobby report, then resets the timestamp and notifies the
    // session manager. Both reports catch Throwable, so a failure in one does not block the later
    // steps.
    coroutineScope.launch(Dispatchers.IO) {
      reportGuestConnectedFus()
      reportGuestConnectedLobby(guestsConnectionManager)
      guestConnectedTimestamp = System.currentTimeMillis()
      projectSession.project.service<CwmSessionStatisticsManager>().guestConnected()
    }
  }

  /**
   * The duration is computed first, so it covers the time up to this call rather than up to when
   * the background job runs.
   */
  fun onGuestDisconnected() {
    val clientConnectionDurationInMillis = System.currentTimeMillis() - guestConnectedTimestamp
    val guestsConnectionManager = CwmPlatform.getInstance(projectSession.project).connectionManager
    // The disconnect reason is one of two fixed strings, chosen by whether the wire's current
    // value is of type u.
    val disconnectReason = if (wire!!.q().value is u) {
      decrypt(-403526223, 403534854, -403506208)
    }
    else {
      decrypt(-403526218, 403532728, -403506208)
    }
    // The guest count and guest user are read before launching, so the background job reports the
    // values at disconnect time.
    val connectedGuestsCount = projectSession.project.service<CwmSessionStatisticsManager>().currentGuestsCount
    val guestUser = FollowMeManager.getInstance(projectSession.project).getUser(projectSession.clientId)
    val sessionIdCopy = sessionId
    // The local copy gives the coroutine a non-null value; a null session id stops all disconnect
    // reporting.
    if (sessionIdCopy == null) {
      logger.error(decrypt(-403526217, -403525385, -403506208))
      return
    }

    // Sends the lobby report, then the usage report, then notifies the session manager.
    coroutineScope.launchChildBackground {
      reportGuestDisconnectedLobby(guestsConnectionManager as t, clientConnectionDurationInMillis, disconnectReason)
      reportGuestDisconnectedFus(clientConnectionDurationInMillis, connectedGuestsCount, guestUser, sessionIdCopy)
      projectSession.project.service<CwmSessionStatisticsManager>().guestDisconnected()
    }
  }

  private fun reportGuestDisconnectedFus(clientConnectionDurationInMillis: Long, connectedGuestsCount: Int, guestUser: RdUserModel, sessionIdCopy: String) {
    try {
      // Integer division truncates; for example, 119999 ms gives 1 minute, and anything under
      // 60000 ms gives 0.
      val clientConnectionDurationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionIdCopy,
        ClientId(guestUser.userId.clientIdValue),
        connectedGuestsCount,
        clientConnectionDurationInMinutes
      )
    } catch (e: Throwable) {
      // Any failure, including one from building the ClientId, is logged as a warning with the
      // exception message appended.
      logger.warn(decrypt(1153085331, -1153091859, 1153104332) + e.message, e)
    }
  }

  private fun reportGuestConnectedFus() {
    try {
      // Counted when the job runs, not when the guest connected.
      val activeGuestsCount = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession).let { clientPermissionModel ->
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
          HostSession.getInstance(projectSession.project).sessionId!!,
          projectSession.clientId,
          activeGuestsCount,
          clientPermissionModel.toStatisticsData(),
          lastTransportInfo!!.q(),
          UnattendedHostManager.getInstance().isUnattendedMode
        )
      }
    } catch (e: Throwable) {
      logger.warn(decrypt(-723804853, -723784369, -723793131) + e.message, e)
    }
  }

  private suspend fun reportGuestDisconnectedLobby(guestsConnectionManager: t,
                                                   clientConnectionDurationInMillis: Long,
                                                   disconnectReason: String) {
    try {
      // This return exits the whole function, so no lobby report is sent without transport info.
      val transportChannel = lastTransportInfo ?: run {
        logger.error(decrypt(274456377, 274432557, 274434413))
        return
      }

      // The moniker and user subject are set only when the wire is an X whose info is a
      // GuestClientInfo; otherwise both stay null.
      val isCihostLink = (wire as? X)?.q()?.K() as? GuestClientInfo
      val connectedClientMoniker: String? = isCihostLink?.let { getClientMoniker(it) }
      val isCihostLinkStr: String? = isCihostLink?.userSubject

      // The Y from transportChannel.q() is passed as the transport type, and S() of the connection
      // info is passed as the client install id.
      val connectionInfoModel: L = guestsConnectionManager.q(transportChannel)
      val anonymizedInstallId: Y = transportChannel.q()

      onClientDisconnectedLobby(
        anonymizedInstallId,
        connectionInfoModel.S(),
        clientConnectionDurationInMillis,
        connectedClientMoniker,
        disconnectReason,
        isCihostLinkStr
      )
    } catch (e: Throwable) {
      logger.warn(decrypt(274456376, 274446095, 274434413) + e.message, e)
    }
  }

  private suspend fun reportGuestConnectedLobby(guestsConnectionManager: t) {
    try {
      // Looks up the transport again through the manager instead of using the stored wire, so the
      // lobby report reflects the state when the job runs.
      val gAssociatedTransport = guestsConnectionManager.q().K(projectSession.clientId).q().q()

      // Without transport info an error is logged and the lobby connect report is skipped.
      val transportChannel = gAssociatedTransport.q() ?: run {
        logger.error(decrypt(-307670466, 307688191, -307690395))
        return
      }

      val isCihostLink = (gAssociatedTransport as? X)?.q()?.K() as? GuestClientInfo
      val connectedClientMoniker: String?  = isCihostLink?.let { getClientMoniker(it) }
      val isCihostLinkStr: String?  = isCihostLink?.userSubject

      val connectionInfoModel: L = guestsConnectionManager.q(transportChannel)
      val anonymizedInstallId: Y = transportChannel.q()

      onClientConnectedLobby(
        anonymizedInstallId,
        connectionInfoModel.S(),
        connectedClientMoniker,
        isCihostLinkStr
      )
    } catch (e: Throwable) {
      logger.warn(decrypt(-307670467, -307661774, -307690395) + e.message, e)
    }
  }

  private suspend fun onClientConnectedLobby(transportType: Y,
                                             clientAnonymizedInstallId: String?,
                                             connectedClientMoniker: String?,
                                             connectedUserSubject: String?) {
    // Without a lobby client nothing is sent; the error is logged only outside source runs.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decrypt(918234208, 918254244, 918254140))
      }
      return
    }

    // The send is wrapped in HostSession.withRetries with arguments 2.0 and 3, and the transport
    // is mapped to the protocol enum first.
    HostSession.withRetries(2.0, 3) {
      sessionClient!!.reportClientConnected(
        transportType.toCodeWithMeTransport(),
        clientAnonymizedInstallId,
        connectedClientMoniker,
        connectedUserSubject
      )
    }
  }

  private suspend fun onClientDisconnectedLobby(transportType: Y,
                                                clientAnonymizedInstallId: String?,
                                                clientConnectionDurationInMillis: Long,
                                                disconnectedClientMoniker: String?,
                                                disconnectReason: String,
                                                disconnectedUserSubject: String?) {
    // Uses the same guard as the connect report: without a lobby client the disconnect is not
    // reported.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decrypt(2091032260, 2091029185, 2091042969))
      }
      return
    }

    // Sends the transport, the duration in milliseconds, the reason and the optional client
    // details through the same retry wrapper.
    HostSession.withRetries(2.0, 3) {
      sessionClient!!.reportClientDisconnected(
        transportType.toCodeWithMeTransport(),
        clientConnectionDurationInMillis,
        disconnectReason,
        clientAnonymizedInstallId,
        disconnectedClientMoniker,
        disconnectedUserSubject
      )
    }
  }
}
