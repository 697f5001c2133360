package circlet.client.api.impl

import circlet.client.api.SshKeys
import circlet.platform.client.ApiService

/**
 * Builds a proxy with the SshKeys decorators; each call creates a new instance and registers the
 * version again.
 */
fun ApiService.sshKeys(): SshKeys = SshKeysProxy(this, SshKeysApiDecorators)
