/*
 * Pager adapter for the shop tabs. Its page fragments are chosen once, from remote config flags,
 * when the adapter is built, so later flag changes do not alter an existing instance. getItem
 * returns the same fragment each time for a position, after handing it the current arguments
 * bundle. getCount and getPageTitle read the same list, which keeps the positions of all three
 * aligned.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alsabex.fbrc.ShopRC
import com.alsabex.fbrc.remoteConfig
import app.userprefs.CredentialsPreferences

internal class ShopPageManager(manager: FragmentManager, private val context: Context?, var arguments: Bundle?, credentialsPreferences: CredentialsPreferences)
    : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages: List<PageDataHolder>

    init {
        val shopRC: ShopRC by remoteConfig()
        // A disabled flag drops its tab and shifts the later ones down. For example, with roam
        // off, position 1 is WFH and the count is 2.
        pages = ArrayList<PageDataHolder>().apply {
            if (shopRC.isShopPhoneEnabled()) {
                ShopPageHolder.PAGE1.let { holder -> add(PageDataHolder(holder.createFragment(),  holder.titleResId)) }
            }
            // The tabs follow the order of the deep links' tab indexes (DeeplinkManager.shopTabNames).
            if (shopRC.isShopRoamEnabled()) {
                ShopPageHolder.TELCO.let { holder -> add(PageDataHolder(holder.createFragment(), holder.titleResId)) }
            }
            if (shopRC.isShopWfhEnabled()) {
                ShopPageHolder.WFH.let { holder -> add(PageDataHolder(holder.createFragment(), holder.titleResId)) }
            }
        }.toList()
    }

    override fun getItem(position: Int): Fragment {
        if (position >= pages.size) {
            throw RuntimeException("invalid page")
        }
        val holder = pages[position].fragment
        val args = arguments
        // Fragment.setArguments throws once the fragment's state is saved, so the bundle is only
        // applied before that point.
        if (!holder.isStateSaved) {
            holder.setArguments(args)
        }
        return holder
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position < pages.size) context?.getString(pages[position].titleResId) else null
    }
}
