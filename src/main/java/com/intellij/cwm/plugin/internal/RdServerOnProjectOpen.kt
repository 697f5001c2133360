/*
 * Runs once per IDE session when a project opens and, if Code With Me is available, reads three
 * values through a reflective lookup: a port, an interface host and a file path. A port makes the
 * project's SessionHost listen on that host and port. A file path instead waits for the lobby
 * server configuration, requires it to be Public, creates a session join link and writes that link
 * into the file. Setting both a port and a file is rejected. All literal text comes from a packed
 * string table decoded on first use, and every failure is caught and logged as an error.
 */
package com.intellij.cwm.plugin.internal

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.cwm.plugin.session.SessionHost
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.MethodTable
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText

internal class RdServerOnProjectOpen : ProjectActivity {
    override suspend fun execute(project: Project) {
        val stringSeed = 26904691115149L
        // The Int form keeps only the low 32 bits of the Long and is the seed for decodeString,
        // while lookupValue receives the full Long.
        val seed = stringSeed.toInt()
        try {
            if (!CodeWithMeAvailabilityService.isAvailable()) return
            // getAndSet lets only the first execution that gets past the availability check
            // continue; every later project open returns here, and the flag is never reset.
            if (initiatedListening.getAndSet(true)) return
            Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
            InplaceRefactoring.setShowBalloonInHeadlessMode(true)
            val portEnv = lookupValue(decodeString(-1015987431, 1015981194, seed), stringSeed)
            // A value that is not a number becomes null and is treated as no port.
            val port: Int? = portEnv?.toIntOrNull()
            val hostEnv = lookupValue(decodeString(-1015987432, 1016003606, seed), stringSeed)
            val host = hostEnv
            val fileEnv = lookupValue(decodeString(-1015987429, 1015990806, seed), stringSeed)
            // A relative path is resolved against the process working directory.
            val file = fileEnv?.let { Path.of(it).toAbsolutePath() }
            // The two modes exclude each other; the exception is caught below and only logged, so
            // neither mode runs.
            if (port != null && file != null) {
                throw IllegalStateException(decodeString(-1015987430, -1016002985, seed))
            }

            if (port != null) {
                logger.info(decodeString(-1015987427, 1015993670, seed) + port + decodeString(-1015987428, -1015983588, seed) + host)

                // When no host value is present, a built-in default host string is used.
                SessionHost.getInstance(project)
                    .listen(
                        host ?: decodeString(-1015987425, 1015978254, seed),
                        port
                    )
            }

            // Without a file path the work ends here, after listening has started if a port was
            // given.
            if (file == null) return
            logger.info(decodeString(-1015987426, -1015978462, seed) + file)
            if (Files.exists(file)) {
                logger.info(file.toString() + decodeString(-1015987439, 1015975438, seed))

                // The temporary file is created in the same directory as the target, so the move
                // below stays within one directory.
                val tempFile = Files.createTempFile(file.parent, "", decodeString(-1015987440, -1015990700, seed)).toAbsolutePath()

                // The existing file is moved aside and then deleted, so the target path no longer
                // exists before the join link is written to it.
                Files.move(file, tempFile)
                logger.info(decodeString(-1015987435, -1015977084, seed) + file.toString() + decodeString(-1015987436, -1015980444, seed) + tempFile)


                Files.delete(tempFile)
                logger.info(decodeString(-1015987433, -1016000982, seed) + tempFile)

            }

            // A missing service turns into a RuntimeException whose message carries the class
            // name, its class loader and the current ClientId, which are then logged by the catch
            // block.
            val s = ApplicationManager.getApplication()
                .getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(decodeString(-1015987434, -1015990415, seed) + CodeWithMeSystemSettings::class.java.name + decodeString(-1015987447, 1015985100, seed) + CodeWithMeSystemSettings::class.java.classLoader + decodeString(-1015987448, -1015992106, seed) + ClientId.currentOrNull + ')')
                
            // Suspends until the configuration flow emits its first value that is not Loading.
            val serverConfig = s.currentConfig.first { it !is LobbyServerConfiguration.Loading }
            // Only a Public configuration lets execution continue; each other case throws and is
            // logged by the catch block.
            when (serverConfig) {
                LobbyServerConfiguration.Disabled -> throw IllegalStateException(decodeString(-1015987445, 1016000278, seed))
                LobbyServerConfiguration.Loading -> throw IllegalStateException(decodeString(-1015987456, -1015992594, seed))
                is LobbyServerConfiguration.Enterprise -> {
                    throw IllegalStateException(decodeString(-1015987446, 1015980598, seed))
                }
                is LobbyServerConfiguration.Public -> {
    
                }
            }

            // When the lobby URL can still be edited and equals the default, a built-in lobby URL
            // is stored through the settings service; the serverConfig already read is not
            // reloaded.
            if (serverConfig.url.isEditable() && serverConfig.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
                logger.error(decodeString(-1015987443, 1015985113, seed))
                val s2 = ApplicationManager.getApplication()
                    .getService(CodeWithMeSystemSettings::class.java) ?: throw RuntimeException(decodeString(-1015987444, -1015981711, seed) + CodeWithMeSystemSettings::class.java.name + decodeString(-1015987441, -1015972797, seed) + CodeWithMeSystemSettings::class.java.classLoader + decodeString(-1015987442, 1015977499, seed) + ClientId.currentOrNull + ')')
                
                s2.setLobbyUrlToPropertiesComponent(URL(decodeString(-1015987455, 1015985093, seed)))
            }

            logger.info(decodeString(-1015987453, -1015973967, seed) + serverConfig.url.serverURL)

            // Blocks for up to one minute; a timeout or failed future throws here, and nothing is
            // written to the file.
            val uri = SessionHost.getInstance(project).createJoinLink().toCompletableFuture().get(1, TimeUnit.MINUTES)

            logger.info(decodeString(-1015987454, 1015984391, seed) + uri + decodeString(-1015987451, 1016001269, seed) + file)
            val content = uri.toString()
            // Creates the file or replaces its content with the link text.
            file.writeText(content)
            logger.info(decodeString(-1015987449, -1015973119, seed) + uri + decodeString(-1015987450, -1016003437, seed) + file)
        } catch (e: Throwable) {
            val msg = decodeString(-1015987399, -1015986854, seed) + e.message
            val logger = Logger.getInstance(this::class.java)
            logger.error(msg, e)
        }
    }

