/*
 * Builds the app's one Gson instance when Koin starts, since createdAtStart is set. The named
 * "primitives" and "sph" factories and the exclusion strategy must therefore be resolvable at
 * startup. The Gson stacks these with fixed adapter factories and enables pretty printing and
 * complex map key serialization.
 */
package com.alsabex.selfcare.core.di

import android.graphics.drawable.GradientDrawable
import com.alsabex.api.adapter.WidgetComponentAdapter
import com.alsabex.api.gson.AnnotationExclusionStrategy
import com.alsabex.api.gson.NullExcludingCollectionTypeAdapterFactory
import com.alsabex.selfcare.core.gson.GradientDrawableTypeAdapter
import com.alsabex.selfcare.core.gson.JavaInstantTypeAdapter
import com.alsabex.selfcare.core.gson.JavaZonedDateTimeTypeAdapter
import com.alsabex.selfcare.noncircles.ui.multiwidget.api.MultiWidgetApi
import com.alsabex.selfcare.v2.badges.model.RewardsSvcTypeAdapterFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.time.Instant
import java.time.ZonedDateTime
import org.koin.core.qualifier.named
import org.koin.dsl.module

val gsonModule =
    module(createdAtStart = true) {
        single<ExclusionStrategy> { AnnotationExclusionStrategy() }

        single<Gson> {
            // Gson consults later-registered factories first. WidgetComponentAdapter is tried
            // before MultiWidgetApi.Companion, and the null-excluding collection factory is tried
            // last of these.
            val builder = GsonBuilder()
                .registerTypeAdapterFactory(NullExcludingCollectionTypeAdapterFactory())
                .registerTypeAdapterFactory(get<TypeAdapterFactory>(named("primitives")))
                .registerTypeAdapterFactory(get<TypeAdapterFactory>(named("sph")))
                .registerTypeAdapterFactory(RewardsSvcTypeAdapterFactory())
                .registerTypeAdapterFactory(MultiWidgetApi.Companion)
                .registerTypeAdapterFactory(WidgetComponentAdapter())
            // Two boolean builder options are switched on.
            builder.setPrettyPrinting()
            // With this on, a map whose keys serialize to JSON arrays or objects is written as an
            // array of key-value pairs instead of an object keyed by toString.
            builder.enableComplexMapKeySerialization()
            builder
                .setExclusionStrategies(get<ExclusionStrategy>())
                .create()
        }

        factory<TypeAdapterFactory>(named("primitives")) {
            object : TypeAdapterFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : Any?> create(
                    gson: Gson,
                    type: TypeToken<T>,
                ): TypeAdapter<T>? {
                    // Only an exact raw class matches. A field declared as Instant gets
                    // JavaInstantTypeAdapter, while a GradientDrawable subclass gets null, so Gson
                    // moves on to the next factory.
                    return when (type.rawType) {
                        Instant::class.java -> JavaInstantTypeAdapter() as TypeAdapter<T>
                        ZonedDateTime::class.java -> JavaZonedDateTimeTypeAdapter() as TypeAdapter<T>
                        GradientDrawable::class.java -> GradientDrawableTypeAdapter() as TypeAdapter<T>
                        else -> null
                    }
                }
            }
        }
    }
