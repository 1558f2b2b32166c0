package app.dashboard

/** The names DashboardDataListener gives to the payloads that SelfCareScreenListener shows. */
typealias DashboardResult = app.referral.AddReferralCodeModel
typealias DashboardData = app.referral.Balance
typealias DashboardStatus = app.referral.Status2
typealias DashboardItem = app.referral.CountryInfo
