package com.shop.Attendto.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A team of a group-buy deal, named after its founder. status: 0 until the founder has paid, 1
 * open to join, 2 full (the group buy has succeeded). join of needer places are taken; the
 * members who have paid are teamFollows, the founder first.
 */
public class SPTeamFounder implements Serializable {
    private String foundId;
    private String teamId;
    private String nickname;
    private String headPic;
    private int needer;
    /**
     * Places left are needer - join, e.g. needer 3 with join 2 leaves 1.
     */
    private int join;
    private int status;
    /**
     * join counts places taken, but this list holds only members who have paid, so it may be
     * shorter than join.
     */
    private List<SPTeamFollow> teamFollows;

    public String getFoundId() {
        return foundId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getNeeder() {
        return needer;
    }

    public int getJoin() {
        return join;
    }

    public int getStatus() {
        return status;
    }

    public List<SPTeamFollow> getTeamFollows() {
        return teamFollows;
    }
}
