/*
 * Hand-built mutable property reference to a fragment's currentProjectId; get and set both cast
 * the bound receiver to HomeProjectPageFragment and access the property directly.
 */
package com.ixneren.dxkt.modules.home.ui

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class CurrentProjectIdProperty(HomeProjectPageFragment: HomeProjectPageFragment) : MutablePropertyReference0(HomeProjectPageFragment) {
    override fun get(): Any? = (receiver as HomeProjectPageFragment).currentProjectId
    /**
     * The String cast throws on null or on any non-String value.
     */
    override fun set(value: Any?) {
        (receiver as HomeProjectPageFragment).currentProjectId = value as String
    }

    override val name: String
        get() = "currentProjectId"
    override fun getOwner(): KDeclarationContainer = HomeProjectPageFragment::class
    override fun getSignature(): String = "getCurrentProjectId()Ljava/lang/String;"
}
