package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * The ranking page's banner (PageList.banner_ranking). No field of it is read by the app.
 */
public class RangkingBanner implements Serializable {
}
