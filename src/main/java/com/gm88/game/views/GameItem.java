/*
 * Wraps either a GameV2 or an IndexItem, with an optional DownloadInfo, and answers game-property
 * queries from whichever source is present. Each getter checks gameV2 first, then indexItem; only
 * the id and name also fall back to downloadInfo. When no source answers, a fixed default is
 * returned: an empty string, -1, 1, 0 or false. The two source setters each clear the other, so at
 * most one source is held after a setter call, and the write-through setters update whichever
 * source objects are present.
 */
package com.gm88.game.views;

import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexItem;
import com.jalravex.utils.download.DownloadInfo;

/**
 * 封装GameV2或IndexItem，统一读取游戏属性。
 */
public class GameItem {

    private GameV2 gameV2;
    private IndexItem indexItem;
    private DownloadInfo downloadInfo;

    public GameItem(GameV2 gameV2) {
        this.gameV2 = gameV2;
    }

    public GameItem(IndexItem indexItem) {
        this.indexItem = indexItem;
    }

    public void setGame(GameV2 v2){
        this.gameV2 = v2;
        this.indexItem = null;
    }

    public void setIndexItem(IndexItem item){
        this.indexItem = item;
        this.gameV2 = null;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        // The info is kept here and, when a GameV2 is held, also stored on it. An IndexItem is not
        // given it, so in that case only getDownloadInfo reaches it.
        this.downloadInfo = downloadInfo;
        if(this.gameV2 != null)
            this.gameV2.setDownloadInfo(downloadInfo);
    }

    public GameV2 getGameV2() {
        return gameV2;
    }

    public IndexItem getIndexItem() {
        return indexItem;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public String getGameId(){
        // With neither source set, the id comes from the download record, and an empty string is
        // returned only when that is null too.
        return gameV2!=null ? gameV2.getGame_id() : indexItem!=null ? indexItem.getGame_id() : this.downloadInfo!=null ? this.downloadInfo.getGameId() : "";
    }

    public String  getGameName(){
        return gameV2!=null ? gameV2.getGame_name() : indexItem!=null ? indexItem.getGame_name() : this.downloadInfo!=null ? this.downloadInfo.getGameName() : "";
    }


    public String getGameStatus(){
        return gameV2!=null ? gameV2.getGame_status(): indexItem!=null ? indexItem.getGame_status() :"";
    }



    public int  getGameType(){
        return gameV2!=null ? gameV2.getGame_type() : indexItem!=null ? indexItem.getGame_type() : -1;
    }

    public String  getPackageName(){
        return gameV2!=null ? gameV2.getPackage_name() : indexItem!=null ? indexItem.getPackage_name() : "";
    }

    public String  getDownLink(){
        return gameV2!=null ? gameV2.getDown_link() : indexItem!=null ? indexItem.getDown_link() : "";
    }

    public String  getIcon(){
        return gameV2!=null ? gameV2.getIcon() : indexItem!=null ? indexItem.getIcon() : "";
    }

    public String  getVersion(){
        return gameV2!=null ? gameV2.getVersion() : indexItem!=null ? indexItem.getVersion() : "";
    }

    public String  getVersionCode(){
        return gameV2!=null ? gameV2.getVersion_code() : indexItem!=null ? indexItem.getVersion_code() : "";
    }
    public String getGameDesc(){
        // An IndexItem supplies its short description here instead of a full one.
        return gameV2!=null ? gameV2.getGame_desc() : indexItem!=null ? indexItem.getGame_small_desc() : "";
    }
    public String getGroupName(){
        return gameV2!=null ? gameV2.getGroup_name() : indexItem!=null ? indexItem.getGroup_name() : "";
    }
    public String getGroupId(){
        // Only a GameV2 carries a group id here, so an IndexItem alone yields an empty string even
        // though it does supply a group name.
        return gameV2!=null ? gameV2.getGroup_id() : "";
    }

    public boolean isReserved(){
        return gameV2!=null ? gameV2.isReserved() : indexItem!=null ? indexItem.isReserved() : false;
    }

    public void setReserved(boolean reserved){
        if(gameV2!=null) gameV2.setReserved(reserved);
        if(indexItem!=null) indexItem.setReserved(reserved);
    }

    public int getPayStates(){
        // Without either source the pay state defaults to 1, not 0.
        return gameV2!=null ? gameV2.getPay_states() : indexItem!=null ? indexItem.getPay_states() : 1;
    }

    public void setPayStates(int states){
        if(gameV2!=null) gameV2.setPay_states(states);
        if(indexItem!=null) indexItem.setPay_states(states);
    }

    public int getFees(){
        return gameV2!=null ? gameV2.getFees() : indexItem!=null ? indexItem.getFees() : 0;
    }

}
