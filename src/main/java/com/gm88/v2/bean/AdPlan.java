package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开屏广告计划 (ad.today, SystemConfig.ad_plans): the plan id and its splash ads.
 */
public class AdPlan implements Serializable {
    private String plan_id;
    private ArrayList<Ad> ads;

    public String getPlan_id() {
        return plan_id;
    }

    public ArrayList<Ad> getAds() {
        return ads;
    }

    /**
     * One splash ad. A forced ad is shown once a day before the random pick.
     */
    public static class Ad implements Serializable {
        private String id;
        private String pic;
        private String link;
        private boolean force;
        private String statistics_info;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }

        public boolean isForce() {
            return force;
        }

        public String getStatisticsInfo() {
            return statistics_info;
        }

        @Override
        public String toString() {
            return "Ad{" + "id='" + id + '\'' + ", pic='" + pic + '\'' + ", link='" + link + '\'' + ", force=" + force + '}';
        }
    }
}
