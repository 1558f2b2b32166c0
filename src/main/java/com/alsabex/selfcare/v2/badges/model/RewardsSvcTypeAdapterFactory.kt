/*
 * Gson factory that handles the abstract Reward by a type label, mapping "DIRECT" to DirectReward
 * and "SPIN" to VariableReward.
 */
package com.alsabex.selfcare.v2.badges.model

import com.alsabex.quilt.repo.model.etc.Reward
import com.alsabex.api.gson.QuiltTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class RewardsSvcTypeAdapterFactory : TypeAdapterFactory {


    /**
     * Only the exact Reward type is handled; for any other type, subtypes included, it returns
     * null so Gson tries its other factories.
     */
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
        if (Reward::class.java == type.rawType) {
            QuiltTypeAdapterFactory.of(Reward::class.java).let { runtimeTypeAdapterFactory ->
                runtimeTypeAdapterFactory.registerSubtype(DirectReward::class.java, "DIRECT")
                runtimeTypeAdapterFactory.registerSubtype(VariableReward::class.java, "SPIN")
                runtimeTypeAdapterFactory.create(gson, type)
            }
        } else {
            null
        }
}
