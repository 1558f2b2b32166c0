/*
 * Turns deep-link input into DeeplinkData and acts on it. handleDeeplink takes a raw link string.
 * When the part before ? contains the release Branch scheme, it builds a JSONObject holding
 * full_path, an alias-mapped path and the query pairs, runs parseDeeplink on it and hands the
 * result to the shared DeeplinkManager.instance. Any other link is opened through an ACTION_VIEW
 * intent. parseDeeplink reads a fixed set of keys into DeeplinkData, and getBranchScheme supplies
 * the scheme strings from resources.
 */
package com.alsabex.selfcare.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.model.DeeplinkData;
import com.alsabex.selfcare.util.CommonUtils;

import app.bundle.DeeplinkAliases;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeeplinkParser {
    /**
     * Missing keys come back from optString as empty strings, from optBoolean as false and from
     * optLong as 0, so a sparse object still yields a DeeplinkData; only a null object gives null.
     */
    public static DeeplinkData parseDeeplink(JSONObject params) {
        if (params == null) return null;
        String canonicalUrl = params.optString("$canonical_url");
        boolean isWebOnly = params.optBoolean("$web_only");
        String referringLink = params.optString("~referring_link");
        String mktTitle = params.optString("$marketing_title");
        String path = params.optString("path");
        String fullPath = params.optString("full_path");
        long deeplinkId = params.optLong("~id");
        String category = params.optString("category");
        String section = params.optString("section");
        String article = params.optString("article");
        String addonId = params.optString("addon");
        String code = params.optString("code");
        boolean clickedBranchLink = params.optBoolean("+clicked_branch_link");
        String feature = params.optString("~feature");
        boolean marketing = params.optBoolean("~marketing");
        String promoId = params.optString("promo_id");
        String feedArticleId = params.optString("feed_article_id");
        String feedFilterCategory = params.optString("feed_filter_category");
        String feedFilterId = params.optString("feed_filter_id");
        String dealsId = params.optString("deals_id");
        String movieId = params.optString("movie_id");
        String query = params.optString("query");
        String utmSource = params.optString("utm_source");
        String campaignSource = params.optString("campaign_source");
        String productCode = params.optString("product_code");
        String comboId = params.optString("combo_id");
        String premiumProductId = params.optString("premium_product_id");
        String productId = params.optString("product_id");
        String source = params.optString("source");
        String url = params.optString("url");
        boolean auth = params.optBoolean("auth");
        String show = params.optString("show");
        String tab = params.optString("tab");
        String id = params.optString("id");
        String linkType = params.optString("link_type");
        String tagsFilter = params.optString("tags_filter");
        String secondarySimSin = params.optString("secondary_sim_sin");
        String sin = params.optString("sin");
        String parent = params.optString("parent");
        String child = params.optString("child");
        String planId = params.optString("plan_id");
        String promotionId = params.optString("promotion_id");
        String sku = params.optString("sku");
        String pageId = params.optString("page_id");

        HashMap<String, String> extras = new HashMap<>();
        // Extras are gathered only when page_id is non-empty, and keys starting with ~, $ or + are
        // left out, as are path, full_path and page_id. Example: {page_id: p1, plan_id: x, ~id: 5}
        // gives extras {plan_id: x}.
        if (!pageId.isEmpty()) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.startsWith("~") && !key.startsWith("$") && !key.startsWith("+")
                        && !key.equals("path")
                        && !key.equals("full_path")
                        && !key.equals("page_id")) {
                    extras.put(key, params.optString(key));
                }
            }
        }

        return new DeeplinkData(deeplinkId, id, referringLink, marketing, mktTitle, feature, category,
                section, article, addonId, path, fullPath, code, promoId, feedArticleId, feedFilterCategory,
                feedFilterId, clickedBranchLink, dealsId, movieId, query, utmSource, campaignSource,
                productCode, productId, source, comboId, premiumProductId, url, auth, show, tab, linkType,
                tagsFilter, secondarySimSin, sin, planId, promotionId, sku, parent, child, isWebOnly, canonicalUrl,
                pageId, extras);
    }

    /**
     * Returns true when the link went to DeeplinkManager or an activity was started for it.
     * Returns false for blank input, a null navigator on a scheme link, no activity able to view
     * the link, or a query pair without =.
     */
    public static boolean handleDeeplink(Context ctx, DeeplinkManager.NavigationHost navigator, String raw, Bundle extras) {
        if (CommonUtils.isBlank(raw)) return false;
        try {
            String prodScheme = getBranchScheme(ctx, false);
            String devScheme = getBranchScheme(ctx, true);
            String trimmed = raw.trim();
            // Example: x/plans?a=1&b=2 splits into x/plans and a=1&b=2; text after a second ?
            // lands in split[2] and is ignored.
            String[] split = trimmed.split("\\?");
            if (split[0].contains(getBranchScheme(ctx, false))) {
                JSONObject json = new JSONObject();
                try {
                    String[] pathParams = split[0].split("\\/");
                    json.put("full_path", trimmed);
                    // By default the alias key is the last path segment, so .../account/plans is
                    // looked up as plans.
                    String branchPath = pathParams[pathParams.length - 1];
                    // A path of several segments that the aliases know ("referral/leaderboard") is
                    // looked up whole, so that it is not taken for its last segment's path.
                    String linkPath = split[0].substring(split[0].indexOf(prodScheme) + prodScheme.length()).replaceFirst("^/", "");
                    if (DeeplinkAliases.ALIASES.containsKey(linkPath)) branchPath = linkPath;
                    // path holds the alias value, or an empty string when neither lookup key is in
                    // ALIASES.
                    json.put("path", DeeplinkAliases.ALIASES.get(branchPath) != null ? DeeplinkAliases.ALIASES.get(branchPath) : "");
                    if (split.length > 1) {
                        for (String str : split[1].split("\\&")) {
                            // The -1 limit keeps an empty value, so a= stores a with an empty
                            // string. A pair with no = has no strArr[1] and throws
                            // ArrayIndexOutOfBoundsException, which the outer catch turns into
                            // false.
                            String[] strArr = str.split("=", -1);
                            json.put(strArr[0], strArr[1]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // navigator is checked only after the JSON is built, and only on this scheme
                // branch; the ACTION_VIEW path does not use it.
                if (navigator == null) return false;
                DeeplinkData data = parseDeeplink(json);
                // The shared manager is created on first use and reused by later calls.
                if (DeeplinkManager.instance == null) {
                    DeeplinkManager.instance = new DeeplinkManager();
                }
                DeeplinkManager.instance.handleDeeplink(data, navigator, 200L, extras);
                return true;
            }
            // Links without the release scheme go to any app that handles ACTION_VIEW; if none
            // resolves, a long toast is shown and false is returned.
            Uri uri = Uri.parse(trimmed);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                ctx.startActivity(intent);
                return true;
            }
            Toast.makeText(ctx, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show();
            return false;
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * isDev true picks branch_scheme_dev, false picks branch_scheme_release.
     */
    public static String getBranchScheme(Context ctx, boolean isDev) {
        return isDev ? ctx.getString(R.string.branch_scheme_dev) : ctx.getString(R.string.branch_scheme_release);
    }
}
