/*
 * Holds eight independent int counters that the constructor sets together, each with its own
 * getter and setter, and extends BaseEvent. getTotal adds them all on demand, so any setter call
 * changes the next total.
 */
package com.gm88.game.event;

import com.gm88.v2.base.BaseEvent;

public class CounterSet extends BaseEvent {

    private int wins;
    private int losses;
    private int draws;
    private int kills;
    private int deaths;
    private int assists;
    private int gold;
    private int level;

    /**
     * Every parameter is an int, so arguments in the wrong order still compile and end up in the
     * wrong counters.
     */
    public CounterSet(int wins, int losses, int draws, int kills, int deaths, int assists, int gold, int level) {
        this.wins = wins;
        this.losses = losses;
        this.draws = draws;
        this.kills = kills;
        this.deaths = deaths;
        this.assists = assists;
        this.gold = gold;
        this.level = level;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getDraws() {
        return draws;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public int getDeaths() {
        return deaths;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Plain int addition of all eight counters: for example wins 3, losses 2 and the rest 0 give
     * 5. A sum above Integer.MAX_VALUE wraps to a negative number.
     */
    public int getTotal(){
        return wins + losses + draws + kills + deaths + assists + gold + level;
    }
}
