package app.core.data.parser

import app.parser.JsonUtils
import com.google.gson.Gson

/**
 * The app-wide Gson instance (the one of [JsonUtils]), for Kotlin code that imports it directly.
 */
val gson: Gson
    get() = JsonUtils.gson
