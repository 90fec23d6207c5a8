package com.github.shadowsocks.database

import app.keyvalue.Profile

object ProfileManager {
    /**
     * Inserts the profile and sets the id it was stored under.
     */
    fun createProfile(profile: Profile): Profile {
        profile.id = PrivateDatabase.profileDao.create(profile)
        return profile
    }

    fun getProfile(id: Long): Profile? = PrivateDatabase.profileDao.getProfile(id)
}
