/*
 * Opens one Room database that holds Profile and KeyValuePair rows. Its two DAOs are handed out
 * through companion properties, and the database is built on the first DAO access.
 */
package com.github.shadowsocks.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.ProxyApp
import app.keyvalue.KeyValuePair
import app.keyvalue.KeyValuePairDao
import app.keyvalue.Profile
import app.keyvalue.ProfileDao

@Database(entities = [Profile::class, KeyValuePair::class], version = 1, exportSchema = false)
abstract class PrivateDatabase : RoomDatabase() {
    companion object {
        // Kept in device storage ("config.db" is moved there at start-up). Callers query on
        // whatever thread they run on.
        private val instance by lazy {
            Room.databaseBuilder(ProxyApp.deviceStorageApp, PrivateDatabase::class.java, "config.db")
                .allowMainThreadQueries()
                .build()
        }

        /**
         * These are getters, so each read goes through the lazy instance.
         */
        val profileDao get() = instance.profileDao()
        val kvPairDao get() = instance.kvPairDao()
    }

    abstract fun profileDao(): ProfileDao
    abstract fun kvPairDao(): KeyValuePairDao
}
