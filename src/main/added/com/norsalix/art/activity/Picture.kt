package com.norsalix.art.activity

/** A gallery picture as the store's gallery row lists it. */
class Picture(val authorName: String)
