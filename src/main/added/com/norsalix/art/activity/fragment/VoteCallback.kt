package com.norsalix.art.activity.fragment

import com.norsalix.art.model.VoteStatList
import com.norsalix.art.request.ResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to a vote: the dialog, when still shown, reads the counts again. The vote was saved
 * locally before sending, so the buttons show it either way.
 */
class VoteCallback(private val fragment: VotingFragment) : Callback<ResultData<VoteStatList>> {
    override fun onResponse(call: Call<ResultData<VoteStatList>>, response: Response<ResultData<VoteStatList>>) {
        if (fragment.isAdded) {
            fragment.refreshVoteStatus()
        }
    }

    override fun onFailure(call: Call<ResultData<VoteStatList>>, t: Throwable) {
        if (fragment.isAdded) {
            fragment.refreshVoteStatus()
        }
    }
}
