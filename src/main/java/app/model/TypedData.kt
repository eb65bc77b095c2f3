/*
 * A BaseRecord pairing an immutable data string with its type string.
 */
package app.model

import eventbus.BaseRecord

class TypedData(val data: String, val type: String) : BaseRecord()
