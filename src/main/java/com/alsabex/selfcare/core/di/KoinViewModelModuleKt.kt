/*
 * Holds the module built by koinModule from VmModuleDefinition.
 */
package com.alsabex.selfcare.core.di

val vmModule = com.facebook.litho.SharedHelpers.koinModule(VmModuleDefinition, false)
