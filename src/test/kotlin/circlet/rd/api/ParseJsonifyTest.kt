/*
 * Round-trips API values through their generated jsonify and parse functions. Each value is
 * written into a JSON object node with the registry, parsed back with a call context built on the
 * same registry, and compared for equality. The cases cover feeds with each kind of sign-in or
 * none, and sealed types whose subclass must survive. They also cover a class name that no
 * subclass has, which must fail, and shared-index answers.
 */
package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexUploadUrls
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfo
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfoEntry
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexNamedUploadUrl
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexUploadUrl
import circlet.intellij.indexing.shared.api.generated.jsonify_IntelliJSharedIndexUploadUrls
import circlet.intellij.indexing.shared.api.generated.jsonify_IntelliJSharedIndexesInfo
import circlet.intellij.indexing.shared.api.generated.parse_IntelliJSharedIndexUploadUrls
import circlet.intellij.indexing.shared.api.generated.parse_IntelliJSharedIndexesInfo
import circlet.platform.api.CallContextImpl
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.impl.ApiClassesDeserializer
import circlet.rd.api.impl.jsonify_IdeFeed
import circlet.rd.api.impl.jsonify_PreferredIdeVersion
import circlet.rd.api.impl.jsonify_RdProjectSettings
import circlet.rd.api.impl.jsonify_Rd_WarmupExec
import circlet.rd.api.impl.parse_IdeFeed
import circlet.rd.api.impl.parse_PreferredIdeVersion
import circlet.rd.api.impl.parse_RdProjectSettings
import circlet.rd.api.impl.parse_Rd_WarmupExec
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupExecutionTrigger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import runtime.json.jsonObjectNode
import runtime.json.jsonElement

class ParseJsonifyTest {
    /**
     * The dev-environment deserializers are registered once, at construction, before any parse
     * runs.
     */
    private val registry = ExtendableSerializationRegistry().also { ApiClassesDeserializer(it).registerDeserializers() }
    /**
     * Every parse call in this class gets this context, built on the same registry used for
     * writing.
     */
    private val context = CallContextImpl(registry, null)
    /**
     * An IDE type value that is nested inside the warm-up execution below.
     */
    private val ideType = IdeType("idea", "IU", IdeNames("IntelliJ IDEA", "IU", "JetBrains Client", "JBC", true), "IDE", "default")

    @Test
    fun `feeds keep their kind of sign-in, through the registry, or none`() = runBlocking {
        // Covers both kinds of sign-in and a feed with neither a type nor a sign-in, so null
        // optional fields must also round-trip.
        val feeds = listOf(
            IdeFeed("a", "A", true, true, IdeFeedType.CUSTOM, "https://a", BasicFeedAuth("user", "pw")),
            IdeFeed("b", "B", false, true, IdeFeedType.TOOLBOX, "https://b", BearerFeedAuth("token")),
            IdeFeed("c", "C", true, false, null, "https://c", null)
        )
        feeds.forEach { feed -> assertEquals(feed, jsonObjectNode { feed.jsonify_IdeFeed(this, registry) }.parse_IdeFeed(context)) }
    }

    @Test
    fun `sealed values come back as the same subclass`() = runBlocking {
        // Uses both PreferredIdeVersion subclasses; parsing back the wrong subclass would fail the
        // equality.
        listOf(PreferredIdeVersion.Fixed("2023.2", IdeVersionQuality.RELEASE), PreferredIdeVersion.LatestOfQuality(IdeVersionQuality.EAP)).forEach { v ->
            assertEquals(v, jsonObjectNode { v.jsonify_PreferredIdeVersion(this, registry) }.parse_PreferredIdeVersion(context))
        }
        // ProjectIdentifier is also sealed and sits inside RdProjectSettings, so its subclass must
        // survive one level down.
        listOf(ProjectIdentifier.Key("P"), ProjectIdentifier.Id("p1")).forEach { id ->
            val settings = RdProjectSettings(id, true)
            assertEquals(settings, jsonObjectNode { settings.jsonify_RdProjectSettings(this, registry) }.parse_RdProjectSettings(context))
        }
        // One value nests a trigger subclass, an IDE type, a timestamp and several nulls.
        val exec = Rd_WarmupExec("w1", "p1", "backend", "main", "abc", null, WarmupExecutionStatus.Running, KDateTime("2026-12-14T10:00:00Z"), null,
            ideType, "233.1", null, "Warm-up", WarmupExecutionTrigger.GitPush("abc"), false, null)
        assertEquals(exec, jsonObjectNode { exec.jsonify_Rd_WarmupExec(this, registry) }.parse_Rd_WarmupExec(context))
    }

    @Test
    fun `an unknown subclass name is an error`() {
        assertFailsWith<IllegalStateException> {
            // A className that matches no subclass makes parsing throw IllegalStateException.
            // runBlocking is inside assertFailsWith, so the exception reaches it.
            runBlocking { jsonElement("""{"className": "Newest"}""").parse_PreferredIdeVersion(context) }
        }
    }

    @Test
    fun `shared-index answers round trip`() = runBlocking {
        // The entries nest a list of strings and a Long, which must come back unchanged.
        val info = IntelliJSharedIndexesInfo(listOf(IntelliJSharedIndexesInfoEntry("p1/backend", "backend", 42L, listOf("IU-233.1"), "https://x/backend")))
        assertEquals(info, jsonObjectNode { info.jsonify_IntelliJSharedIndexesInfo(this, registry) }.parse_IntelliJSharedIndexesInfo(context))
        val urls = IntelliJSharedIndexUploadUrls(listOf(IntelliJSharedIndexNamedUploadUrl("backend/IU-233.1", IntelliJSharedIndexUploadUrl("https://x/u", "PUT"))))
        assertEquals(urls, jsonObjectNode { urls.jsonify_IntelliJSharedIndexUploadUrls(this, registry) }.parse_IntelliJSharedIndexUploadUrls(context))
    }
}
