/*
 * Wraps an AccountMasterBean whose players list backs the list-access methods inherited from
 * ListBean, such as getSize, getItem and getItemList.
 */
package com.evvenix.dota2.bean.player;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class AccountListBean extends BaseBean {

    private AccountMasterBean data;

    public AccountMasterBean getData() {
        return data;
    }

    public void setData(AccountMasterBean data) {
        this.data = data;
    }

    public static class AccountMasterBean extends ListBean<AccountBean,AccountMasterBean> {

        private ArrayList<AccountBean> players;

        public ArrayList<AccountBean> getPlayers() {
            return players;
        }

        public void setPlayers(ArrayList<AccountBean> players) {
            this.players = players;
        }

        /**
         * A null players list counts as empty, so callers can loop up to getSize without checking
         * for null first.
         */
        @Override
        public int getSize() {
            return players != null ? players.size() : 0;
        }

        /**
         * Returns null instead of throwing when players is null or position is at or past the end.
         * A position of zero or more is expected.
         */
        @Override
        public AccountBean getItem(int position) {
            return players != null && position < players.size() ? players.get(position) : null;
        }

        /**
         * Returns the live list, or null, rather than a copy, so edits through it change this
         * bean.
         */
        @Override
        public List<AccountBean> getItemList() {
            return players;
        }

        @Override
        public void addNewData(AccountMasterBean bean) {

        }

        @Override
        public void addOldData(AccountMasterBean bean) {

        }
    }
}
