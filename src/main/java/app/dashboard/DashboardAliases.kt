package app.dashboard

/** The names DashboardDataListener gives to the payloads that SelfCareScreenListener shows. */
typealias DashboardResult = app.referral.AddReferralCodeModel
typealias DashboardData = app.referral.Balance
typealias DashboardStatus = app.referral.BillsOverview
typealias DashboardItem = app.referral.CountryInfo
