/*
 * Shows the remote configuration as a list of text rows, one per key. Callers fill configMap and
 * keys; the row count and order come only from keys, and each row looks its value up in configMap.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The remote configuration as rows of key and value. */
class FirebaseConfigAdapter(private val context: Context) : RecyclerView.Adapter<FirebaseConfigAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    @JvmField
    val configMap = HashMap<Any?, Any?>()

    @JvmField
    val keys = ArrayList<Any?>()

    override fun getItemCount() = keys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_firebase_config, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val key = keys[position]
        // A key absent from configMap prints its value as null, for example "theme: null", and a
        // key listed twice in keys shows as two rows.
        holder.textView.text = "$key: ${configMap[key]}"
    }
}
