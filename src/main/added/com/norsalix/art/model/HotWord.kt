package com.norsalix.art.model

/** A search suggestion: the text shown and the keyword searched when it is tapped. */
class HotWord(val text: String, val keyword: String)
