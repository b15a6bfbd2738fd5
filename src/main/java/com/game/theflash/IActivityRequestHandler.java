/*
 * Declares the calls the game makes into its host platform: ratings, ads and banners, video ads,
 * privacy display, child mode, comment prompts and exit, plus shared purchase constants.
 */
package com.game.theflash;

import com.garronex.spot.GameScreen;

public interface IActivityRequestHandler {
     void rate();
     void initAd();
     void gamePause(int cmd, String path);
     void showPrivacy(int orientation);
     boolean splashFinished();
     void gameTime(String cmd, int minutes);
     boolean isAdOpen();
     void showBanner();
     void hideBanner();
     boolean isVideoAvaiable();
     void playVideoAd(GameScreen gameScreen);
     boolean isChinese();
     boolean isCommentOpen();
     String getCommentKey();
     boolean isChildMode();
     void setChildMode(boolean isChild);
     void commentNow();
     void commentLater();
     void esc();
     String PKG_NAME = "xxx.xx.";
     /**
      * Each product id is PKG_NAME followed by a suffix, with five ids in each list.
      */
     String[] IOS_IAP_ITEMS1 = {PKG_NAME + "G6",
             PKG_NAME + "G18", PKG_NAME + "G30",
             PKG_NAME + "G68", PKG_NAME + "G128"
     };

     String[] IOS_IAP_ITEMS2 = {PKG_NAME + "D6",
             PKG_NAME + "D18", PKG_NAME + "D30",
             PKG_NAME + "D68", PKG_NAME + "D128"
     };

    /**
     * BUY_GOLDS and BUY_DIAMONDS each hold six amounts, while the price lists below hold five.
     */
    int[] BUY_GOLDS = {   300,   3000,  10000, 18000, 40000, 100000};
    int[] BUY_DIAMONDS = {    1,     10,     35,     60,   125,     300};
    int[] GOLD_PRICE = { 6,    18,    30,   68,  128};
    int[] DIAMOND_PRICE = { 6,    18,    30,   68,  128};
}
