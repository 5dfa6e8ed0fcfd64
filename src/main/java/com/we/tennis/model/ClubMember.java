/*
 * Mutable pair of a group label string and a User, with no validation; both fields stay null until
 * set.
 */
package com.we.tennis.model;

/**
 * 俱乐部成员列表中长按的一项：成员分组名(群主/成员/待审核)和用户。
 */
public class ClubMember {

    private String type;
    private User user;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
