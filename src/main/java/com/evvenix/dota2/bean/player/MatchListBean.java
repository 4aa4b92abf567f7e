/*
 * Wraps a list of MatchBriefBean for the ListBean accessors, answering size and item lookups from
 * matches in a way that tolerates null.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class MatchListBean extends ListBean<MatchBriefBean, MatchListBean> {

    private ArrayList<MatchBriefBean> matches;

    public ArrayList<MatchBriefBean> getMatches() {
        return matches;
    }

    public void setMatches(ArrayList<MatchBriefBean> matches) {
        this.matches = matches;
    }

    @Override
    public void addNewData(MatchListBean bean) {

    }

    @Override
    public void addOldData(MatchListBean bean) {

    }

    @Override
    public int getSize() {
        // A null list counts as empty, giving 0.
        return matches != null ? matches.size() : 0;
    }

    @Override
    public MatchBriefBean getItem(int position) {
        // With three matches, position 3 returns null and position 2 returns the last one; a
        // negative position still reaches get and throws.
        return matches != null && position < matches.size() ? matches.get(position) : null;
    }

    @Override
    public List<MatchBriefBean> getItemList() {
        return matches;
    }
}
