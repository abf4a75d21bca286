package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * The store home's banner (StoreHome.banner). No field of it is read by the app.
 */
public class StoreHomeBanner implements Serializable {
}
