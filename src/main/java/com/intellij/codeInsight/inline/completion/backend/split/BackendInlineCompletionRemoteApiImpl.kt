/*
 * Serves the backend side of split-mode inline completion. Each remote call from the frontend is
 * resolved to a live editor, the BackendInlineCompletionHandler for it and, where needed, an alive
 * session with the given id, and is then passed to that handler. Work that touches the editor or
 * handler moves onto the EDT through withContext. Every public method runs inside
 * logAndIgnoreExceptions, so a failure is logged and returned as a neutral value (null, Unit or an
 * empty flow) instead of reaching the caller. A failed lookup is written only at trace level, with
 * message parts produced by the companion's decryptString.
 */
package com.intellij.codeInsight.inline.completion.backend.split

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSessionId
import com.intellij.codeInsight.inline.completion.split.BackendInlineCompletionRemoteApi
import com.intellij.codeInsight.inline.completion.split.InlineCompletionBackendEvent
import com.intellij.codeInsight.inline.completion.split.InlineCompletionTooltipAction
import com.intellij.codeInsight.inline.completion.split.getAliveSessionWithIdOrNull
import com.intellij.codeInsight.inline.completion.split.rpc.InlineCompletionRequestRpc
import com.intellij.codeInsight.inline.completion.split.rpc.SignedInlineCompletionSuggestionRpc
import com.intellij.codeInsight.inline.completion.split.rpc.fromRpc
import com.intellij.codeInsight.inline.completion.split.rpc.toRpc
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.editor.impl.findEditorOrNull
import com.jetbrains.rdserver.requests.awaitPatchEngine
import fleet.rpc.core.RpcFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.errorIfNotMessage

/**
 * Each public override has the same shape: resolve the pieces, return the neutral value at the
 * first missing one, then call one handler method.
 */
internal class BackendInlineCompletionRemoteApiImpl : BackendInlineCompletionRemoteApi {
  override suspend fun getBackendSuggestion(
    requestRpc: InlineCompletionRequestRpc,
    expectedEditorVersion: Int,
  ): SignedInlineCompletionSuggestionRpc? = logAndIgnoreExceptions(
    defaultValue = null
  ) {
    // Only the low 32 bits of this Long are used, through toInt, as the methodKey of
    // decryptString.
    val stringKey = 140613599685638L
    // Suspends on awaitPatchEngine first, so the request is converted only after that call
    // returns.
    awaitPatchEngine()
    // A request that fromRpc cannot convert is dropped. Because logAndIgnoreExceptions is inline,
    // this return null leaves getBackendSuggestion itself.
    val request = requestRpc.fromRpc() ?: run {
      LOG.trace {
        decryptString(-665370720, -665360231, stringKey.toInt()) + requestRpc +
        decryptString(-665370719, 665361252, stringKey.toInt())
      }
      return null
    }
    val sessionId = requestRpc.sessionId
    val handler = BackendInlineCompletionHandler.getOrNullLogging(request.editor) ?: return null
    // The channel is created on the EDT with the frontend's expectedEditorVersion and sessionId; a
    // null channel means no suggestion is sent.
    val signedSuggestionChannel = withContext(Dispatchers.EDT) {
      handler.signedSuggestionChannel(request, expectedEditorVersion, sessionId)
    } ?: return null
    // Only the first suggestion is used. firstOrNull gives null when the channel ends empty, and
    // toRpc is then skipped.
    return signedSuggestionChannel.firstOrNull()?.toRpc(request.editor)
  }

  @Suppress("UnstableApiUsage")
  override suspend fun hideFromFrontend(
    editorId: EditorId,
    sessionId: InlineCompletionSessionId,
    finishType: InlineCompletionUsageTracker.ShownEvents.FinishType,
  ): Unit = logAndIgnoreExceptions(
    defaultValue = Unit
  ) {
    // The editor lookup, the session check and the hide call all run in one EDT block.
    withContext(Dispatchers.EDT) {
      hideFromFrontendOnEdt(editorId, sessionId, finishType)
    }
  }

  override suspend fun invokeTooltipAction(
    editorId: EditorId,
    sessionId: InlineCompletionSessionId,
    action: InlineCompletionTooltipAction
  ) = logAndIgnoreExceptions(defaultValue = Unit) {
    // Runs the lookups and the action on the EDT, the same way hideFromFrontend does.
    withContext(Dispatchers.EDT) {
      invokeTooltipActionOnEdt(editorId, sessionId, action)
    }
  }

