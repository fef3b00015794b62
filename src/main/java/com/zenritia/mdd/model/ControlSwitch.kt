/*
 * Maps the on and off switch states to Boolean values, ON to true.
 */
package com.zenritia.mdd.model

enum class ControlSwitch(val value: Boolean) {
    ON(value = true),
    OFF(value = false)
}
