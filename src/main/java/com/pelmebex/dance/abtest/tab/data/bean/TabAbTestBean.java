/*
 * Holds the tab A/B configuration reply. It has an open-app part whose experiment variable is
 * reported as it is, and a game-status part whose variable decides whether the game tab is shown.
 */
package com.pelmebex.dance.abtest.tab.data.bean;

import android.text.TextUtils;

public class TabAbTestBean {

    private OpenAppBean openApp;

    private GameStatusBean gameStatus;

    public OpenAppBean getOpenApp() {
        return openApp;
    }

    public void setOpenApp(OpenAppBean openAppBean) {
        this.openApp = openAppBean;
    }

    public GameStatusBean getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatusBean gameStatusBean) {
        this.gameStatus = gameStatusBean;
    }

    public static class GameStatusBean {
        private String experiment_variable;

        public String getExperiment_variable() {
            return experiment_variable;
        }

        public void setExperiment_variable(String experiment_variable) {
            this.experiment_variable = experiment_variable;
        }

        /**
         * 获取Tab状态
         *
         * @return true，显示游戏tab
         */
        public boolean isOpen() {
            // TextUtils.equals returns false for a null variable, so only the exact string "1"
            // turns the tab on; "0", "01" and null all give false.
            return TextUtils.equals("1", experiment_variable);
        }
    }

    public static class OpenAppBean {
        /**
         * TabAbTestManager reads this value and replaces a null or empty one with "normal" before
         * tracking.
         */
        private String experiment_variable;

        public String getExperiment_variable() {
            return experiment_variable;
        }

        public void setExperiment_variable(String experiment_variable) {
            this.experiment_variable = experiment_variable;
        }
    }


}
