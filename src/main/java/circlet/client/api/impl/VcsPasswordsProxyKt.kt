/*
 * Gives an ApiService a VcsPasswords client backed by VcsPasswordsProxy and
 * VcsPasswordsApiDecorators.
 */
@file:JvmName("VcsPasswordsProxyKt")

package circlet.client.api.impl

import circlet.client.api.td.VcsPasswords
import circlet.platform.client.ApiService

@Suppress("DuplicatedCode", "unused", "UnusedImport", "RedundantVisibilityModifier")
public fun ApiService.vcsPasswords(): VcsPasswords = VcsPasswordsProxy(this, VcsPasswordsApiDecorators)
