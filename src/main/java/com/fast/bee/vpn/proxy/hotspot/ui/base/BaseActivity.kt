/*
 * Empty AppCompatActivity subclass that LoadingActivity extends; it adds no behaviour.
 */
package com.fast.bee.vpn.proxy.hotspot.ui.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity: AppCompatActivity() {

}
