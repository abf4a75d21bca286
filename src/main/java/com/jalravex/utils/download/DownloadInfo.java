/*
 * Mutable record for one game download, passed between DownloadManager, DownloadService and
 * listeners. It carries game metadata, the source url, the target file path and name, byte counts,
 * speed and a DownloadStatus, plus unpacking details for standalone games. Besides plain
 * accessors, it turns raw numbers into display text: a percentage, a speed in M/S or K/S, and
 * sizes in K, M or G. Identity rests on gameId alone, so two objects for the same game are equal
 * and hash alike whatever their progress. It implements Serializable, so it can be written out
 * whole through Java serialization.
 */
package com.jalravex.utils.download;

import android.os.Build;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

/**
 * 当前下载的任务对象
 */
public class DownloadInfo  implements Serializable {

    public static final String PAY_SUCCESS = "EVENT_PAY_SUCCESS";
    private static final String TAG = "com.jalravex.utils.download.c";

    /**
     * Returns progress as a percentage, not a fraction, and returns 0 when either size is zero or
     * negative. A ratio under one percent is passed to Math.ceil, which turns any positive ratio
     * below 1 into 1, so early progress shows as 1 rather than 0. For example, 5 of 1000 bytes
     * gives 0.005, then 0.5 < 1, then 1.0, while 250 of 1000 bytes gives 25.0.
     */
    public float getDownloadPercent(){
        float percent = 0;
        if (currentSize<=0||totalSize<=0)
            return  percent;
        percent = (float) currentSize/(float)totalSize;
        if (percent*100<1){
            return (float)Math.ceil(percent);
        }
        return percent*100;
    }
    /**
     * Appends a percent sign to the percentage printed with two decimals, so 25.0 becomes 25.00%.
     * String.format uses the default locale, so the decimal separator can differ between devices.
     */
    public String getDownloadPercentShow(){
        StringBuilder sb = new StringBuilder();
        float value = getDownloadPercent();
        sb.append(String.format("%.2f",value));
        sb.append("%");
        return sb.toString();
    }

    /**
     * Binary size units in bytes. The GB product, 1073741824, still fits in int arithmetic before
     * it is widened to long.
     */
    private static final long KB = 1024;
    private static final long MB = 1024 * 1024;
    private static final long GB = 1024 * 1024 * 1024;


    private String gameId;
    private String gameName;
    private String gameContent;
    private String gameTags;
    private String gameIconUrl;
    private String gamePackagename;
    private String url;
    private long totalSize;
    private String totalSizeStr;
    private long currentSize;
    private String filePath;
    private String fileName;
    private double speed;
    private DownloadStatus downloadStatus;
    private String mark;
    private int gameStatus;
    private String version_code;
    private String version_name;
    private int event_start;
    private int startTime;
    private String eventName;
    private String groupId;
    private String groupName;
    private int location;
    private int isUpdate;
    private int gameType;//2 h5，3单机obb，4单机data
    private String zipFilePath;

    boolean isUnziping = false;

    public String getGamePackagename() {
        return gamePackagename;
    }

    public void setGamePackagename(String gamePackagename) {
        this.gamePackagename = gamePackagename;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    /**
     * Reads speed as megabytes per second. Values of 0.1 or more print with M/S, and smaller ones,
     * negatives included, are multiplied by 1024 and print with K/S, both with two decimals
     * rounded half up. For example, 1.5 gives 1.50M/S and 0.05 gives 51.20K/S.
     */
    public String getSpeed() {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP); //四舍五入
        String speedStr = df.format(speed)+"M/S";
        if (speed<0.1){
            speedStr = df.format(speed*1024)+"K/S";
        }
        return speedStr;
    }

    public String getGameContent() {
        return gameContent;
    }

    public void setGameContent(String gameContent) {
        // Stores the text returned by ViewUtils.stripHtml, not the raw argument, so getGameContent
        // and toString return the processed value.
        this.gameContent = ViewUtils.stripHtml(gameContent);
    }

    public String getGameTags() {
        return gameTags;
    }

    public void setGameTags(String gameTags) {
        this.gameTags = gameTags;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Picks the unit by strict comparison, so exactly one MB stays in K: 1048576 bytes shows as
     * 1024.00K, while 1572864 bytes is above MB and shows as 1.50M. Any value up to MB, 0
     * included, is divided by KB.
     */
    public String getCurrentSizeStr() {
        if (currentSize > GB) {
            return String.format("%.2f", currentSize * 1.0 / (GB)) + "G";
        } else if (currentSize > MB) {
            return String.format("%.2f", currentSize * 1.0 / (MB)) + "M";
        }else {
            return String.format("%.2f", currentSize * 1.0 / (KB)) + "K";
        }
    }

    /**
     * Returns a non-null totalSizeStr unchanged. Otherwise it builds the text from totalSize with
     * the same strict K, M and G thresholds as getCurrentSizeStr.
     */
    public String getTotalSizeStr() {
        String str ;
        if(this.totalSizeStr!=null){
            str = totalSizeStr;
        }else{
            if (totalSize > GB) {
                str = String.format("%.2f", totalSize * 1.0 / (GB)) + "G";
            } else if (totalSize > MB) {
                str = String.format("%.2f", totalSize * 1.0 / (MB)) + "M";
            } else {
                str = String.format("%.2f", totalSize * 1.0 / (KB)) + "K";
            }
        }
        return str;
    }

    @Override
    public String toString() {
        // Prints fields only up to gameStatus. The version, event, start time, group, location,
        // update, type and zip fields are left out.
        return "DownloadInfo{" +
                "gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameContent='" + gameContent + '\'' +
                ", gameTags='" + gameTags + '\'' +
                ", gameIconUrl='" + gameIconUrl + '\'' +
                ", gamePackagename='" + gamePackagename + '\'' +
                ", url='" + url + '\'' +
                ", totalSize=" + totalSize +
                ", totalSizeStr='" + totalSizeStr + '\'' +
                ", currentSize=" + currentSize +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", speed=" + speed +
                ", downloadStatus=" + downloadStatus +
                ", mark='" + mark + '\'' +
                ", gameStatus=" + gameStatus +
                '}';
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }


    /**
     * Compares gameId only, matching hashCode, so collections treat any two infos for the same
     * game as one entry. java.util.Objects exists only from API 19 (KitKat), hence the branch. On
     * older devices gameId.equals is called directly, so this.gameId must be non-null there.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadInfo other = (DownloadInfo) o;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            return Objects.equals(gameId, other.gameId);
        }else{
            return  gameId.equals(other.gameId);
        }
    }

    /**
     * A null gameId hashes to 0, in line with equals treating two null ids as equal on API 19 and
     * later.
     */
    @Override
    public int hashCode() {
        return gameId == null ? 0 : gameId.hashCode();
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getEvent_start() {
        return event_start;
    }

    public void setEvent_start(int event_start) {
        this.event_start = event_start;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLocation(){
        return location;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public boolean isH5Game(){
        return gameType==2;
    }

    /**
     * Types 3 and 4 both count as standalone. DownloadManager gives these games a .zip default
     * file name instead of .apk.
     */
    public boolean isStandAloneGame(){
        return gameType==3||gameType==4;
    }

    public boolean issStandAloneObbGame(){
        //单机obb类型的游戏
        return gameType==3;
    }

    public boolean issStandAloneDataGame(){
        //单机data类型的游戏
        return gameType==4;
    }

    public void startUnZip() {
        if (isUnziping)return;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
