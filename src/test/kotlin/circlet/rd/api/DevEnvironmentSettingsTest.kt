/*
 * Runs the client's dev-environment services against the server from rdServerAndClient. It covers
 * IDE types and version paging, preferred versions, IDE feeds, project settings, warm-ups,
 * repository connections and dev configurations. It also covers the limits info, reached by
 * creating workspaces, and per-user parameters and secrets. Every check goes through the client
 * API except for secrets, whose stored bytes are read from the DevEnvironmentsStub returned with
 * the client. The other tests cover feed validation and how a fixed preferred version resolves to
 * a build.
 */
package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.onUi
import circlet.platform.client.property
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.impl.rdConfigService
import circlet.rd.api.impl.rdDevConfigurationsService
import circlet.rd.api.impl.rdLimitsService
import circlet.rd.api.impl.rdProjectSettingsService
import circlet.rd.api.impl.rdRepoConnectionsService
import circlet.rd.api.impl.rdWarmupService
import circlet.rd.api.impl.rdWorkspaceService
import circlet.rd.api.impl.userDevEnvParameters
import circlet.rd.api.impl.userDevEnvSecrets
import circlet.rd.api.spaceport.RdCreateDevConfiguration
import circlet.rd.api.spaceport.RdCreateRepoConnection
import circlet.rd.api.spaceport.RdDevContainer
import circlet.rd.api.spaceport.RdDevContainerImage
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupRecordReference
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import java.util.Base64
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue

class DevEnvironmentSettingsTest {
    /**
     * The same key "P" is passed as ProjectKey when the workspaces are created below.
     */
    private val project = ProjectIdentifier.Key("P")

    @Test
    fun `IDE types, versions, feeds, settings, warm-ups, configurations, limits, parameters and secrets`() = onUi {
        // maxRunning 3 is the maximum that the limits info reports, and creating three workspaces
        // reaches it.
        val (sc, stub) = rdServerAndClient(maxRunning = 3)
        sc.use {
            sc.connected()
            val api = sc.client.api
            val config = api.rdConfigService()
            assertEquals(listOf("idea", "pycharm"), config.getIdeTypes().map { it.id })
            // The flux's initial value must match the plain call's result.
            assertEquals(listOf("idea", "pycharm"), config.getIdeTypesFlux(LifetimeSource()).initial.map { it.id })
            assertEquals(listOf("regular", "large"), config.getInstanceTypes().map { it.id })
            // A null offset with a batch size of 2 returns the first two builds. Passing
            // versions.next fetches the rest, which is one build here.
            val versions = config.fetchIdeVersions(BatchInfo(null, 2), null, "idea")
            assertEquals(listOf("233.13135.103", "233.11799.30"), versions.data.map { it.build })
            assertEquals(listOf("232.8660.185"), config.fetchIdeVersions(BatchInfo(versions.next, 2), null, "idea").data.map { it.build })
            config.setPreferredIdeVersion("idea", PreferredIdeVersion.LatestOfQuality(IdeVersionQuality.RC))
            assertEquals(PreferredIdeVersion.LatestOfQuality(IdeVersionQuality.RC), config.getPreferredIdeVersion("idea").preferredVersion)
            // With RC as the quality, the latest build found is the first of the listed builds.
            assertEquals("233.13135.103", config.findLatestBuild("idea", PreferredIdeVersion.LatestOfQuality(IdeVersionQuality.RC))!!.build)
            config.createIdeFeed(UpsertIdeFeed("nightly", "Nightly builds", IdeFeedType.CUSTOM, "https://feeds.example/nightly", BasicFeedAuth("u", "p")))
            // Disabling the feed shows up as false in the fourth argument of the expected IdeFeed.
            config.setFeedEnabled("nightly", false)
            assertEquals(listOf(IdeFeed("nightly", "Nightly builds", true, false, IdeFeedType.CUSTOM, "https://feeds.example/nightly", BasicFeedAuth("u", "p"))), config.listIdeFeeds())
            config.deleteIdeFeed("nightly")
            assertTrue(config.listIdeFeeds().isEmpty())

            val settings = api.rdProjectSettingsService()
            assertEquals(false, settings.getProjectSettings(project)!!.generateDevfilesWhenNotSpecified)
            // The flag starts false for the project, and this update sets it to true.
            settings.updateProjectSettings(RdProjectSettingsUpdate(project, true))
            assertEquals(true, settings.getProjectSettings(project)!!.generateDevfilesWhenNotSpecified)

            val warmups = api.rdWarmupService()
            // The new execution is Pending, so the Pending filter lists it; getById wraps it as a
            // DevfileWarmup reference.
            val exec = warmups.run(project, "backend", "main", "abc", ".space/devfile.yaml")
            assertEquals(WarmupRecordReference.DevfileWarmup(exec), warmups.getById(exec.id))
            assertEquals(listOf(exec.id), warmups.listWarmupExecutions(BatchInfo(null, 10), project, "backend", null, null, listOf(WarmupExecutionStatus.Pending)).data.map { it.id })
            warmups.stopAndDelete(exec.id)
            // With a null status filter nothing is listed, so stopAndDelete removes the execution
            // rather than only stopping it.
            assertTrue(warmups.listWarmupExecutions(BatchInfo(null, 10), project, "backend", null, null, null).data.isEmpty())

            val connection = api.rdRepoConnectionsService().create(RdCreateRepoConnection(project, "github", "git@github.com:x/y.git", null))
            assertEquals("git@github.com:x/y.git", connection.resolve().sshUrl)
            val devConfig = api.rdDevConfigurationsService().create(RdCreateDevConfiguration("default", project,
                listOf(RdCreateDevConfiguration.RepoConnection(connection.id, "main")), RdDevContainer(RdDevContainerImage.Default), "idea", null, "large", circlet.rd.api.spaceport.DevConfigurationWarmup()))
            assertEquals(listOf(connection.id), devConfig.resolve().repoConnections.map { it.connection.id })
            // The configuration was created with the instance type id "large", and the resolved
            // record shows its name "Large".
            assertEquals("Large", devConfig.resolve().instanceTypeName)
            api.rdDevConfigurationsService().delete(devConfig.id)

            val limits = api.rdLimitsService().getLimitsInfo(LifetimeSource())
            // Before any workspace exists, the maximum is reported as not reached and the cap is
            // 3.
            assertEquals(RdLimitsInfoDTO(false, null, false, 3), limits.initial)
            val workspaces = api.rdWorkspaceService()
            repeat(3) { workspaces.createWorkspace(ProjectKey("P"), RdCreateWorkspaceRequest("idea", null, "w$it", RdWorkspaceSource("backend", "main", null), "regular", null, null, null, null, null, null)) }
            var info = limits.initial
            // Reads updates from the channel until one reports that the maximum is reached after
            // the three creations.
            while (!info.maxConcurrentEnvironmentsReached) info = limits.channel.receive()

            val parameters = api.userDevEnvParameters()
            val id = parameters.create("GRADLE_OPTS", "-Xmx2g")
            // create returns only an id, so the record is reached through a Ref built with the
            // arena prefix.
            val ref = Ref<UserDevEnvPlainParameterRecord>(id, UserDevEnvPlainParametersArena.prefix, sc.client.arena)
            assertEquals("-Xmx2g", ref.resolveOrFetch().value)
            // The property follows the record, so the server's update can be awaited below.
            val parameter = ref.property()
            parameters.update(id, "-Xmx4g")
            parameter.awaitValue { it.value == "-Xmx4g" }
            // A second parameter under an existing name is refused.
            assertFailsWith<RpcException> { parameters.create("GRADLE_OPTS", "again") }
            parameters.delete(id)

            val secrets = api.userDevEnvSecrets()
            // The secret is sent base64-encoded, and the stub keeps the decoded bytes, which are
            // compared as a string.
            val secretId = secrets.create("TOKEN", Base64.getEncoder().encodeToString("s3cret".toByteArray()))
            assertEquals("s3cret", String(stub.secret(secretId)!!))
            // A value that is not valid base64 is refused on update.
            assertFailsWith<RpcException> { secrets.update(secretId, "not base64!") }
            secrets.delete(secretId)
            // After delete, the stub no longer holds bytes for that id.
            assertEquals(null, stub.secret(secretId))
        }
    }

