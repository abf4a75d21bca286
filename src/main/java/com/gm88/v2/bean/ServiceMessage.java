package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One entry of the service message reply (ApiService.getServiceMessages). No field of it is read
 * by the app.
 */
public class ServiceMessage implements Serializable {
}