    companion object {
        // Per-position masks for unpacking the string table
        private val STRING_MASK = intArrayOf(80, 61, 49, 61, 123, 13, 89)

        // Key shift chosen by the low byte of an entry's first character
        private val KEY_SHIFTS = intArrayOf(
            98, 189, 42, 31, 20, 169, 205, 122, 26, 82,
            9, 234, 76, 140, 177, 70, 43, 217, 232, 186,
            228, 74, 168, 8, 160, 103, 126, 236, 161, 85,
            102, 119, 108, 40, 238, 172, 132, 65, 162, 134,
            175, 21, 138, 55, 216, 79, 185, 90, 72, 114,
            242, 0, 68, 121, 18, 115, 171, 38, 233, 44,
            141, 77, 167, 146, 244, 95, 105, 130, 91, 151,
            174, 214, 35, 81, 75, 120, 17, 136, 97, 220,
            99, 129, 239, 96, 252, 193, 240, 58, 87, 50,
            6, 156, 63, 191, 166, 143, 164, 208, 212, 163,
            243, 230, 199, 3, 170, 101, 73, 204, 131, 94,
            113, 145, 34, 219, 157, 110, 203, 149, 7, 117,
            4, 250, 184, 211, 92, 10, 37, 192, 116, 200,
            206, 224, 231, 86, 229, 27, 118, 15, 179, 124,
            47, 209, 245, 67, 84, 165, 153, 46, 183, 137,
            14, 109, 152, 45, 52, 213, 69, 249, 178, 255,
            100, 201, 207, 30, 254, 176, 227, 237, 197, 61,
            66, 246, 1, 48, 25, 64, 13, 210, 111, 59,
            159, 93, 51, 88, 225, 194, 150, 241, 36, 247,
            89, 71, 148, 56, 158, 221, 154, 49, 215, 248,
            123, 147, 5, 190, 107, 19, 11, 128, 235, 80,
            83, 251, 223, 22, 187, 57, 218, 155, 41, 125,
            2, 181, 12, 53, 202, 78, 32, 112, 173, 62,
            222, 196, 54, 226, 104, 16, 29, 23, 253, 127,
            39, 182, 60, 195, 24, 135, 106, 180, 139, 188,
            198, 133, 142, 28, 144, 33
        )

        /**
         * Declaration order matters: the property fields below call decodeString during
         * initialization, and decodeString reads both encodedStrings and decodedStrings, so these
         * two must be initialized first.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings = arrayOfNulls<String>(38)
        private val propertySeed = 129023925374826L.toInt()

        @JvmField
        val listenOnProjectOpenPortProperty: String = decodeString(1187154141, 1187181707, propertySeed)
        @JvmField
        val listenOnInterfaceProperty: String = decodeString(1187154138, 1187175956, propertySeed)
        private val createSessionJoinLinkFileOnProjectOpenProperty: String = decodeString(1187154139, 1187161483, propertySeed)

        private val logger = Logger.getInstance(RdServerOnProjectOpen::class.java)

        private val initiatedListening = AtomicBoolean(false)

        // Splits the packed blocks into entries; each entry is followed by the length of the next one
        private fun unpackStrings(): Array<String?> {
            // The table holds 38 slots, matching the size of decodedStrings, and is filled in
            // block order.
            val table = arrayOfNulls<String>(38)
            var count = 0
            val blocks = arrayOf(Triple("", 43, 92), Triple("", 28, 77))
            // Each block is a packed string, the length of its first entry and a key that is XORed
            // into every character of that block.
            for ((packed, firstLength, blockKey) in blocks) {
                var length = firstLength
                // Starting at -1 lets the increment below land on 0 for the first entry and, later
                // on, skip the length character that follows each entry.
                var position = -1
                while (true) {
                    position++
                    val chars = packed.substring(position, position + length).toCharArray()
                    for (j in chars.indices) {
                        // The mask cycles every 7 characters, so character j uses blockKey XOR
                        // STRING_MASK[j % 7].
                        chars[j] = (chars[j].code xor (blockKey xor STRING_MASK[j % 7])).toChar()
                    }
                    table[count++] = String(chars).intern()
                    position += length
                    if (position >= packed.length) break
                    // The character code at this position gives the length of the next entry.
                    length = packed[position].code
                }
            }
            return table
        }

        // Decodes one entry of the string table and caches the result
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of id XOR seed XOR the constant are kept, and the result must
            // fall inside the 38 table slots.
            val index = (id xor seed xor 0xffffc794.toInt()) and 0xffff
            // A cached result is returned at once, so each entry is decoded only once.
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The shift is chosen by the low byte of the entry's first encoded character.
            val shift = KEY_SHIFTS[chars[0].code and 0xff]
            val mixed = key xor seed
            // Both keys wrap into 0..255; for example, a key byte of 10 with a shift of 20 gives
            // -10, which becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            // Even and odd positions use separate keys. After each character, its key is rotated
            // right by 3 within 8 bits and XORed with the decoded character, so every decoded
            // character changes the key for the next character of the same parity. For example,
            // 246 rotates to 222.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interning makes equal decoded texts share a single instance, and the result is
            // stored in the cache below.
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }

        // Invokes the static method resolved through the method table with the given name as argument
        private fun lookupValue(name: String, seed: Long): String? {
            // The argument array is built from the decoded name through MethodTable, and the
            // Method is resolved from the constant and the seed.
            val arguments = MethodTable.argumentsOf(name)
            val method: Method = MethodTable.methodFor(-8829704329728401127L, seed)
            try {
                // The method is invoked as a static method with a null receiver, and a null result
                // means the value is absent.
                return method.invoke(null, *arguments) as String?
            } catch (e: InvocationTargetException) {
                // The wrapper is unwrapped so that callers see the exception the invoked method
                // actually threw.
                throw e.targetException
            }
        }
    }
}
