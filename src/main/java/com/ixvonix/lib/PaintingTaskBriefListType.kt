/*
 * Type token that keeps the PaintingTaskBrief element type for generic JSON parsing.
 */
package com.ixvonix.lib

import com.google.gson.reflect.TypeToken as TypeReference
import com.norsalix.art.model.PaintingTaskBrief

class PaintingTaskBriefListType : TypeReference<List<PaintingTaskBrief>>()
