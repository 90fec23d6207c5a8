/*
 * Room DAO that inserts, finds and deletes KeyValuePair rows by key.
 */
package app.keyvalue

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface KeyValuePairDao {
    /**
     * REPLACE overwrites any row with the same primary key, so inserting acts as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: KeyValuePair): Long

    @Query("DELETE FROM `KeyValuePair` WHERE `key` = :key")
    fun delete(key: String): Int

    @Query("SELECT * FROM `KeyValuePair` WHERE `key` = :key")
    fun findByKey(key: String): KeyValuePair

}
