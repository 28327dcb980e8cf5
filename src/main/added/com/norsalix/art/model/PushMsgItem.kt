package com.norsalix.art.model

/** A push message of the developer screen's push tests. */
class PushMsgItem
