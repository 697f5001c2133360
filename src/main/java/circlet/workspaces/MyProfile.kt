package circlet.workspaces

import circlet.client.api.TD_ProfileEmail

/**
 * What the signed-in member's own settings pages need of their profile beyond [Workspace.me]: the emails they verified.
 */
class MyProfile(val verifiedEmails: List<TD_ProfileEmail>)
