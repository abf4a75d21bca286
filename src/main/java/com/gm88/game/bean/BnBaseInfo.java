package com.gm88.game.bean;

import java.io.Serializable;

/**
 * Common base of the server beans (IndexBlock, InfoV2).
 */
public class BnBaseInfo implements Serializable {
}
