/*
 * Tests FollowMeManager's follow graph through a subclass that skips the dispatch-thread check,
 * records retarget callbacks and exposes host initialization. The host, Anna and Bob are
 * registered under one session lifetime, with Bob under a nested one so a test can end Bob alone.
 * The tests cover mutual following as full sync, retargeting along a follow chain, removal of a
 * departed user with their follow links, and per-user colors and connection state.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.BackendUserSettings
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FollowMeManagerTest {
  private class HostFollowMeManager(lifetime: Lifetime) : FollowMeManager(lifetime) {
    val retargets = mutableListOf<Triple<ClientId, ClientId, String>>()
    /**
     * Empty so that the manager can be driven from the test thread.
     */
    override fun assertIsDispatchThread() {}
    override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
      retargets += Triple(transitiveFollowId, who, whomUser.name)
    }
    fun startHost(lifetime: Lifetime) = initializeHostUser(lifetime)
  }

  private val session = LifetimeDefinition()
  private val manager = HostFollowMeManager(session)
  private val host = ClientId.localId
  private val anna = ClientId("anna")
  private val bob = ClientId("bob")
  /**
   * Nested under session, so terminating it removes only Bob, while ending session would remove
   * everyone.
   */
  private val bobLifetime = session.createNested()

  init {
    // Set before startHost; the color test expects this value as the host user's name.
    BackendUserSettings.hostUserName = "Host user"
    manager.startHost(session)
    manager.registerUser(session, anna, "Anna")
    manager.registerUser(bobLifetime, bob, "Bob")
  }

  @Test
  fun `guests follow the host and each other, making full sync both ways`() {
    manager.registerFollower(anna, host)
    assertTrue(manager.isClientFollowingHost(anna))
    // Following in one direction is not full sync; it becomes full sync once the host follows Anna
    // back.
    assertFalse(manager.isFullSyncBetweenHostAndClient(anna))

    manager.registerFollower(host, anna)
    assertTrue(manager.isHostFollowingClient(anna))
    assertTrue(manager.isFullSyncBetweenHostAndClient(anna))
    assertEquals(listOf(anna), manager.getFollowers(host))

    assertEquals(emptyList(), manager.getFollowersWithoutHost(anna))
    manager.unregisterFollower(host)
    assertFalse(manager.isFollowing(host, anna))
  }

  @Test
  fun `following someone who follows another goes on to that one`() {
    manager.registerFollower(anna, bob)
    // Anna already follows Bob, so the host ends up following Bob; the callback gets the final
    // target, the follower and the name of the user followed first.
    manager.registerFollower(host, anna)
    assertTrue(manager.isFollowing(host, bob))
    assertEquals(listOf(Triple(bob, host, "Anna")), manager.retargets)

    manager.registerFollower(bob, anna)
    assertTrue(manager.isFullSyncBetween(anna, bob))
    // Bob following Anna closes a cycle rather than extending a chain, so no second retarget is
    // recorded.
    assertEquals(1, manager.retargets.size)
  }

  @Test
  fun `a user who leaves is dropped with everyone's following of them`() {
    manager.registerFollower(anna, bob)
    manager.registerFollower(bob, host)
    // Ending Bob's lifetime removes Bob from users and drops the follow entries of both Anna, who
    // followed Bob, and Bob himself.
    bobLifetime.terminate()

    assertEquals(setOf(host, anna), manager.users.keys)
    assertFalse(manager.followers.containsKey(anna))
    assertFalse(manager.followers.containsKey(bob))
    assertFailsWith<IllegalStateException> { manager.getUser(bob) }
    assertEquals(null, manager.getUserProperties(RdUserId("bob")))
  }

  @Test
  fun `users get their own colors and connection state`() {
    val buckets = manager.users.values.map { it.colorBucket }
    // All three users get distinct buckets, and the bucket function returns the same value for the
    // same name and list.
    assertEquals(buckets.size, buckets.toSet().size)
    assertEquals("Host user", manager.getUser(host).name)
    assertEquals(CodeWithMeColors.calculateColorBucketForUser("Bob", emptyList()),
                 CodeWithMeColors.calculateColorBucketForUser("Bob", emptyList()))

    assertEquals(setOf(host, anna, bob), manager.connectedUsers.keys)
    manager.connectableUsers[anna]!!.connected.set(false)
    assertFalse(manager.getUserProperties(RdUserId("anna"))!!.connected.value)
    assertEquals(setOf(host, bob), manager.connectedUsers.keys)
  }
}
