/*
 * Carries a single immutable token string as a BaseRecord subtype.
 */
package app.model

import eventbus.BaseRecord

class AuthToken(val token: String) : BaseRecord()
