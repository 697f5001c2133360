package circlet.client.api

import circlet.platform.api.Arena

object ProfileOnboardingArena : Arena<ProfileOnboardingRecord> {
    override val prefix: String = "profile-onboarding"
}
