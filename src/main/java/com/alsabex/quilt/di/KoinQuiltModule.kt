/*
 * Registers Koin factories, so each lookup builds a fresh instance and resolves its constructor
 * arguments through get().
 */
package com.alsabex.quilt.di

import com.alsabex.quilt.repo.GsonProvider
import com.alsabex.quilt.repo.QuiltApiHolder
import com.alsabex.quilt.repo.QuiltV2Repo
import org.koin.dsl.module

val quiltModule = module {

    factory {
        QuiltV2Repo(
            networkRepo = get(),
            cacheRepo = get())
    }

    factory {
        QuiltApiHolder(api = get())
    }

    factory {
        GsonProvider(gson = get())
    }

}
