/*
 * Pairs a game string with a GameInfoMasterBean. Only the inner bean is Parcelable, so it can pass
 * between Android components while the outer wrapper cannot. The inner bean's writeToParcel and
 * its CREATOR must keep the same seven-field order, and both send the two booleans as ints.
 */
package com.evvenix.dota2.bean.player;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfoBean {
    private String game;
    private GameInfoMasterBean data;

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public GameInfoMasterBean getData() {
        return data;
    }

    public void setData(GameInfoMasterBean data) {
        this.data = data;
    }

    public static class GameInfoMasterBean implements Parcelable{
        private String name;
        private String avatar;
        private String id;
        /**
         * isCollecting and isBinded default to false until set. Their setters drop the is prefix
         * and are named setCollecting and setBinded.
         */
        private boolean isCollecting;
        private String queue;
        private String wait;
        private boolean isBinded;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isCollecting() {
            return isCollecting;
        }

        public void setCollecting(boolean collecting) {
            isCollecting = collecting;
        }

        public String getQueue() {
            return queue;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }

        public boolean isBinded() {
            return isBinded;
        }

        public void setBinded(boolean binded) {
            isBinded = binded;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each boolean is written as an int, 1 for true and 0 for false. The order is name,
         * avatar, id, isCollecting, queue, wait, isBinded, and any of the strings may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.avatar);
            dest.writeString(this.id);
            dest.writeInt(this.isCollecting ? 1 : 0);
            dest.writeString(this.queue);
            dest.writeString(this.wait);
            dest.writeInt(this.isBinded ? 1 : 0);
        }

        /**
         * The Android framework requires this field under the name CREATOR to rebuild a
         * GameInfoMasterBean from a Parcel.
         */
        public static final Creator<GameInfoMasterBean> CREATOR =
                new Creator<GameInfoMasterBean>() {
                    // Reads back in the written order and treats only 1 as true. A flag written as
                    // 1 returns true and one written as 0 returns false; any other int would also
                    // read as false.
                    @Override
                    public GameInfoMasterBean createFromParcel(Parcel source) {
                        GameInfoMasterBean bean = new GameInfoMasterBean();
                        bean.name = source.readString();
                        bean.avatar = source.readString();
                        bean.id = source.readString();
                        bean.isCollecting = source.readInt() == 1;
                        bean.queue = source.readString();
                        bean.wait = source.readString();
                        bean.isBinded = source.readInt() == 1;
                        return bean;
                    }

                    // Returns an array of the given size filled with nulls, used when the
                    // framework reads a typed array.
                    @Override
                    public GameInfoMasterBean[] newArray(int size) {
                        return new GameInfoMasterBean[size];
                    }
                };
    }
}
