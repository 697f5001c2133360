/*
 * Keeps the session's user list and who-follows-whom map, and derives connection state and colours
 * from them. registerUser adds a user and ties that entry's cleanup to the lifetime passed in.
 * Each new user in users also gets an entry in connectableUsers, and that entry's connected flag
 * is copied into the user's RdUserProperties. registerFollower and unregisterFollower edit the
 * followers map. The query methods only read it. Most public methods first call
 * assertIsDispatchThread, which subclasses provide.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {

  protected abstract fun assertIsDispatchThread()

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  /**
   * Every user added here gets a ConnectableUser through the flowInto set up in init.
   */
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()

  /**
   * Maps each follower to the one client it follows, so a client follows at most one other client
   * at a time.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  private var nextId = 0

  /**
   * Colour buckets already in use, passed to the bucket calculation so new users can be steered
   * away from them; each bucket is removed again when its user's lifetime ends.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  val users: IViewableMap<ClientId, RdUserModel> get() = myUsers
  val connectableUsers: IViewableMap<ClientId, ConnectableUser> get() = myConnectableUsers
  /**
   * Returns a snapshot copy filtered on the current connected value, so later connection changes
   * do not show up in it.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filterValues {
      it.connected.value
    }
  val userProperties: IViewableMap<RdUserId, RdUserProperties> get() = myUserProperties

  init {
    // Each ConnectableUser starts out connected (Property(true)).
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  protected fun initializeHostUser(lifetime: Lifetime) {
    val hostClientId = ClientId.localId
    val hostDisplayName = BackendUserSettings.hostUserName
    registerUser(lifetime, hostClientId, hostDisplayName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()

    assert(!myUsers.containsKey(clientId)) { "User adding twice to follow me model: $clientId" }
    val bucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(bucket)

    // converting the client id to a user id
    val rdId = RdUserId(clientId.value)

    val rdUserProperties = RdUserProperties()
    // The view is attached before myUsers gets the new user, so the ConnectableUser that flowInto
    // creates is seen here. Only the entry whose key matches this user's id is bound, and the
    // binding lasts only as long as that entry does.
    connectableUsers.view(lifetime) { connectableUserLifetime, event ->
      if (event.key.value != rdId.clientIdValue) return@view

      event.value.connected.flowInto(connectableUserLifetime, rdUserProperties.connected)
    }
    myUserProperties[rdId] = rdUserProperties

    myUsers[clientId] = RdUserModel(rdId, userName, bucket)

    LOG.debug { "Add user $userName to follow me model: ${clientId.value}" }

    // Removes the user's bucket, model and properties, and their own following entry. It also
    // removes every follower that pointed at this user, so no follower is left pointing at a user
    // who is gone.
    lifetime.onTermination {
      assertIsDispatchThread()
      assert(myUsers.containsKey(clientId)) { "User is terminated but not presented in follow me model: ${clientId.value}" }
      LOG.debug { "Terminated user $userName from follow me model: ${clientId.value}" }
      occupiedColorBuckets.remove(bucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdId)
      myFollowers.remove(clientId)
      // The loop iterates over a copy from toList(), so entries can be removed from myFollowers
      // while it runs.
      for ((follower, followee) in followers.toList()) {
        if (followee == clientId) {
          myFollowers.remove(follower)
        }
      }
    }
  }

  /**
   * Throws for an id that was never registered or has been removed.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId] ?: error("Unknown user $clientId")
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return myUserProperties[rdUserId]
  }
  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return myUserProperties[RdUserId(clientId.value)] ?: error("Unknown user $clientId")
  }

  /**
   * who should follow whom
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { "Following client to himself: $who" }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info("Following client '${whoUser.name}' $who to '${whomUser.name}' $whom")

    // oldHandler is whoever whom is currently following. Example: C follows B, and A asks to
    // follow C. Then oldHandler is B, A is set to follow B, and onFollowingRetargeted(B, A, C's
    // model) is called. If C follows A instead, oldHandler equals who, so A keeps following C and
    // the two end up following each other. Only one step of the chain is redirected.
    val oldHandler = followers[whom]
    myFollowers[who] = whom
    if (oldHandler != null && oldHandler != who) {
      myFollowers[who] = oldHandler
      onFollowingRetargeted(oldHandler, who, whomUser)
    }
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()
    val whoUser = getUser(who)
    LOG.info("Unfollowing client ${whoUser.name} ($who)")
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)

  fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return myFollowers[who] == whom
  }

  /**
   * Checks if the given clients follow each other
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  /**
   * Checks if the host and the given client follow each other
   */
  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  /**
   * Scans the whole map each time, so the cost grows with the number of followers; returns an
   * empty list if nobody follows whom.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries.filter { it.value == whom }.map { it.key }.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }

  companion object {
    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    /**
     * Throws instead of returning null when the project has no such service.
     */
    fun getInstance(project: Project): FollowMeManager =
      project.getService(FollowMeManager::class.java)
        ?: throw serviceNotFoundError(project, FollowMeManager::class.java)
  }
}
