// 替身(stand-in): 4399 运营 SDK 的配置。build 时记下游戏的 key 和名字。
package cn.m4399.operate;

import android.content.Context;

import standin.Calls;

public class OperateCenterConfig {

    public static class Builder {
        private String mGameKey;
        private String mGameName;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debug) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            mGameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            mGameName = gameName;
            return this;
        }

        /**
         * Returns an empty config and ignores the context, debug, orientation and excess settings,
         * unlike the 4399 SDK, whose built config carries them.
         */
        public OperateCenterConfig build() {
            Calls.log.add("OperateCenterConfig " + mGameKey + " " + mGameName);
            return new OperateCenterConfig();
        }
    }
}
