/*
 * Holds the nickname and picture of one team member, read-only, as the team's member list gives
 * them.
 */
package com.shop.Attendto.model.shop;

import java.io.Serializable;

/**
 * A member of a team.
 */
public class SPTeamFollow implements Serializable {
    private String followUserNickname;
    private String followUserHeadPic;

    public String getFollowUserNickname() {
        return followUserNickname;
    }

    public String getFollowUserHeadPic() {
        return followUserHeadPic;
    }
}
