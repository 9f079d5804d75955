/*
 * Single data-access type combining the remote API, local database and preference contracts.
 */
package com.welbeRo.data

import com.welbeRo.data.local.database.Database
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.data.remote.Api

interface DataSource : Api, Database, Preference
