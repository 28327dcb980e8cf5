package com.norsalix.art.model

/** The short form of a painting task as lists show it; taskType 0 is a regular painting. */
class PaintingTaskBrief(val id: String, val taskType: Int = 0)
