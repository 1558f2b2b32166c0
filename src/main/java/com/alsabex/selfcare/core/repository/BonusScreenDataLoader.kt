/*
 * Turns six raw HTTP responses for the bonus screen into one BonusScreenDataModel. Each response
 * body is read as text once and parsed with org.json into its own section: bonus history with a
 * leader rating, referral details, data usage, available birthday and surprise bonuses, a joining
 * banner and partner subscriptions. Sections do not depend on each other. A missing or empty body
 * leaves its section null or an empty list. A non-empty body that is not a JSON object makes the
 * JSONObject constructor throw JSONException out of the call. Nested pieces are handed to
 * AccountJsonParser, ParseHelpers, UsageResponse and AvailableBonusResponse.
 */
package com.alsabex.selfcare.core.repository

import android.text.TextUtils

import androidx.compose.foundation.text.ParseHelpers

import com.alsabex.api.model.account.AppType
import com.alsabex.api.model.account.BasicDataModel
import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.api.model.account.BonusDataModel
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.LeaderScoreRating
import com.alsabex.api.model.account.PartnerBonusModel
import com.alsabex.api.model.account.PartnerCurrentCycleModel
import com.alsabex.api.model.account.PartnerSubscriptionModel
import com.alsabex.api.model.account.PartnerTotalBonusModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.api.model.account.ReferralModel
import com.alsabex.api.model.account.UnitType
import com.alsabex.api.model.account.UsageAppModel
import com.alsabex.api.model.account.UsageCategoryModel
import com.alsabex.api.model.account.UsageType
import com.alsabex.selfcare.data.model.BonusScreenDataModel

import app.account.parse.AvailableBonusResponse
import app.account.parse.UsageResponse

import app.counter.delta.PollingGameConverter as AccountJsonParser

import java.util.ArrayList

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * All six invoke parameters share the type Response<ResponseBody>. Their order is usage, referral,
 * surprise bonuses, banner, history and subscription, and it must match the caller's order,
 * because swapped arguments still compile and would be parsed as the wrong section.
 */
