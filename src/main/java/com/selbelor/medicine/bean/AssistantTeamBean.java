/*
 * A recursive tree in which each node holds a name and its own list of members. A leaf may have a
 * null or an empty team, and a walk over the tree must handle both.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Sales relation tree (agencybusi/slaesTree): each member with its own team.
 */
public class AssistantTeamBean {
    private String real_name;
    private List<AssistantTeamBean> team;

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public List<AssistantTeamBean> getTeam() {
        return team;
    }

    public void setTeam(List<AssistantTeamBean> team) {
        this.team = team;
    }
}
