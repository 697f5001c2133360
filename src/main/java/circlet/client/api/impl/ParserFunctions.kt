package circlet.client.api.impl

import circlet.client.api.CProductUpdates
import circlet.client.api.DeclarationsDiff
import circlet.client.api.FolderAccess
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitRepositorySettings
import circlet.client.api.GpgKeyData
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Tier
import circlet.client.api.TierFeatureLimits
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusData
import circlet.client.api.WebhookDTO
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.fields.CustomFieldData
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

// Converting the API surface's classes to and from JSON: objects by field name, references by selector,
// enums by name, polymorphic classes through the registry with their "className".