internal class BonusScreenDataLoader(
	private val repository: BonusRepository
) : (Response<ResponseBody>, Response<ResponseBody>,
		Response<ResponseBody>, Response<ResponseBody>,
		Response<ResponseBody>, Response<ResponseBody>) -> BonusScreenDataModel {
	
	/**
	 * Retrofit's Response.body() is null for an unsuccessful response, and ResponseBody.string()
	 * consumes the stream. So each body is read exactly once, and a failed call falls back to that
	 * section's default.
	 */
	override fun invoke(accountUsage: Response<ResponseBody>,
						referralCode: Response<ResponseBody>,
						surpriseBonusList: Response<ResponseBody>,
						bonusBannerModel: Response<ResponseBody>,
						history: Response<ResponseBody>,
						subscription: Response<ResponseBody>): BonusScreenDataModel {
		
		/** Bonus Screen Data **/
		val historyBody = history.body()?.string()
		// A null or empty history body gives an empty list and no rating. Otherwise the list sits
		// under history.list and the rating under a top-level "rating" object.
		val historyData: Pair<List<BonusHistoryModel>, LeaderScoreRating?> = if (historyBody.isNullOrEmpty()) {
			Pair(emptyList(), null)
		} else {
			val historyJson = JSONObject(historyBody)
			val historyItems: JSONArray? = historyJson.optJSONObject("history")?.optJSONArray("list")
			val ratingJson = historyJson.optJSONObject("rating")
			val rating = if (ratingJson != null) {
				// optDouble without a fallback gives NaN when "dataGb" is missing. The nested
				// rating fields below default to 0 or false when the inner "rating" object is
				// absent.
				val dataGb = ratingJson.optDouble("dataGb")
				val ratingDetails = ratingJson.optJSONObject("rating")
				LeaderScoreRating(
					dataGb,
					ratingDetails?.optInt("count") ?: 0,
					ratingDetails?.optInt("position") ?: 0,
					ratingDetails?.optDouble("needToReachGb") ?: 0.0,
					ratingDetails?.optBoolean("goldenTickets") ?: false,
					ratingDetails?.optInt("goldenTicketsCount") ?: 0,
					ratingDetails?.optInt("goldenTicketsPosition") ?: 0
				)
			} else {
				null
			}
			val bonusHistory = ArrayList<BonusHistoryModel>()
			if (historyItems != null) {
				for (i in 0 until historyItems.length()) {
					// Entries that are not JSON objects are skipped rather than failing the whole
					// list.
					val item = historyItems.optJSONObject(i) ?: continue
					val id = item.optString("id")
					val productType = item.optString("product_type")
					val productKb = item.optInt("product_kb")
					val validUntil = ParseHelpers.parseDate(item.optString("valid_until"))
					val addedDate = ParseHelpers.parseDate(item.optString("added_date"))
					var bonusType = BonusType.other
					// optString yields an empty string for a missing key, so a missing or empty
					// product_type stays BonusType.other. Matching ignores case, so "Promo_Grab"
					// maps to promo_grab, while an unlisted value such as "promo_x" also falls to
					// other.
					if (!TextUtils.isEmpty(productType)) {
						bonusType = when {
							productType.equals("birthday", ignoreCase = true) -> BonusType.birthday
							productType.equals("referral", ignoreCase = true) -> BonusType.referral
							productType.equals("loyalty", ignoreCase = true) -> BonusType.loyalty
							productType.equals("promo", ignoreCase = true) -> BonusType.promo
							productType.equals("promo_national_day", ignoreCase = true) -> BonusType.promo_national_day
							productType.equals("promo_zalora", ignoreCase = true) -> BonusType.promo_zalora
							productType.equals("promo_grab", ignoreCase = true) -> BonusType.promo_grab
							productType.equals("promo_grab_rewards", ignoreCase = true) -> BonusType.promo_grab_rewards
							productType.equals("promo_nrod", ignoreCase = true) -> BonusType.promo_nrod
							productType.equals("promo_lazada", ignoreCase = true) -> BonusType.promo_lazada
							productType.equals("surprise", ignoreCase = true) -> BonusType.surprise
							productType.equals("selfcare_install", ignoreCase = true) -> BonusType.selfcare_install
							productType.equals("gentwo_install", ignoreCase = true) -> BonusType.gentwo_install
							productType.equals("portin", ignoreCase = true) -> BonusType.portin
							productType.equals("promo_contract_buster", ignoreCase = true) -> BonusType.promo_contract_buster
							productType.equals("promo_gumtree", ignoreCase = true) -> BonusType.promo_gumtree
							productType.equals("promo_new_year", ignoreCase = true) -> BonusType.promo_new_year
							else -> BonusType.other
						}
					}
					val metadata1 = item.optString("metadata1")
					val metadata2 = item.optString("metadata2")
					val metadata3 = item.optString("metadata3")
					val metadata4 = item.optString("metadata4")
					val metadata5 = item.optString("metadata5")
					val title = item.optString("title")
					val imageId = item.optString("imageId")
					// product_kb is stored as a kilobyte amount, and optInt gives 0 when it is
					// missing.
					val bonusData = BasicDataModel(productKb, UnitType.kilobyte)
					bonusHistory.add(
						BonusHistoryModel(
							id, bonusType, bonusData, addedDate, validUntil,
							metadata1, metadata2, metadata3, metadata4, metadata5, title, imageId
						)
					)
				}
			}
			Pair(bonusHistory, rating)
		}
		
		/** Referral Details **/
		val referralBody = referralCode.body()?.string()
		var referralDataModel: ReferralDataModel? = null
		// referralDataModel stays null only when the body is null or empty. Any non-empty JSON
		// body yields a model, even one without "data".
		if (referralBody != null && referralBody.isNotEmpty()) {
			val referralJson = JSONObject(referralBody)
			// The result code is taken from the top level of the referral JSON, next to "data" and
			// "share".
			val resultCode = referralJson.optInt("code")
			val referralData = referralJson.optJSONObject("data")
			var code: String? = null
			var oldCode: String? = null
			var referrals: ArrayList<ReferralModel>? = null
			var bonusData: BasicDataModel? = null
			var bonusRecurrent = false
			var waiveAmount: PriceModel? = null
			var price: PriceModel? = null
			var firstBonusData: BasicDataModel? = null
			var firstBonusRecurrent = false
			// Without a "data" object, the codes, prices, bonus data and referral list stay null,
			// and both recurrent flags stay false.
			if (referralData != null) {
				code = referralData.optString("code")
				oldCode = referralData.optString("codeOld")
				val referralItems = referralData.optJSONArray("referrals")
				val referralList = ArrayList<ReferralModel>()
				if (referralItems != null) {
					for (i in 0 until referralItems.length()) {
						val referral = referralItems.optJSONObject(i)
						val accountNumber = referral.optString("accountNumber")
						val referralBonusKb = referral.optInt("bonusKb")
						val bonusAdded = referral.optBoolean("bonusAdded")
						val valid = referral.optBoolean("valid")
						val addedDate = ParseHelpers.parseDate(referral.optString("addedDate"))
						referralList.add(ReferralModel(accountNumber, referralBonusKb, bonusAdded, valid, addedDate))
					}
				}
				referrals = referralList
				// bonusData is built from this value before firstBonus may overwrite bonusKb, so
				// the regular bonus keeps its own size. For example, bonusKb 1048576 with
				// firstBonus.bonusKb 2097152 gives bonusData 1048576 and firstBonusData 2097152.
				var bonusKb = referralData.optInt("bonusKb")
				bonusRecurrent = referralData.optBoolean("bonusRecurrent")
				waiveAmount = AccountJsonParser.parsePrice(referralData.optJSONObject("waiveAmount"))
				price = AccountJsonParser.parsePrice(referralData.optJSONObject("price"))
				bonusData = BasicDataModel(bonusKb, UnitType.kilobyte)
				val firstBonus = referralData.optJSONObject("firstBonus")
				if (firstBonus != null) {
					bonusKb = firstBonus.optInt("bonusKb")
					firstBonusRecurrent = firstBonus.optBoolean("bonusRecurrent")
				}
				// Without a first bonus entry the regular bonus size is used
				firstBonusData = BasicDataModel(bonusKb, UnitType.kilobyte)
			}
			// The share texts are read from the top level, so they are filled in even when "data"
			// is absent.
			val shareJson = referralJson.optJSONObject("share")
			val shareDetails = if (shareJson != null) {
				ReferralDataModel.ShareDetails(
					shareJson.optString("facebook_title"),
					shareJson.optString("facebook_body"),
					shareJson.optString("message_body"),
					shareJson.optString("banner_title"),
					shareJson.optString("banner_text"),
					shareJson.optString("remind_body"),
					shareJson.optString("permission_popup_title"),
					shareJson.optString("permission_popup_description")
				)
			} else {
				null
			}
			referralDataModel = ReferralDataModel(
				resultCode, code, price, bonusData, bonusRecurrent, firstBonusData,
				firstBonusRecurrent, referrals, shareDetails, waiveAmount, oldCode
			)
		}
		
		/** Gb data usage model **/
		val usageBody = accountUsage.body()?.string()
		var dataUsageModel: DataUsageModel? = null
		// dataUsageModel is set only when the usage JSON has a "data" object. Otherwise it stays
		// null, even for a non-empty body.
		if (usageBody != null && usageBody.isNotEmpty()) {
			val usageJson = JSONObject(usageBody)
			val usageData = usageJson.optJSONObject("data")
			if (usageData != null) {
				// All five buckets are parsed with UsageType.data, each passed with its own bucket
				// name.
				val basic = AccountJsonParser.parseUsageData(usageData, "basic", UsageType.data)
				val extra = AccountJsonParser.parseUsageData(usageData, "extra", UsageType.data)
				val bonus = AccountJsonParser.parseUsageData(usageData, "bonus", UsageType.data)
				val boost = AccountJsonParser.parseUsageData(usageData, "boost", UsageType.data)
				val plus = AccountJsonParser.parseUsageData(usageData, "plus", UsageType.data)
				val promotion = AccountJsonParser.parsePromotion(usageData.optJSONObject("promotion_text"))
				dataUsageModel = DataUsageModel(basic, extra, bonus, boost, plus, promotion)
			}
			// The "other" usage section is parsed but not part of the screen data
			val otherUsage = usageJson.optJSONObject("other")
			if (otherUsage != null) {
				UsageResponse.parseUsageList(otherUsage.optJSONObject("basic"))
				val payAsYouGo = otherUsage.optJSONObject("pay_as_you_go")
				val payAsYouGoUsage = ArrayList<UsageCategoryModel>()
				if (payAsYouGo != null) {
					val localCalls = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("calls"), UsageType.local_calls)
					val localSms = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("sms"), UsageType.local_sms)
					val iddCalls = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("calls_idd"), UsageType.idd_calls)
					val iddSms = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("sms_idd"), UsageType.idd_sms)
					val roamingData = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("data_roam"), UsageType.roaming_data)
					val roamingSms = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("sms_roam"), UsageType.roaming_sms)
					val roamingCalls = UsageResponse.parseUsageCategory(payAsYouGo.optJSONObject("calls_roam"), UsageType.roaming_calls)
					// listOfNotNull drops any category whose parse returned null, so the list
					// holds only the categories that came back.
					payAsYouGoUsage.addAll(
						listOfNotNull(localCalls, localSms, iddCalls, iddSms, roamingData, roamingSms, roamingCalls)
					)
				}
				val apps = otherUsage.optJSONObject("apps")
				val appUsage = ArrayList<UsageAppModel>()
				// Because of the safe call, a missing "apps" object adds no app usage, just like a
				// missing "gentwo" entry.
				val gentwo = apps?.optJSONObject("gentwo")
				if (gentwo != null) {
					val installed = gentwo.optBoolean("installed")
					val credits = gentwo.optJSONObject("credits")
					var usedCredits: PriceModel? = null
					var leftCredits: PriceModel? = null
					// Both credit prices stay null when "credits" is missing.
					if (credits != null) {
						usedCredits = AccountJsonParser.parsePrice(credits.optJSONObject("used"))
						leftCredits = AccountJsonParser.parsePrice(credits.optJSONObject("left"))
					}
					appUsage.add(UsageAppModel(AppType.gentwo, installed, usedCredits, leftCredits))
				}
				UsageResponse.parseUsageList(otherUsage.optJSONObject("boost"))
				AccountJsonParser.parsePromotion(otherUsage.optJSONObject("promotion_text"))
			}
		}
		
		// The history pair is split here into the list and the rating passed to the result.
		val (bonusHistoryList, leaderScoreRating) = historyData
		
		/** Available Surprise bonus list **/
		val surpriseBody = surpriseBonusList.body()?.string()
		// A null or empty body yields no available bonuses. A missing "birthday" or "surprise"
		// object passes a null array to parseBonusList.
		val availableBonuses = if (surpriseBody.isNullOrEmpty()) {
			emptyList()
		} else {
			val bonusesJson = JSONObject(surpriseBody)
			val birthdayBonuses = AvailableBonusResponse.parseBonusList(
				bonusesJson.optJSONObject("birthday")?.optJSONArray("list")
			)
			// Birthday and surprise bonuses are both returned
			val surpriseBonuses = AvailableBonusResponse.parseBonusList(bonusesJson.optJSONObject("surprise")?.optJSONArray("list"))
			// Concatenation keeps birthday bonuses ahead of surprise bonuses in the result.
			birthdayBonuses + surpriseBonuses
		}
		
		/** Bonus banner model data **/
		val bannerBody = bonusBannerModel.body()?.string()
		var bonusBannerModelData: BonusBannerModel? = null
		// The banner is built only when joined_date parses to a non-null date, earned_data exists
		// and its value is above zero. For example, a value of 0 or a missing value gives no
		// banner, while 1.5 gives one.
		if (bannerBody != null && bannerBody.isNotEmpty()) {
			val bannerData = JSONObject(bannerBody).optJSONObject("bonus_banner_data")
			if (bannerData != null) {
				val joinedDate = ParseHelpers.parseDate(bannerData.optString("joined_date"))
				val earnedData = bannerData.optJSONObject("earned_data")
				if (joinedDate != null && earnedData != null) {
					val earnedValue = earnedData.optDouble("value", 0.0)
					if (earnedValue.compareTo(0.0) > 0) {
						val earnedType = earnedData.optString("type")
						val unit = ParseHelpers.parseUnitType(earnedData.optString("unit"))
						val usageType = ParseHelpers.parseUsageType(earnedType)
						// The banner's bonus reuses the joined date and passes an empty string and
						// two nulls in its remaining positions.
						val earnedBonus = BonusDataModel(joinedDate, "", earnedValue, usageType, null, unit, null)
						bonusBannerModelData = BonusBannerModel(joinedDate, earnedBonus)
					}
				}
			}
		}
		
		/** Bonus partner models data **/
		val subscriptionBody = subscription.body()?.string()
		// A null or empty subscription body yields no partners, and entries of "result" that are
		// not JSON objects are skipped.
		val bonusPartners: List<PartnerSubscriptionModel> = if (subscriptionBody.isNullOrEmpty()) {
			emptyList()
		} else {
			val subscriptionJson = JSONObject(subscriptionBody)
			val partners = ArrayList<PartnerSubscriptionModel>()
			val results = subscriptionJson.optJSONArray("result")
			if (results != null) {
				for (i in 0 until results.length()) {
					val partner = results.optJSONObject(i) ?: continue
					val subscribed = partner.optBoolean("subscribed")
					// Text fields go through ParseHelpers.optString with null as the second
					// argument. Dates still use JSONObject.optString, which gives an empty string
					// for a missing key.
					val partnerId = ParseHelpers.optString("partner_id", null, partner)
					val name = ParseHelpers.optString("name", null, partner)
					val title = ParseHelpers.optString("title", null, partner)
					val subTitle = ParseHelpers.optString("sub_title", null, partner)
					val description = ParseHelpers.optString("description", null, partner)
					val disclaimer = ParseHelpers.optString("disclaimer", null, partner)
					val deeplinkJson = partner.optJSONObject("deeplink")
					// deeplinks is null without a "deeplink" object. When that object is present,
					// Deeplinks is built even if both the android and ios entries are missing, and
					// then holds two nulls.
					val deeplinks = if (deeplinkJson != null) {
						val androidJson = deeplinkJson.optJSONObject("android")
						val androidLink = if (androidJson != null) {
							PartnerSubscriptionModel.Deeplink(
								ParseHelpers.optString("app_link", null, androidJson),
								ParseHelpers.optString("store_link", null, androidJson)
							)
						} else {
							null
						}
						val iosJson = deeplinkJson.optJSONObject("ios")
						val iosLink = if (iosJson != null) {
							PartnerSubscriptionModel.Deeplink(
								ParseHelpers.optString("app_link", null, iosJson),
								ParseHelpers.optString("store_link", null, iosJson)
							)
						} else {
							null
						}
						PartnerSubscriptionModel.Deeplinks(androidLink, iosLink)
					} else {
						null
					}
					val buttonTitle = ParseHelpers.optString("button_title", null, partner)
					val lastUpdated = ParseHelpers.parseDate(partner.optString("last_updated"))
					val cycleJson = partner.optJSONObject("current_cycle")
					val currentCycle = if (cycleJson != null) {
						// A missing points_balance or points_cap defaults to 0.0. An absent
						// bonus_data leaves cycleBonus null, while the cycle itself is still
						// built.
						val pointsBalance = cycleJson.optDouble("points_balance", 0.0)
						val pointsCap = cycleJson.optDouble("points_cap", 0.0)
						val unit = ParseHelpers.parseUnitType(ParseHelpers.optString("unit", null, cycleJson))
						val pointsRedeemed = cycleJson.optBoolean("points_redeemed")
						val cycleTitle = ParseHelpers.optString("title", null, cycleJson)
						val cycleDescription = ParseHelpers.optString("description", null, cycleJson)
						val startDate = ParseHelpers.parseDate(cycleJson.optString("start_date"))
						val endDate = ParseHelpers.parseDate(cycleJson.optString("end_date"))
						val cycleDisclaimer = ParseHelpers.optString("disclaimer", null, cycleJson)
						val bonusJson = cycleJson.optJSONObject("bonus_data")
						val cycleBonus = if (bonusJson != null) {
							val bonusValue = bonusJson.optDouble("value", 0.0)
							val bonusUnit = ParseHelpers.parseUnitType(bonusJson.optString("unit"))
							val bonusDate = ParseHelpers.parseDate(bonusJson.optString("date"))
							PartnerBonusModel(bonusValue, bonusUnit, bonusDate)
						} else {
							null
						}
						PartnerCurrentCycleModel(
							pointsBalance, pointsCap, unit, pointsRedeemed, cycleTitle,
							cycleDescription, startDate, endDate, cycleDisclaimer, cycleBonus
						)
					} else {
						null
					}
					// total_bonus_data is read from the partner, not from the cycle, and its value
					// defaults to 0.0.
					val totalBonusJson = partner.optJSONObject("total_bonus_data")
					val totalBonus = if (totalBonusJson != null) {
						val totalValue = totalBonusJson.optDouble("value", 0.0)
						val totalUnit = ParseHelpers.parseUnitType(totalBonusJson.optString("unit"))
						PartnerTotalBonusModel(totalValue, totalUnit)
					} else {
						null
					}
					partners.add(
						PartnerSubscriptionModel(
							subscribed, partnerId, name, title, subTitle, description, disclaimer, deeplinks,
							buttonTitle, lastUpdated, currentCycle, totalBonus
						)
					)
				}
			}
			partners
		}
		
		// Each section is passed in whatever state its parsing left it: a null model, an empty
		// list or parsed data.
		return BonusScreenDataModel(
			referralDataModel,
			dataUsageModel,
			bonusHistoryList,
			leaderScoreRating,
			availableBonuses,
			bonusBannerModelData,
			bonusPartners
		)
	}
}