  override suspend fun getBackendEvents(editorId: EditorId): RpcFlow<InlineCompletionBackendEvent> {
    // A missing editor, a missing handler or a thrown failure all give the frontend an empty flow
    // rather than an error.
    return logAndIgnoreExceptions(defaultValue = RpcFlow.empty()) {
      withContext(Dispatchers.EDT) {
        backendEventsOnEdt(editorId)
      }
    }
  }

  private fun hideFromFrontendOnEdt(
    editorId: EditorId,
    sessionId: InlineCompletionSessionId,
    finishType: InlineCompletionUsageTracker.ShownEvents.FinishType,
  ) {
    val editor = editorId.findEditorOrNullLogging() ?: return
    // The returned session is unused; the call only gates the hide, so a sessionId with no alive
    // session behind it does nothing.
    InlineCompletionSession.getAliveSessionWithIdOrNullLogging(editor, sessionId) ?: return
    BackendInlineCompletionHandler.getOrNullLogging(editor)?.hide(sessionId, finishType)
  }

  private fun invokeTooltipActionOnEdt(editorId: EditorId, sessionId: InlineCompletionSessionId, action: InlineCompletionTooltipAction) {
    val editor = editorId.findEditorOrNullLogging() ?: return
    val session = InlineCompletionSession.getAliveSessionWithIdOrNullLogging(editor, sessionId) ?: return
    val handler = BackendInlineCompletionHandler.getOrNullLogging(editor) ?: return
    // The context is built from the session's own request, so its editor comes from the session
    // rather than from editorId.
    val context = constructDataContextForAction(session)
    // Only INSERT acts, and only when the session's editor is the same instance (===) as the one
    // resolved from editorId. Any other action, or a mismatch, is ignored without logging.
    if (action == InlineCompletionTooltipAction.INSERT && CommonDataKeys.EDITOR.getData(context) === editor) handler.insert(session)
  }

  private fun backendEventsOnEdt(editorId: EditorId): RpcFlow<InlineCompletionBackendEvent> {
    val editor = editorId.findEditorOrNullLogging() ?: return RpcFlow.empty()
    val handler = BackendInlineCompletionHandler.getOrNullLogging(editor) ?: return RpcFlow.empty()
    // Wraps handler.events unfiltered; nothing here narrows the events to one session.
    return RpcFlow(handler.events)
  }

  @Suppress("DuplicatedCode")
  private fun constructDataContextForAction(session: InlineCompletionSession): DataContext {
    // Supplies the project, editor and PSI file from session.request; only the EDITOR key is read
    // back, in invokeTooltipActionOnEdt.
    return SimpleDataContext.builder()
      .add(CommonDataKeys.PROJECT, session.request.file.project)
      .add(CommonDataKeys.EDITOR, session.request.editor)
      .add(CommonDataKeys.PSI_FILE, session.request.file)
      .build()
  }

  private fun EditorId.findEditorOrNullLogging(): Editor? {
    val stringKey = 112615091024125L
    // A miss yields null and a trace line naming this EditorId.
    return findEditorOrNull()
           ?: run {
             LOG.trace { decryptString(-1048517794, 1048524089, stringKey.toInt()) + this@findEditorOrNullLogging }
             null
           }
  }

  private fun InlineCompletionSession.Companion.getAliveSessionWithIdOrNullLogging(
    editor: Editor,
    sessionId: InlineCompletionSessionId,
  ): InlineCompletionSession? {
    val stringKey = 64227546468577L
    // On a miss the trace line names both the sessionId and the editor.
    return getAliveSessionWithIdOrNull(editor, sessionId)
           ?: run {
             LOG.trace {
               decryptString(-605535423, 605541074, stringKey.toInt()) + sessionId +
               decryptString(-605535424, 605540554, stringKey.toInt()) + editor
             }
             null
           }
  }

  private fun BackendInlineCompletionHandler.Companion.getOrNullLogging(
    editor: Editor,
  ): BackendInlineCompletionHandler? {
    val stringKey = 10821546854290L
    // Same pattern for the handler: a null from getOrNull is traced with the editor and passed on.
    return getOrNull(editor)
           ?: run {
             LOG.trace { decryptString(1770722364, -1770746293, stringKey.toInt()) + editor }
             null
           }
  }

