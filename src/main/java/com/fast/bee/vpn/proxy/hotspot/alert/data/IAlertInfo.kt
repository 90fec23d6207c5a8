/*
 * Contract each alert fulfils for AlertActivity: texts, confirm and cancel actions, closability
 * and an optional listener.
 */
package com.fast.bee.vpn.proxy.hotspot.alert.data

import android.content.Context
import app.delegate.Displayable

interface IAlertInfo {
    fun getTitle():String
    fun getActionString():String
    fun getContent():String
    fun sureAction(context: Context)
    fun cancelAction()
    fun closeAble():Boolean
    fun getListener():Displayable?
    fun clear()
}
