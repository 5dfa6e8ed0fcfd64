/*
 * Holds one page of a circle's people as parsed from JSON: a single owner plus lists of admins,
 * members and applicants, with start and count for paging. Any role whose key is absent stays
 * null.
 */
package com.we.tennis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CircleMemberList {
    @Expose
    @SerializedName("start")
    public int start;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("admins")
    public List<User> mAdminsUsers;

    @Expose
    @SerializedName("members")
    public List<User> mMemberUsers;

    @Expose
    @SerializedName("owner")
    public User mCreateUsers;

    @Expose
    @SerializedName("applicants")
    public List<User> mApplicantsUsers;
}