  private inline fun <T> logAndIgnoreExceptions(defaultValue: T, block: () -> T): T {
    // Because this is inline, a return inside block returns from the caller. Catching Throwable
    // covers errors as well as exceptions.
    return try {
      block()
    }
    catch (e: Throwable) {
      // The throwable goes to errorIfNotMessage, and the caller gets defaultValue instead.
      LOG.errorIfNotMessage(e)
      defaultValue
    }
  }

  /**
   * Holds the string table, its decode cache and the logger; the init block fills
   * ENCRYPTED_STRINGS once, when the companion is initialized.
   */
  companion object {
    // Obfuscated string table, filled from the packed data below
    private val ENCRYPTED_STRINGS: Array<String?>

    // Cache of entries already decoded by decryptString
    private val DECRYPTED_STRINGS: Array<String?>

    init {
      // Ten slots, the same size as DECRYPTED_STRINGS; more chunks than that would make the store
      // below throw.
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = data.length
      // State of the first segment: its first chunk length and its chunkKey. offset starts at -1
      // because each pass increments it before reading.
      var chunkLength = 28
      var offset = -1
      var chunkKey = 78
      var lastSegment = false
      // Each segment holds length-prefixed chunks; every chunk is XOR-decoded with a position-dependent mask
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven positions within a chunk, so equal characters at
          // different positions decode differently.
          val mask = when (j % 7) {
            0 -> 38
            1 -> 94
            2 -> 118
            3 -> 111
            4 -> 71
            5 -> 36
            else -> 62
          }
          // Each char is XORed with chunkKey xor mask; for j = 0 in the first segment that is 78
          // xor 38 = 104.
          chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The char just after a chunk holds the next chunk's length, which is why offset is
        // incremented once more before the next substring.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // The loop stops after the second segment. Before that it switches to the second segment,
        // whose first chunk length is 41 and whose key is 81.
        if (lastSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 41
        offset = -1
        chunkKey = 81
        lastSegment = true
      }
      ENCRYPTED_STRINGS = strings
      DECRYPTED_STRINGS = arrayOfNulls(10)
    }

    /**
     * Declared after the init block, so it is set after the table is built. The init block does
     * not log, so this order does not matter.
     */
    private val LOG = logger<BackendInlineCompletionRemoteApiImpl>()

    // Decodes one entry of the obfuscated string table on first use and caches the result
    private fun decryptString(tableKey: Int, streamKey: Int, methodKey: Int): String {
      // The index is tableKey xor methodKey xor a fixed constant, cut to 16 bits, and it must land
      // in 0..9. For example, tableKeys -665370720 and -665370719 differ only in bit 0, so with
      // one methodKey they select indices that differ only in bit 0.
      val index = (tableKey xor methodKey xor 0xffffd3a6.toInt()) and 0xffff
      // Each index is decoded once; later calls return the cached string.
      if (DECRYPTED_STRINGS[index] == null) {
        val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
        // The low byte of the first char selects a base value from a fixed lookup, with else
        // covering 255. The first char is decoded too, because the loop below starts at 0.
        val base = when (chars[0].code and 0xff) {
          0 -> 32
          1 -> 49
          2 -> 55
          3 -> 73
          4 -> 207
          5 -> 223
          6 -> 117
          7 -> 86
          8 -> 42
          9 -> 64
          10 -> 230
          11 -> 116
          12 -> 246
          13 -> 201
          14 -> 122
          15 -> 186
          16 -> 3
          17 -> 111
          18 -> 84
          19 -> 213
          20 -> 24
          21 -> 34
          22 -> 179
          23 -> 156
          24 -> 193
          25 -> 167
          26 -> 185
          27 -> 205
          28 -> 50
          29 -> 137
          30 -> 243
          31 -> 67
          32 -> 133
          33 -> 234
          34 -> 237
          35 -> 214
          36 -> 148
          37 -> 102
          38 -> 231
          39 -> 12
          40 -> 202
          41 -> 81
          42 -> 60
          43 -> 127
          44 -> 103
          45 -> 7
          46 -> 232
          47 -> 255
          48 -> 254
          49 -> 77
          50 -> 244
          51 -> 96
          52 -> 121
          53 -> 74
          54 -> 48
          55 -> 120
          56 -> 169
          57 -> 183
          58 -> 135
          59 -> 197
          60 -> 38
          61 -> 162
          62 -> 242
          63 -> 106
          64 -> 52
          65 -> 29
          66 -> 180
          67 -> 217
          68 -> 70
          69 -> 195
          70 -> 61
          71 -> 211
          72 -> 118
          73 -> 221
          74 -> 114
          75 -> 154
          76 -> 119
          77 -> 41
          78 -> 138
          79 -> 216
          80 -> 31
          81 -> 249
          82 -> 215
          83 -> 107
          84 -> 160
          85 -> 87
          86 -> 125
          87 -> 199
          88 -> 225
          89 -> 166
          90 -> 95
          91 -> 35
          92 -> 200
          93 -> 108
          94 -> 6
          95 -> 46
          96 -> 10
          97 -> 164
          98 -> 129
          99 -> 92
          100 -> 173
          101 -> 150
          102 -> 71
          103 -> 227
          104 -> 165
          105 -> 13
          106 -> 144
          107 -> 238
          108 -> 17
          109 -> 228
          110 -> 126
          111 -> 76
          112 -> 141
          113 -> 57
          114 -> 100
          115 -> 43
          116 -> 253
          117 -> 175
          118 -> 157
          119 -> 105
          120 -> 83
          121 -> 220
          122 -> 204
          123 -> 191
          124 -> 146
          125 -> 218
          126 -> 30
          127 -> 90
          128 -> 158
          129 -> 210
          130 -> 14
          131 -> 18
          132 -> 110
          133 -> 224
          134 -> 134
          135 -> 240
          136 -> 4
          137 -> 159
          138 -> 97
          139 -> 136
          140 -> 189
          141 -> 171
          142 -> 163
          143 -> 172
          144 -> 79
          145 -> 174
          146 -> 69
          147 -> 140
          148 -> 235
          149 -> 26
          150 -> 112
          151 -> 233
          152 -> 66
          153 -> 222
          154 -> 113
          155 -> 168
          156 -> 208
          157 -> 139
          158 -> 109
          159 -> 36
          160 -> 15
          161 -> 9
          162 -> 187
          163 -> 16
          164 -> 178
          165 -> 0
          166 -> 75
          167 -> 245
          168 -> 27
          169 -> 25
          170 -> 250
          171 -> 229
          172 -> 219
          173 -> 192
          174 -> 196
          175 -> 28
          176 -> 21
          177 -> 153
          178 -> 40
          179 -> 251
          180 -> 72
          181 -> 59
          182 -> 5
          183 -> 11
          184 -> 94
          185 -> 212
          186 -> 184
          187 -> 1
          188 -> 62
          189 -> 98
          190 -> 152
          191 -> 176
          192 -> 85
          193 -> 93
          194 -> 91
          195 -> 188
          196 -> 58
          197 -> 54
          198 -> 161
          199 -> 20
          200 -> 190
          201 -> 123
          202 -> 33
          203 -> 115
          204 -> 142
          205 -> 39
          206 -> 8
          207 -> 194
          208 -> 198
          209 -> 80
          210 -> 203
          211 -> 131
          212 -> 247
          213 -> 124
          214 -> 206
          215 -> 209
          216 -> 89
          217 -> 65
          218 -> 63
          219 -> 99
          220 -> 68
          221 -> 236
          222 -> 239
          223 -> 23
          224 -> 45
          225 -> 177
          226 -> 130
          227 -> 143
          228 -> 44
          229 -> 181
          230 -> 155
          231 -> 78
          232 -> 56
          233 -> 82
          234 -> 47
          235 -> 182
          236 -> 147
          237 -> 101
          238 -> 104
          239 -> 226
          240 -> 248
          241 -> 132
          242 -> 53
          243 -> 151
          244 -> 19
          245 -> 252
          246 -> 170
          247 -> 128
          248 -> 2
          249 -> 149
          250 -> 22
          251 -> 37
          252 -> 51
          253 -> 88
          254 -> 241
          else -> 145
        }
        // Two running 8-bit keys come from streamKey xor methodKey: the low byte for even
        // positions and the next byte for odd positions, each reduced by base modulo 256.
        val mixed = streamKey xor methodKey
        var evenKey = (mixed and 0xff) - base
        // Keeps the key within 0..255. For example, a low byte of 10 with base 32 gives -22, which
        // becomes 234.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys that change independently, so each decoded char
        // depends on the earlier decoded chars of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the key right by three bits within a byte, then XORs in the char just
            // decoded. For example, key 1 becomes 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Stored as an interned string, so the non-null assertion on return holds for any index
        // decoded here.
        DECRYPTED_STRINGS[index] = String(chars).intern()
      }
      return DECRYPTED_STRINGS[index]!!
    }
  }
}