    @Test
    fun `a feed is refused with a URL that is not http and a second time under the same name`() = onUi {
        val (sc, _) = rdServerAndClient()
        sc.use {
            sc.connected()
            val config = sc.client.api.rdConfigService()
            // testIdeFeed refuses a non-http URL without saving anything.
            assertFailsWith<RpcException> { config.testIdeFeed(UpsertIdeFeed("f", "F", null, "ftp://x", null)) }
            config.createIdeFeed(UpsertIdeFeed("f", "F", null, "https://x", BearerFeedAuth("t")))
            // A second create under the same name fails even with another URL; updateIdeFeed with
            // that name replaces the existing feed instead.
            assertFailsWith<RpcException> { config.createIdeFeed(UpsertIdeFeed("f", "F", null, "https://y", null)) }
            config.updateIdeFeed(UpsertIdeFeed("f", "F2", null, "https://y", null))
            assertEquals("F2", config.listIdeFeeds().single().displayName)
        }
    }

    @Test
    fun `a fixed preferred version finds its own build or none`() = onUi {
        val (sc, _) = rdServerAndClient()
        sc.use {
            sc.connected()
            val config = sc.client.api.rdConfigService()
            // A Fixed version resolves to its one listed build. 2023.3 has no build, so the lookup
            // fails.
            assertEquals("232.8660.185", config.findLatestBuild("idea", PreferredIdeVersion.Fixed("2023.2", IdeVersionQuality.RELEASE))!!.build)
            assertFailsWith<RpcException> { config.findLatestBuild("idea", PreferredIdeVersion.Fixed("2023.3", IdeVersionQuality.RELEASE)) }
            config.setPreferredIdeVersion("idea", PreferredIdeVersion.Fixed("2023.1", IdeVersionQuality.RELEASE))
            // A fixed version that has no build can still be saved, but it is then reported as not
            // valid.
            assertEquals(false, config.getPreferredIdeVersion("idea").valid)
        }
    }
}
