package circlet.rd.api

data class CComputeCreditsSpendingRate(val creditsPerHour: Double)
